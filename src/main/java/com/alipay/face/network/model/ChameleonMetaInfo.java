/*
 * Builds the chameleon metadata JSON string with fastjson. The normal form has one item per camera
 * props map plus device info; the error form has a single error item and no device info.
 * deviceInfo is serialized on its own first, so the outer JSON holds it as an escaped string, not
 * a nested object. The nested item and device classes are plain holders whose public field names
 * become the JSON keys. Under fastjson's default settings, null fields are left out of the output.
 */
package com.alipay.face.network.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import face.verify2.CameraManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChameleonMetaInfo {

    @JSONField(name = "deviceInfo")
    public String deviceInfo;

    @JSONField(name = "chameleon")
    public List<ChameleonItem> chameleon;

    /**
     * Builds one item per props map, with focal stored as zoom. Every item gets the same
     * actualZoomRatio, the one the camera reported (CameraManager). A null list gives an empty
     * chameleon array.
     */
    public static String getChameleonMetaInfo(List<Map<String, String>> propsList, int previewHeight, int previewWidth) {
        List<ChameleonItem> chameleonItemList = new ArrayList<>();

        if (propsList != null) {
            for (Map<String, String> item : propsList) {
                String whiteBalance = item.get("whiteBalance");
                String zoom = item.get("focal");
                // Example: props {whiteBalance=auto, focal=2} with a camera zoomRatio of 1.5 gives
                // an item with whiteBalance auto, zoom 2 and actualZoomRatio 1.5. A missing key
                // leaves that field null.
                chameleonItemList.add(new ChameleonItem(whiteBalance, zoom, CameraManager.INSTANCE.zoomRatio));
            }
        }

        ChameleonMetaInfo ret = new ChameleonMetaInfo();
        ret.chameleon = chameleonItemList;
        // Example: height 1280 and width 720 give deviceInfo the string
        // {"previewHeight":1280,"previewWidth":720}, which is then escaped inside the outer JSON.
        ret.deviceInfo = JSON.toJSONString(new DeviceInfo(previewHeight, previewWidth));
        return JSON.toJSONString(ret);
    }

    /**
     * An item is either a camera reading (three-argument constructor) or an error (errCode
     * constructor). The fields the chosen constructor does not set stay null.
     */
    public static class ChameleonItem {
        public String whiteBalance;

        public String zoom;

        public String actualZoomRatio;

        public String errCode;

        public ChameleonItem(String whiteBalance, String zoom, String actualZoomRatio) {
            this.whiteBalance = whiteBalance;
            this.zoom = zoom;
            this.actualZoomRatio = actualZoomRatio;
        }

        public ChameleonItem(String errCode) {
            this.errCode = errCode;
        }

        @Override
        public String toString() {
            return "ChameleonItem{" +
                    "whiteBalance='" + whiteBalance + '\'' +
                    ", zoom='" + zoom + '\'' +
                    ", actualZoomRatio='" + actualZoomRatio + '\'' +
                    ", errCode='" + errCode + '\'' +
                    '}';
        }
    }

    public static class DeviceInfo {
        public int previewHeight;
        public int previewWidth;

        public DeviceInfo(int previewHeight, int previewWidth) {
            this.previewHeight = previewHeight;
            this.previewWidth = previewWidth;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "previewHeight=" + previewHeight +
                    ", previewWidth=" + previewWidth +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ChameleonMetaInfo{" +
                "deviceInfo='" + deviceInfo + '\'' +
                ", chameleon=" + chameleon +
                '}';
    }

    /**
     * errInfo becomes the errCode of the only item. deviceInfo stays null, so the default fastjson
     * output has no deviceInfo key.
     */
    public static String getChameleonMetaInfoError(String errInfo) {
        List<ChameleonItem> chameleonItemList = new ArrayList<>();
        chameleonItemList.add(new ChameleonItem(errInfo));
        ChameleonMetaInfo ret = new ChameleonMetaInfo();
        ret.chameleon = chameleonItemList;
        ret.deviceInfo = null;
        return JSON.toJSONString(ret);
    }
}
