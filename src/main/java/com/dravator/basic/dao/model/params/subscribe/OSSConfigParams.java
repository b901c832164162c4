package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Where to upload files of a resource type to the object store.
 */
public class OSSConfigParams extends BaseParam {

    private String fileNames;
    private String channelType;
    private String ossType;
    private int resourceType;

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getOssType() {
        return ossType;
    }

    public void setOssType(String ossType) {
        this.ossType = ossType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (fileNames != null) {
            map.put("fileNames", fileNames);
        }
        if (channelType != null) {
            map.put("channelType", channelType);
        }
        if (ossType != null) {
            map.put("ossType", ossType);
        }
        map.put("resourceType", String.valueOf(resourceType));
        return map;
    }
}
