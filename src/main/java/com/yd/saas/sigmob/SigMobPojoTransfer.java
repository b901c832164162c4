/*
 * Converts one Sigmob WindNativeAdData into a YdNativePojo for the native adapter. For video ads
 * (pattern type 1) it builds a FrameLayout holding a media view that is bound to the ad, and it
 * forwards that view's video callbacks to the pojo's video listener. The returned pojo keeps the
 * click views and container given through bindClickViews and bindViewGroup, and render must come
 * after both calls, because it passes those stored values to bindViewForInteraction. Exposure and
 * click callbacks report the ad's index back to SBNativeAdapter. All fields belong to a single
 * conversion, and SBNativeAdapter creates a new instance for each ad.
 */
package com.yd.saas.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class SigMobPojoTransfer {

    private static final String TAG = "YdSDK-SigmobPojoTransfer";

    /**
     * The media listener reads this field. It is assigned only after bindMediaView, so the null
     * checks skip any video callback that arrives earlier.
     */
    YdNativePojo ydNativePojo;
    private FrameLayout mMediaViewLayout;
    private ViewGroup mAdContainer;
    private List<View> clickViewList;
    private SBNativeAdapter adapter;
    private Activity activity;

    /**
     * A null ad gives "……", and an empty CTA text gives a fixed default label. Otherwise Sigmob's
     * CTA text is used.
     */
    private String getADButtonText(WindNativeAdData adItem) {
        if ( adItem == null ) {
            return "……";
        }
        if (TextUtils.isEmpty(adItem.getCTAText())) {
            return "浏览";
        } else {
            return adItem.getCTAText();
        }
    }

    public YdNativePojo sbToYd(Context context,
                               final int index,
                               final WindNativeAdData ad,
                               boolean isShowLogo,
                               SBNativeAdapter adapter,
                               int price) {

        // Kept so that the exposure and click callbacks in render can reach the adapter.
        this.adapter = adapter;

        if ( context instanceof Activity ) {
            activity = (Activity) context;
        }

        // child is built for every ad but is returned from getAdView only for pattern type 1;
        // other types return null.
        FrameLayout child = new FrameLayout(context);
        // pattern type 1: video ad with its own media view
        if (ad.getAdPatternType() == 1) {
            // The media view fills child at index 0.
            mMediaViewLayout = new FrameLayout(context);
            child.addView(mMediaViewLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Each media event is forwarded only when the pojo exists and a video listener has
            // been set; onVideoLoad forwards nothing.
            ad.bindMediaView(mMediaViewLayout, new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoCompleted() {
                    if ( ydNativePojo != null && ydNativePojo.getVideoEventListener() != null ) {
                        ydNativePojo.getVideoEventListener().onVideoComplete(ydNativePojo);
                    }
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    if ( ydNativePojo != null && ydNativePojo.getVideoEventListener() != null ) {
                        ydNativePojo.getVideoEventListener().onVideoError(ydNativePojo);
                    }
                }

                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoPause() {
                    if ( ydNativePojo != null && ydNativePojo.getVideoEventListener() != null ) {
                        ydNativePojo.getVideoEventListener().onVideoPaused(ydNativePojo);
                    }
                }

                @Override
                public void onVideoResume() {
                    if ( ydNativePojo != null && ydNativePojo.getVideoEventListener() != null ) {
                        ydNativePojo.getVideoEventListener().onVideoResumed(ydNativePojo);
                    }
                }

                @Override
                public void onVideoStart() {
                    if ( ydNativePojo != null && ydNativePojo.getVideoEventListener() != null ) {
                        ydNativePojo.getVideoEventListener().onVideoStart(ydNativePojo);
                    }
                }
            });
        }
        ydNativePojo = new YdNativePojo() {


            @Override
            public void bindClickViews(List<View> views) {
                // The same list is later passed to Sigmob as both the click views and the creative
                // views.
                clickViewList = views;
            }

            @Override
            public void bindViewGroup(ViewGroup viewGroup) {
                mAdContainer = viewGroup;
            }

            @Override
            public View getAdView() {
                if ( ad.getAdPatternType() == 1 ) {
                    return child;
                }
                return null;
            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return null;
            }

            @Override
            public void render() {
                // This uses the container and click views stored at the time render is called, so
                // bindViewGroup and bindClickViews must be called before it.
                ad.bindViewForInteraction(mAdContainer,
                        clickViewList, clickViewList, null,
                        new NativeADEventListener() {

                            @Override
                            public void onAdError(WindAdError windAdError) {

                            }

                            @Override
                            public void onAdDetailShow() {

                            }

                            @Override
                            public void onAdDetailDismiss() {

                            }

                            @Override
                            public void onAdExposed() {
                                LogcatUtil.d(TAG, "onADExposed: ");
                                // The exposure passes this ad's index to
                                // SBNativeAdapter.reportExposure, which raises onShowEvent for
                                // that position.
                                adapter.reportExposure(index);
                            }

                            @Override
                            public void onAdClicked() {
                                // A click is reported only when an adapter was supplied.
                                if ( adapter != null ) {
                                    adapter.reportClick(index);
                                }
                            }
                        });
            }
        };
        // The video duration is always 0 and the image list is always null. Only the single image
        // URL below is filled.
        ydNativePojo.setVideoDuration(0);
        ydNativePojo.setTitle(ad.getTitle());
        ydNativePojo.setDesc(ad.getDesc());
        ydNativePojo.setIconUrl(ad.getIconUrl());
        // The main image is the first image URL when the list is non-empty; otherwise the icon URL
        // is used. For example, an empty list gives the icon.
        ydNativePojo.setImgUrl(ad.getImageList() != null && !ad.getImageList().isEmpty()
                ? ad.getImageList().get(0).getImageUrl() : ad.getIconUrl());
        ydNativePojo.setImgList(null);
        ydNativePojo.setBtnText(getADButtonText(ad));
        // price is the ecpm that SBNativeAdapter chose from price or bidfloor.
        ydNativePojo.setECPM(price);
        return ydNativePojo;
    }
}
