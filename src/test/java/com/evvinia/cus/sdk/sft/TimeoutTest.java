/*
 * Points a client with a 1000 ms timeout at local ports that either accept and never answer or
 * refuse outright. It checks which exception each case ends in and what that exception carries.
 */
package com.evvinia.cus.sdk.sft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvinia.cus.sdk.sft.exception.HttpTimeoutException;
import com.evvinia.cus.sdk.sft.request.RealtimePayRequest;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/**
 * SftConfig.timeout bounds the HTTP call; a refused connection ends in its own exception.
 */
class TimeoutTest {

    private static SftClient client(int port) throws Exception {
        return new SftClient(StubGatewaySupport.config("rsa").timeout(1000)
                .gatewayUrl("http://127.0.0.1:" + port + "/aipg/ProcessServlet").build());
    }

    private static RealtimePayRequest request() {
        RealtimePayRequest request = new RealtimePayRequest();
        request.setAccountNo("6222021234563001");
        request.setAmount("100");
        return request;
    }

    @Test
    void silentGatewayEndsInReadTimeoutWithTheSerial() throws Exception {
        // The backlog lets the socket accept the TCP connection while nothing ever reads or
        // replies, so only the read timeout can end the call.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
            RealtimePayRequest request = request();
            long start = System.currentTimeMillis();
            HttpTimeoutException e = assertThrows(HttpTimeoutException.class,
                    () -> client(silent.getLocalPort()).realtimePay(request));
            // The 10-second bound only catches a timeout that is ignored; it does not measure how
            // precise the timeout is.
            assertTrue(System.currentTimeMillis() - start < 10000);
            assertTrue(e.isReadTimeout());
            // The exception carries the serial that was assigned to the request, so the payment's
            // outcome can still be looked up by that serial.
            assertEquals(request.getReqSn(), e.getReqSn());
        }
    }

    @Test
    void refusedConnectionEndsInItsException() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port that most likely has no
        // listener, so the later connect is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        SftClient client = client(port);
        RuntimeException e = assertThrows(RuntimeException.class, () -> client.realtimePay(request()));
        // The message must start with a fixed prefix. The message itself is passed as the failure
        // note so a mismatch shows what was actually thrown.
        assertTrue(e.getMessage().startsWith("连接被拒绝"), e.getMessage());
    }
}
