package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * The user's state in one sign-in activity: whether today is signed (currentSign 1), the streak
 * and total days, the late sign-ins used, the current cycle and the days signed in each cycle.
 */
public class ActivityDetail implements Serializable {

    private String id;
    private int currentSign;
    private int continuityDays;
    private int cumulativeDays;
    private int repairSignNum;
    private String currentStartDate;
    private String currentEndDate;
    private List<CycleBean> cycleList;

    public String getId() {
        return id;
    }

    public int getCurrentSign() {
        return currentSign;
    }

    public int getContinuityDays() {
        return continuityDays;
    }

    public int getCumulativeDays() {
        return cumulativeDays;
    }

    public int getRepairSignNum() {
        return repairSignNum;
    }

    public String getCurrentStartDate() {
        return currentStartDate;
    }

    public String getCurrentEndDate() {
        return currentEndDate;
    }

    public List<CycleBean> getCycleList() {
        return cycleList;
    }

    /**
     * One cycle of the activity: the days signed in it (yyyy-MM-dd).
     */
    public static class CycleBean implements Serializable {

        private List<String> signDateList;

        public List<String> getSignDateList() {
            return signDateList;
        }
    }
}
