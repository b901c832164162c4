package com.dravator.basic.dao.model.params.material;

import com.dravator.basic.dao.model.response.material.MaterialBean;

import java.io.Serializable;

/**
 * The request body of a material upload: the activity it goes to, who sends it, and the file.
 */
public class UploadMaterialParams implements Serializable {

    public String activityId;
    public String info;
    public String source;
    public String uploaderId;
    public String uploaderName;
    public String orgId;
    public String orgName;
    public MaterialBean attach;

    public UploadMaterialParams() {
    }
}
