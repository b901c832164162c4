package com.dravator.basic.dao.model.events;

/**
 * Tells a live column's screen whether its list has videos to slide up to.
 */
public class TdSlideUpToViewEvent {

    private final String columnId;
    private final boolean supportSlideUp;

    public TdSlideUpToViewEvent(String columnId, boolean supportSlideUp) {
        this.columnId = columnId;
        this.supportSlideUp = supportSlideUp;
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean isSupportSlideUp() {
        return supportSlideUp;
    }
}
