package com.sollalin.mob.view;

import android.content.Context;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.mob.ad.AdSession;
import com.sollalin.mob.ad.TemplateAd;

import ad.core2.AdRequest2;
import ad.template.TemplateInfo;

/** The reward video in a horizontal screen. */
public class RewardVideoHorizontalView extends BaseRewardVideoAdView {

    public RewardVideoHorizontalView(Context context, AdRequest2 request, TemplateInfo adInfo, AdSession session, TemplateAd templateAd) {
        super(context, request, adInfo, session, templateAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.reward_video_horizontal_layout;
    }
}
