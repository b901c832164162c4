package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of the comments on an on-demand program.
 */
public class RftProgramCommentResult extends BaseResponse {

    private List<RftProgramCommentBean> results;

    public RftProgramCommentResult() {
    }

    public List<RftProgramCommentBean> getResults() {
        return results;
    }
}
