/*
 * Builds signed XML transaction messages, posts them to a gateway and turns the replies into typed
 * response objects that have been checked against the sent REQ_SN and verified by signature. Each
 * public transaction method sets the request's merchant id from config (or leaves it alone) and
 * hands off to execute. execute validates the request, builds the XML (which fills REQ_SN and
 * USER_NAME on the request), derives the URL from that REQ_SN, posts with a SIGN-ALG header,
 * parses, flags a REQ_SN mismatch and verifies the signature. executeWithMessage runs the same
 * steps and also returns both raw XML strings. The config and signer are fixed at construction and
 * shared by every call.
 */
package com.evvinia.cus.sdk.sft;

import com.evvinia.cus.sdk.sft.exception.SftException;
import com.evvinia.cus.sdk.sft.exception.VerifyException;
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
import com.evvinia.cus.sdk.sft.request.SftRequest;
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
import com.evvinia.cus.sdk.sft.response.SftResponse;
import com.evvinia.cus.sdk.sft.response.StatementDownloadResponse;
import com.evvinia.cus.sdk.sft.response.TrxQueryResponse;
import com.evvinia.cus.sdk.sft.response.UnionPayResponse;
import com.evvinia.cus.sdk.sft.sign.Signer;
import com.evvinia.cus.sdk.sft.util.HttpUtil;
import com.evvinia.cus.sdk.sft.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通联商户通 客户端入口类
 */
public class SftClient {

    private static final Logger logger = LoggerFactory.getLogger(SftClient.class);

    /**
     * Read afresh on every call rather than copied into fields, so each request uses whatever
     * values this object holds at call time.
     */
    private SftConfig config;
    /**
     * Created once in the constructor and used both to sign each outgoing document and to verify
     * each response signature; getSigner exposes the same instance.
     */
    private Signer signer;

    /**
     * 构造函数
     * 
     * @param config 配置信息
     */
    public SftClient(SftConfig config) {
        this.config = config;
        // The key paths, password, sign type and encoding are read only here, so the signer keeps
        // the values the config had at construction.
        this.signer = new Signer(
                config.getPrivateKeyPath(),
                config.getPrivateKeyPassword(),
                config.getEvviniaPublicKeyPath(),
                config.getSignType(),
                config.getEncoding());
    }

    /**
     * 获取基础URL
     */
    private String getBaseUrl() {
        return config.getGatewayUrl();
    }

    /**
     * 构建请求URL
     */
    private String getRequestUrl(SftRequest request) {
        // Reads REQ_SN from the request, so it must run after buildRequestXml has filled an empty
        // REQ_SN; execute and executeWithMessage keep that order. With gateway G, merchant M1 and
        // REQ_SN R1 the result is G?MERCHANT_ID=M1&REQ_SN=R1, with &encoding=UTF-8 appended when
        // the config is UTF-8.
        String baseUrl = this.config.getGatewayUrl();
        String merchantId = this.config.getMerchantId();
        String reqSn = request.getReqSn();

        StringBuilder url = new StringBuilder(baseUrl);

        // 添加参数
        if (baseUrl.contains("?")) {
            // The gateway URL already has a query string, so the merchant id joins it with &
            // instead of starting a second ?. Both values are appended verbatim.
            url.append("&MERCHANT_ID=").append(merchantId);
        } else {
            url.append("?MERCHANT_ID=").append(merchantId);
        }

        // A parameter always comes before this one, so & is the only separator needed.
        url.append("&REQ_SN=").append(reqSn);

        // 如果encoding为UTF-8，添加参数
        if (this.config.isUtf8()) {
            // Added only when the config reports UTF-8; for any other encoding the URL carries no
            // encoding parameter.
            url.append("&encoding=UTF-8");
        }

        return url.toString();
    }

