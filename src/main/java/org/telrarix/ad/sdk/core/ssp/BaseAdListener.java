package org.telrarix.ad.sdk.core.ssp;

import android.content.Context;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * The tracking of a shown ad: the first click, the show, the close and the video start are
 * reported to the ad's tracking URLs.
 */
public class BaseAdListener implements SuperAdListener {
    protected final Context context;
    protected final AdCore adCore;
    protected final AdInfoDTO adInfoDTO;
    private boolean clicked;
    private StatisticsChip.ClickData clickData;

    public BaseAdListener(Context context, AdCore adCore, AdInfoDTO adInfoDTO) {
        this.context = context;
        this.adCore = adCore;
        this.adInfoDTO = adInfoDTO;
    }

    /** Where the click happened, for the click URL's macros. */
    public void setClickData(StatisticsChip.ClickData clickData) {
        this.clickData = clickData;
    }

    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void clicks() {
        clicked = true;
        StatisticsChip.INSTANCE.upClick(context, adCore, adInfoDTO, clickData);
    }

    @Override
    public void shows() {
        StatisticsChip.INSTANCE.upShow(context, adCore, adInfoDTO);
    }

    @Override
    public void closeAd() {
        StatisticsChip.INSTANCE.upCloseAd(context, adCore, adInfoDTO);
    }

    @Override
    public void startPlay() {
        StatisticsChip.INSTANCE.upStartPlay(context, adCore, adInfoDTO);
    }

    @Override
    public void reward() {
        StatisticsChip.INSTANCE.upEndPlay(context, adCore, adInfoDTO);
    }
}
