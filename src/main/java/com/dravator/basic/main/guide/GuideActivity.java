/*
 * Shows a swipeable series of guide images before the main screen, or moves straight on when none
 * can be resolved. attachBaseContext sets the font scale before any layout is inflated. onCreate
 * then records a per-version first-install flag and turns theme-supplied image paths into drawable
 * ids through getImageNameByPath. It either hands those ids to GuideAdapter or posts a navigation.
 * A leftward fling on the last page routes to main, an optional close button routes there from any
 * page, and toSelectMainActivity is the route taken when a selection screen comes first.
 */
package com.dravator.basic.main.guide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

import app.helper.SiteConfig;

/**
 * <p>描述：</p>
 * 欢迎页或者引导页 <br>
 */
@Route(path = "/main/GuideActivity")
public class GuideActivity extends Activity {

    //引导页图片资源名称 nav
    private static final String PREFIX_GUIDE = "nav";


    @Override
    public void attachBaseContext(Context base) {
        // Stays 1.0 when density is not positive or reading the metrics throws, so fontScale is
        // then forced to exactly 1.0.
        float scale = 1.0f;
        try {
            DisplayMetrics metrics = base.getResources().getDisplayMetrics();
            // 按物理 dpi 与系统 density 的比值调整字体缩放
            float ratio = (metrics.xdpi + metrics.ydpi) / 2f / 160f;
            float density = metrics.density;
            if (density > 0f) {
                // Clamped to 0.85–1.1, then raised 8%. Example: xdpi=ydpi=440 with density 2.75
                // gives 2.75/2.75=1.0, so scale is 1.08. With 300 dpi and density 2.625 the ratio
                // is 0.714, clamped to 0.85, so scale is 0.918.
                scale = Math.max(0.85f, Math.min(1.1f, ratio / density)) * 1.08f;
            }
        } catch (Throwable ignored) {
        }
        Configuration config = base.getResources().getConfiguration();
        config.fontScale = scale;
        // The context built from the edited configuration is what this activity inflates and
        // measures sp text with.
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        FrameLayout container = findViewById(R.id.container);
        // Added before the pager is set up and appended last to the FrameLayout, so it is drawn
        // above the pages.
        if (SiteConfig.isGuideCloseEnabled()) {
            addCloseButton(container);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The key joins a fixed prefix with the version name, so the flag is per app version; it
        // is written even when no pages end up showing.
        SpUtils.put(this, "FIRST_INSTALL" + AppContextProvider.getVersionName(this), true);//是否是第一次启动 
        List<String> guidePageImg = AppThemeInstance.getInstance().getGuidePageImg();
        List<Integer> resourceList = new ArrayList<>();
        // Stops at the first entry with no matching drawable, so pages after a gap are dropped and
        // an unresolvable first entry leaves the list empty; a null name is concatenated as the
        // text "null".
        for (String item : guidePageImg) {
            String imageNameByPath = getImageNameByPath(item);
            int drawableId = DrawableUtils.getDrawableId(this, PREFIX_GUIDE + imageNameByPath);
            if (drawableId == 0) {
                break;
            }
            resourceList.add(drawableId);
        }
        // The 50 ms post runs the navigation after onCreate has returned; the early return skips
        // the status bar change and the pager setup.
        if (resourceList.isEmpty()) {
            //如果没有图片就跳转
            if (SiteConfig.isSelectFirstEnabled() || SiteConfig.isSelectFirstRequired()) {
                viewPager.postDelayed(() -> toSelectMainActivity(GuideActivity.this), 50);
            } else {
                viewPager.postDelayed(() -> ARouter.getInstance().build("/main/main").withTransition(R.anim.fade_in, R.anim.fade_out).navigation(GuideActivity.this, new FinishCallback(GuideActivity.this)), 50);
            }
            return;
        }

        StatusBarUtils.setTransparent(this);

        GuideAdapter guideAdapter = new GuideAdapter(this, resourceList.toArray(new Integer[]{}));
        viewPager.setAdapter(guideAdapter);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the last page can exit. e1 is where the gesture started, so e1.x minus e2.x
                // above 100 px means a leftward swipe, and horizontal speed must exceed 1000 px/s.
                // Example: 800→650 at -1500 px/s passes; the same swipe on an earlier page returns
                // false.
                if (viewPager.getCurrentItem() == resourceList.size() - 1) {
                    if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 1000) {
                        viewPager.postDelayed(this::navigateToMain, 50);
                        return true;
                    }
                }
                return false;
            }

            private void navigateToMain() {
                ARouter.getInstance().build("/main/main").withTransition(R.anim.fade_in, R.anim.fade_out).navigation(GuideActivity.this, new FinishCallback(GuideActivity.this));
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event reaches the detector, and returning false leaves paging to the
                // ViewPager itself.
                detector.onTouchEvent(event);
                return false;
            }
        });

    }

    /**
     * Builds the close label in code; a click routes to main with fade transitions and a
     * FinishCallback built on the button's context.
     */
    private void addCloseButton(FrameLayout container) {
        TextView closeButton = new TextView(this);
        closeButton.setText("\u5173\u95ed");
        closeButton.setTextColor(0xFFFFFFFF);
        closeButton.setTextSize(14);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/main/main")
                        .withTransition(R.anim.fade_in, R.anim.fade_out)
                        .navigation(view.getContext(), new FinishCallback(view.getContext()));
            }
        });
        int vertical = SizeUtils.dp2px(8);
        int horizontal = SizeUtils.dp2px(10);
        // Padding is 20 dp at the sides and 8 dp top and bottom, and the corner radius reuses the
        // 20 dp value.
        closeButton.setPadding(horizontal * 2, vertical, horizontal * 2, vertical);

        GradientDrawable background = new GradientDrawable();
        float radius = horizontal * 2;
        // GradientDrawable takes four corners as x,y radius pairs, hence eight equal values.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        background.setColor(ContextCompat.getColor(this, R.color.black_60));
        closeButton.setBackground(background);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        // Places the button 10 dp below the status bar height and 20 dp from the right edge.
        params.topMargin = StatusBarUtils.getStatusBarHeight(this) + horizontal;
        params.rightMargin = horizontal * 2;
        container.addView(closeButton, params);
    }


    /**
     * Returns the text between the last '/' and the last '.'. Example: "img/guide_1.png" gives
     * startIndex 4, endIndex 11, so "guide_1".
     */
    private String getImageNameByPath(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) return null;
        int length = imgPath.length();
        String start = "/";
        String end = ".";
        int startIndex = imgPath.lastIndexOf(start) + start.length();
        int endIndex = imgPath.lastIndexOf(end);
        // With no '/', lastIndexOf gives -1 and startIndex becomes 0, so such paths return null.
        if (startIndex < 1) return null;
        if (endIndex > length) return null;
        // No dot gives endIndex -1, and a dot only before the last '/' also lands here, so both
        // return null.
        if (startIndex > endIndex) return null;
        return imgPath.substring(startIndex, endIndex);
    }

    /**
     * Static and context-based, so it also serves the no-pages branch of onCreate.
     */
    public static void toSelectMainActivity(Context context) {
        ARouter.getInstance().build("/main/SelectFirstActivity")
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation(context, new FinishCallback(context));
    }


}
