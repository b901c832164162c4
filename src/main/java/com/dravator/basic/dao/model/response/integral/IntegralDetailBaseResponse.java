package com.dravator.basic.dao.model.response.integral;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One page of the user's points records.
 */
public class IntegralDetailBaseResponse extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<IntegralDetailBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<IntegralDetailBean> getList() {
        return list;
    }

    /**
     * One points record: what earned or spent the points, how many (negative when spent) and when.
     */
    public static class IntegralDetailBean implements java.io.Serializable {

        private String actionName;
        private int integral;
        private String createTime;

        public String getActionName() {
            return actionName;
        }

        public int getIntegral() {
            return integral;
        }

        public String getCreateTime() {
            return createTime;
        }

    }
}
