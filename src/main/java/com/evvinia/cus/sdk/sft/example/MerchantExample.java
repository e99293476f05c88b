/*
 * Shows a merchant how to drive the payment SDK end to end. main builds one SftConfig holding the
 * merchant identity, key file locations, signature type and debug flag, wraps it in a single
 * SftClient, and runs the SMS-trigger example inside a catch-all that prints any exception. Each
 * static helper takes that shared client, fills one request object through setters and makes one
 * client call whose response is returned directly. It then prints the request serial, return code
 * and message, and branches on the response's status predicates or on literal return codes.
 * Agreement flows chain through values returned earlier: the SMS trigger's request serial feeds
 * signing, and the agreement number returned by signing feeds agreement payment, batch payment and
 * termination.
 */
package com.evvinia.cus.sdk.sft.example;

import com.evvinia.cus.sdk.sft.SftClient;
import com.evvinia.cus.sdk.sft.SftConfig;
import com.evvinia.cus.sdk.sft.constant.IdType;
import com.evvinia.cus.sdk.sft.constant.SignType;
import com.evvinia.cus.sdk.sft.request.AccountInfoQueryRequest;
import com.evvinia.cus.sdk.sft.request.AccountRechargeRequest;
import com.evvinia.cus.sdk.sft.request.AccountWithdrawRequest;
import com.evvinia.cus.sdk.sft.request.AgreementBatchPayRequest;
import com.evvinia.cus.sdk.sft.request.AgreementPayRequest;
import com.evvinia.cus.sdk.sft.request.AgreementQueryRequest;
import com.evvinia.cus.sdk.sft.request.AgreementSignPayRequest;
import com.evvinia.cus.sdk.sft.request.AgreementSignRequest;
import com.evvinia.cus.sdk.sft.request.AgreementSignSmsRequest;
import com.evvinia.cus.sdk.sft.request.AgreementTerminateRequest;
import com.evvinia.cus.sdk.sft.request.BalanceHistoryQueryRequest;
import com.evvinia.cus.sdk.sft.request.BatchCollectRequest;
import com.evvinia.cus.sdk.sft.request.BatchCompleteNotifyRequest;
import com.evvinia.cus.sdk.sft.request.BatchInternalTransferRequest;
import com.evvinia.cus.sdk.sft.request.BatchPayRequest;
import com.evvinia.cus.sdk.sft.request.CardBinQueryRequest;
import com.evvinia.cus.sdk.sft.request.InternalTransferRequest;
import com.evvinia.cus.sdk.sft.request.QuickBindApplyRequest;
import com.evvinia.cus.sdk.sft.request.RealtimeCollectRequest;
import com.evvinia.cus.sdk.sft.request.RealtimePayRequest;
import com.evvinia.cus.sdk.sft.request.RealtimeRepayRequest;
import com.evvinia.cus.sdk.sft.request.ReceiptDownloadRequest;
import com.evvinia.cus.sdk.sft.request.RefundRequest;
import com.evvinia.cus.sdk.sft.request.RemitNotifyRequest;
import com.evvinia.cus.sdk.sft.request.RepayQueryRequest;
import com.evvinia.cus.sdk.sft.request.StatementDownloadRequest;
import com.evvinia.cus.sdk.sft.request.TrxQueryRequest;
import com.evvinia.cus.sdk.sft.request.UnionPayRequest;
import com.evvinia.cus.sdk.sft.response.AccountInfoQueryResponse;
import com.evvinia.cus.sdk.sft.response.AccountRechargeResponse;
import com.evvinia.cus.sdk.sft.response.AccountWithdrawResponse;
import com.evvinia.cus.sdk.sft.response.AgreementBatchPayResponse;
import com.evvinia.cus.sdk.sft.response.AgreementPayResponse;
import com.evvinia.cus.sdk.sft.response.AgreementQueryResponse;
import com.evvinia.cus.sdk.sft.response.AgreementSignPayResponse;
import com.evvinia.cus.sdk.sft.response.AgreementSignResponse;
import com.evvinia.cus.sdk.sft.response.AgreementSignSmsResponse;
import com.evvinia.cus.sdk.sft.response.AgreementTerminateResponse;
import com.evvinia.cus.sdk.sft.response.BalanceHistoryQueryResponse;
import com.evvinia.cus.sdk.sft.response.BatchCollectResponse;
import com.evvinia.cus.sdk.sft.response.BatchCompleteNotifyResponse;
import com.evvinia.cus.sdk.sft.response.BatchInternalTransferResponse;
import com.evvinia.cus.sdk.sft.response.BatchPayResponse;
import com.evvinia.cus.sdk.sft.response.CardBinQueryResponse;
import com.evvinia.cus.sdk.sft.response.InternalTransferResponse;
import com.evvinia.cus.sdk.sft.response.QuickBindApplyResponse;
import com.evvinia.cus.sdk.sft.response.RealtimeCollectResponse;
import com.evvinia.cus.sdk.sft.response.RealtimePayResponse;
import com.evvinia.cus.sdk.sft.response.RealtimeRepayResponse;
import com.evvinia.cus.sdk.sft.response.ReceiptDownloadResponse;
import com.evvinia.cus.sdk.sft.response.RefundResponse;
import com.evvinia.cus.sdk.sft.response.RemitNotifyResponse;
import com.evvinia.cus.sdk.sft.response.RepayQueryResponse;
import com.evvinia.cus.sdk.sft.response.StatementDownloadResponse;
import com.evvinia.cus.sdk.sft.response.TrxQueryResponse;
import com.evvinia.cus.sdk.sft.response.UnionPayResponse;
import com.evvinia.cus.sdk.sft.util.StringUtil;

/**
 * 商户示例 - 展示协议支付签约短信触发功能
 */
public class MerchantExample {

