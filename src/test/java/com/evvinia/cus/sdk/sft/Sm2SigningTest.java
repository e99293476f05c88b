/*
 * Builds a client from the StubGateway's sm2 keys with the SM2 sign type, and checks that a
 * realtime pay both succeeds and passes verification of the reply.
 */
package com.evvinia.cus.sdk.sft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvinia.cus.sdk.sft.constant.SignType;
import com.evvinia.cus.sdk.sft.request.RealtimePayRequest;
import com.evvinia.cus.sdk.sft.response.RealtimePayResponse;

import org.junit.jupiter.api.Test;

/**
 * A merchant with SM2 keys signs with SM3withSM2 and verifies the SM2-signed reply.
 */
class Sm2SigningTest {

    @Test
    void sm2ClientPaysAndVerifiesTheReply() throws Exception {
        SftClient client = new SftClient(StubGatewaySupport.config("sm2").signType(SignType.SM2.getCode()).build());
        RealtimePayRequest request = new RealtimePayRequest();
        request.setAccountNo("6222021234562001");
        request.setAmount("100");
        RealtimePayResponse response = client.realtimePay(request);
        assertEquals("0000", response.getRetCode());
        assertTrue(response.isTrxSuccess());
        // TRUE means the reply's SM2 signature was actually checked, since a skipped verification
        // leaves this value null.
        assertEquals(Boolean.TRUE, response.getVerifyResult());
    }
}
