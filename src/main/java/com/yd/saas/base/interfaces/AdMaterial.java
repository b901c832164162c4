package com.yd.saas.base.interfaces;

/** An ad that can tell its material: its kind and price. */
public interface AdMaterial {

    /** An ad's material: adType as NativeMaterial.getAdType counts it, ecpm in fen. */
    class AdMaterialData {
        public final int adType;
        public final int ecpm;

        public AdMaterialData(int adType, int ecpm) {
            this.adType = adType;
            this.ecpm = ecpm;
        }
    }

    AdMaterialData getAdMaterialData();
}
