package com.sollalin.log;

/** How an ad click came about, as its log's click_scene reports it. The callers name it LogParams$ClickScene. */
public enum LogParams$ClickScene {
    USER_CLICK("1"), USER_SHAKE("2");

    public final String value;

    LogParams$ClickScene(String value) {
        this.value = value;
    }
}
