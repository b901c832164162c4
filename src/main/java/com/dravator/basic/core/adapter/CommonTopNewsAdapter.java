/*
 * Shows one headline per item as a scrolling marquee with an icon, choosing their colours from the
 * festive theme, the dark-mode setting and the adapter background. When a view that already shows
 * a title is rebound, a bitmap of the old title is placed in the parent's overlay and fades out
 * while the new title fades in; the marquee restarts only once that fade ends. Marquee start and
 * end events from every bound view go to the one listener given to setMarqueeListener. Integer
 * payloads pause or resume a marquee without touching its text.
 */
package com.dravator.basic.core.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.helper.SiteConfig;

/**
 * 公共顶部导读新闻适配器
 */
public class CommonTopNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    /**
     * Read by isTopNewsNightMode: a ColorDrawable of any colour other than white makes the text
     * and icon light.
     */
    public final Drawable background;
    /**
     * Receives the marquee events of every bound item; while null, those events are dropped.
     */
    public Marquee2TextView.OnMarqueeListener marqueeListener;

    /**
     * Festive-theme state captured once in the constructor, so unlike isTopNewsNightMode it does
     * not follow later theme changes or the background.
     */
    public boolean nightMode;

    public CommonTopNewsAdapter(int layoutResId, Drawable background, List<NewsItemBean> data) {
        super(layoutResId, data);
        this.background = background;
        nightMode = SiteConfig.isFestiveThemeSite() && AppThemeInstance.getInstance().isFestiveMode();
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, NewsItemBean bean) {
        // The item layout must contain both ids, because both views are dereferenced below without
        // null checks.
        Marquee2TextView textView = (Marquee2TextView) helper.getViewOrNull(R.id.tv_top_new);
        ImageView ivTopNews = (ImageView) helper.getViewOrNull(R.id.ivTopNews);
        // Colour order: night or festive gives 90% white text and icon; otherwise, with dark mode
        // off, day text colour and a theme-coloured icon; with dark mode on, the colours are left
        // as they were.
        if (isTopNewsNightMode()) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_alpha_90));
            ivTopNews.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_alpha_90));
        } else if (!SiteConfig.isDarkModeEnabled()) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
            ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        }
        // Comes after the colour choice above, so it overrides whatever text colour was set there.
        if (SiteConfig.isWhiteTopNewsStyle()) {
            //顶导读消息不要小喇叭图标，文字要显示白色
            ivTopNews.setVisibility(View.GONE);
            textView.setTextColor(Color.WHITE);
        }
        // The listener captures this bind's bean, so each rebind points the click at the current
        // item.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openNews(getContext(), bean);
            }
        });

        // Registered again on every bind; it reads marqueeListener when an event fires, so the
        // adapter listener may be set after binding.
        textView.setOnMarqueeListener(new Marquee2TextView.OnMarqueeListener() {
            @Override
            public void onMarqueeStart() {
                if (marqueeListener != null) {
                    marqueeListener.onMarqueeStart();
                }
            }

            @Override
            public void onMarqueeEnd() {
                if (marqueeListener != null) {
                    marqueeListener.onMarqueeEnd();
                }
            }
        });

        // An empty view means a first bind, so the title is shown at once with no fade.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setText(bean.getTitle());
            textView.startMarquee();
        } else {
            ViewGroup parentLayout;
            if (textView.getParent() instanceof ViewGroup) {
                parentLayout = (ViewGroup) textView.getParent();
            } else {
                parentLayout = null;
            }
            // With no ViewGroup parent there is no overlay to hold the snapshot, so the title is
            // swapped directly.
            if (parentLayout == null) {
                textView.setText(bean.getTitle());
                textView.startMarquee();
            } else {
                try {
                    // 用旧标题的截图覆盖在上层淡出，同时新标题淡入
                    CharSequence text = textView.getText();
                    int width = textView.getWidth();
                    int height = textView.getHeight();
                    // A snapshot needs old text and a laid-out size; before the first layout,
                    // width and height are 0 and the title is swapped directly.
                    if (!TextUtils.isEmpty(text) && width > 0 && height > 0) {
                        // The snapshot shows the right-most part of the old title. For example, a
                        // 900 px title in a 600 px view gives scrollX 300, so pixels 300 to 900
                        // are drawn; a title narrower than the view gives 0 and is drawn from its
                        // start.
                        float textWidth = Layout.getDesiredWidth(text, 0, text.length(), textView.getPaint());
                        int scrollX = (int) textWidth - width;
                        scrollX = Math.max(0, scrollX);
                        // Off-screen copy with the same colour, size, typeface and padding, on one
                        // line with no ellipsis, so it renders the whole title unclipped.
                        TextView fakeTitleView = new TextView(textView.getContext());
                        fakeTitleView.setText(text);
                        fakeTitleView.setTextColor(textView.getCurrentTextColor());
                        fakeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
                        fakeTitleView.setTypeface(textView.getTypeface());
                        fakeTitleView.setSingleLine(true);
                        fakeTitleView.setEllipsize(null);
                        fakeTitleView.setHorizontallyScrolling(true);
                        fakeTitleView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
                        // UNSPECIFIED measuring makes the copy as wide as its full text, and it is
                        // laid out at the real view height.
                        fakeTitleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        fakeTitleView.layout(0, 0, fakeTitleView.getMeasuredWidth(), height);
                        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(snapshot);
                        canvas.translate(-scrollX, 0);
                        fakeTitleView.draw(canvas);
                        ImageView overlayImageView = new ImageView(textView.getContext());
                        overlayImageView.setImageBitmap(snapshot);
                        // The overlay uses the parent's coordinates, so the image takes the text
                        // view's own bounds there and covers it exactly.
                        overlayImageView.layout(textView.getLeft(), textView.getTop(), textView.getLeft() + width, textView.getTop() + height);
                        overlayImageView.setAlpha(1f);

                        // The new title is set and scrolled to its start while the view is hidden,
                        // so at first only the old snapshot is visible.
                        parentLayout.getOverlay().add(overlayImageView);
                        textView.setText(bean.getTitle());
                        textView.scrollTo(0, 0);
                        textView.setAlpha(0f);
                        // Both fades run together for 600 ms, so the old title reaches 0 just as
                        // the new one reaches full opacity.
                        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(overlayImageView, "alpha", 1f, 0f);
                        fadeOutAnimator.setDuration(600);
                        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
                        fadeInAnimator.setDuration(600);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(fadeOutAnimator, fadeInAnimator);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Cleanup order: make the view fully visible, then start the
                                // marquee, then remove the overlay image and free its bitmap
                                // memory.
                                textView.setAlpha(1f);
                                textView.startMarquee();
                                parentLayout.getOverlay().remove(overlayImageView);
                                if (snapshot != null && !snapshot.isRecycled()) {
                                    snapshot.recycle();
                                }
                            }
                        });
                        animatorSet.start();
                    } else {
                        textView.setText(bean.getTitle());
                        textView.startMarquee();
                    }
                } catch (Throwable e) {
                    // Any failure, such as running out of memory for the bitmap, falls back to a
                    // direct swap; alpha is reset because it may already have been set to 0.
                    textView.setText(bean.getTitle());
                    textView.setAlpha(1f);
                    textView.startMarquee();
                }
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, NewsItemBean bean, @NonNull List<?> payloads) {
        super.convert(helper, bean, payloads);
        if (!payloads.isEmpty()) {
            for (Object o : payloads) {
                if (o instanceof Integer) {
                    Marquee2TextView tvTopTitle = helper.getView(R.id.tv_top_new);
                    if (((Integer) o) == NewsListAdapter.PAYLOAD_PAUSE_MARQUEE) {
                        tvTopTitle.pauseMarquee();
                    } else if (((Integer) o) == NewsListAdapter.PAYLOAD_RESUME_MARQUEE) {
                        tvTopTitle.resumeMarquee();
                    }
                }
            }
        }
    }

    /**
     * True when the festive theme is active or the background is a non-white ColorDrawable. For
     * example, a red ColorDrawable gives true, while white, null or any other drawable type gives
     * false.
     */
    public final boolean isTopNewsNightMode() {
        return (SiteConfig.isFestiveThemeSite() && AppThemeInstance.getInstance().isFestiveMode())
                || (background != null && background instanceof ColorDrawable && ((ColorDrawable) background).getColor() != Color.WHITE);
    }

    public void setMarqueeListener(Marquee2TextView.OnMarqueeListener marqueeListener) {
        this.marqueeListener = marqueeListener;
    }
}
