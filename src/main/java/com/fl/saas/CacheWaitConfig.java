/*
 * Holds process-wide static settings for cached ads: an on/off flag, a per-slot cache limit, and
 * wait times for five ad types numbered 1 to 5. Reads check an in-memory array first, then
 * ConfigPreferences, and fall back to 5 seconds; setters write to both.
 */
package com.fl.saas;

/**
 * 功能描述: 缓存广告等待时间配置
 */
public abstract class CacheWaitConfig {
    // 0-关闭，非0-开启
    public static int enabledFlag = 1;
    // 默认等待时间，单位秒
    public static int defaultWaitSeconds = 5;

    // 等待时间
    private static final int[] cachedWaitSeconds = new int[5];
    // 缓存对应 key
    private static String cacheKey(int configType) {
        return "cache_ad_waiting_time" + configType;
    }

    /** 获取某类广告（1-5）的等待时间 */
    public static int getWaitSeconds(final int configType) {
        if (!isValidType(configType)) {
            return 5;
        }

        // Type 1 maps to index 0, and type 5 maps to index 4.
        final int v = cachedWaitSeconds[configType - 1];
        if (v > 0) {
            return v;
        }

        // 后备：持久化缓存
        final int fromPrefs = ConfigPreferences.getInstance().getInt(cacheKey(configType), 0);
        // A stored value of zero or less counts as unset, so a stored 0 gives 5.
        return fromPrefs > 0 ? fromPrefs : 5;
    }

    /** 等待时间（毫秒） */
    public static long getWaitMillis(final int configType) {
        // Multiplying by 1000L makes the product a long, so 5 seconds gives 5000.
        return getWaitSeconds(configType) * 1000L;
    }


    public static boolean isValidType(int configType) {
        return configType >= 1 && configType <= 5;
    }

    public static int getDefaultWaitSeconds() {
        return defaultWaitSeconds > 0 ? defaultWaitSeconds : 5;
    }

    // 每个广告位最多缓存的广告条数
    public static int maxSize = 5;

    public static int getMaxSize() {
        return maxSize;
    }

    // 是否开启
    public static boolean isEnabled() {
        return enabledFlag != 0;
    }

    // 设置某类广告的等待时间
    public static void setWaitSeconds(final int configType, final int seconds) {
        if (!isValidType(configType)) {
            return;
        }

        cachedWaitSeconds[configType - 1] = seconds;
        // A value of zero or less clears only the in-memory slot. The preferences keep the old
        // value, so getWaitSeconds falls back to it.
        if (seconds > 0) {
            ConfigPreferences.getInstance().putInt(cacheKey(configType), seconds);
        }
    }

    /**
     * 一次性保存全部 5 类广告的等待时间。
     */
    public static void setAllWaitSeconds(int adSplash, int adInterstitial, int adReward, int adList, int adBanner) {
        setWaitSeconds(1, adSplash);
        setWaitSeconds(2, adInterstitial);
        setWaitSeconds(3, adReward);
        setWaitSeconds(4, adList);
        setWaitSeconds(5, adBanner);
    }
}
