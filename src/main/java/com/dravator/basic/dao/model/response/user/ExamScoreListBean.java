package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the user's answers in the answer-book and the points they brought.
 */
public class ExamScoreListBean extends BaseResponse {

    private List<ScoreBean> list;

    public List<ScoreBean> getList() {
        return list;
    }

    /**
     * One answered question set: its title, the points and when.
     */
    public static class ScoreBean implements java.io.Serializable {

        private String title;
        private int integral;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public int getIntegral() {
            return integral;
        }

        public String getCreateTime() {
            return createTime;
        }

    }
}
