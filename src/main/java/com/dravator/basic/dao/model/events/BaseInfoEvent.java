package com.dravator.basic.dao.model.events;

/**
 * Something of the user's own changed (type tells what; 4 a private letter was sent), with its data.
 */
public class BaseInfoEvent {

    private final int type;
    private final Object data;

    public BaseInfoEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
