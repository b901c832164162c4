/*
 * A TRACKING_URL message for AdTracker that also carries an integer source and a tracking flag.
 */
package com.qualavan;

import com.qualavan.share.common.track.AdTracker;

/**
 * 带来源 source 的 TRACKING_URL 追踪消息。
 */
public class SourcedTrackingUrl extends AdTracker {

    public boolean trackingEnabled = false;

    public SourcedTrackingUrl(String content,String requestId , String detail,int source,boolean trackingEnabled) {
        super(AdTracker.MessageType.TRACKING_URL, content,requestId, detail);
        // The source is stored as its decimal string; for example 3 becomes "3".
        setSource(source+"");
        this.trackingEnabled = trackingEnabled;
    }
}
