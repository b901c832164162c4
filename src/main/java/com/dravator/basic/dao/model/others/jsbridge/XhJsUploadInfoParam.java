package com.dravator.basic.dao.model.others.jsbridge;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The form fields of a chunked upload that a page asks for (app.route.ChunkUploader): the chunk size
 * and count, the file's md5 and name, and the JSON extendParam of the info request.
 */
public class XhJsUploadInfoParam extends BaseParam {

    private int chunkSize;
    private int chunks;
    private String md5;
    private String name;
    private String extendParam;

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtendParam(String extendParam) {
        this.extendParam = extendParam;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("chunkSize", String.valueOf(chunkSize));
        map.put("chunks", String.valueOf(chunks));
        map.put("md5", md5);
        map.put("name", name);
        map.put("extendParam", extendParam);
        return map;
    }
}
