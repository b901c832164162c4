/*
 * Builds a horizontal ad badge: a logo image at the left, an empty FrameLayout beside it that
 * callers fetch as the close container, and a close icon at the right edge that fires the given
 * click listener. Nothing is added until initViews runs, so getCloseContainer returns null before
 * that call.
 */
package com.qualavan;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrinor.dynamic.sdk.R;

public class AdLogoView extends FrameLayout {

    public FrameLayout closeContainer;

    public AdLogoView(Context context) {
        super(context);
    }

    public FrameLayout getCloseContainer() {
        return closeContainer;
    }

    /**
     * Each call adds a fresh set of child views and replaces closeContainer, so it is meant to run
     * once per view.
     */
    public void initViews(OnClickListener onClickListener, int playerType) {
        ImageView adnLogo = new ImageView(getContext());
        adnLogo.setImageResource(R.drawable.qualavan_image_ad_logo);
        LayoutParams logoParams = new LayoutParams(ScreenUtils2.dpToPixel(40), ScreenUtils2.dpToPixel(20));
        logoParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(adnLogo, logoParams);

        closeContainer = new FrameLayout(getContext());
        LayoutParams adParams = new LayoutParams(ScreenUtils2.dpToPixel(22), ScreenUtils2.dpToPixel(22));
        adParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // The 44dp left margin places the 22dp container just past the 40dp logo, leaving a 4dp
        // gap.
        adParams.leftMargin = ScreenUtils2.dpToPixel(44);
        addView(closeContainer, adParams);

        ImageView adClose = new ImageView(getContext());
        adClose.setImageResource(R.drawable.qualavan_image_ad_close);
        // addView gives the child FrameLayout layout params, which makes the cast on the next line
        // valid; the size and gravity are then set on those params.
        addView(adClose);
        LayoutParams closeParams = (LayoutParams) adClose.getLayoutParams();
        // A playerType of 2 gets a 20dp close icon; any other value gets 25dp.
        switch (playerType) {
            case 2:
                closeParams.width = ScreenUtils2.dpToPixel(20);
                closeParams.height = ScreenUtils2.dpToPixel(20);
                break;
            default:
                closeParams.width = ScreenUtils2.dpToPixel(25);
                closeParams.height = ScreenUtils2.dpToPixel(25);
                break;
        }
        closeParams.gravity = Gravity.RIGHT;
        adClose.setLayoutParams(closeParams);
        adClose.setOnClickListener(onClickListener);
    }
}
