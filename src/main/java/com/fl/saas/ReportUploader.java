package com.fl.saas;

import com.yd.saas.config.utils.LogcatUtil;

/**
 * Sends a batch of report events (JSON) to the report server. The server's address is a setting
 * (reportUrl); without one nothing is sent, and the events stay in the offline store.
 */
public class ReportUploader {

    /** The report server's batch address, set by the host; empty sends nothing. */
    public static volatile String reportUrl = "";

    /** @return whether the server took the batch */
    public boolean upload(String json) {
        HttpUtil2.HttpResponse response = HttpUtil2.post(reportUrl, json);
        if (!response.success) {
            LogcatUtil.d("ReportUploader upload failed: " + response.statusCode);
        }
        return response.success;
    }
}
