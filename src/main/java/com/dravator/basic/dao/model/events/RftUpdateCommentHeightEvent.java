package com.dravator.basic.dao.model.events;

/**
 * The live detail's header moved: the chat under it takes the room that is left (the toolbar's
 * height plus the header's offset).
 */
public class RftUpdateCommentHeightEvent {

    private final int offset;
    private final int toolbarHeight;

    public RftUpdateCommentHeightEvent(int offset, int toolbarHeight) {
        this.offset = offset;
        this.toolbarHeight = toolbarHeight;
    }

    public int getOffset() {
        return offset;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }
}