    /**
     * 构建请求XML
     */
    public String buildRequestXml(SftRequest request) {
        // 自动生成REQ_SN
        if (StringUtil.isEmpty(request.getReqSn())) {
            // Writes the generated value back onto the request, merchant id first, so
            // getRequestUrl, the logs and the REQ_SN check all see the same REQ_SN. Reusing a
            // request object therefore sends its earlier REQ_SN again. Because this method is
            // public, calling it directly also changes the request.
            request.setReqSn(this.config.getMerchantId() + StringUtil.generateReqSn());
        }

        // 自动设置USER_NAME
        if (StringUtil.isEmpty(request.getUserName())) {
            // Only an empty USER_NAME is replaced, and the config value is stored on the request,
            // so a caller-set name is kept.
            request.setUserName(this.config.getUserName());
        }

        // 获取版本号
        String encoding = this.config.getEncoding();
        // A non-empty version on the request takes priority over the configured default, for this
        // message only.
        String version = StringUtil.isNotEmpty(request.getVersion()) ? request.getVersion() : this.config.getVersion();

        // 使用SftRequest.toMap()获取BIZ_MODULE部分
        Map<String, String> requestMap = request.toMap();
        // The business part comes back from toMap as ready-made XML text and is inserted verbatim
        // into both the signed and the sent document. A missing key gives null, which
        // StringBuilder.append writes as the text null.
        String bizModuleXml = requestMap.get("BIZ_MODULE");

        // 构建INFO部分（用于签名）- 注意：签名时INFO不包含SIGNED_MSG
        StringBuilder infoBuilder = new StringBuilder();
        // Field order is fixed as TRX_CODE, VERSION, DATA_TYPE, LEVEL, MERCHANT_ID, USER_NAME,
        // REQ_SN. The final document below must repeat it exactly, because the signature covers
        // this exact text.
        infoBuilder.append("<INFO>");
        infoBuilder.append("<TRX_CODE>").append(request.getTrxCodeStr()).append("</TRX_CODE>");
        infoBuilder.append("<VERSION>").append(version).append("</VERSION>");
        infoBuilder.append("<DATA_TYPE>").append(this.config.getDataType()).append("</DATA_TYPE>");
        infoBuilder.append("<LEVEL>").append(this.config.getLevel()).append("</LEVEL>");
        infoBuilder.append("<MERCHANT_ID>").append(this.config.getMerchantId()).append("</MERCHANT_ID>");
        infoBuilder.append("<USER_NAME>").append(request.getUserName()).append("</USER_NAME>");
        infoBuilder.append("<REQ_SN>").append(request.getReqSn()).append("</REQ_SN>");
        infoBuilder.append("</INFO>");

        // 构建待签名的完整XML
        StringBuilder signDataBuilder = new StringBuilder();
        // The signed text starts with the XML declaration carrying the configured encoding, so the
        // declaration is part of what the signature covers.
        signDataBuilder.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>");
        signDataBuilder.append("<AIPG>");
        signDataBuilder.append(infoBuilder.toString());
        signDataBuilder.append(bizModuleXml);
        signDataBuilder.append("</AIPG>");

        // 待签名内容（不包含SIGNED_MSG标签）
        String signData = signDataBuilder.toString();

        // 签名
        String signedMsg = signer.sign(signData);

        // 构建最终XML（INFO中需要包含SIGNED_MSG）
        StringBuilder fullXml = new StringBuilder();
        // Repeats the declaration, root and INFO fields character for character, adding only
        // SIGNED_MSG after REQ_SN. Removing that one element gives back signData exactly. Any
        // change to one builder must be made to the other as well.
        fullXml.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>");
        fullXml.append("<AIPG>");
        fullXml.append("<INFO>");
        fullXml.append("<TRX_CODE>").append(request.getTrxCodeStr()).append("</TRX_CODE>");
        fullXml.append("<VERSION>").append(version).append("</VERSION>");
        fullXml.append("<DATA_TYPE>").append(this.config.getDataType()).append("</DATA_TYPE>");
        fullXml.append("<LEVEL>").append(this.config.getLevel()).append("</LEVEL>");
        fullXml.append("<MERCHANT_ID>").append(this.config.getMerchantId()).append("</MERCHANT_ID>");
        fullXml.append("<USER_NAME>").append(request.getUserName()).append("</USER_NAME>");
        fullXml.append("<REQ_SN>").append(request.getReqSn()).append("</REQ_SN>");
        // The signature is inserted as the signer returned it, inside INFO and after every field
        // it covers.
        fullXml.append("<SIGNED_MSG>").append(signedMsg).append("</SIGNED_MSG>");
        fullXml.append("</INFO>");
        fullXml.append(bizModuleXml);
        fullXml.append("</AIPG>");

        return fullXml.toString();
    }

