/*
 * Drives SftClient against the StubGateway to check what it does on every call rather than per
 * transaction. It covers building and signing the request XML, verifying the reply signature,
 * carrying UTF-8 text intact, and masking card, ID and phone data in the log. Clients come from
 * StubGatewaySupport configs with one setting changed at a time to reach each branch.
 */
package com.evvinia.cus.sdk.sft;

import static com.evvinia.cus.sdk.sft.StubGatewaySupport.MERCHANT_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvinia.cus.sdk.sft.exception.VerifyException;
import com.evvinia.cus.sdk.sft.request.AccountInfoQueryRequest;
import com.evvinia.cus.sdk.sft.request.RealtimeCollectRequest;
import com.evvinia.cus.sdk.sft.response.AccountInfoQueryResponse;
import com.evvinia.cus.sdk.sft.response.RealtimeCollectResponse;
import com.evvinia.cus.sdk.sft.util.XmlUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;

import org.junit.jupiter.api.Test;

/**
 * What SftClient does around every transaction.
 */
class SftClientTest {

    /**
     * The card, ID and phone values set here are the ones the masking test later searches the log
     * for, so changing them means changing that list too.
     */
    private static RealtimeCollectRequest collect() {
        RealtimeCollectRequest request = new RealtimeCollectRequest();
        request.setAccountNo("6222021234567890123");
        request.setAccountName("张三");
        request.setId("110101199001011234");
        request.setTel("13800138000");
        request.setAmount("100");
        return request;
    }

    @Test
    void executeWithMessageGivesBothMessagesAndTheResponse() throws Exception {
        // executeWithMessage returns the raw request XML and the raw reply XML together with the
        // parsed response.
        SftClient.ExecuteResult<RealtimeCollectResponse> result =
                StubGatewaySupport.client().executeWithMessage(collect(), RealtimeCollectResponse.class);
        String sentSn = XmlUtil.getNestedNodeValue(result.getRequestXml(), "INFO", "REQ_SN");
        // The serial read from the sent XML must equal both the reply's INFO/REQ_SN and the parsed
        // response's serial, which ties the three together.
        assertEquals(sentSn, XmlUtil.getNestedNodeValue(result.getResponseXml(), "INFO", "REQ_SN"));
        assertEquals(sentSn, result.getResponse().getReqSn());
        assertTrue(result.getResponse().isTrxSuccess());
        // The assertion compares against Boolean.TRUE because verifyResult is a Boolean that stays
        // null when verification is skipped, as the next test shows.
        assertEquals(Boolean.TRUE, result.getResponse().getVerifyResult());
    }

