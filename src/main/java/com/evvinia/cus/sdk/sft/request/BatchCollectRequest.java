/*
 * Holds a batch collection request as a header of batch totals plus a list of per-account detail
 * rows, and turns it into XML for SftRequest handling. Callers fill the header with the setters,
 * add rows with addDetail or setDetails, then call toMap. toMap writes the header and then each
 * row in list order, and returns a one-entry map under the key BIZ_MODULE. getTrxCode supplies the
 * BATCH_COLLECT constant alongside that map. The header totals are stored as given and are never
 * computed from or checked against the rows.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量代收请求
 */
public class BatchCollectRequest extends SftRequest {

    /** 商户代码 */
    private String merchantId;

    /** 业务代码 */
    private String businessCode;

    /** 提交时间 */
    private String submitTime;

    /** 总笔数 */
    private String totalItem;

    /** 总金额 */
    private String totalSum;

    /** 清算日 */
    private String settDay;

    /** 明细列表 */
    private List<BatchTransDetail> details = new ArrayList<BatchTransDetail>();

    /**
     * Returns the fixed BATCH_COLLECT code, which no field of this request affects;
     * BatchPayRequest differs in this method only by returning BATCH_PAY.
     */
    @Override
    public TrxCode getTrxCode() {
        return TrxCode.BATCH_COLLECT;
    }

    /**
     * Builds the whole request body as one XML string by appending tags in a fixed order: BODY
     * wraps TRANS_SUM, then TRANS_DETAILS. Optional elements are left out entirely when their
     * value is null. MERCHANT_ID, TOTAL_ITEM, TOTAL_SUM and each row's SN, ACCOUNT_NO and AMOUNT
     * are always written, so a null there becomes the literal text null, because StringBuilder
     * appends null that way. No XML declaration or whitespace is added.
     */
    @Override
    public Map<String, String> toMap() {
        // A new HashMap is created on each call, so the returned map holds only BIZ_MODULE and
        // editing it does not affect this request.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<BODY>");

        bizModule.append("<TRANS_SUM>");
        if (businessCode != null) {
            bizModule.append("<BUSINESS_CODE>").append(businessCode).append("</BUSINESS_CODE>");
        }
        // Written unconditionally, unlike BUSINESS_CODE and SUBMIT_TIME around it; element order
        // follows the append order, so moving a line changes the element order in the output.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        if (submitTime != null) {
            bizModule.append("<SUBMIT_TIME>").append(submitTime).append("</SUBMIT_TIME>");
        }
        // TOTAL_ITEM and TOTAL_SUM come straight from their fields and nothing here counts the
        // rows or sums their AMOUNT values. A request with rows of 10.00 and 5.00 reports 2 and
        // 15.00 only if the caller set exactly those strings.
        bizModule.append("<TOTAL_ITEM>").append(totalItem).append("</TOTAL_ITEM>");
        bizModule.append("<TOTAL_SUM>").append(totalSum).append("</TOTAL_SUM>");
        if (settDay != null) {
            bizModule.append("<SETTDAY>").append(settDay).append("</SETTDAY>");
        }
        bizModule.append("</TRANS_SUM>");

        // An empty details list still produces the wrapper as <TRANS_DETAILS></TRANS_DETAILS>; a
        // null list stored through setDetails makes the loop below throw NullPointerException.
        bizModule.append("<TRANS_DETAILS>");
        // Rows are written in list order, one TRANS_DETAIL each. For a row with sn 1, accountNo
        // A1, amount 10.00 and every other field null, the output is
        // <TRANS_DETAIL><SN>1</SN><ACCOUNT_NO>A1</ACCOUNT_NO><AMOUNT>10.00</AMOUNT></TRANS_DETAIL>.
        for (BatchTransDetail detail : details) {
            bizModule.append("<TRANS_DETAIL>");
            bizModule.append("<SN>").append(detail.getSn()).append("</SN>");
            if (detail.getEUserCode() != null) {
                bizModule.append("<E_USER_CODE>").append(detail.getEUserCode()).append("</E_USER_CODE>");
            }
            if (detail.getBankCode() != null) {
                bizModule.append("<BANK_CODE>").append(detail.getBankCode()).append("</BANK_CODE>");
            }
            if (detail.getAccountType() != null) {
                bizModule.append("<ACCOUNT_TYPE>").append(detail.getAccountType()).append("</ACCOUNT_TYPE>");
            }
            bizModule.append("<ACCOUNT_NO>").append(detail.getAccountNo()).append("</ACCOUNT_NO>");
            if (detail.getAccountName() != null) {
                bizModule.append("<ACCOUNT_NAME>").append(detail.getAccountName()).append("</ACCOUNT_NAME>");
            }
            if (detail.getProvince() != null) {
                bizModule.append("<PROVINCE>").append(detail.getProvince()).append("</PROVINCE>");
            }
            if (detail.getCity() != null) {
                bizModule.append("<CITY>").append(detail.getCity()).append("</CITY>");
            }
            if (detail.getBankName() != null) {
                bizModule.append("<BANK_NAME>").append(detail.getBankName()).append("</BANK_NAME>");
            }
            if (detail.getAccountProp() != null) {
                bizModule.append("<ACCOUNT_PROP>").append(detail.getAccountProp()).append("</ACCOUNT_PROP>");
            }
            bizModule.append("<AMOUNT>").append(detail.getAmount()).append("</AMOUNT>");
            if (detail.getCurrency() != null) {
                bizModule.append("<CURRENCY>").append(detail.getCurrency()).append("</CURRENCY>");
            }
            if (detail.getIdType() != null) {
                bizModule.append("<ID_TYPE>").append(detail.getIdType()).append("</ID_TYPE>");
            }
            if (detail.getId() != null) {
                bizModule.append("<ID>").append(detail.getId()).append("</ID>");
            }
            if (detail.getTel() != null) {
                bizModule.append("<TEL>").append(detail.getTel()).append("</TEL>");
            }
            if (detail.getCustUserId() != null) {
                bizModule.append("<CUST_USERID>").append(detail.getCustUserId()).append("</CUST_USERID>");
            }
            if (detail.getSettAcct() != null) {
                bizModule.append("<SETTACCT>").append(detail.getSettAcct()).append("</SETTACCT>");
            }
            if (detail.getRemark() != null) {
                // REMARK, SUMMARY and NOTIFYURL are the only values passed through XmlUtil.escape;
                // all other values, including the header fields, are inserted into the markup
                // exactly as set.
                bizModule.append("<REMARK>").append(XmlUtil.escape(detail.getRemark())).append("</REMARK>");
            }
            if (detail.getSettGroupFlag() != null) {
                bizModule.append("<SETTGROUPFLAG>").append(detail.getSettGroupFlag()).append("</SETTGROUPFLAG>");
            }
            if (detail.getSummary() != null) {
                bizModule.append("<SUMMARY>").append(XmlUtil.escape(detail.getSummary())).append("</SUMMARY>");
            }
            if (detail.getUnionBank() != null) {
                bizModule.append("<UNION_BANK>").append(detail.getUnionBank()).append("</UNION_BANK>");
            }
            if (detail.getNotifyUrl() != null) {
                bizModule.append("<NOTIFYURL>").append(XmlUtil.escape(detail.getNotifyUrl())).append("</NOTIFYURL>");
            }
            bizModule.append("</TRANS_DETAIL>");
        }
        bizModule.append("</TRANS_DETAILS>");

