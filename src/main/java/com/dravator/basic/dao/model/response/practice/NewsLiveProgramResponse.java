package com.dravator.basic.dao.model.response.practice;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API: the program now on air of each asked radio/TV channel (list), each entry
 * with its channelId and liveProgramName.
 */
public class NewsLiveProgramResponse extends BaseResponse {

    private List<NewsLiveProgramResponse> list;
    private String channelId;
    private String liveProgramName;

    public NewsLiveProgramResponse() {
    }

    public List<NewsLiveProgramResponse> getList() {
        return list;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }
}
