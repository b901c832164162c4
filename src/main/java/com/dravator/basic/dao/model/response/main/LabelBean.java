package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * A label the reader can shield: its text and whether it is chosen.
 */
public class LabelBean implements Serializable {

    private String label;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }
}
