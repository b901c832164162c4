package com.dravator.basic.dao.model.params.material;

import java.io.Serializable;

/**
 * The request body of the video upload callback.
 */
public class UploadVideoCallbackParams implements Serializable {

    public UploadVideoCallbackParams() {
    }
}
