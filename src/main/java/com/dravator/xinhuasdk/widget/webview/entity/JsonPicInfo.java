package com.dravator.xinhuasdk.widget.webview.entity;

/**
 * One picture of a web page, as the page's script hands it over in a picture list
 * (app.bridge.json.JsonPicList) for preview.
 */
public class JsonPicInfo {
}
