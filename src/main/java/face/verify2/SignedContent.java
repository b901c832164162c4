/*
 * fastjson model of signed content. It is valid only when protocolContent is present and itself
 * holds a non-null android client config.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

public final class SignedContent {

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "sign")
    public String sign;

    @JSONField(name = "protocolContent")
    public ProtocolContent protocolContent;

    public boolean isValid() {
        return (protocolContent != null) && protocolContent.isValid();
    }
}
