package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * One sign-in activity's rule, as the site's rule list gives it: where it shows (ruleId, e.g.
 * "personalCenter" or "homePage"), its activity, its time span and its awards.
 */
public class ActivitySignInRuleBean implements Serializable {

    private String ruleId;
    private String activityId;
    private String startTime;
    private String endTime;
    private RuleInfoBean ruleInfo;

    public String getRuleId() {
        return ruleId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public RuleInfoBean getRuleInfo() {
        return ruleInfo;
    }

    /**
     * The awards: per sign-in (perSignAward 1; type 1 points, 2 coins), for a streak or total
     * (continueSignAward 1; continueSignType 1 streak, 2 total per cycle, signCycleType 1 week,
     * 2 month) and the rules of signing in late (repairSign*).
     */
    public static class RuleInfoBean implements Serializable {

        private int perSignAward;
        private int perSignAwardType;
        private int perSignIntegralCount;
        private int perSignCoinCount;
        private int continueSignAward;
        private int continueSignType;
        private int signCycleType;
        private List<ContinueSignAwardListBean> continueSignAwardList;
        private int repairSignOpen;
        private int perDayIntegralRepairMaxCount;
        private int repairSignRangeDays;

        public int getPerSignAward() {
            return perSignAward;
        }

        public int getPerSignAwardType() {
            return perSignAwardType;
        }

        public int getPerSignIntegralCount() {
            return perSignIntegralCount;
        }

        public int getPerSignCoinCount() {
            return perSignCoinCount;
        }

        public int getContinueSignAward() {
            return continueSignAward;
        }

        public int getContinueSignType() {
            return continueSignType;
        }

        public int getSignCycleType() {
            return signCycleType;
        }

        public List<ContinueSignAwardListBean> getContinueSignAwardList() {
            return continueSignAwardList;
        }

        public int getRepairSignOpen() {
            return repairSignOpen;
        }

        public int getPerDayIntegralRepairMaxCount() {
            return perDayIntegralRepairMaxCount;
        }

        public int getRepairSignRangeDays() {
            return repairSignRangeDays;
        }

        /**
         * The award on a given number of days: points or coins.
         */
        public static class ContinueSignAwardListBean implements Serializable {

            private int signDays;
            private int awardType;
            private int awardIntegralCount;
            private int awardCoinCount;

            public int getSignDays() {
                return signDays;
            }

            public int getAwardType() {
                return awardType;
            }

            public int getAwardIntegralCount() {
                return awardIntegralCount;
            }

            public int getAwardCoinCount() {
                return awardCoinCount;
            }
        }
    }
}
