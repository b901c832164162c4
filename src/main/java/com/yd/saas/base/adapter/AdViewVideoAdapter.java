package com.yd.saas.base.adapter;

import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.common.util.feature.Optional;

/** Reward-video adapter: the host shows the loaded video with {@link #showRewardVideo}. */
public abstract class AdViewVideoAdapter extends AdViewAdapter {

    private InnerVideoBuilder builder;

    /** The app's request, for the fields that a network passes on (the user id). */
    public void setBuilder(InnerVideoBuilder builder) {
        this.builder = builder;
    }

    protected <T> Optional<T> getBuilderFieldOptional(Optional.Function<InnerVideoBuilder, T> field) {
        return Optional.ofNullable(builder).map(field);
    }

    public abstract void showRewardVideo();

    protected void onRewardEvent() {
        AdapterListener listener = getListener();
        if (listener != null) {
            listener.onAdReward(this);
        }
    }

    protected void onVideoCompletedEvent() {
        AdapterListener listener = getListener();
        if (listener != null) {
            listener.onVideoCompleted(this);
        }
    }
}
