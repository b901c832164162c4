package com.dravator.basic.dao.model.params.material;

import java.io.Serializable;

/**
 * The request body of a material upload.
 */
public class UploadMaterialParams implements Serializable {

    public UploadMaterialParams() {
    }
}