    /**
     * 执行请求并返回响应
     * 
     * @param request       请求对象
     * @param responseClass 响应类型
     * @return 响应对象
     */
    private <T extends SftResponse> T execute(SftRequest request, Class<T> responseClass) {
        // 验证请求
        request.validate();

        // 构建请求XML
        String requestXml = buildRequestXml(request);

        // 构建请求URL
        String requestUrl = getRequestUrl(request);

        // 获取请求流水号
        String reqSn = request.getReqSn();

        // 记录日志
        logger.info("请求URL: {}", requestUrl);
        // The URL, REQ_SN and XML are logged before sending, so they appear even when the post or
        // parsing fails. The XML goes through formatXmlForLog, so masking follows the config.
        logger.info("请求REQ_SN: {}", reqSn);
        logger.info("请求XML: {}", formatXmlForLog(requestXml));

        // 构建请求头
        Map<String, String> headers = new HashMap<>();
        // The header is 1 only when the sign type equals SM2, ignoring case. Any other value gives
        // 0, including null, since equalsIgnoreCase returns false for null. The same timeout value
        // is passed for both timeout parameters of the post.
        String signAlg = "SM2".equalsIgnoreCase(this.config.getSignType()) ? "1" : "0";
        headers.put("SIGN-ALG", signAlg);

        // 发送POST请求
        String responseXml = HttpUtil.post(requestUrl, requestXml, headers, this.config.getEncoding(), reqSn,
                this.config.getTimeout(), this.config.getTimeout());

        // 记录响应日志
        logger.info("响应RET_CODE: {}", parseRetCodeFromXml(responseXml));
        // RET_CODE is logged above by a plain text search, before parsing, so a reply that later
        // fails to parse still leaves its code in the log.
        logger.info("响应XML: {}", formatXmlForLog(responseXml));

        // 解析响应
        T response;
        try {
            // The response type needs a no-argument constructor. Any failure to instantiate or
            // parse is wrapped in SftException, so the caller never receives a half-parsed
            // response.
            response = responseClass.newInstance();
            response.parseFromXml(responseXml);
        } catch (Exception e) {
            logger.error("解析响应失败", e);
            throw new SftException("解析响应失败", e);
        }

        // 校验REQ_SN一致性
        String respReqSn = response.getReqSn();
        // A reply without REQ_SN (null) skips this check. A differing one is only flagged and the
        // response is still returned: request M1a with reply M1b sets the mismatch flag and
        // continues, so callers must check the flag themselves.
        if (respReqSn != null && !reqSn.equals(respReqSn)) {
            logger.warn("REQ_SN不一致！请求={}, 响应={}", reqSn, respReqSn);
            response.setReqSnMismatch(true);
        }

        // 验签（未跳过验签时响应必须包含签名）
        if (StringUtil.isNotEmpty(response.getSignedMsg())) {
            // 测试环境模式：跳过验签
            if (this.config.isSkipVerify()) {
                // null here means the signature was not checked, as distinct from true (verified)
                // and false (failed).
                logger.warn("跳过验签（测试环境模式）");
                response.setVerifyResult(null);
            } else {
                try {
                    // The response object chooses which of its text counts as signed data. On a
                    // false result the VerifyException thrown just below is caught by the catch
                    // that follows and rethrown wrapped as the exception case. The caller
                    // therefore sees the outer exception, with the failed-verification one as its
                    // cause.
                    boolean verifyResult = signer.verify(response.getVerifyData(), response.getSignedMsg());
                    if (!verifyResult) {
                        logger.error("验签失败");
                        response.setVerifyResult(false);
                        throw new VerifyException("响应验签失败");
                    }
                    logger.info("验签成功");
                    response.setVerifyResult(true);
                } catch (Exception e) {
                    logger.error("验签异常", e);
                    response.setVerifyResult(false);
                    throw new VerifyException("验签异常", e);
                }
            }
        } else if (this.config.isSkipVerify()) {
            // 无签名且跳过验签时标记为未验签
            response.setVerifyResult(null);
        } else {
            // With verification enabled, a reply that has no signature is rejected outright rather
            // than treated as unverified.
            logger.error("响应缺少签名");
            response.setVerifyResult(false);
            throw new VerifyException("响应缺少签名");
        }

        // Reached only after a successful verification (result true) or with verification skipped
        // (result null).
        return response;
    }

