/*
 * Checks how each response family turns its head RET_CODE and its detail-block RET_CODE into
 * success, processing or failure. Each case feeds hand-built AIPG XML straight into parseFromXml
 * and reduces the three state flags to a short letter string. Every test covers one family on the
 * codes where families disagree. The last test instead goes through SftClient against a server
 * that replies under a different REQ_SN.
 */
package com.evvinia.cus.sdk.sft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvinia.cus.sdk.sft.request.QuickBindApplyRequest;
import com.evvinia.cus.sdk.sft.request.RealtimePayRequest;
import com.evvinia.cus.sdk.sft.request.RefundRequest;
import com.evvinia.cus.sdk.sft.response.AgreementPayResponse;
import com.evvinia.cus.sdk.sft.response.AgreementSignResponse;
import com.evvinia.cus.sdk.sft.response.BatchPayResponse;
import com.evvinia.cus.sdk.sft.response.QuickBindApplyResponse;
import com.evvinia.cus.sdk.sft.response.RealtimePayResponse;
import com.evvinia.cus.sdk.sft.response.SftResponse;
import com.evvinia.cus.sdk.sft.response.TrxQueryResponse;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * How each response family reads its codes, on the codes that divide the families.
 */
class RetCodeRulesTest {

    /** "S", "P" or "F" for success, processing, failed; "-" for none of them */
    private static String state(Supplier<? extends SftResponse> type, String head, String block) {
        // The supplier is a constructor reference, so each case parses into a new response and no
        // state carries over from an earlier case.
        SftResponse r = type.get();
        // A null head leaves out the RET_CODE element entirely rather than sending an empty one,
        // and a null block adds nothing after INFO. TRX_CODE is fixed at 0 in every case.
        r.parseFromXml("<AIPG><INFO><TRX_CODE>0</TRX_CODE>" + (head == null ? "" : "<RET_CODE>" + head + "</RET_CODE>")
                + "</INFO>" + (block == null ? "" : block) + "</AIPG>");
        return state(r);
    }

    private static String state(SftResponse r) {
        // Adds one letter per true flag, so a response that reports two states at once comes out
        // as, for example, "PF" and fails an exact assertEquals.
        String state = (r.isTrxSuccess() ? "S" : "") + (r.isTrxProcessing() ? "P" : "") + (r.isTrxFailed() ? "F" : "");
        // "-" marks a response that claims none of the three states, so that case shows up plainly
        // in a failed assertion instead of as an empty string.
        return state.isEmpty() ? "-" : state;
    }

    /**
     * Wraps one code in its block, so detail("TRANSRET", "4000") gives
     * <TRANSRET><RET_CODE>4000</RET_CODE></TRANSRET>.
     */
    private static String detail(String block, String code) {
        return "<" + block + "><RET_CODE>" + code + "</RET_CODE></" + block + ">";
    }

    @Test
    void signRulesKnowNoProcessingAndOnlyExact0000() {
        Supplier<AgreementSignResponse> sign = AgreementSignResponse::new;
        // Sign responses succeed only when both codes are exactly 0000. A 0000 head with a 3065
        // detail fails, and 4000 in both places also fails.
        assertEquals("S", state(sign, "0000", detail("FAGRCRET", "0000")));
        assertEquals("F", state(sign, "0000", detail("FAGRCRET", "3065")));
        assertEquals("F", state(sign, "4000", detail("FAGRCRET", "4000")));
        // For a 2000 head with no detail, only the presence of F is required, so this case allows
        // other letters beside it.
        assertTrue(state(sign, "2000", null).contains("F"));
        // With no codes at all, a sign response reads as failure, not as processing.
        assertEquals("F", state(sign, null, null));
    }

    @Test
    void agreementRulesNeedBoth0000AndTakeProcessingFromTheHeadFirst() {
        Supplier<AgreementPayResponse> pay = AgreementPayResponse::new;
        assertEquals("S", state(pay, "0000", detail("TRANSRET", "0000")));
        assertEquals("F", state(pay, "0000", detail("TRANSRET", "4000")));
        // A 0000 head with a 2000 detail reads as processing.
        assertEquals("P", state(pay, "0000", detail("TRANSRET", "2000")));
        // A 1108 head outranks a failing 3999 detail and makes the result processing. In the last
        // case of this test, a 0000 head lets the same 3999 detail fail the response.
        assertEquals("P", state(pay, "1108", detail("TRANSRET", "3999")));
        // When the detail block is missing, the head decides alone: 1000 is processing and 2001 is
        // failure.
        assertEquals("P", state(pay, "1000", null));
        assertEquals("F", state(pay, "2001", null));
        assertEquals("F", state(pay, "0000", detail("TRANSRET", "3999")));
    }

