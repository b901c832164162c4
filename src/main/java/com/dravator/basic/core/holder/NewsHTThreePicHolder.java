package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.HuTuNewsAdapter;

/**
 * A picture-set item of the picture channel showing three of its pictures, one large beside two
 * small ones.
 */
public class NewsHTThreePicHolder extends NewsHTOnePicHolder {

    public NewsHTThreePicHolder(HuTuNewsAdapter adapter) {
        super(adapter);
    }
}
