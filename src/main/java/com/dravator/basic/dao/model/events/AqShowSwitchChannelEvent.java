package com.dravator.basic.dao.model.events;

/**
 * The first channel of the two-sided home page switched sides: whether it now shows the local
 * channel, the name of the channel shown and the local channel's name (for the switch button).
 */
public class AqShowSwitchChannelEvent {

    private final boolean isLocal;
    private final String currentName;
    private final String localName;

    public AqShowSwitchChannelEvent(boolean isLocal, String currentName, String localName) {
        this.isLocal = isLocal;
        this.currentName = currentName;
        this.localName = localName;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getLocalName() {
        return localName;
    }
}
