package com.dravator.basic.dao.model.events;

/**
 * Tells the home page that the user's frequent services were edited (editor true), so that it
 * requests them again.
 */
public class JxxwServiceEditorEvent {

    private final boolean editor;

    public JxxwServiceEditorEvent(boolean editor) {
        this.editor = editor;
    }

    public boolean getEditor() {
        return editor;
    }
}
