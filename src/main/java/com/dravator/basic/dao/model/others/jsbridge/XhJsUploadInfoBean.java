package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The server's answer about a chunked upload (app.route.ChunkUploader): status "201" once the file is
 * whole (finish when it had it before any chunk), with the stored file's path and its original name.
 */
public class XhJsUploadInfoBean {

    private String status;
    private boolean finish;
    private String filePath;
    private String originName;

    public String getStatus() {
        return status;
    }

    /** True when the server has the whole file already, so no chunk needs to be sent. */
    public boolean isFinish() {
        return finish;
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
