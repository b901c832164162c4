/*
 * Holds a content key and an async-report flag for fastjson. The flag's JSON name and toString
 * label are reporAsync, so renaming either changes the serialized key or the log text.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

public final class VlContent {
  @JSONField(name = "reporAsync")
  public boolean reportAsync;
  @JSONField(name = "vlContentKey")
  public String vlContentKey;

  public VlContent(String vlContentKey, boolean reportAsync) {
    this.reportAsync = reportAsync;
    this.vlContentKey = vlContentKey;
  }

  @Override
  public final String toString() {
    return "VlContent{" +
        "reporAsync=" + reportAsync +
        ", vlContentKey='" + vlContentKey + '\'' +
        '}';
  }
}
