package com.lanmelor.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/** 一条诊断上报：请求 id、事件码、时间与扩展字段。 */
public final class LogEntry {
    public final String reqId;
    public final int point;
    public final long time;
    public final Map<String, Object> extras;

    public LogEntry(String reqId, int point, long time, Map<String, Object> extras) {
        this.reqId = reqId;
        this.point = point;
        this.time = time;
        this.extras = extras != null ? extras : new LinkedHashMap<>();
    }
}
