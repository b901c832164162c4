package com.dravator.client.bridge;

import com.dravator.client.bridge.data.CloudJsVoiceBean;

import io.reactivex.rxjava3.functions.Function3;

/**
 * The cloud page's script bridge. Its callback hands a reply back to the page: the action's name,
 * the voice data, and an extra value.
 */
public class O2OJsInterface {

    public interface JsCallback extends Function3<String, CloudJsVoiceBean, Object, Object> {
    }
}
