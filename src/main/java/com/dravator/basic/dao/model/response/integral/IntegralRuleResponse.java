package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The site's points rules, as text.
 */
public class IntegralRuleResponse extends BaseResponse {

    private String ruleDescribe;

    public String getRuleDescribe() {
        return ruleDescribe;
    }

}
