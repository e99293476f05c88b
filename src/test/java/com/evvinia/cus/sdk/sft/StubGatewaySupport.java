package com.evvinia.cus.sdk.sft;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubgateway.StubGateway;

/**
 * Starts one stand-in gateway for the test JVM and builds clients against it as a merchant does.
 */
final class StubGatewaySupport {

    static final String MERCHANT_ID = "200604000000001";

    private static StubGateway gateway;

    private StubGatewaySupport() {
    }

    static synchronized StubGateway gateway() throws Exception {
        if (gateway == null) {
            gateway = new StubGateway(0, Files.createTempDirectory("stub-keys").toFile());
        }
        return gateway;
    }

    /** a config for "rsa" or "sm2" keys, pointed at the stand-in */
    static SftConfig.Builder config(String alg) throws Exception {
        StubGateway g = gateway();
        return SftConfig.builder()
                .merchantId(MERCHANT_ID)
                .userName(MERCHANT_ID + "04")
                .privateKeyPath(g.merchantKey(alg))
                .privateKeyPassword(StubGateway.KEY_PASSWORD)
                .evviniaPublicKeyPath(g.gatewayCert(alg))
                .signType(alg.toUpperCase())
                .gatewayUrl(g.getUrl());
    }

    static SftClient client() throws Exception {
        return new SftClient(config("rsa").build());
    }

    /** a gateway of another kind: answers every post with this body, as it is */
    static HttpServer replying(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
