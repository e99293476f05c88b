/*
 * Reads the INFO header fields, then takes the detail code, URL and sign mode from the PROTOCOLRSP
 * block. isAccepted requires both codes to equal RetCode.SUCCESS exactly. getSignUrl and getUrl
 * return the same field.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 快捷绑定申请响应
 */
public class QuickBindApplyResponse extends SftResponse {

    /** 详细返回码 */
    private String retCodeDetail;
    /** 详细错误信息 */
    private String errMsgDetail;
    /** 签名模式 */
    private String signMode;
    /** 签约URL */
    private String url;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "PROTOCOLRSP");
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.url = bizMap.get("URL");
            this.signMode = bizMap.get("SIGN_MODE");
        }
    }

    /**
     * 是否已成功受理
     */
    public boolean isAccepted() {
        // Example: suppose the header code equals RetCode.SUCCESS and PROTOCOLRSP is present but
        // has no RET_CODE. The header value is copied into detailRetCode, both codes match, and
        // this returns true. If PROTOCOLRSP is absent, the result rests on whatever detailRetCode
        // already held.
        return RetCode.SUCCESS.equals(retCode) && RetCode.SUCCESS.equals(detailRetCode);
    }

    /**
     * 获取签约URL
     */
    public String getSignUrl() {
        return url;
    }

    /**
     * 获取签名模式
     */
    public String getSignMode() {
        return signMode;
    }

    public String getUrl() {
        return url;
    }
}
