/*
 * Sends each SftClient transaction through one shared client to the StubGateway and checks the
 * fields each response returns. Many tests chain calls: an SMS request's serial feeds a signing,
 * and a signing's agreement number feeds pays and a termination. Earlier pays, collects, repays
 * and remits are then looked up or refunded by their serial or account. The stub keeps that state
 * between calls, so each test uses its own card numbers and account names to keep its results
 * apart from the others.
 */
package com.evvinia.cus.sdk.sft;

import static com.evvinia.cus.sdk.sft.StubGatewaySupport.MERCHANT_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvinia.cus.sdk.sft.request.*;
import com.evvinia.cus.sdk.sft.response.*;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each transaction, sent through SftClient against the stand-in gateway.
 */
class TransactionsTest {

    /**
     * Set once in start and shared by every test and helper, so calls from all tests reach the
     * same gateway state.
     */
    private static SftClient client;

    /**
     * Settle days are compared with the local date in yyyyMMdd form.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @BeforeAll
    static void start() throws Exception {
        client = StubGatewaySupport.client();
    }

    /**
     * The card's last four digits come back as the account suffix in later pay replies.
     */
    private static AgreementSignSmsRequest smsRequest(String card) {
        AgreementSignSmsRequest request = new AgreementSignSmsRequest();
        request.setAccountNo(card);
        request.setAccountName("张三");
        request.setBankCode("0102");
        request.setTel("13800138000");
        return request;
    }

    /**
     * Sends the SMS first because the signing names it through srcReqSn, which is the serial
     * SftClient filled into the SMS request during that call.
     */
    private static AgreementSignRequest signRequest(String card) {
        AgreementSignSmsRequest sms = smsRequest(card);
        client.agreementSignSms(sms);
        AgreementSignRequest request = new AgreementSignRequest();
        request.setSrcReqSn(sms.getReqSn());
        request.setVerCode("111111");
        return request;
    }

    /**
     * Returns only the agreement number, which the pay, batch and termination tests pass on.
     */
    private static String signAgreement(String card) {
        return client.agreementSign(signRequest(card)).getAgrmNo();
    }

    private static AgreementPayRequest payRequest(String agrmNo, String amount) {
        AgreementPayRequest request = new AgreementPayRequest();
        request.setAgrmNo(agrmNo);
        request.setAmount(amount);
        return request;
    }

    /**
     * Collects one key per result in order, so the results can be compared with an expected list
     * of item serials.
     */
    private static <T> List<String> sns(List<T> results, Function<T, String> sn) {
        List<String> sns = new ArrayList<>();
        for (T result : results) {
            sns.add(sn.apply(result));
        }
        return sns;
    }

    @Test
    void agreementSignSmsIsSentUnderItsSerial() {
        AgreementSignSmsRequest request = smsRequest("6222021234560001");
        AgreementSignSmsResponse response = client.agreementSignSms(request);
        assertTrue(response.isTrxSuccess());
        // The response echoes the serial the client assigned to the request, and that serial
        // starts with the merchant id.
        assertEquals(request.getReqSn(), response.getReqSn());
        assertTrue(request.getReqSn().startsWith(MERCHANT_ID));
    }

    @Test
    void agreementSignIssuesAgreementNumber() {
        AgreementSignResponse response = client.agreementSign(signRequest("6222021234560002"));
        assertTrue(response.isSigned());
        // Issued agreement numbers begin with "AGR".
        assertTrue(response.getAgrmNo().startsWith("AGR"));
    }

    @Test
    void agreementPayUnderSignedAgreementGivesCardSuffix() {
        AgreementPayResponse response = client.agreementPay(payRequest(signAgreement("6222021234560003"), "10000"));
        assertTrue(response.isTrxSuccess());
        // The suffix is the card's last four digits: card ...0003 gives "0003".
        assertEquals("0003", response.getAcctSuffix());
        assertEquals(today(), response.getSettleDay());
        assertNotNull(response.getVoucherNo());
    }

