/*
 * fastjson model of the protocol content, with each annotated field bound to the JSON key shown.
 * The androidClientConfig field has no annotation and is set through its setter. isValid checks
 * only that it is non-null.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

public final class ProtocolContent {

    @JSONField(name = "androidcfg")
    public String androidCfg;

    @JSONField(name = "expireTime")
    public String expireTime;

    @JSONField(name = "sampleMode")
    public int sampleMode;

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "token")
    public String token;

    public NewsNavigator androidClientConfig;

    public void setAndroidClientConfig(NewsNavigator androidClientConfig) {
        this.androidClientConfig = androidClientConfig;
    }

    public NewsNavigator getAndroidClientConfig() {
        return androidClientConfig;
    }

    public boolean isValid() {
        return androidClientConfig != null;
    }
}