    /**
     * 从XML中提取RET_CODE（不触发完整解析）
     * 用于日志输出，即使解析失败也能记录响应码
     */
    private String parseRetCodeFromXml(String xml) {
        // Returns an empty string instead of null, so the log line always has a value.
        if (StringUtil.isEmpty(xml))
            return "";
        // Uses the first occurrence of each tag only. For text containing
        // <RET_CODE>0000</RET_CODE>, start points at the opening tag, and the substring from start
        // plus the tag's 10 characters up to end is 0000.
        int start = xml.indexOf("<RET_CODE>");
        int end = xml.indexOf("</RET_CODE>");
        // A missing tag, or a closing tag found before the opening one, yields an empty string
        // instead of an exception.
        if (start >= 0 && end > start) {
            return xml.substring(start + "<RET_CODE>".length(), end);
        }
        return "";
    }

    /**
     * 格式化XML用于日志输出
     */
    private String formatXmlForLog(String xml) {
        // When masking is turned off, the full request and response XML, including SIGNED_MSG and
        // every business field, is written to the log.
        if (this.config.isMaskSensitiveData()) {
            return StringUtil.maskSensitiveData(xml);
        }
        return xml;
    }

    /**
     * 执行结果封装类，包含请求/响应XML和解析后的Response对象
     */
    public static class ExecuteResult<T extends SftResponse> {
        /**
         * executeWithMessage fills these in order: request XML, response XML, then the response
         * once it parses. A caller only receives the object after every check has passed, and by
         * then all three fields are set.
         */
        private String requestXml;
        private String responseXml;
        private T response;

        public String getRequestXml() {
            return requestXml;
        }

        public void setRequestXml(String requestXml) {
            this.requestXml = requestXml;
        }

        public String getResponseXml() {
            return responseXml;
        }

        public void setResponseXml(String responseXml) {
            this.responseXml = responseXml;
        }

        public T getResponse() {
            return response;
        }

        public void setResponse(T response) {
            this.response = response;
        }
    }

