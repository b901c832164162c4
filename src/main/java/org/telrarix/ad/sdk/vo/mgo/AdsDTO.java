package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

/** The SSP's answer for a slot: the ads it offers, best first. */
public class AdsDTO {
    private List<AdInfoDTO> adInfo;

    public List<AdInfoDTO> getAdInfo() {
        return adInfo;
    }
}
