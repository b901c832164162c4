/*
 * On every layout change of the observed view, compares its on-screen top and bottom with the real
 * display height, then sets the top margin of each topView and the bottom margin of each
 * bottomView. A view near the top gets the status bar height added to topOffset. One near the
 * bottom gets the navigation bar height added to bottomOffset. Otherwise only the base offsets are
 * applied.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 布局变化时按屏幕物理坐标判断视图是否贴近顶部/底部，
 * 贴近时给顶栏/底栏视图的边距加上状态栏/导航栏高度。
 */
public final class MarginAdjustListener implements View.OnLayoutChangeListener {
    public final View[] topViews;
    public final int topOffset;
    public final View[] bottomViews;
    public final int bottomOffset;

    public MarginAdjustListener(View[] topViews, int topOffset, View[] bottomViews, int bottomOffset) {
        this.topViews = topViews;
        this.topOffset = topOffset;
        this.bottomViews = bottomViews;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        try {
            Context c = v.getContext();
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            int vTop = loc[1];
            int vBottom = vTop + v.getHeight();
            int th = SystemBarUtil.barHeight(c, 1);
            int sH = vTop <= th ? SystemBarUtil.statusBarHeight(c) : 0;
            // The same threshold th is used at both edges, e.g. with th 80 on a 2400-pixel
            // display, a bottom at 2320 or lower down counts as reaching the bottom.
            int nH = vBottom >= dm.heightPixels - th ? SystemBarUtil.navBarHeight(c) : 0;
            for (View tv : topViews) {
                int h = topOffset + sH;
                if (tv == null) continue;
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                // Views whose layout params carry no margins are skipped.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Params are set again only when the margin actually changes, which avoids a
                    // relayout when nothing differs.
                    if (mlp.topMargin != h) { mlp.topMargin = h; tv.setLayoutParams(lp); }
                }
            }
            for (View bv : bottomViews) {
                int mm = bottomOffset + nH;
                if (bv == null) continue;
                ViewGroup.LayoutParams lp = bv.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    if (mlp.bottomMargin != mm) { mlp.bottomMargin = mm; bv.setLayoutParams(lp); }
                }
            }
        } catch (Throwable ignore) {}
    }
}
