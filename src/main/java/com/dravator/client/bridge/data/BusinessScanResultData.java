package com.dravator.client.bridge.data;

/**
 * A scanned merchant payment code: the platform's domain, the merchant, its type, and the
 * sub-merchant.
 */
public class BusinessScanResultData {

    private String domain;
    private String merchantId;
    private int merchantType;
    private String subMerchantId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }
}
