package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The user's progress on today's point tasks.
 */
public class IntegralDaysTaskResponse extends BaseResponse {

    private List<IntegralDaysTaskBean> list;

    public List<IntegralDaysTaskBean> getList() {
        return list;
    }

    /**
     * One daily task: its name, the points each time gives, and how often it was done of how often it counts today.
     */
    public static class IntegralDaysTaskBean implements java.io.Serializable {

        private String taskName;
        private int integral;
        private int finishCount;
        private int limitCount;

        public String getTaskName() {
            return taskName;
        }

        public int getIntegral() {
            return integral;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public int getLimitCount() {
            return limitCount;
        }

    }
}
