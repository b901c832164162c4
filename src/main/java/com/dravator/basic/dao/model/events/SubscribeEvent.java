package com.dravator.basic.dao.model.events;

/**
 * A follow button was tapped in a list that another screen keeps (target tells which): the item's
 * id and position, and whether it is now followed.
 */
public class SubscribeEvent {

    private final int target;
    private final int position;
    private final String itemId;
    private final boolean subs;

    public SubscribeEvent(int target, int position, String itemId, boolean subs) {
        this.target = target;
        this.position = position;
        this.itemId = itemId;
        this.subs = subs;
    }

    public int getTarget() {
        return target;
    }

    public int getPosition() {
        return position;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isSubs() {
        return subs;
    }
}
