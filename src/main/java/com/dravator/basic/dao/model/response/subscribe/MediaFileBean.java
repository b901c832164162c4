package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A file kept by the server for a media certification (an identity picture, the official
 * letter, the avatar): its id and path. An upload answers with it too.
 */
public class MediaFileBean extends BaseResponse {

    private String id;
    private String filePath;

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

}
