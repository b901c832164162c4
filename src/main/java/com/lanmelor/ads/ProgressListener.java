package com.lanmelor.ads;

/** 展示进度：进度百分比与事件（startPlay、quartile、endPlay），以及展示完成。 */
public interface ProgressListener {
    void onProgress(int percent, String event);

    void onComplete();
}