    @Test
    void agreementSignPaySignsAndPays() {
        AgreementSignSmsRequest sms = smsRequest("6222021234560004");
        client.agreementSignSms(sms);
        AgreementSignPayRequest request = new AgreementSignPayRequest();
        request.setSrcReqSn(sms.getReqSn());
        request.setVerCode("111111");
        request.setAmount("500");
        // Signing and paying happen in one call that reuses the SMS serial, and the reply carries
        // both the new agreement number and the card suffix "0004".
        AgreementSignPayResponse response = client.agreementSignPay(request);
        assertTrue(response.isTrxSuccess());
        assertTrue(response.getAgrmNo().startsWith("AGR"));
        assertEquals("0004", response.getAcctSuffix());
        assertEquals(today(), response.getSettleDay());
    }

    @Test
    void agreementBatchPayAnswersEachDetail() {
        AgreementBatchPayRequest request = new AgreementBatchPayRequest();
        request.setTotalItem("2");
        request.setTotalSum("300");
        // The first detail uses a freshly signed agreement and the second an unknown one. The
        // batch as a whole still succeeds, while the items return 0000 and 3999 respectively.
        String[][] items = {{"0001", signAgreement("6222021234560005")}, {"0002", "AGR-UNKNOWN"}};
        for (String[] item : items) {
            AgreementBatchPayRequest.BatchPayDetail detail = new AgreementBatchPayRequest.BatchPayDetail();
            detail.setSn(item[0]);
            detail.setAgrmNo(item[1]);
            detail.setAmount("150");
            request.addDetail(detail);
        }
        AgreementBatchPayResponse response = client.agreementBatchPay(request);
        assertTrue(response.isTrxSuccess());
        // The results come back in the same order as the details were sent.
        assertEquals(Arrays.asList("0001", "0002"), sns(response.getResults(), AgreementBatchPayResponse.BatchPayResult::getSn));
        assertEquals("0000", response.getResults().get(0).getRetCode());
        assertEquals("3999", response.getResults().get(1).getRetCode());
    }

    @Test
    void signQueryFindsTheSigning() {
        AgreementSignRequest sign = signRequest("6222021234560006");
        String agrmNo = client.agreementSign(sign).getAgrmNo();
        AgreementQueryRequest request = new AgreementQueryRequest();
        // The signing is looked up by the signing request's own serial, not by the SMS serial.
        request.setQuerySn(sign.getReqSn());
        AgreementQueryResponse response = client.signQuery(request);
        assertTrue(response.isTrxSuccess());
        assertEquals(agrmNo, response.getAgrmNo());
        // The account number comes back as only its last four digits, "0006".
        assertEquals("0006", response.getAccountNo());
        assertEquals("13800138000", response.getTel());
        assertEquals(MERCHANT_ID, response.getMerchantId());
    }

    @Test
    void agreementTerminateEndsPaymentsUnderIt() {
        String agrmNo = signAgreement("6222021234560007");
        AgreementTerminateRequest request = new AgreementTerminateRequest();
        request.setAgrmNo(agrmNo);
        assertTrue(client.agreementTerminate(request).isTerminated());
        // After termination, a pay under the same agreement fails.
        assertTrue(client.agreementPay(payRequest(agrmNo, "100")).isTrxFailed());
    }

    @Test
    void realtimeCollectSettlesToday() {
        RealtimeCollectRequest request = new RealtimeCollectRequest();
        request.setAccountNo("6222021234560008");
        request.setAmount("800");
        RealtimeCollectResponse response = client.realtimeCollect(request);
        assertTrue(response.isTrxSuccess());
        assertEquals(today(), response.getSettleDay());
        assertNotNull(response.getVoucherNo());
    }

    @Test
    void realtimePaySettlesToday() {
        RealtimePayRequest request = new RealtimePayRequest();
        request.setAccountNo("6222021234560009");
        request.setAmount("900");
        RealtimePayResponse response = client.realtimePay(request);
        assertTrue(response.isTrxSuccess());
        assertEquals(today(), response.getSettleDay());
    }

    @Test
    void batchCollectAnswersEachDetail() {
        BatchCollectRequest request = new BatchCollectRequest();
        request.setTotalItem("2");
        request.setTotalSum("200");
        for (String sn : new String[]{"0101", "0102"}) {
            BatchCollectRequest.BatchTransDetail detail = new BatchCollectRequest.BatchTransDetail();
            detail.setSn(sn);
            detail.setAccountNo("622202123456" + sn);
            detail.setAmount("100");
            request.addDetail(detail);
        }
        BatchCollectResponse response = client.batchCollect(request);
        assertTrue(response.isTrxSuccess());
        assertEquals(Arrays.asList("0101", "0102"), sns(response.getResults(), BatchCollectResponse.BatchTransResult::getSn));
    }

