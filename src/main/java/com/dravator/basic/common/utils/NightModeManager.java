/*
 * Keeps the night mode flag in memory, loaded from the SpUtils key "night" when the single
 * instance is built, and writes each change back to that key.
 */
package com.dravator.basic.common.utils;

/**
 * 夜间模式管理类
 */
public class NightModeManager {

    public boolean nightMode = SpUtils.getBoolean(AppContextProvider.getContext(), "night");


    public NightModeManager() {
    }

    public static class SingletonHolder {
        /**
         * The holder class is initialised once, on first access, so the preference is read at the
         * first getInstance call.
         */
        public static final NightModeManager INSTANCE = new NightModeManager();

        public static NightModeManager getInstance() {
            return INSTANCE;
        }
    }

    public static NightModeManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        SpUtils.putBoolean(AppContextProvider.getContext(), "night", nightMode);
    }
}