    @Test
    void realtimeRulesAccept4000AndReadProcessingFromEitherCode() {
        Supplier<RealtimePayResponse> pay = RealtimePayResponse::new;
        // Unlike agreement pay, this family counts 4000 in both places as success.
        assertEquals("S", state(pay, "4000", detail("TRANSRET", "4000")));
        // Here 2001 in the head means processing, where the agreement family fails on the same
        // code.
        assertEquals("P", state(pay, "2001", null));
        // Processing can also come from the detail alone, here 2007 under a 0000 head.
        assertEquals("P", state(pay, "0000", detail("TRANSRET", "2007")));
        assertEquals("F", state(pay, "1002", null));
        assertEquals("F", state(pay, "0000", detail("TRANSRET", "3999")));
        assertEquals("F", state(pay, null, null));
    }

    @Test
    void queryRulesReadUnknownTransactionAndMissingDetailAsProcessing() {
        Supplier<TrxQueryResponse> query = TrxQueryResponse::new;
        String qt = "<QTRANSRSP>%s</QTRANSRSP>";
        assertEquals("S", state(query, "0000", String.format(qt, detail("QTDETAIL", "4000"))));
        // An empty QTRANSRSP with no QTDETAIL inside reads as processing, not as failure.
        assertEquals("P", state(query, "0000", String.format(qt, "")));
        // 1002 in the head alone is processing. This matches what trxQuery returns for an unknown
        // serial in TransactionsTest.
        assertEquals("P", state(query, "1002", null));
        assertEquals("P", state(query, "0000", String.format(qt, detail("QTDETAIL", "2007"))));
        assertEquals("F", state(query, "2002", null));
        assertEquals("F", state(query, "0000", String.format(qt, detail("QTDETAIL", "3999"))));
    }

    @Test
    void batchRulesReadTheHeadAlone() {
        Supplier<BatchPayResponse> batch = BatchPayResponse::new;
        String failedItem = "<BODY>" + detail("RET_DETAIL", "3999") + "</BODY>";
        // Only the head counts: a 4000 head is success even though the body carries an item detail
        // of 3999.
        assertEquals("S", state(batch, "4000", failedItem));
        assertEquals("P", state(batch, "2001", null));
        assertEquals("P", state(batch, "1108", null));
        assertEquals("F", state(batch, "3999", null));
        assertEquals("F", state(batch, null, null));
    }

    @Test
    void defaultRulesPreferTheDetailCodeAndDescribeCodes() {
        Supplier<QuickBindApplyResponse> bind = QuickBindApplyResponse::new;
        // With a 0000 head, the PROTOCOLRSP code decides: 0000 is success, 2000 is processing and
        // 4000 is failure.
        assertEquals("S", state(bind, "0000", detail("PROTOCOLRSP", "0000")));
        assertEquals("P", state(bind, "0000", detail("PROTOCOLRSP", "2000")));
        assertEquals("F", state(bind, "0000", detail("PROTOCOLRSP", "4000")));
        assertEquals("F", state(bind, "2001", null));
        // With no detail block, the head is read instead, and 4000 alone counts as success.
        assertEquals("S", state(bind, "4000", null));

        QuickBindApplyResponse r = new QuickBindApplyResponse();
        r.parseFromXml("<AIPG><INFO><RET_CODE>1002</RET_CODE></INFO></AIPG>");
        // getRetCodeDesc and getAction follow the current retCode. After parsing 1002 they give
        // that code's own texts.
        assertEquals("无此交易", r.getRetCodeDesc());
        assertTrue(r.getAction().contains("30分钟"));
        // After setRetCode to 3012, the description is a generic text with the code itself in
        // parentheses.
        r.setRetCode("3012");
        assertEquals("交易失败(3012)", r.getRetCodeDesc());
        assertEquals("交易失败，检查参数后重试", r.getAction());
    }

    @Test
    void replyUnderAnotherSerialIsReadAsProcessing() throws Exception {
        // This server answers every post with one fixed reply. Its REQ_SN never equals the
        // client's serial, and all of its codes say success.
        HttpServer other = StubGatewaySupport.replying("<AIPG><INFO><TRX_CODE>0</TRX_CODE><REQ_SN>SOMEONE-ELSES</REQ_SN>"
                + "<RET_CODE>0000</RET_CODE></INFO>" + detail("PROTOCOLRSP", "0000") + detail("TRANSRET", "0000") + "</AIPG>");
        try {
            // skipVerify is needed because this reply has no SIGNED_MSG. SftClientTest shows that
            // an unsigned reply otherwise throws VerifyException.
            SftClient client = new SftClient(StubGatewaySupport.config("rsa")
                    .gatewayUrl(StubGatewaySupport.url(other)).skipVerify(true).build());
            // The reply holds both PROTOCOLRSP and TRANSRET, so it serves all three families.
            // Despite the success codes, the serial mismatch must leave each response in
            // processing only.
            for (SftResponse response : Arrays.asList(client.quickBindApply(new QuickBindApplyRequest()),
                    client.refund(new RefundRequest()), client.realtimePay(new RealtimePayRequest()))) {
                assertTrue(response.isReqSnMismatch());
                // The simple class name is the assertion message, so a failure names the family
                // that broke the rule.
                assertEquals("P", state(response), response.getClass().getSimpleName());
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            other.stop(0);
        }
    }
}