    @Test
    void batchPayAnswersEachDetail() {
        BatchPayRequest request = new BatchPayRequest();
        request.setTotalItem("2");
        request.setTotalSum("200");
        for (String sn : new String[]{"0201", "0202"}) {
            BatchPayRequest.BatchPayDetail detail = new BatchPayRequest.BatchPayDetail();
            detail.setSn(sn);
            detail.setAccountNo("622202123456" + sn);
            detail.setAmount("100");
            request.addDetail(detail);
        }
        BatchPayResponse response = client.batchPay(request);
        assertTrue(response.isTrxSuccess());
        assertEquals(Arrays.asList("0201", "0202"), sns(response.getResults(), BatchPayResponse.BatchTransResult::getSn));
    }

    @Test
    void batchCompleteNotifyKnowsOnlyBatchesSent() {
        BatchPayRequest batch = new BatchPayRequest();
        // A batch with zero items is still sent, only so its serial exists at the stub and can be
        // named in the notify.
        batch.setTotalItem("0");
        batch.setTotalSum("0");
        client.batchPay(batch);
        BatchCompleteNotifyRequest request = new BatchCompleteNotifyRequest();
        request.setNotifySn(batch.getReqSn());
        assertTrue(client.batchCompleteNotify(request).isTrxSuccess());
        BatchCompleteNotifyRequest unknown = new BatchCompleteNotifyRequest();
        unknown.setNotifySn("NEVER-SENT");
        // A notify for a serial that was never sent fails instead of succeeding.
        assertTrue(client.batchCompleteNotify(unknown).isTrxFailed());
    }

    private static RealtimeRepayRequest repayRequest() {
        RealtimeRepayRequest request = new RealtimeRepayRequest();
        request.setFromAccountNo("6222021234560010");
        request.setToAccountNo("6258091234560456");
        request.setAmount("1200");
        return request;
    }

    @Test
    void realtimeRepaySettlesToday() {
        RealtimeRepayResponse response = client.realtimeRepay(repayRequest());
        assertTrue(response.isTrxSuccess());
        assertEquals(today(), response.getSettleDay());
    }

    @Test
    void repayQueryReturnsTheRepayment() {
        RealtimeRepayRequest repay = repayRequest();
        client.realtimeRepay(repay);
        RepayQueryRequest request = new RepayQueryRequest();
        request.setQuerySn(repay.getReqSn());
        RepayQueryResponse response = client.repayQuery(request);
        assertTrue(response.isTrxSuccess());
        RepayQueryResponse.TsfDetail detail = response.getDetails().get(0);
        assertEquals("1200", detail.getAmount());
        // The query reports the repayment's transaction code, and its accountNo is the last four
        // digits of the to-account, "0456", not those of the from-account.
        assertEquals("100007", detail.getTrxCode());
        assertEquals("0456", detail.getAccountNo());
    }

    @Test
    void unionPaySettlesToday() {
        UnionPayRequest request = new UnionPayRequest();
        request.setAccountNo("6222021234560011");
        request.setAmount("1100");
        UnionPayResponse response = client.unionPay(request);
        assertTrue(response.isTrxSuccess());
        assertEquals(today(), response.getSettleDay());
    }

    @Test
    void trxQueryReturnsEarlierPaymentAndReads1002ForUnknownSerial() {
        RealtimePayRequest pay = new RealtimePayRequest();
        pay.setAccountNo("6222021234560012");
        pay.setAmount("1234");
        client.realtimePay(pay);
        TrxQueryRequest request = new TrxQueryRequest();
        // The query serial is the merchant id, a hyphen, then the pay's own serial.
        request.setQuerySn(MERCHANT_ID + "-" + pay.getReqSn());
        TrxQueryResponse response = client.trxQuery(request);
        assertTrue(response.isTrxSuccess());
        assertEquals("1234", response.getDetails().get(0).getAmount());
        assertEquals("0012", response.getDetails().get(0).getAccountNo());

        TrxQueryRequest unknown = new TrxQueryRequest();
        unknown.setQuerySn("NEVER-SENT");
        TrxQueryResponse none = client.trxQuery(unknown);
        // A plain serial that was never sent comes back as 1002, which TrxQueryResponse reads as
        // processing, not as failure.
        assertEquals("1002", none.getRetCode());
        assertTrue(none.isTrxProcessing());
    }

