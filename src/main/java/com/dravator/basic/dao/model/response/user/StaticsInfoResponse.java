package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class StaticsInfoResponse extends BaseResponse {

    private Obj obj;

    public StaticsInfoResponse() {
    }

    public Obj getObj() {
        return obj;
    }

    /**
     * The user's coin figures: the cash earned and today's coins.
     */
    public static class Obj implements java.io.Serializable {

        private double balance;
        private int todayCoin;

        public double getBalance() {
            return balance;
        }

        public int getTodayCoin() {
            return todayCoin;
        }
    }
}
