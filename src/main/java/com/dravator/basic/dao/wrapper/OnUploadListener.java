package com.dravator.basic.dao.wrapper;

/**
 * Hears how an upload to the object storage goes: its progress, its end (with the id of the file
 * and where it now is) or its failure, and a failure to get the storage settings at all.
 */
public interface OnUploadListener {

    void onSuccess(int id, String filePath, String objectKey);

    void onFailure(int id);

    void onProgress(int id, long currentSize, long totalSize);

    void onConfigFailure();
}
