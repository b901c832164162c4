package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Where and how to upload files to the object store (Aliyun OSS or Tencent COS); objectName and fileUrl give each file's key and address.
 */
public class OSSConfigBean extends BaseResponse {

    private String endPoint;
    private String region;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private List<String> objectName;
    private List<String> fileUrl;

    public OSSConfigBean() {
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getRegion() {
        return region;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public List<String> getObjectName() {
        return objectName;
    }

    public List<String> getFileUrl() {
        return fileUrl;
    }
}
