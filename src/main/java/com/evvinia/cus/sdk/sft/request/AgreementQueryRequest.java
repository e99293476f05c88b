/*
 * Builds an agreement query. toMap fills TRX_CODE, REQ_SN and MERCHANT_ID in the outer map itself
 * and delegates to buildBizXml, which renders the four query fields as a QAGRINFO fragment under
 * BIZ_MODULE.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 协议查询请求
 */
public class AgreementQueryRequest extends SftRequest {

    /** 协议签约商户号 */
    private String merchantId;

    /** 协议类型 */
    private String agrType;

    /** 查询方式 */
    private String queryMode;

    /** 查询标识串 */
    private String querySn;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.SIGN_QUERY;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("TRX_CODE", getTrxCodeStr());
        // reqSn is inherited from SftRequest and is read when toMap runs, so it must be set before
        // the call.
        map.put("REQ_SN", reqSn);
        map.put("MERCHANT_ID", merchantId);

        // A LinkedHashMap keeps insertion order, so the elements come out as MERCHANT_ID, AGRTYPE,
        // QUERY_MODE, QUERY_SN. merchantId appears both in the header and in the body.
        Map<String, String> bizMap = new LinkedHashMap<String, String>();
        bizMap.put("MERCHANT_ID", merchantId);
        bizMap.put("AGRTYPE", agrType);
        bizMap.put("QUERY_MODE", queryMode);
        bizMap.put("QUERY_SN", querySn);

        map.put("BIZ_MODULE", buildBizXml("QAGRINFO", bizMap));
        return map;
    }

    /**
     * Wraps each entry in an element named by its key, all inside a moduleName element, and skips
     * any value that StringUtil.isNotEmpty rejects. For example, merchantId M1 and agrType X with
     * the rest null give <QAGRINFO><MERCHANT_ID>M1</MERCHANT_ID><AGRTYPE>X</AGRTYPE></QAGRINFO>.
     * Values are not escaped.
     */
    private String buildBizXml(String moduleName, Map<String, String> bizMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(moduleName).append(">");
        for (Map.Entry<String, String> entry : bizMap.entrySet()) {
            if (StringUtil.isNotEmpty(entry.getValue())) {
                sb.append("<").append(entry.getKey()).append(">")
                        .append(entry.getValue())
                        .append("</").append(entry.getKey()).append(">");
            }
        }
        sb.append("</").append(moduleName).append(">");
        return sb.toString();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAgrType() {
        return agrType;
    }

    public void setAgrType(String agrType) {
        this.agrType = agrType;
    }

    public String getQueryMode() {
        return queryMode;
    }

    public void setQueryMode(String queryMode) {
        this.queryMode = queryMode;
    }

    public String getQuerySn() {
        return querySn;
    }

    public void setQuerySn(String querySn) {
        this.querySn = querySn;
    }
}
