/*
 * Carries the fields of an upload report request as public strings. Each JSONField name fixes the
 * key fastjson uses, so a Java field can be renamed without changing the JSON.
 */
package com.alipay.bis.common.service.facade.gw.zim;

import com.alibaba.fastjson.annotation.JSONField;

public class ZimOssUploadReportRequest {

    @JSONField(name = "externInfo")
    public String externInfo;

    @JSONField(name = "mgwClientIp")
    public String mgwClientIp;

    @JSONField(name = "uploadData")
    public String uploadData;

    @JSONField(name = "zimId")
    public String zimId;

    @Override
    public String toString() {
        // Prints zimId first and externInfo last, the reverse of declaration order. A null field
        // prints as the text null between the quotes.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ZimOssUploadReportRequest{zimId='");
        stringBuilder.append(this.zimId);
        stringBuilder.append('\'');
        stringBuilder.append(", uploadData='");
        stringBuilder.append(this.uploadData);
        stringBuilder.append('\'');
        stringBuilder.append(", mgwClientIp='");
        stringBuilder.append(this.mgwClientIp);
        stringBuilder.append('\'');
        stringBuilder.append(", externInfo='");
        stringBuilder.append(this.externInfo);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
