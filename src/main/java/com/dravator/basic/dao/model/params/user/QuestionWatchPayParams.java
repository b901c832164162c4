package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Paying to see the answer of a media account's paid question (mpapi/api/mp/payment/questionWatchPay):
 * the reader, the question and its price.
 */
public class QuestionWatchPayParams extends BaseParam {

    private String username;
    private String questionId;
    private String price;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (username != null) {
            map.put("username", username);
        }
        if (questionId != null) {
            map.put("questionId", questionId);
        }
        if (price != null) {
            map.put("price", price);
        }
        return map;
    }
}