    @Test
    void refundOfEarlierCollection() {
        RealtimeCollectRequest collect = new RealtimeCollectRequest();
        collect.setAccountNo("6222021234560013");
        collect.setAmount("1300");
        client.realtimeCollect(collect);
        RefundRequest request = new RefundRequest();
        // Like trxQuery, the refund names the original collect as the merchant id, a hyphen and
        // that collect's serial.
        request.setOrgBatchId(MERCHANT_ID + "-" + collect.getReqSn());
        request.setAmount("300");
        // The URL holds a raw &, so the request must carry text that needs escaping in XML.
        request.setNotifyUrl("http://127.0.0.1/notify?a=1&b=2");
        assertTrue(client.refund(request).isTrxSuccess());
        request = new RefundRequest();
        request.setOrgBatchId("NEVER-SENT");
        request.setAmount("300");
        // A refund of a collect that was never sent fails.
        assertTrue(client.refund(request).isTrxFailed());
    }

    private static void remit(String acctNo, String amount) {
        RemitNotifyRequest request = new RemitNotifyRequest();
        request.setAcctNo(acctNo);
        request.setOutAcct("6222021234569999");
        request.setAmount(amount);
        // The reply is ignored here. Callers use this only to credit an account before they read
        // its balance.
        client.remitNotify(request);
    }

    private static AccountInfoQueryResponse.AccountNode account(String acctNo) {
        AccountInfoQueryRequest request = new AccountInfoQueryRequest();
        request.setAcctNo(acctNo);
        // Takes the first account node of the reply, which is the one for the number asked.
        return client.accountInfoQuery(request).getAccountNodes().get(0);
    }

    @Test
    void accountInfoQueryAnswersForTheAccountAsked() {
        // The remit credits the account first, so the query has a known balance to return.
        remit("ACCT-INFO", "1234");
        AccountInfoQueryResponse.AccountNode node = account("ACCT-INFO");
        assertEquals("ACCT-INFO", node.getAcctNo());
        assertEquals("1234", node.getBalance());
    }

    @Test
    void balanceHistoryQueryGivesADayEach() {
        BalanceHistoryQueryRequest request = new BalanceHistoryQueryRequest();
        request.setAcctNo("ACCT-HIST");
        request.setStartDay("20260401");
        request.setEndDay("20260403");
        BalanceHistoryQueryResponse response = client.balanceHistoryQuery(request);
        assertTrue(response.isTrxSuccess());
        // A start day and an end day two days apart give three nodes, one per day inclusive, and
        // the last node carries the end day.
        assertEquals(3, response.getBalanceNodes().size());
        assertEquals("20260403", response.getBalanceNodes().get(2).getDay());
        assertEquals("ACCT-HIST", response.getBalanceNodes().get(0).getAcctNo());
    }

    @Test
    void remitNotifyCreditsTheAccount() {
        RemitNotifyRequest request = new RemitNotifyRequest();
        request.setAcctNo("ACCT-REMIT");
        request.setOutAcct("6222021234569999");
        request.setAmount("700");
        // The memo holds a raw &, as in the transfer tests, so the request must carry text that
        // needs escaping in XML.
        request.setMemo("工资&奖金");
        RemitNotifyResponse response = client.remitNotify(request);
        assertTrue(response.isTrxSuccess());
        assertEquals("ACCT-REMIT", response.getAcctNo());
        assertNotNull(response.getTrxId());
    }

    @Test
    void accountWithdrawTakesFromTheAccount() {
        remit("ACCT-WD", "1000");
        AccountWithdrawRequest request = new AccountWithdrawRequest();
        request.setAcctNo("ACCT-WD");
        request.setBankAcct("6222021234560014");
        request.setAmount("400");
        AccountWithdrawResponse response = client.accountWithdraw(request);
        assertTrue(response.isTrxSuccess());
        assertEquals("400", response.getAmount());
        assertEquals(today(), response.getSettleDay());
        // The balance after the withdrawal is 1000 remitted minus 400 withdrawn, which leaves 600.
        assertEquals("600", account("ACCT-WD").getBalance());
    }

