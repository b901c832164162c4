/*
 * Report payload that fastjson serializes under fixed JSON names. The plain string fields start
 * empty rather than null, while the nested content objects stay null until assigned. The nested
 * VContent class groups an info string, a path and a signature.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

public final class ReportData {
  @JSONField(name = "behavLog")
  public String behavLog = "";
  @JSONField(name = "behavLogSig")
  public String behavLogSig = "";
  @JSONField(name = "bisToken")
  public String bisToken = "";
  @JSONField(name = "clContent")
  public ContentPayload clContent;
  @JSONField(name = "content")
  public String content = "";
  @JSONField(name = "contentSig")
  public String contentSig = "";
  @JSONField(name = "slContent")
  public SlContent slContent;
  @JSONField(name = "vContent")
  public VContent vContent;
  @JSONField(name = "vlContent")
  public VlContent vlContent;

  public static final class VContent {
    @JSONField(name = "vContentInfo")
    public String vContentInfo;
    @JSONField(name = "vContentPath")
    public String vContentPath;
    @JSONField(name = "vContentSig")
    public String vContentSig;
  }
}
