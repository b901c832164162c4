// Stand-in for the vendor security SDK's dynamic-check command (com.alipay.alipaysecuritysdk, not
// served here): a command the device-risk service sends as JSON (os, cmd, interval in ms, switch,
// whether to check) and the trace, number, command and data that go back with its result.
package com.alipay.alipaysecuritysdk.common.model;

import com.alibaba.fastjson.annotation.JSONField;

public class DynamicModel {
    public String os;
    public int cmd;
    public int interval;
    @JSONField(name = "switch")
    public String switchValue;
    public boolean dynamicCheck;
    public String dynamicCmd;
    public String dynamicNum;
    public String dynamicTrace;
    public String dynamicData;

    public String getOs() {
        return os;
    }

    public int getCmd() {
        return cmd;
    }

    public int getInterval() {
        return interval;
    }

    @JSONField(name = "switch")
    public String getSwitch() {
        return switchValue;
    }

    public boolean isDynamicCheck() {
        return dynamicCheck;
    }
}
