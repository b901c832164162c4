/*
 * Holds the reply to an upload report as five public string fields. Each field is bound by its
 * JSONField name to the JSON key fastjson reads and writes, so renaming a Java field leaves the
 * key unchanged.
 */
package com.alipay.bis.common.service.facade.gw.zim;

import com.alibaba.fastjson.annotation.JSONField;

public class ZimOssUploadReportResponse {

    @JSONField(name = "extParams")
    public String extParams;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "retCode")
    public String retCode;

    @JSONField(name = "retCodeSub")
    public String retCodeSub;

    @JSONField(name = "retMessageSub")
    public String retMessageSub;

    @Override
    public String toString() {
        // Lists extParams first and puts retCode before message, which is not declaration order. A
        // null field prints as the text null inside the quotes, so it looks the same as the string
        // "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ZimOssUploadReportResponse{extParams='");
        stringBuilder.append(this.extParams);
        stringBuilder.append('\'');
        stringBuilder.append(", retCode='");
        stringBuilder.append(this.retCode);
        stringBuilder.append('\'');
        stringBuilder.append(", message='");
        stringBuilder.append(this.message);
        stringBuilder.append('\'');
        stringBuilder.append(", retCodeSub='");
        stringBuilder.append(this.retCodeSub);
        stringBuilder.append('\'');
        stringBuilder.append(", retMessageSub='");
        stringBuilder.append(this.retMessageSub);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
