package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The server's answer about a chunked upload (app.route.ChunkUploader): status "201" once the file is
 * whole, with the stored file's path and its original name.
 */
public class XhJsUploadInfoBean {

    private String status;
    private String filePath;
    private String originName;

    public String getStatus() {
        return status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }
}