    @Test
    void buildRequestXmlFillsSerialAndUserAndSignsWithTheMerchantKey() throws Exception {
        RealtimeCollectRequest request = collect();
        String xml = StubGatewaySupport.client().buildRequestXml(request);
        String reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        // A generated serial starts with the merchant id and has at least one more character after
        // it.
        assertTrue(reqSn.startsWith(MERCHANT_ID) && reqSn.length() > MERCHANT_ID.length());
        // buildRequestXml also writes the serial back into the request object, not only into the
        // XML.
        assertEquals(reqSn, request.getReqSn());
        // USER_NAME comes from the config, which StubGatewaySupport sets to the merchant id plus
        // "04".
        assertEquals(MERCHANT_ID + "04", XmlUtil.getNestedNodeValue(xml, "INFO", "USER_NAME"));

        // The signature is verified without the SDK: SHA1withRSA, checked against the merchant
        // certificate that the stub issued.
        Signature signature = Signature.getInstance("SHA1withRSA");
        try (FileInputStream in = new FileInputStream(StubGatewaySupport.gateway().merchantCert("rsa"))) {
            signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        // The signature covers the GBK bytes of the XML with the whole SIGNED_MSG element cut out.
        // The non-greedy .*? removes only that one element.
        signature.update(xml.replaceAll("<SIGNED_MSG>.*?</SIGNED_MSG>", "").getBytes("GBK"));
        String hex = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        // SIGNED_MSG holds hex, so each pair of characters becomes one byte. For example, "ff"
        // parses to 255, and the cast turns it into the byte -1.
        byte[] signed = new byte[hex.length() / 2];
        for (int i = 0; i < signed.length; i++) {
            signed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        assertTrue(signature.verify(signed));

        // A serial the caller sets is kept as it is instead of being replaced by a generated one.
        request.setReqSn("MY-OWN-SN");
        assertEquals("MY-OWN-SN", XmlUtil.getNestedNodeValue(
                StubGatewaySupport.client().buildRequestXml(request), "INFO", "REQ_SN"));
    }

    @Test
    void replyIsVerifiedWithTheGatewayCertificate() throws Exception {
        assertEquals(Boolean.TRUE, StubGatewaySupport.client().realtimeCollect(collect()).getVerifyResult());

        // Configuring the merchant's own certificate as the gateway key makes verification fail.
        // That failure surfaces as VerifyException, not as a false result.
        String merchantCert = StubGatewaySupport.gateway().merchantCert("rsa");
        SftClient wrongCert = new SftClient(StubGatewaySupport.config("rsa").evviniaPublicKeyPath(merchantCert).build());
        assertThrows(VerifyException.class, () -> wrongCert.realtimeCollect(collect()));

        // With skipVerify the same wrong certificate is ignored, the response is still parsed, and
        // getVerifyResult stays null rather than false.
        SftClient skipping = new SftClient(StubGatewaySupport.config("rsa").evviniaPublicKeyPath(merchantCert)
                .skipVerify(true).build());
        RealtimeCollectResponse response = skipping.realtimeCollect(collect());
        assertTrue(response.isTrxSuccess());
        assertNull(response.getVerifyResult());

        // This reply has no SIGNED_MSG at all. Without skipVerify, both realtimeCollect and
        // executeWithMessage must reject it.
        HttpServer unsigned = StubGatewaySupport.replying(
                "<AIPG><INFO><TRX_CODE>100011</TRX_CODE><RET_CODE>0000</RET_CODE></INFO></AIPG>");
        try {
            SftClient client = new SftClient(StubGatewaySupport.config("rsa").gatewayUrl(StubGatewaySupport.url(unsigned)).build());
            assertThrows(VerifyException.class, () -> client.realtimeCollect(collect()));
            assertThrows(VerifyException.class, () -> client.executeWithMessage(collect(), RealtimeCollectResponse.class));
        } finally {
            unsigned.stop(0);
        }
    }

    @Test
    void utf8MessagesCarryChineseIntact() throws Exception {
        // The UTF-8 encoding setting changes the XML declaration and, as the round trip shows,
        // keeps Chinese account text intact in both directions.
        SftClient client = new SftClient(StubGatewaySupport.config("rsa").encoding("UTF-8").build());
        AccountInfoQueryRequest request = new AccountInfoQueryRequest();
        request.setAcctNo("测试账户甲");
        SftClient.ExecuteResult<AccountInfoQueryResponse> result =
                client.executeWithMessage(request, AccountInfoQueryResponse.class);
        assertTrue(result.getRequestXml().startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        AccountInfoQueryResponse.AccountNode node = result.getResponse().getAccountNodes().get(0);
        assertEquals("测试账户甲", node.getAcctNo());
        // The expected name is the queried account number behind a fixed Chinese prefix, so this
        // also checks that the reply's Chinese text was decoded correctly.
        assertEquals("账户测试账户甲", node.getAcctName());
    }

    /**
     * Captures System.err during one realtimeCollect and puts the original stream back in finally,
     * so a failing call cannot leave later tests writing into this buffer.
     */
    private static String logOf(boolean mask) throws Exception {
        SftClient client = new SftClient(StubGatewaySupport.config("rsa").maskSensitiveData(mask).build());
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on and the stream writes UTF-8, so the captured bytes decode with the same
        // charset on return.
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            client.realtimeCollect(collect());
        } finally {
            System.setErr(err);
        }
        return log.toString("UTF-8");
    }

    @Test
    void maskedLogHoldsNoCardIdOrPhoneInClear() throws Exception {
        String masked = logOf(true);
        // The marker text must be present, so an empty log cannot pass the checks that follow.
        assertTrue(masked.contains("请求XML"));
        for (String secret : new String[]{"6222021234567890123", "110101199001011234", "13800138000"}) {
            assertFalse(masked.contains(secret), secret);
        }
        // Phone masking keeps the first three and the last four digits with four asterisks between
        // them.
        assertTrue(masked.contains("<TEL>138****8000</TEL>"));
        // With maskSensitiveData off, the card number appears in clear, which shows that the
        // masking comes from that flag.
        assertTrue(logOf(false).contains("<ACCOUNT_NO>6222021234567890123</ACCOUNT_NO>"));
    }
}
