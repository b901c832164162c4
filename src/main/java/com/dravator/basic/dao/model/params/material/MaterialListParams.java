package com.dravator.basic.dao.model.params.material;

import java.io.Serializable;

/**
 * The request body of the material list.
 */
public class MaterialListParams implements Serializable {

    public MaterialListParams() {
    }
}
