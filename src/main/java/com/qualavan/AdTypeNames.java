/*
 * Converts a string type code into a name by exact comparison with the decimal text of each code,
 * falling back to unknown.
 */
package com.qualavan;

/**
 * 将数字广告类型码（1~5）转换为可读名称字符串（"splash" / "interstitial" 等）。
 */
public class AdTypeNames {

    /**
     * Comparison is by exact string, so " 1" or "01" gives unknown. null also gives unknown, since
     * equals is called on the constant, not on adType.
     */
    public static String toAdTypeName(String adType) {
        String name;
        if (String.valueOf(1).equals(adType)) {
            name = "splash";
        } else {
            if (!String.valueOf(2).equals(adType)) {
                if (String.valueOf(5).equals(adType)) {
                    name = "reward";
                } else if (String.valueOf(4).equals(adType)) {
                    name = "native";
                } else if (String.valueOf(3).equals(adType)) {
                    name = "banner";
                } else {
                    name = "unknown";
                }
            } else {
                name = "interstitial";
            }
        }
        return name;
    }
}