    @Test
    void accountRechargeSettlesTheAmount() {
        AccountRechargeRequest request = new AccountRechargeRequest();
        request.setBankAcct("6222021234560015");
        request.setAmount("1500");
        AccountRechargeResponse response = client.accountRecharge(request);
        assertTrue(response.isTrxSuccess());
        // The reply echoes the recharged amount, and its settle day is today.
        assertEquals("1500", response.getAmount());
        assertEquals(today(), response.getSettleDay());
    }

    @Test
    void internalTransferReachesThePayee() {
        InternalTransferRequest request = new InternalTransferRequest();
        request.setPayeeCusId("ACCT-PAYEE");
        request.setAmount("250");
        request.setMemo("工资&奖金");
        InternalTransferResponse response = client.internalTransfer(request);
        assertTrue(response.isTrxSuccess());
        assertEquals("250", response.getAmount());
        // The payee's balance must equal this transfer's 250 alone, so no other test may credit
        // ACCT-PAYEE.
        assertEquals("250", account("ACCT-PAYEE").getBalance());
    }

    @Test
    void batchInternalTransferAnswersEachDetail() {
        BatchInternalTransferRequest request = new BatchInternalTransferRequest();
        request.setTotalItem("2");
        request.setTotalSum("20");
        for (String sn : new String[]{"0301", "0302"}) {
            BatchInternalTransferRequest.TransferDetail detail = new BatchInternalTransferRequest.TransferDetail();
            detail.setSn(sn);
            detail.setPayeeCusId("ACCT-" + sn);
            detail.setAmount("10");
            detail.setMemo("工资&奖金");
            request.addDetail(detail);
        }
        BatchInternalTransferResponse response = client.batchInternalTransfer(request);
        assertTrue(response.isTrxSuccess());
        // Each detail's serial comes back once, in the order the details were sent.
        assertEquals(Arrays.asList("0301", "0302"), sns(response.getResults(), BatchInternalTransferResponse.TransferResult::getSn));
    }

    @Test
    void statementDownloadLinksTheDaysFile() {
        StatementDownloadRequest request = new StatementDownloadRequest();
        request.setReconDate("20260420");
        StatementDownloadResponse response = client.statementDownload(request);
        assertTrue(response.isTrxSuccess());
        // The link comes Base64-encoded and is decoded as UTF-8. The check is that it ends with
        // the merchant id, an underscore, the recon date and ".zip".
        String url = new String(Base64.getDecoder().decode(response.getUrl()), StandardCharsets.UTF_8);
        assertTrue(url.endsWith(MERCHANT_ID + "_20260420.zip"), url);
        assertFalse(response.getKey().isEmpty());
    }

    @Test
    void cardBinQueryReadsTheCardsBin() {
        CardBinQueryRequest request = new CardBinQueryRequest();
        request.setAcctNo("6222021234567890");
        CardBinQueryResponse response = client.cardBinQuery(request);
        assertTrue(response.isTrxSuccess());
        // The issuer id is the card's first six digits, "622202".
        assertEquals("622202", response.getIssId());
        request.setAcctNo("12");
        // Clearing the serial lets the client assign a fresh one, as it did for the first call,
        // instead of resending the first serial. A two-digit number then returns 1002.
        request.setReqSn(null);
        assertEquals("1002", client.cardBinQuery(request).getRetCode());
    }

    @Test
    void receiptDownloadLinksTheTransactionsReceipt() {
        RealtimePayRequest pay = new RealtimePayRequest();
        pay.setAccountNo("6222021234560016");
        pay.setAmount("100");
        client.realtimePay(pay);
        ReceiptDownloadRequest request = new ReceiptDownloadRequest();
        // The receipt file is named by the pay's serial, and the link that comes back starts with
        // that serial.
        request.setFilename(pay.getReqSn());
        request.setFsn("0");
        ReceiptDownloadResponse response = client.receiptDownload(request);
        assertTrue(response.isTrxSuccess());
        assertTrue(response.getUrl().startsWith(pay.getReqSn()));
    }

    @Test
    void quickBindApplyGivesASigningUrl() {
        QuickBindApplyRequest request = new QuickBindApplyRequest();
        request.setAccountName("张三");
        request.setTel("13800138000");
        QuickBindApplyResponse response = client.quickBindApply(request);
        assertTrue(response.isAccepted());
        // The signing URL ends with the serial SftClient assigned to this request.
        assertTrue(response.getSignUrl().endsWith(request.getReqSn()));
    }
}
