package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's standing in the answer-book.
 */
public class ExamDetailBean extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The user's points in total and how many sets the user answered.
     */
    public static class Data implements java.io.Serializable {

        private int totalIntegral;
        private int sampleCount;

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public int getSampleCount() {
            return sampleCount;
        }

    }
}
