/*
 * Data that fastjson maps for one document page: its type, a loosely typed field list, the page
 * number, outline points and a face rectangle.
 */
package face.verify2;

import android.graphics.Point;
import android.graphics.Rect;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public final class DocumentInfo {
  @JSONField(name = "docType")
  public String docType;
  @JSONField(name = "fields")
  public List<Object> fields;
  @JSONField(name = "pageNo")
  public int pageNo;
  @JSONField(name = "region")
  public List<Point> region;
  @JSONField(name = "faceRect")
  public Rect faceRect;
}