    /**
     * 执行请求并返回完整结果（包含请求XML、响应XML和Response对象）
     * 
     * @param request       请求对象
     * @param responseClass 响应类型
     * @return ExecuteResult 包含请求XML、响应XML和Response对象
     */
    public <T extends SftResponse> ExecuteResult<T> executeWithMessage(SftRequest request, Class<T> responseClass) {
        // 验证请求
        request.validate();

        // Runs the same steps as execute, with the same checks and exceptions, and also records
        // the XML. When any step throws, this local result is discarded, so the captured XML is
        // not available to the caller on failure.
        ExecuteResult<T> result = new ExecuteResult<>();

        // 构建请求XML
        String requestXml = buildRequestXml(request);

        // 构建请求URL
        String requestUrl = getRequestUrl(request);

        // 获取请求流水号
        String reqSn = request.getReqSn();

        // 保存请求XML
        result.setRequestXml(requestXml);

        // 记录日志
        logger.info("请求URL: {}", requestUrl);
        logger.info("请求REQ_SN: {}", reqSn);
        logger.info("请求XML: {}", formatXmlForLog(requestXml));

        // 构建请求头
        Map<String, String> headers = new HashMap<>();
        // Must stay identical to the header logic in execute, since both paths post to the same
        // gateway.
        String signAlg = "SM2".equalsIgnoreCase(this.config.getSignType()) ? "1" : "0";
        headers.put("SIGN-ALG", signAlg);

        // 发送POST请求
        String responseXml = HttpUtil.post(requestUrl, requestXml, headers, this.config.getEncoding(), reqSn,
                this.config.getTimeout(), this.config.getTimeout());

        // 保存响应XML
        result.setResponseXml(responseXml);

        // 记录响应日志
        logger.info("响应RET_CODE: {}", parseRetCodeFromXml(responseXml));
        logger.info("响应XML: {}", formatXmlForLog(responseXml));

        // 解析响应
        T response;
        try {
            response = responseClass.newInstance();
            response.parseFromXml(responseXml);
            // The response is stored before the REQ_SN and signature checks, and those checks set
            // flags on the same object, so the result reflects them.
            result.setResponse(response);
        } catch (Exception e) {
            logger.error("解析响应失败", e);
            throw new SftException("解析响应失败", e);
        }

        // 校验REQ_SN一致性
        String respReqSn = response.getReqSn();
        if (respReqSn != null && !reqSn.equals(respReqSn)) {
            logger.warn("REQ_SN不一致！请求={}, 响应={}", reqSn, respReqSn);
            response.setReqSnMismatch(true);
        }

        // 验签（未跳过验签时响应必须包含签名）
        if (StringUtil.isNotEmpty(response.getSignedMsg())) {
            // 测试环境模式：跳过验签
            if (this.config.isSkipVerify()) {
                logger.warn("跳过验签（测试环境模式）");
                response.setVerifyResult(null);
            } else {
                try {
                    boolean verifyResult = signer.verify(response.getVerifyData(), response.getSignedMsg());
                    if (!verifyResult) {
                        logger.error("验签失败");
                        response.setVerifyResult(false);
                        throw new VerifyException("响应验签失败");
                    }
                    logger.info("验签成功");
                    response.setVerifyResult(true);
                } catch (Exception e) {
                    logger.error("验签异常", e);
                    response.setVerifyResult(false);
                    throw new VerifyException("验签异常", e);
                }
            }
        } else if (this.config.isSkipVerify()) {
            // 无签名且跳过验签时标记为未验签
            response.setVerifyResult(null);
        } else {
            logger.error("响应缺少签名");
            response.setVerifyResult(false);
            throw new VerifyException("响应缺少签名");
        }

        // Holds the same verified response that execute would have returned, together with the
        // exact strings sent and received.
        return result;
    }

    // ==================== 协议支付交易 ====================