    /**
     * Only the SMS example call sits inside the try block, so an exception thrown while building
     * the config or constructing the client is not caught here and ends the program with its own
     * stack trace. The same client instance is what every example helper expects as its argument.
     */
    public static void main(String[] args) {
        // 1. 构建客户端配置
        SftConfig config = SftConfig.builder()
                .merchantId("您的商户号")
                .userName("您的用户名")
                .privateKeyPath("/path/to/merchant_private_key.pfx")
                .privateKeyPassword("您的私钥密码")
                .evviniaPublicKeyPath("/path/to/evvinia_public_key.cer")
                .signType(SignType.RSA.getCode())  // RSA签名或SM2签名
                .debug(true)  // 生产环境设为false
                .build();

        // 2. 创建客户端实例
        SftClient client = new SftClient(config);

        // 3. 调用接口
        try {
            // 协议支付签约短信触发
            sendSignSmsExample(client);
        } catch (Exception e) {
            // Because the exception is caught and only printed, main then returns normally and the
            // process ends as if the call had finished; callers that need a failing exit status
            // must rethrow or exit explicitly.
            System.err.println("调用异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 协议支付签约短信触发示例（310001）
     */
    private static void sendSignSmsExample(SftClient client) {
        // First step of the SMS-confirmed signing flow. The request serial printed from this
        // response is what agreementSignExample later passes as srcReqSn, together with the
        // verification code the cardholder receives. Fields given empty strings are still set
        // explicitly, so they go into the request as empty values rather than being left unset.
        System.out.println("\n========== 协议支付签约短信触发示例（310001） ==========");

        AgreementSignSmsRequest request = new AgreementSignSmsRequest();

        // 设置业务信息
        request.setMerchantId("您的商户号");
        request.setAccountNo("6222021234567890123");
        request.setAccountName("张三");
        request.setAccountProp("0");

        // 设置证件信息
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 设置银行账户信息
        request.setAccountType("00");
        request.setBankCode("0102");
        request.setCreditAcctNo("");
        request.setCreditBankCode("");

        // 设置CVV2和有效期
        request.setCvv2("");
        request.setValidDate("");

        // 设置协议版本号
        request.setCuProtovn("");
        request.setBnkProtovn("");
        request.setMcProtovn("");

        // 设置其他信息
        request.setMerrem("商户保留信息");
        request.setExpired("20261231");
        request.setSingleMaxAmt("100000");
        request.setPeriodUnit("04");
        request.setMaxCntLimit("10");

        // 设置备注
        request.setRemark("协议签约短信触发");

        // 调用接口
        AgreementSignSmsResponse response = client.agreementSignSms(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // On success the flow continues in agreementSignExample; on failure the return code
        // description is printed, and no later signing step can use this request serial.
        if (response.isSuccess()) {
            System.out.println("短信发送成功");
        } else {
            System.out.println("短信发送失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 协议支付签约示例（310002）
     */
    private static void agreementSignExample(SftClient client) {
        System.out.println("\n========== 协议支付签约示例（310002） ==========");

        // Second step of signing. srcReqSn must be the request serial of the earlier
        // sendSignSmsExample call and verCode the code delivered for it; the account number, name,
        // id and phone repeat the values sent with that SMS trigger.
        AgreementSignRequest request = new AgreementSignRequest();

        // 设置签约短信触发流水号
        request.setSrcReqSn("原短信触发请求流水号");

        // 设置验证码
        request.setVerCode("111111");

        // 设置签约账户信息
        request.setAccountNo("6222021234567890123");
        request.setAccountName("张三");

        // 设置证件号和手机号
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 调用接口
        AgreementSignResponse response = client.agreementSign(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Only a signed response yields an agreement number. That agrmNo is the value
        // agreementPayExample, agreementBatchPayExample and agreementTerminateExample pass in
        // their own requests, so it has to be stored on success.
        if (response.isSigned()) {
            System.out.println("签约成功");
            System.out.println("协议号(AGRMNO): " + response.getAgrmNo());
        } else {
            System.out.println("签约失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 协议支付示例（310011）
     */
    private static void agreementPayExample(SftClient client) {
        System.out.println("\n========== 协议支付示例（310011） ==========");

        // Charges an already signed agreement identified by agrmNo. submitTime is generated while
        // the request is built, so a request rebuilt for a retry carries a fresh timestamp rather
        // than the first attempt's time.
        AgreementPayRequest request = new AgreementPayRequest();

        // 设置业务类型
        request.setBusinessCode("19900");

        // 设置请求发送时间
        request.setSubmitTime(StringUtil.generateSubmitTime());

        // 设置账户信息
        request.setAccountName("张三");
        request.setAmount("10000");
        request.setAgrmNo("AGR202604071234567890"); // 协议号

        // 设置银行信息
        request.setAccountType("00");
        request.setBankCode("0102");
        request.setAccountNo("6222021234567890123");
        request.setCurrency("CNY");

        // 设置证件信息
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 设置信用卡信息
        request.setCvv2("");
        request.setValidDate("");

        // 设置其他信息
        request.setCustUserId("user001");
        request.setFeeFlag("0");
        request.setSettAcct("");

        // 设置自定义信息
        request.setRemark("协议支付备注");
        request.setSummary("交易附言");

        // 设置结果通知地址
        request.setNotifyUrl("https://your-domain.com/pay/notify");

        // 调用接口
        AgreementPayResponse response = client.agreementPay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Three outcomes are kept apart. A processing answer is neither success nor failure; its
        // final state has to be fetched with trxQueryExample, whose query serial combines the
        // merchant id and this request's serial. Only the last branch reports a definite failure.
        if (response.isTrxSuccess()) {
            System.out.println("支付成功");
            System.out.println("清算日期(SETTLE_DAY): " + response.getSettleDay());
            System.out.println("卡号后4位(ACCT_SUFFIX): " + response.getAcctSuffix());
            System.out.println("银行流水号(VOUCHERNO): " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("支付处理中，请使用交易查询接口确认结果");
        } else {
            System.out.println("支付失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 协议支付签约合并支付示例（310010）
     */
    private static void agreementSignPayExample(SftClient client) {
        System.out.println("\n========== 协议支付签约合并支付示例（310010） ==========");

        // Signs and pays in one call. It carries srcReqSn and verCode like agreementSignExample,
        // plus the payment fields of agreementPayExample. agrmNo is left empty because the
        // agreement does not exist yet; the response returns it.
        AgreementSignPayRequest request = new AgreementSignPayRequest();

        // 设置业务类型
        request.setBusinessCode("19900");

        // 设置请求发送时间
        request.setSubmitTime(StringUtil.generateSubmitTime());

        // 设置签约短信触发流水号
        request.setSrcReqSn("原签约短信请求流水号");

        // 设置验证码
        request.setVerCode("111111");

        // 设置签约账户信息
        request.setAccountName("张三");
        request.setAmount("10000");
        request.setAgrmNo("");

        // 设置银行信息
        request.setAccountType("00");
        request.setBankCode("0102");
        request.setAccountNo("6222021234567890123");
        request.setCurrency("CNY");

        // 设置证件信息
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 设置信用卡信息
        request.setCvv2("");
        request.setValidDate("");

        // 设置其他信息
        request.setCustUserId("user001");
        request.setSummary("签约合并支付");
        request.setRemark("备注信息");

        // 调用接口
        AgreementSignPayResponse response = client.agreementSignPay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Trace of the branches: code "0000" with an agreement number means both steps succeeded.
        // Any other code with an agreement number means the card is signed but the payment failed,
        // so the number is still printed for later agreementPay calls. A null agreement number
        // lands in the last branch whatever the code, for example "0000" with no agrmNo. Calling
        // equals on the literal keeps a null return code from throwing.
        if ("0000".equals(response.getRetCode()) && response.getAgrmNo() != null) {
            System.out.println("签约并支付成功");
            System.out.println("协议号(AGRMNO): " + response.getAgrmNo());
            System.out.println("卡号后4位(ACCT_SUFFIX): " + response.getAcctSuffix());
            System.out.println("完成日期(SETTLE_DAY): " + response.getSettleDay());
        } else if (response.getAgrmNo() != null) {
            System.out.println("签约成功，支付失败: " + response.getRetCodeDesc());
            System.out.println("协议号(AGRMNO): " + response.getAgrmNo());
        } else {
            System.out.println("签约失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 批量协议支付示例（310016）
     */
    private static void agreementBatchPayExample(SftClient client) {
        System.out.println("\n========== 批量协议支付示例（310016） ==========");

        // One request carries several agreement charges. The header totals must agree with the
        // details added below: two addDetail calls of "10000" each give TotalItem "2" and TotalSum
        // "20000", so adding, removing or changing a detail means updating both header values.
        AgreementBatchPayRequest request = new AgreementBatchPayRequest();

        // 设置业务类型
        request.setBusinessCode("19900");

        // 设置请求发送时间
        request.setSubmitTime(StringUtil.generateSubmitTime());

        // 设置总笔数和总金额
        request.setTotalItem("2");
        request.setTotalSum("20000");

        // 设置清算日
        request.setSettDay("");

        // 添加明细1
        AgreementBatchPayRequest.BatchPayDetail detail1 = new AgreementBatchPayRequest.BatchPayDetail();
        detail1.setSn("0001");
        detail1.setAccountName("张三");
        detail1.setAmount("10000");
        detail1.setAgrmNo("AGR202604071234567890"); // 协议号
        detail1.setAccountType("00");
        detail1.setBankCode("0102");
        detail1.setAccountNo("6222021234567890123");
        detail1.setCurrency("CNY");
        detail1.setIdType(IdType.ID_CARD.getCode());
        detail1.setId("110101199001011234");
        detail1.setTel("13800138000");
        detail1.setEUserCode("user001");
        detail1.setCustUserId("自定义用户号");
        detail1.setSummary("交易附言");
        detail1.setRemark("备注");
        detail1.setSettAcct("");
        request.addDetail(detail1);

        // 添加明细2
        AgreementBatchPayRequest.BatchPayDetail detail2 = new AgreementBatchPayRequest.BatchPayDetail();
        detail2.setSn("0002");
        detail2.setAgrmNo("AGR202604071234567891");
        detail2.setAccountName("李四");
        detail2.setAmount("10000");
        detail2.setAccountType("00");
        detail2.setBankCode("0103");
        detail2.setAccountNo("6222021234567890124");
        detail2.setCurrency("CNY");
        detail2.setIdType(IdType.ID_CARD.getCode());
        detail2.setId("110101199001011235");
        detail2.setTel("13800138001");
        detail2.setCustUserId("自定义用户号2");
        request.addDetail(detail2);

        // 调用接口
        AgreementBatchPayResponse response = client.agreementBatchPay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Success here means the batch was accepted, as the printed message says; each result's Sn
        // and return code are printed so they can be matched against the details sent, and final
        // outcomes still have to be confirmed by query.
        if (response.isTrxSuccess()) {
            System.out.println("批量支付受理成功，请通过交易查询接口确认结果");
            // 处理各明细结果
            for (AgreementBatchPayResponse.BatchPayResult result : response.getResults()) {
                System.out.println("明细SN: " + result.getSn() + ", 返回码: " + result.getRetCode());
            }
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请稍后查询");
        } else {
            System.out.println("批量支付失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 签约结果查询示例（340009）
     */
    private static void signQueryExample(SftClient client) {
        System.out.println("\n========== 签约结果查询示例（340009） ==========");

        // Looks up a signing outcome. querySn carries the serial of the original signing request,
        // and agrType and queryMode are sent as the fixed strings shown.
        AgreementQueryRequest request = new AgreementQueryRequest();

        // 设置查询信息
        request.setAgrType("01");           // 协议类型
        request.setQueryMode("1");          // 查询方式
        request.setQuerySn("原签约请求流水号"); // 查询标识

        // 调用接口
        AgreementQueryResponse response = client.signQuery(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // isSuccess covers the query itself; the agreement's own state is in getStatus and must be
        // read separately. Going by the printed legend, a successful query whose status is "3"
        // describes a failed signing, and "1" means still processing.
        if (response.isSuccess()) {
            System.out.println("查询成功");
            System.out.println("商户号(MERCHANT_ID): " + response.getMerchantId());
            System.out.println("协议号(AGRMNO): " + response.getAgrmNo());
            System.out.println("银行代码(BANK_CODE): " + response.getBankCode());
            System.out.println("卡号(ACCOUNT_NO): " + response.getAccountNo() + " (默认后4位)");
            System.out.println("手机号(TEL): " + response.getTel());
            System.out.println("协议状态(STATUS): " + response.getStatus() + " (0待确认/1处理中/2签约成功/3签约失败/4申请失败)");
            System.out.println("错误文本(ERR_MSG): " + response.getErrMsg());
        } else {
            System.out.println("查询失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 协议解约示例（310003）
     */
    private static void agreementTerminateExample(SftClient client) {
        System.out.println("\n========== 协议解约示例（310003） ==========");

        // Ends an agreement. It needs the agrmNo returned by signing together with the signed card
        // number. Only isTerminated is checked, and everything else is printed as a failure with
        // the description of the return code.
        AgreementTerminateRequest request = new AgreementTerminateRequest();

        // 设置解约信息
        request.setAgrmNo("AGR202604071234567890");  // 协议号
        request.setAccountNo("6222021234567890123"); // 账号信息

        // 调用接口
        AgreementTerminateResponse response = client.agreementTerminate(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTerminated()) {
            System.out.println("解约成功");
        } else {
            System.out.println("解约失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 批量代收示例（100001）
     */
    private static void batchCollectExample(SftClient client) {
        System.out.println("\n========== 批量代收示例（100001） ==========");

        // Collects from several accounts in one request. The header follows the same rule as the
        // other batches: TotalItem "2" and TotalSum "20000" match two details of "10000" each.
        // settDay is sent empty.
        BatchCollectRequest request = new BatchCollectRequest();

        // 设置业务类型
        request.setBusinessCode("19900");

        // 设置请求发送时间
        request.setSubmitTime(StringUtil.generateSubmitTime());

        // 设置总笔数和总金额
        request.setTotalItem("2");
        request.setTotalSum("20000");

        // 设置清算日
        request.setSettDay("");

        // 添加明细1
        BatchCollectRequest.BatchTransDetail detail1 = new BatchCollectRequest.BatchTransDetail();
        detail1.setSn("0001");
        detail1.setAccountNo("6222021234567890123");
        detail1.setAccountName("张三");
        detail1.setAmount("10000");
        detail1.setEUserCode("用户编号");
        detail1.setAccountType("00");
        detail1.setBankCode("0102");
        detail1.setProvince("");
        detail1.setCity("");
        detail1.setBankName("");
        detail1.setAccountProp("0");
        detail1.setCurrency("CNY");
        detail1.setIdType(IdType.ID_CARD.getCode());
        detail1.setId("110101199001011234");
        detail1.setTel("13800138000");
        detail1.setCustUserId("用户自定义号");
        detail1.setSettAcct("");
        detail1.setRemark("会员费收取");
        detail1.setSettGroupFlag("");
        detail1.setSummary("交易附言");
        detail1.setUnionBank("");
        detail1.setNotifyUrl("");
        request.addDetail(detail1);

        // 添加明细2
        BatchCollectRequest.BatchTransDetail detail2 = new BatchCollectRequest.BatchTransDetail();
        detail2.setSn("0002");
        detail2.setAccountNo("6222021234567890124");
        detail2.setAccountName("李四");
        detail2.setAmount("10000");
        detail2.setBankCode("0103");
        detail2.setAccountType("00");
        detail2.setAccountProp("0");
        detail2.setCurrency("CNY");
        detail2.setCustUserId("用户自定义号2");
        detail2.setRemark("会员费收取");
        request.addDetail(detail2);

        // 调用接口
        BatchCollectResponse response = client.batchCollect(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Acceptance is not completion: per the printed message the final result arrives by
        // asynchronous notice or query. The loop prints each detail's Sn and return code as
        // reported in the acceptance response.
        if (response.isTrxSuccess()) {
            System.out.println("批量代收受理成功，等待异步通知或查询最终结果");
            // 处理各明细结果
            for (BatchCollectResponse.BatchTransResult result : response.getResults()) {
                System.out.println("明细SN: " + result.getSn() + ", 返回码: " + result.getRetCode());
            }
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请稍后查询");
        } else {
            System.out.println("批量代收失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 批量代付示例（100002）
     */
    private static void batchPayExample(SftClient client) {
        System.out.println("\n========== 批量代付示例（100002） ==========");

        // Mirrors batchCollectExample for payouts, but with a different businessCode and with the
        // BatchPayRequest detail type, which also carries accountAttrb, firstAcctNo and
        // firstAcctName. The header totals again must equal the detail count and amount sum, here
        // 2 and 10000 + 10000 = 20000.
        BatchPayRequest request = new BatchPayRequest();

        // 设置业务类型
        request.setBusinessCode("09900");

        // 设置请求发送时间
        request.setSubmitTime(StringUtil.generateSubmitTime());

        // 设置总笔数和总金额
        request.setTotalItem("2");
        request.setTotalSum("20000");

        // 设置清算日
        request.setSettDay("");

        // 添加明细1
        BatchPayRequest.BatchPayDetail detail1 = new BatchPayRequest.BatchPayDetail();
        detail1.setSn("0001");
        detail1.setAccountNo("6222021234567890123");
        detail1.setAccountName("张三");
        detail1.setAmount("10000");
        detail1.setEUserCode("员工编号001");
        detail1.setAccountType("00");
        detail1.setBankCode("0102");
        detail1.setProvince("");
        detail1.setCity("");
        detail1.setBankName("");
        detail1.setAccountProp("0");
        detail1.setCurrency("CNY");
        detail1.setIdType(IdType.ID_CARD.getCode());
        detail1.setId("110101199001011234");
        detail1.setTel("13800138000");
        detail1.setCustUserId("EMP001");
        detail1.setSettAcct("");
        detail1.setRemark("工资发放");
        detail1.setSettGroupFlag("");
        detail1.setSummary("交易附言");
        detail1.setUnionBank("");
        detail1.setNotifyUrl("");
        detail1.setAccountAttrb("");
        detail1.setFirstAcctNo("");
        detail1.setFirstAcctName("");
        request.addDetail(detail1);

        // 添加明细2
        BatchPayRequest.BatchPayDetail detail2 = new BatchPayRequest.BatchPayDetail();
        detail2.setSn("0002");
        detail2.setAccountNo("6222021234567890124");
        detail2.setAccountName("李四");
        detail2.setAmount("10000");
        detail2.setBankCode("0103");
        detail2.setAccountType("00");
        detail2.setAccountProp("0");
        detail2.setCurrency("CNY");
        detail2.setCustUserId("EMP002");
        detail2.setRemark("工资发放");
        request.addDetail(detail2);

        // 调用接口
        BatchPayResponse response = client.batchPay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Same handling as the batch collect result: acceptance prints per-detail Sn and return
        // code, and processing and failure are reported separately.
        if (response.isTrxSuccess()) {
            System.out.println("批量代付受理成功，等待异步通知或查询最终结果");
            // 处理各明细结果
            for (BatchPayResponse.BatchTransResult result : response.getResults()) {
                System.out.println("明细SN: " + result.getSn() + ", 返回码: " + result.getRetCode());
            }
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请稍后查询");
        } else {
            System.out.println("批量代付失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 批量完成通知示例（200003）
     */
    private static void batchCompleteNotifyExample(SftClient client) {
        System.out.println("\n========== 批量完成通知示例（200003） ==========");

        // Sends only notifySn, the request serial of an earlier batch request such as
        // batchCollectExample or batchPayExample, and reports just whether that notice was
        // confirmed.
        BatchCompleteNotifyRequest request = new BatchCompleteNotifyRequest();

        // 设置原批量请求流水号
        request.setNotifySn("原批量请求流水号");

        // 调用接口
        BatchCompleteNotifyResponse response = client.batchCompleteNotify(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isSuccess()) {
            System.out.println("通知确认成功");
        } else {
            System.out.println("通知确认失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 单笔实时代收示例（100011）
     */
    private static void realtimeCollectExample(SftClient client) {
        System.out.println("\n========== 单笔实时代收示例（100011） ==========");

        // Single real-time collection with no detail list and no header totals; the amount and
        // account data sit directly on the request. submitTime is generated at build time, and
        // notifyUrl is where a result notice for this one transaction would be addressed.
        RealtimeCollectRequest request = new RealtimeCollectRequest();

        // 设置业务信息
        request.setBusinessCode("19900");
        request.setAccountNo("6222021234567890123");
        request.setAccountName("张三");
        request.setAccountProp("0");
        request.setAmount("10000");
        request.setSubmitTime(StringUtil.generateSubmitTime());
        request.setEUserCode("备注信息");
        request.setValidate("");
        request.setCvv2("");

        // 设置账户和证件信息
        request.setAccountType("00");
        request.setBankCode("0102");
        request.setProvince("广东");
        request.setCity("广州");
        request.setCurrency("CNY");
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 设置其他信息
        request.setCustUserId("user001");
        request.setSettAcct("");
        request.setRemark("实时代收备注");
        request.setSettGroupFlag("");
        request.setSummary("交易附言");
        request.setNotifyUrl("https://your-domain.com/notify");

        // 调用接口
        RealtimeCollectResponse response = client.realtimeCollect(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // As with agreement payment, a processing answer must be settled through trxQueryExample
        // before the collection is treated as done or failed; success exposes settle day and
        // voucher number.
        if (response.isTrxSuccess()) {
            System.out.println("代收成功");
            System.out.println("清算日期(SETTLE_DAY): " + response.getSettleDay());
            System.out.println("银行流水号(VOUCHERNO): " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请通过交易查询接口确认结果");
        } else {
            System.out.println("代收失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 单笔实时代付示例（100014）
     */
    private static void realtimePayExample(SftClient client) {
        System.out.println("\n========== 单笔实时代付示例（100014） ==========");

        // Single real-time payout. Compared with realtimeCollectExample it also sets bankName,
        // unionBank, customizedFee, accountAttrb, the firstAcct fields and payType "0", and it
        // uses the payout business code shared with batchPayExample.
        RealtimePayRequest request = new RealtimePayRequest();

        // 设置业务信息
        request.setBusinessCode("09900");
        request.setAccountNo("6222021234567890123");
        request.setAccountName("张三");
        request.setAccountProp("0");
        request.setAmount("10000");
        request.setSubmitTime(StringUtil.generateSubmitTime());
        request.setEUserCode("备注信息");
        request.setValidate("");
        request.setCvv2("");

        // 设置账户和证件信息
        request.setAccountType("00");
        request.setBankCode("0102");
        request.setBankName("");
        request.setProvince("广东");
        request.setCity("广州");
        request.setCurrency("CNY");
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 设置其他信息
        request.setCustUserId("user001");
        request.setSettAcct("");
        request.setRemark("实时代付备注");
        request.setSettGroupFlag("");
        request.setUnionBank("");
        request.setSummary("交易附言");
        request.setNotifyUrl("https://your-domain.com/notify");
        request.setCustomizedFee("");
        request.setAccountAttrb("");
        request.setFirstAcctNo("");
        request.setFirstAcctName("");
        request.setPayType("0");

        // 调用接口
        RealtimePayResponse response = client.realtimePay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Outcome handling matches the collect case: success prints settle day and voucher,
        // processing defers to a transaction query, anything else prints the return code
        // description.
        if (response.isTrxSuccess()) {
            System.out.println("代付成功");
            System.out.println("清算日期(SETTLE_DAY): " + response.getSettleDay());
            System.out.println("银行流水号(VOUCHERNO): " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请通过交易查询接口确认结果");
        } else {
            System.out.println("代付失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 实时还款示例（100007）
     */
    private static void realtimeRepayExample(SftClient client) {
        System.out.println("\n========== 实时还款示例（100007） ==========");

        // Repays from one account into another. fromAccountNo is the source and toAccountNo the
        // target, whose account type "05" is marked as a credit card. fromAmount is left empty
        // while amount carries the value.
        RealtimeRepayRequest request = new RealtimeRepayRequest();

        // 设置业务信息
        request.setBusinessCode("19900");
        request.setSubmitTime(StringUtil.generateSubmitTime());
        request.setAccountName("张三");
        request.setAmount("10000");
        request.setCurrency("CNY");

        // 设置账户信息
        request.setFromAccountNo("6222021234567890123");
        request.setToAccountNo("6222021234567890456");
        request.setToAccountType("05");  // 信用卡

        // 设置证件信息
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 设置其他信息
        request.setFromAmount("");        // 转出金额
        request.setFromBankCode("");
        request.setFromAccountType("00");
        request.setFromAccountProp("0");
        request.setToBankCode("");
        request.setToAccountProp("0");
        request.setCustUserId("user001");
        request.setRemark("信用卡还款");
        request.setSummary("交易附言");

        // 调用接口
        RealtimeRepayResponse response = client.realtimeRepay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Unlike the other real-time calls, a processing answer here is resolved through
        // repayQueryExample rather than trxQueryExample, as the printed hint states.
        if (response.isTrxSuccess()) {
            System.out.println("还款成功");
            System.out.println("清算日期(SETTLE_DAY): " + response.getSettleDay());
            System.out.println("银行流水(VOUCHERNO): " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请通过还款通查询接口确认结果");
        } else {
            System.out.println("还款失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 还款通结果查询示例（200008）
     */
    private static void repayQueryExample(SftClient client) {
        System.out.println("\n========== 还款通结果查询示例（200008） ==========");

        // querySn carries the original repayment request serial. Going by the printed legend of
        // transaction codes, one repayment can return several detail rows, for example a
        // transfer-in row and a transfer-out row, so every row in the list is printed.
        RepayQueryRequest request = new RepayQueryRequest();

        // 设置查询标识
        request.setQuerySn("原还款请求流水号");

        // 调用接口
        RepayQueryResponse response = client.repayQuery(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Branch order matters: success and processing are tested before the literal "1002". A
        // not-found answer is not an immediate failure: per the printed rule, the repayment counts
        // as failed only if 1002 keeps coming back for 30 minutes. In trxQueryExample the 1002
        // test comes before the processing test instead.
        if (response.isTrxSuccess()) {
            System.out.println("查询成功");
            System.out.println("订单状态(ORDERSTATUS): " + response.getOrderStatus());

            for (RepayQueryResponse.TsfDetail detail : response.getDetails()) {
                System.out.println("--- 交易明细 ---");
                System.out.println("批次号(BATCHID): " + detail.getBatchId());
                System.out.println("序号(SN): " + detail.getSn());
                System.out.println("交易类型(TRXCODE): " + detail.getTrxCode() + " (100007转入/100010转出/100012转出回退)");
                System.out.println("交易方向(TRXDIR): " + detail.getTrxDir() + " (0付1收)");
                System.out.println("清算日期(SETTDAY): " + detail.getSettDay());
                System.out.println("完成时间(FINTIME): " + detail.getFinTime());
                System.out.println("提交时间(SUBMITTIME): " + detail.getSubmitTime());
                System.out.println("账号(ACCOUNT_NO): " + detail.getAccountNo() + " (只返回后4位)");
                System.out.println("金额(AMOUNT): " + detail.getAmount() + "分");
                System.out.println("自定义用户号(CUST_USERID): " + detail.getCustUserId());
                System.out.println("备注(REMARK): " + detail.getRemark());
                System.out.println("交易附言(SUMMARY): " + detail.getSummary());
                System.out.println("银行流水(VOUCHERNO): " + detail.getVoucherNo());
                System.out.println("返回码(RET_CODE): " + detail.getRetCode());
            }
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请稍后查询");
        } else if ("1002".equals(response.getRetCode())) {
            System.out.println("交易未找到，30分钟内一直返回1002应确认交易失败");
        } else {
            System.out.println("查询失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 联合付款示例（100072）
     */
    private static void unionPayExample(SftClient client) {
        System.out.println("\n========== 联合付款示例（100072） ==========");

        // Joint payout with a short field set: business code, bank, account, amount, region, bank
        // name and holder identity. No submitTime or notify address is set on this request.
        UnionPayRequest request = new UnionPayRequest();

        // 设置业务信息
        request.setBusinessCode("09900");
        request.setBankCode("0102");
        request.setAccountNo("6222021234567890123");
        request.setAccountName("张三");
        request.setAccountProp("0");
        request.setAmount("10000");

        // 设置地区信息
        request.setProvince("广东");
        request.setCity("广州");
        request.setBankName("中国建设银行广州分行");

        // 设置证件信息
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");

        // 调用接口
        UnionPayResponse response = client.unionPay(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Handled like the other single payouts: processing is confirmed later by transaction
        // query.
        if (response.isTrxSuccess()) {
            System.out.println("联合付款成功");
            System.out.println("清算日期: " + response.getSettleDay());
            System.out.println("银行流水号: " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请通过交易查询接口确认结果");
        } else {
            System.out.println("联合付款失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 账户信息查询示例（300000）
     */
    private static void accountInfoQueryExample(SftClient client) {
        System.out.println("\n========== 账户信息查询示例（300000） ==========");

        // Queries the account given by acctNo. There is no processing branch: any answer that is
        // not a transaction success is printed as a failure.
        AccountInfoQueryRequest request = new AccountInfoQueryRequest();

        // 设置账户号
        request.setAcctNo("账户号");

        // 调用接口
        AccountInfoQueryResponse response = client.accountInfoQuery(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("查询成功");
            // Each node reports one account; balance and usable balance are printed with the fen
            // unit, so a value of 10000 reads as 10000 fen.
            for (AccountInfoQueryResponse.AccountNode node : response.getAccountNodes()) {
                System.out.println("账户号: " + node.getAcctNo());
                System.out.println("账户名: " + node.getAcctName());
                System.out.println("余额: " + node.getBalance() + "分");
                System.out.println("可用余额: " + node.getUsableBal() + "分");
            }
        } else {
            System.out.println("查询失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 历史余额查询示例（300001）
     */
    private static void balanceHistoryQueryExample(SftClient client) {
        System.out.println("\n========== 历史余额查询示例（300001） ==========");

        // Asks for the balances of one account over a day range given as eight-digit day strings
        // for start and end. One node is printed per returned day with balance and usable balance
        // in fen; non-success answers all print as failures.
        BalanceHistoryQueryRequest request = new BalanceHistoryQueryRequest();

        // 设置账户号和查询日期
        request.setAcctNo("账户号");
        request.setStartDay("20260401");
        request.setEndDay("20260407");

        // 调用接口
        BalanceHistoryQueryResponse response = client.balanceHistoryQuery(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("查询成功");
            for (BalanceHistoryQueryResponse.BalanceNode node : response.getBalanceNodes()) {
                System.out.println("日期: " + node.getDay());
                System.out.println("余额: " + node.getBalance() + "分");
                System.out.println("可用余额: " + node.getUsableBal() + "分");
            }
        } else {
            System.out.println("查询失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 汇款充值通知示例（300002）
     */
    private static void remitNotifyExample(SftClient client) {
        System.out.println("\n========== 汇款充值通知示例（300002） ==========");

        // Reports a remittance into the account named by acctNo, with the paying and receiving
        // accounts and the amount. On success the response's trxId identifies the resulting
        // recharge transaction and should be kept for reconciliation.
        RemitNotifyRequest request = new RemitNotifyRequest();

        // 设置账户和金额
        request.setAcctNo("通联账户号");
        request.setInAcct("汇入户");
        request.setOutAcct("汇出户");
        request.setAmount("10000");

        // 设置用户信息
        request.setCustUserId("用户ID");
        request.setMemo("汇款充值");

        // 调用接口
        RemitNotifyResponse response = client.remitNotify(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("汇款充值通知成功");
            System.out.println("账户号: " + response.getAcctNo());
            System.out.println("充值交易流水: " + response.getTrxId());
        } else {
            System.out.println("汇款充值通知失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 账户提现示例（300003）
     */
    private static void accountWithdrawExample(SftClient client) {
        System.out.println("\n========== 账户提现示例（300003） ==========");

        // Moves funds from the account in acctNo out to the bank card in bankAcct. A processing
        // branch exists here, so a withdrawal can be pending; only the success branch prints
        // amount, settle day and voucher number.
        AccountWithdrawRequest request = new AccountWithdrawRequest();

        // 设置账户和金额
        request.setAcctNo("通联账户号");
        request.setBankAcct("6222021234567890123");  // 银行卡号
        request.setAmount("10000");

        // 设置用途和备注
        request.setUsage("提现");
        request.setMemo("账户提现");

        // 调用接口
        AccountWithdrawResponse response = client.accountWithdraw(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("提现成功");
            System.out.println("账户号: " + response.getAcctNo());
            System.out.println("金额: " + response.getAmount() + "分");
            System.out.println("清算日期: " + response.getSettleDay());
            System.out.println("银行流水号: " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中");
        } else {
            System.out.println("提现失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 账户充值示例（300006）
     */
    private static void accountRechargeExample(SftClient client) {
        System.out.println("\n========== 账户充值示例（300006） ==========");

        // Recharges from the bank card in bankAcct. This request has no account-number field, and
        // the response has no processing branch: any non-success answer prints as a failure.
        AccountRechargeRequest request = new AccountRechargeRequest();

        // 设置账户和金额
        request.setBusinessCode("业务代码");
        request.setBankAcct("6222021234567890123");  // 银行卡号
        request.setAmount("10000");

        // 设置附言和备注
        request.setSummary("充值");
        request.setRemark("账户充值");

        // 调用接口
        AccountRechargeResponse response = client.accountRecharge(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("充值成功");
            System.out.println("金额: " + response.getAmount() + "分");
            System.out.println("清算日期: " + response.getSettleDay());
        } else {
            System.out.println("充值失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 内部转账示例（100400）
     */
    private static void internalTransferExample(SftClient client) {
        System.out.println("\n========== 内部转账示例（100400） ==========");

        // Transfers to the merchant named by payeeCusId. No paying account is set on the request
        // itself; only the payee, amount and memo are filled.
        InternalTransferRequest request = new InternalTransferRequest();

        // 设置转账信息
        request.setPayeeCusId("转入方商户号");
        request.setAmount("10000");

        // 设置备注
        request.setMemo("内部转账");

        // 调用接口
        InternalTransferResponse response = client.internalTransfer(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Success prints amount in fen and settle day; there is no processing branch, so anything
        // else is reported as a failure.
        if (response.isTrxSuccess()) {
            System.out.println("内部转账成功");
            System.out.println("金额: " + response.getAmount() + "分");
            System.out.println("清算日期: " + response.getSettleDay());
        } else {
            System.out.println("内部转账失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 批量内部转账示例（100401）
     */
    private static void batchInternalTransferExample(SftClient client) {
        System.out.println("\n========== 批量内部转账示例（100401） ==========");

        // Batch form of internalTransferExample. TotalItem "2" and TotalSum "20000" must match the
        // two details of "10000" each, and each detail has its own Sn and payee.
        BatchInternalTransferRequest request = new BatchInternalTransferRequest();

        // 设置总笔数和总金额
        request.setTotalItem("2");
        request.setTotalSum("20000");

        // 添加明细1
        BatchInternalTransferRequest.TransferDetail detail1 = new BatchInternalTransferRequest.TransferDetail();
        detail1.setSn("0001");
        detail1.setPayeeCusId("转入方商户号1");
        detail1.setAmount("10000");
        request.addDetail(detail1);

        // 添加明细2
        BatchInternalTransferRequest.TransferDetail detail2 = new BatchInternalTransferRequest.TransferDetail();
        detail2.setSn("0002");
        detail2.setPayeeCusId("转入方商户号2");
        detail2.setAmount("10000");
        request.addDetail(detail2);

        // 调用接口
        BatchInternalTransferResponse response = client.batchInternalTransfer(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Unlike the other batch examples, acceptance here prints no per-detail results.
        if (response.isTrxSuccess()) {
            System.out.println("批量内部转账受理成功");
        } else if (response.isTrxProcessing()) {
            System.out.println("处理中，请稍后查询");
        } else {
            System.out.println("批量内部转账失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 退款示例（REFUND）
     */
    private static void refundExample(SftClient client) {
        System.out.println("\n========== 退款示例（REFUND） ==========");

        // Refunds part or all of an earlier transaction. orgBatchId combines the merchant id and
        // the original request serial with a hyphen, the same form trxQueryExample uses for
        // querySn, and orgBatchSn picks the item within it. ledgerBack is sent empty; notifyUrl
        // receives the refund result notice.
        RefundRequest request = new RefundRequest();

        // 设置业务信息
        request.setBusinessCode("09200");
        request.setSubmitTime(StringUtil.generateSubmitTime());
        request.setOrgBatchId("商户号-原请求流水号");
        request.setOrgBatchSn("0");
        request.setAmount("5000");

        // 设置可选信息
        request.setLedgerBack("");
        request.setRemark("用户申请退款");

        // 设置通知地址
        request.setNotifyUrl("https://your-domain.com/refund/notify");

        // 调用接口
        RefundResponse response = client.refund(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // A processing refund is reported separately from a failed one, so the refund's final
        // state has to be looked up later.
        if (response.isTrxSuccess()) {
            System.out.println("退款成功");
            System.out.println("清算日期(SETTLE_DAY): " + response.getSettleDay());
            System.out.println("银行流水号(VOUCHERNO): " + response.getVoucherNo());
        } else if (response.isTrxProcessing()) {
            System.out.println("退款处理中，请稍后查询");
        } else {
            System.out.println("退款失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 交易结果查询示例（200004）
     */
    private static void trxQueryExample(SftClient client) {
        System.out.println("\n========== 交易结果查询示例（200004） ==========");

        // querySn combines the merchant id and the original request serial with a hyphen. Detail
        // rows print amounts and both merchant and cardholder fees in fen, and the account number
        // arrives masked as the printed note describes.
        TrxQueryRequest request = new TrxQueryRequest();

        // 设置查询标识
        request.setQuerySn("商户号-原请求流水号");

        // 调用接口
        TrxQueryResponse response = client.trxQuery(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // Branch order differs from repayQueryExample: "1002" is tested before isTrxProcessing, so
        // a not-found answer always prints the 30-minute waiting rule even if the processing check
        // would also accept it. The literal-first equals stays null-safe.
        if (response.isTrxSuccess()) {
            System.out.println("查询成功");
            for (TrxQueryResponse.QueryDetail detail : response.getDetails()) {
                System.out.println("--- 交易明细 ---");
                System.out.println("交易批次号(BATCHID): " + detail.getBatchId());
                System.out.println("记录序号(SN): " + detail.getSn());
                System.out.println("交易方向(TRXDIR): " + detail.getTrxDir() + " (0付1收)");
                System.out.println("清算日期(SETTDAY): " + detail.getSettDay());
                System.out.println("完成时间(FINTIME): " + detail.getFinTime());
                System.out.println("提交时间(SUBMITTIME): " + detail.getSubmitTime());
                System.out.println("账号(ACCOUNT_NO): " + detail.getAccountNo() + " (前6后4脱敏)");
                System.out.println("金额(AMOUNT): " + detail.getAmount() + "分");
                System.out.println("自定义用户号(CUST_USERID): " + detail.getCustUserId());
                System.out.println("备注(REMARK): " + detail.getRemark());
                System.out.println("交易附言(SUMMARY): " + detail.getSummary());
                System.out.println("银行流水(VOUCHERNO): " + detail.getVoucherNo());
                System.out.println("收费周期(FEECYCLE): " + detail.getFeeCycle());
                System.out.println("返回码(RET_CODE): " + detail.getRetCode());
                System.out.println("商户手续费(MFEE): " + detail.getmFee() + "分");
                System.out.println("持卡人手续费(UFEE): " + detail.getuFee() + "分");
            }
        } else if ("1002".equals(response.getRetCode())) {
            System.out.println("交易未找到，需等待30分钟后确认失败");
        } else if (response.isTrxProcessing()) {
            System.out.println("交易处理中，请稍后查询");
        } else {
            System.out.println("查询失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 对账文件下载示例（200009）
     */
    private static void statementDownloadExample(SftClient client) {
        System.out.println("\n========== 对账文件下载示例（200009） ==========");

        // Requests the reconciliation file for the day in reconDate. Neither the link nor the key
        // is usable as returned: the URL has to be Base64-decoded, and the archive key decrypted
        // with the same private key and algorithm that signs requests, the ones configured in
        // SftConfig.
        StatementDownloadRequest request = new StatementDownloadRequest();

        // 设置对账日期
        request.setReconDate("20260420");

        // 调用接口
        StatementDownloadResponse response = client.statementDownload(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // After success, "2008" means the file is still being built and the same request should be
        // repeated after 10 minutes. "1000" rejects a day that is not yet historical. Both
        // literals are compared only after the success check.
        if (response.isTrxSuccess()) {
            System.out.println("对账文件生成完成");
            System.out.println("下载链接(URL): " + response.getUrl() + " (需BASE64解密)");
            System.out.println("压缩包密码(KEY): " + response.getKey() + " (需用私钥解密)");
            System.out.println("注意: 下载链接有效期5分钟");
            System.out.println("注意: 解压密码需用报文签名对应的私钥及算法(SM2或RSA)进行解密");
        } else if ("2008".equals(response.getRetCode())) {
            System.out.println("对账文件生成中，请间隔10分钟后再次请求");
        } else if ("1000".equals(response.getRetCode())) {
            System.out.println("不支持非历史日期下载");
        } else {
            System.out.println("下载失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 卡bin查询示例（200007）
     */
    private static void cardBinQueryExample(SftClient client) {
        System.out.println("\n========== 卡bin查询示例（200007） ==========");

        // Looks up card-issuer data for the number in acctNo. A "1002" answer specifically means
        // no card bin matched and is reported apart from other failures; success prints issuer,
        // card type legend and bank code.
        CardBinQueryRequest request = new CardBinQueryRequest();

        // 设置银行卡号
        request.setAcctNo("6222021234567890");

        // 调用接口
        CardBinQueryResponse response = client.cardBinQuery(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("查询成功");
            System.out.println("机构名称(ISSNAME): " + response.getIssName());
            System.out.println("机构代码(ISSCODE): " + response.getIssCode());
            System.out.println("ISSID: " + response.getIssId());
            System.out.println("ISS长度(ISSIDLEN): " + response.getIssIdLen());
            System.out.println("账号类型(CARDTYPE): " + response.getCardType() + " (1借记卡/2准贷记卡/3贷记卡/4预付卡)");
            System.out.println("银行代码(BANKCODE): " + response.getBankCode());
        } else if ("1002".equals(response.getRetCode())) {
            System.out.println("匹配不到卡bin");
        } else {
            System.out.println("查询失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 电子回单异步下载示例（100055）
     */
    private static void receiptDownloadExample(SftClient client) {
        System.out.println("\n========== 电子回单异步下载示例（100055） ==========");

        // Asks for a receipt download link. filename carries the original receipt transaction's
        // request serial and fsn selects the item. The returned URL is relative: before use it
        // must be prefixed with the base path of the environment in use, and it expires after 10
        // minutes.
        ReceiptDownloadRequest request = new ReceiptDownloadRequest();

        // 设置原交易请求信息
        request.setFilename("原回单交易请求流水");
        request.setFsn("0");

        // 调用接口
        ReceiptDownloadResponse response = client.receiptDownload(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        if (response.isTrxSuccess()) {
            System.out.println("下载链接生成成功");
            System.out.println("下载链接(URL): " + response.getUrl());
            System.out.println("注意: 下载链接有效时长为10分钟");
            System.out.println("注意: 需自行添加域名:");
            System.out.println("  - 测试环境: https://tlt-test.evvinia.com/tlttransfile/");
            System.out.println("  - 生产环境: https://tlt.evvinia.com/newrpdownload/");
        } else if ("1002".equals(response.getRetCode())) {
            System.out.println("交易未找到");
        } else if ("1000".equals(response.getRetCode())) {
            System.out.println("报文格式有问题");
        } else {
            System.out.println("下载失败: " + response.getRetCodeDesc());
        }
    }

    /**
     * 一键绑卡签约申请示例（310006）
     */
    private static void quickBindApplyExample(SftClient client) {
        System.out.println("\n========== 一键绑卡签约申请示例（310006） ==========");

        // Starts card binding in the holder's browser rather than by SMS code. Account number and
        // bank code may stay empty, while name, id, phone and notifyUrl are filled. The final
        // signing result is not in this response; it is posted to notifyUrl after the holder
        // finishes at the returned URL.
        QuickBindApplyRequest request = new QuickBindApplyRequest();

        // 设置请求发送时间
        request.setSubmitTime(StringUtil.generateSubmitTime());

        // 设置账户信息
        request.setAccountName("张三");
        request.setIdType(IdType.ID_CARD.getCode());
        request.setId("110101199001011234");
        request.setTel("13800138000");
        request.setNotifyUrl("https://your-domain.com/notify");

        // 设置可选信息
        request.setAccountNo("");
        request.setBankCode("");
        request.setMerrem("自定义用户号");
        request.setRemark("一键绑卡签约");
        request.setBackUrl("https://your-domain.com/back");

        // 调用接口
        QuickBindApplyResponse response = client.quickBindApply(request);

        // 处理结果
        System.out.println("请求流水号: " + response.getReqSn());
        System.out.println("返回码: " + response.getRetCode());
        System.out.println("返回信息: " + response.getRetMsg());

        // isAccepted only confirms the application. The signUrl must be handed to the user, and
        // the browser is sent back to backUrl once signing completes.
        if (response.isAccepted()) {
            System.out.println("申请受理成功");
            System.out.println("签约URL: " + response.getSignUrl());
            System.out.println("请引导用户访问该URL完成签约");
            System.out.println("签约完成后，通联会向NOTIFYURL发送签约结果通知");
            System.out.println("签约成功后页面会回跳到BACKURL");
        } else {
            System.out.println("申请失败: " + response.getRetCodeDesc());
        }
    }
}