        bizModule.append("</BODY>");
        // The finished XML is stored under the single key BIZ_MODULE; no other field of this
        // request is put into the map here.
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    /**
     * Appends to whatever list is current, so rows are serialized in the order they are added.
     * After setDetails the row goes into the list that was passed in, and a null list stored there
     * makes this throw NullPointerException.
     */
    public void addDetail(BatchTransDetail detail) {
        details.add(detail);
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(String totalItem) {
        this.totalItem = totalItem;
    }

    public String getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }

    public String getSettDay() {
        return settDay;
    }

    public void setSettDay(String settDay) {
        this.settDay = settDay;
    }

    /**
     * Returns the live list rather than a copy, so rows added or removed through it appear in the
     * next toMap output.
     */
    public List<BatchTransDetail> getDetails() {
        return details;
    }

    /**
     * Replaces the list reference outright, discarding any rows added earlier with addDetail.
     */
    public void setDetails(List<BatchTransDetail> details) {
        this.details = details;
    }

    /**
     * 代收明细
     */
    public static class BatchTransDetail {
        /** 记录序号 */
        private String sn;

        /** 用户编号 */
        private String eUserCode;

        /** 银行代码 */
        private String bankCode;

        /** 账号类型 */
        private String accountType;

        /** 账号 */
        private String accountNo;

        /** 账号名 */
        private String accountName;

        /** 开户行所在省 */
        private String province;

        /** 开户行所在市 */
        private String city;

        /** 开户行名称 */
        private String bankName;

        /** 账号属性 */
        private String accountProp;

        /** 金额 */
        private String amount;

        /** 货币类型 */
        private String currency;

        /** 开户证件类型 */
        private String idType;

        /** 证件号 */
        private String id;

        /** 手机号 */
        private String tel;

        /** 自定义用户号 */
        private String custUserId;

        /** 清算账户 */
        private String settAcct;

        /** 备注 */
        private String remark;

        /** 分组清算标志 */
        private String settGroupFlag;

        /** 交易附言 */
        private String summary;

        /** 支付行号 */
        private String unionBank;

        /** 结果通知地址 */
        private String notifyUrl;

        /**
         * SN is the first element of every TRANS_DETAIL and is always emitted, so an unset value
         * is written as the text null.
         */
        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        /**
         * Accessor pair for the eUserCode field under the names getEUserCode and setEUserCode;
         * toMap calls this name when writing E_USER_CODE.
         */
        public String getEUserCode() {
            return eUserCode;
        }

        public void setEUserCode(String eUserCode) {
            this.eUserCode = eUserCode;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        /**
         * Always emitted as ACCOUNT_NO, placed after ACCOUNT_TYPE and before the optional account
         * name and bank location fields.
         */
        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountProp() {
            return accountProp;
        }

        public void setAccountProp(String accountProp) {
            this.accountProp = accountProp;
        }

        /**
         * The amount is kept as a string and written verbatim into AMOUNT, with no parsing,
         * rounding or formatting in this class.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCustUserId() {
            return custUserId;
        }

        public void setCustUserId(String custUserId) {
            this.custUserId = custUserId;
        }

        public String getSettAcct() {
            return settAcct;
        }

        public void setSettAcct(String settAcct) {
            this.settAcct = settAcct;
        }

        /**
         * remark, summary and notifyUrl pass through XmlUtil.escape when toMap writes them; every
         * other detail field is written without it.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSettGroupFlag() {
            return settGroupFlag;
        }

        public void setSettGroupFlag(String settGroupFlag) {
            this.settGroupFlag = settGroupFlag;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getUnionBank() {
            return unionBank;
        }

        public void setUnionBank(String unionBank) {
            this.unionBank = unionBank;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        /**
         * Last optional field of a row; NOTIFYURL is the final element before </TRANS_DETAIL> in
         * the collection output.
         */
        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }
    }
}