    /**
     * 协议签约/发送短验
     */
    public AgreementSignSmsResponse agreementSignSms(AgreementSignSmsRequest request) {
        // Overwrites any merchant id set by the caller with the configured one. The INFO block and
        // the URL use the config merchant id in every case.
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementSignSmsResponse.class);
    }

    /**
     * 协议签约确认
     */
    public AgreementSignResponse agreementSign(AgreementSignRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementSignResponse.class);
    }

    /**
     * 协议支付
     */
    public AgreementPayResponse agreementPay(AgreementPayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementPayResponse.class);
    }

    /**
     * 签约查询
     */
    public AgreementQueryResponse signQuery(AgreementQueryRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementQueryResponse.class);
    }

    /**
     * 协议解约
     */
    public AgreementTerminateResponse agreementTerminate(AgreementTerminateRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementTerminateResponse.class);
    }

    // ==================== 通用功能 ====================

    /**
     * 交易查询
     */
    public TrxQueryResponse trxQuery(TrxQueryRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, TrxQueryResponse.class);
    }

    /**
     * 退款接口
     */
    public RefundResponse refund(RefundRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, RefundResponse.class);
    }

    // ==================== 代付/批付交易 ====================

    /**
     * 代收付短验签约&支付
     */
    public AgreementSignPayResponse agreementSignPay(AgreementSignPayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementSignPayResponse.class);
    }

    /**
     * 代付-批量(协议)
     */
    public AgreementBatchPayResponse agreementBatchPay(AgreementBatchPayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, AgreementBatchPayResponse.class);
    }

    // ==================== 即时交易 ====================

    /**
     * 实时代收接口
     */
    public RealtimeCollectResponse realtimeCollect(RealtimeCollectRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, RealtimeCollectResponse.class);
    }

    /**
     * 实时代付接口
     */
    public RealtimePayResponse realtimePay(RealtimePayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, RealtimePayResponse.class);
    }

    /**
     * 批量代收接口
     */
    public BatchCollectResponse batchCollect(BatchCollectRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, BatchCollectResponse.class);
    }

    /**
     * 批量代付接口
     */
    public BatchPayResponse batchPay(BatchPayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, BatchPayResponse.class);
    }

    // ==================== 实时还款交易 ====================

    /**
     * 实时还款接口
     */
    public RealtimeRepayResponse realtimeRepay(RealtimeRepayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, RealtimeRepayResponse.class);
    }

    // ==================== 联合付款 ====================

    /**
     * 银联支付接口
     */
    public UnionPayResponse unionPay(UnionPayRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, UnionPayResponse.class);
    }

    // ==================== 通用查询 ====================

    /**
     * 用户信息查询
     */
    public AccountInfoQueryResponse accountInfoQuery(AccountInfoQueryRequest request) {
        // Unlike most methods, this one leaves the request's merchant id unchanged; only the INFO
        // block and the URL carry the configured merchant id.
        return execute(request, AccountInfoQueryResponse.class);
    }

    /**
     * 余额历史查询
     */
    public BalanceHistoryQueryResponse balanceHistoryQuery(BalanceHistoryQueryRequest request) {
        return execute(request, BalanceHistoryQueryResponse.class);
    }

    // ==================== 账户相关 ====================

    /**
     * 出账申请
     */
    public AccountWithdrawResponse accountWithdraw(AccountWithdrawRequest request) {
        return execute(request, AccountWithdrawResponse.class);
    }

    /**
     * 卡BIN查询
     */
    public CardBinQueryResponse cardBinQuery(CardBinQueryRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, CardBinQueryResponse.class);
    }

    /**
     * 申请快捷绑卡
     */
    public QuickBindApplyResponse quickBindApply(QuickBindApplyRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, QuickBindApplyResponse.class);
    }

    /**
     * 内转交易
     */
    public InternalTransferResponse internalTransfer(InternalTransferRequest request) {
        // Like accountInfoQuery, this one passes the request through without setting its merchant
        // id; the same holds for batchInternalTransfer, batchCompleteNotify, accountWithdraw and
        // accountRecharge.
        return execute(request, InternalTransferResponse.class);
    }

    /**
     * 批量内转交易
     */
    public BatchInternalTransferResponse batchInternalTransfer(BatchInternalTransferRequest request) {
        return execute(request, BatchInternalTransferResponse.class);
    }

    /**
     * 批量交易完成通知
     */
    public BatchCompleteNotifyResponse batchCompleteNotify(BatchCompleteNotifyRequest request) {
        return execute(request, BatchCompleteNotifyResponse.class);
    }

    /**
     * 代还查询
     */
    public RepayQueryResponse repayQuery(RepayQueryRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, RepayQueryResponse.class);
    }

    /**
     * 代付汇款通知
     */
    public RemitNotifyResponse remitNotify(RemitNotifyRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, RemitNotifyResponse.class);
    }

    /**
     * 账户充值
     */
    public AccountRechargeResponse accountRecharge(AccountRechargeRequest request) {
        return execute(request, AccountRechargeResponse.class);
    }

    /**
     * 对账单接口
     */
    public StatementDownloadResponse statementDownload(StatementDownloadRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, StatementDownloadResponse.class);
    }

    /**
     * 回单接口
     */
    public ReceiptDownloadResponse receiptDownload(ReceiptDownloadRequest request) {
        request.setMerchantId(this.config.getMerchantId());
        return execute(request, ReceiptDownloadResponse.class);
    }

    /**
     * 获取配置
     */
    public SftConfig getConfig() {
        // Returns the instance the client reads on every call, not a copy.
        return config;
    }

    /**
     * 获取签名工具
     */
    public Signer getSigner() {
        // The same instance the client uses to sign requests and verify responses.
        return signer;
    }
}
