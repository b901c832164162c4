package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The signed-in user's points: those that can be spent, the level and the level's name.
 */
public class PersonalIntegralResponse extends BaseResponse {

    private Integer availableIntegral;
    private int grade;
    private String gradeName;

    public Integer getAvailableIntegral() {
        return availableIntegral;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

}
