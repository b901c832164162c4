package com.dravator.zxing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the scan page looks and scans, handed to it under "KEY_CONFIG". A zero, empty or false value
 * leaves the ScanView's own default.
 */
public class ScanConfig implements Parcelable {

    private int rectWidth;
    private String tipText;
    private int scanLineColor;
    private int scanLineResId;
    private int borderColor;
    private int maskColor;
    private int cornerColor;
    private int cornerLength;
    private int cornerSize;
    private boolean onlyDecodeScanBoxArea;
    private boolean showLocationPoint;
    private int animTime;
    private int borderSize;
    private int scanLineMargin;
    private float verticalBias;
    private boolean tipTextBelowRect;
    private int tipBackgroundRadius;
    private boolean autoZoom;

    public ScanConfig() {
    }

    protected ScanConfig(Parcel in) {
        rectWidth = in.readInt();
        tipText = in.readString();
        scanLineColor = in.readInt();
        scanLineResId = in.readInt();
        borderColor = in.readInt();
        maskColor = in.readInt();
        cornerColor = in.readInt();
        cornerLength = in.readInt();
        cornerSize = in.readInt();
        onlyDecodeScanBoxArea = in.readByte() != 0;
        showLocationPoint = in.readByte() != 0;
        animTime = in.readInt();
        borderSize = in.readInt();
        scanLineMargin = in.readInt();
        verticalBias = in.readFloat();
        tipTextBelowRect = in.readByte() != 0;
        tipBackgroundRadius = in.readInt();
        autoZoom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rectWidth);
        dest.writeString(tipText);
        dest.writeInt(scanLineColor);
        dest.writeInt(scanLineResId);
        dest.writeInt(borderColor);
        dest.writeInt(maskColor);
        dest.writeInt(cornerColor);
        dest.writeInt(cornerLength);
        dest.writeInt(cornerSize);
        dest.writeByte((byte) (onlyDecodeScanBoxArea ? 1 : 0));
        dest.writeByte((byte) (showLocationPoint ? 1 : 0));
        dest.writeInt(animTime);
        dest.writeInt(borderSize);
        dest.writeInt(scanLineMargin);
        dest.writeFloat(verticalBias);
        dest.writeByte((byte) (tipTextBelowRect ? 1 : 0));
        dest.writeInt(tipBackgroundRadius);
        dest.writeByte((byte) (autoZoom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanConfig> CREATOR = new Creator<ScanConfig>() {
        @Override
        public ScanConfig createFromParcel(Parcel in) {
            return new ScanConfig(in);
        }

        @Override
        public ScanConfig[] newArray(int size) {
            return new ScanConfig[size];
        }
    };

    public ScanConfig setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
        return this;
    }

    public boolean isAutoZoom() {
        return autoZoom;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public String getTipText() {
        return tipText;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public int getScanLineResId() {
        return scanLineResId;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public int getCornerLength() {
        return cornerLength;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }

    public boolean isShowLocationPoint() {
        return showLocationPoint;
    }

    public int getAnimTime() {
        return animTime;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getScanLineMargin() {
        return scanLineMargin;
    }

    public float getVerticalBias() {
        return verticalBias;
    }

    public boolean isTipTextBelowRect() {
        return tipTextBelowRect;
    }

    public int getTipBackgroundRadius() {
        return tipBackgroundRadius;
    }
}
