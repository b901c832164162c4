/*
 * fastjson model of a result, mapping the "meta" and "blob" JSON keys.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

public final class ResultBody {

    @JSONField(name = "meta")
    public MetaInfo metaInfo;

    @JSONField(name = "blob")
    public TokenHashUtils blobData;
}
