package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The user's rights in the manuscript library, as the buttons the user may see.
 */
public class UserDeptResult extends BaseResponse {

    private List<String> btns;

    public List<String> getBtns() {
        return btns;
    }

}
