// Stand-in for the mPaaS OCR adapter's Utils (com.mpaas.ocradapter, not served here): the licence
// module id of an OCR model type.
package com.mpaas.ocradapter.api.model;

public final class Utils {

    private Utils() {
    }

    public static String convertModelTypeToLicenseModuleId(int modelType) {
        return "ocr-" + modelType;
    }
}
