/*
 * Plain holder that fastjson fills for one action: its order number, its name and a map of string
 * parameters.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public final class ActionInfo {
  @JSONField(name = "actionOrder")
  public int actionOrder;
  @JSONField(name = "actionName")
  public String actionName;
  @JSONField(name = "actionParam")
  public Map<String, String> actionParam;
}
