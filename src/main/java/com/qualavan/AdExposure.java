package com.qualavan;

/** The exposure of a shown ad. */
public final class AdExposure {
    private AdExposure() {
    }

    /** The exposure state of one shown ad (7 once it is clicked). */
    public static class AdvertExposureReporter {
        public int state;

        public void setState(int state) {
            this.state = state;
        }
    }
}
