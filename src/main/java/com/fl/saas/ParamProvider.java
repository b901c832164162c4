/*
 * Supplies a raw map of report parameters for an ad position id.
 */
package com.fl.saas;

import java.util.Map;

/*
 * 上报参数接口
 * */
public interface ParamProvider {
    public Map getParams(String adPositionId);
}
