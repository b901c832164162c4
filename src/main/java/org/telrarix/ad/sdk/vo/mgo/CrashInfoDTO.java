package org.telrarix.ad.sdk.vo.mgo;

import java.util.LinkedHashMap;
import java.util.Map;

/** A crash report: its fields in the order they were put. */
public class CrashInfoDTO {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public Map<String, Object> getData() {
        return data;
    }
}
