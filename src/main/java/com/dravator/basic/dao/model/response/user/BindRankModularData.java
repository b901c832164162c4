package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class BindRankModularData extends BaseResponse {

    private String rankModilarId;
    private String rankModilarName;
    private String rankModilarConfigId;
    private String alias;
    private String template;
    private int state;
    private long lastModifyTimestamp;
    private RankModilarData.CottagesBean cottage;

    public BindRankModularData() {
    }

    public String getRankModilarId() {
        return rankModilarId;
    }

    public void setRankModilarId(String rankModilarId) {
        this.rankModilarId = rankModilarId;
    }

    public String getRankModilarName() {
        return rankModilarName;
    }

    public void setRankModilarName(String rankModilarName) {
        this.rankModilarName = rankModilarName;
    }

    public String getRankModilarConfigId() {
        return rankModilarConfigId;
    }

    public void setRankModilarConfigId(String rankModilarConfigId) {
        this.rankModilarConfigId = rankModilarConfigId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLastModifyTimestamp() {
        return lastModifyTimestamp;
    }

    public void setLastModifyTimestamp(long lastModifyTimestamp) {
        this.lastModifyTimestamp = lastModifyTimestamp;
    }

    /** The cottage (village) the user is bound to under this rank, if any. */
    public RankModilarData.CottagesBean getCottage() {
        return cottage;
    }
}
