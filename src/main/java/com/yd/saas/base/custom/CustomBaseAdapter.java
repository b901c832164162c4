package com.yd.saas.base.custom;

/**
 * Base of the custom-network adapters that the ad host loads: the host sets the load listener,
 * asks for a load, reads the adapter's eCPM once it has loaded, and reports its own auction's
 * outcome through {@link #biddingResult}.
 */
public abstract class CustomBaseAdapter {

    /** Answers of a load. */
    public interface CustomAdLoadListener {
        void onAdDataLoaded();

        void onAdLoadError(String code, String message);
    }

    protected CustomAdLoadListener mLoadListener;
    private int ecpm;

    public void setLoadListener(CustomAdLoadListener listener) {
        this.mLoadListener = listener;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    /** The outcome of the host's auction between networks. */
    public abstract void biddingResult(boolean isWin, int winPrice, int lossPrice, int winnerAdapterId);

    /** Drops the listeners; subclasses release their ads first. */
    public void destroy() {
        mLoadListener = null;
    }
}
