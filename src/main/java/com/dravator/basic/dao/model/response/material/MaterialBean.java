package com.dravator.basic.dao.model.response.material;

import java.io.Serializable;

/**
 * A file sent to an activity as its material: its type (3 is a video), title, address and cover.
 */
public class MaterialBean implements Serializable {

    public int type;
    public String title;
    public String url;
    public String coverUrl;

    public MaterialBean() {
    }
}
