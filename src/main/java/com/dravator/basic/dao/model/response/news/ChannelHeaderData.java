package com.dravator.basic.dao.model.response.news;

/**
 * One block of a channel's list header: its type (the holder that shows it, 20000 and up) and the
 * data that the holder shows (a list of items, of channels, or another bean). Two blocks of the
 * same type are equal, so that a new block replaces the old one in the header list.
 */
public class ChannelHeaderData {

    private final int type;
    private final Object itemData;

    public ChannelHeaderData(int type, Object itemData) {
        this.type = type;
        this.itemData = itemData;
    }

    public int getType() {
        return type;
    }

    public Object getItemData() {
        return itemData;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelHeaderData && ((ChannelHeaderData) o).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
