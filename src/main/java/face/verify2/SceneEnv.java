/*
 * Scene settings mapped by fastjson, defaulting to an empty scene code and the type normal, with a
 * toString that prints both.
 */
package face.verify2;

import com.alibaba.fastjson.annotation.JSONField;

public final class SceneEnv {
  @JSONField(name = "sceneCode")
  public String sceneCode = "";
  @JSONField(name = "sceneType")
  public String sceneType = "normal";

  @Override
  public final String toString() {
    return "SceneEnv{" +
        "sceneCode='" + sceneCode + '\'' +
        ", sceneType='" + sceneType + '\'' +
        '}';
  }
}
