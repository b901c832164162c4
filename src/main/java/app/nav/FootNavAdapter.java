/*
 * Builds the bottom navigation tabs from the theme's foot list and switches each tab's icon, text
 * colour and backgrounds between a selected look and a normal look. getTitleView creates a
 * FootNavItem for each index, records it in holderMap, paints it with applySelectedStyle or
 * applyNormalStyle, and repaints it on navigator select and deselect events; a click only forwards
 * the index to the OnTabSelectedListener. Once the theme has been updated, icons come from files
 * in the theme's nav icon directory; before that they come from bundled drawables named with a
 * "nav" prefix. GIF and APNG icons are animated through Glide or ApngDrawable, and when footAcr is
 * 1 the accent tab draws into the shared centerImage.
 */
package app.nav;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.FootNavItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import flavor.FlavorChecker;
import flavor.FlavorStyle;

public class FootNavAdapter extends CommonNavigatorAdapter {

    public AppTheme theme;
    public Context context;
    public List<FootListBean> footList;
    /**
     * Set to the clicked index just before the listener is called; it stays -1 until a click
     * happens while a listener is set.
     */
    public int pendingIndex = -1;
    /**
     * Keyed by tab index; an entry is replaced whenever getTitleView runs again for that index.
     */
    public HashMap<Integer, FootNavItem> holderMap;
    public OnTabSelectedListener tabListener;
    public ImageView centerImage;
    /**
     * The zero-based tab whose icons go to centerImage when the theme's footAcr is 1; the
     * constructor overwrites it with resolveLayoutMode's answer, 1 or 2.
     */
    public int accentIndex = 2;
    /**
     * -1 until the first onSelected; a title view built at this index starts in the selected
     * style.
     */
    public int selectedIndex = -1;
    /**
     * Read only by applyNormalStyle, where true tints idle icons and text white_p60.
     */
    public boolean whiteMode;
    /**
     * The number view of the tab at index 1, captured in getTitleView; it stays null until that
     * tab is built, and setBadgeText does nothing before then.
     */
    public TextView badgeView;

    public FootNavAdapter(AppTheme theme, ImageView centerImage, OnTabSelectedListener listener) {
        this.theme = theme;
        this.centerImage = centerImage;
        // context may be null here, and resolveLayoutMode, called below, reads it, so
        // isAccentOnSecondTab receives null when no centerImage is given.
        this.context = centerImage != null ? centerImage.getContext() : null;
        this.footList = theme.getFootList();
        holderMap = new HashMap<>();
        tabListener = listener;
        accentIndex = resolveLayoutMode();
        // A null or empty foot list is rejected, so getCount and the index lookups in the style
        // methods can rely on at least one entry.
        if (footList == null || footList.size() == 0) {
            throw new NullPointerException("FootList is null,check json data...");
        }

    }

    @Override
    public int getCount() {
        return footList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is provided; selection is shown by the icon, text colour and backgrounds.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Kept for applyNormalStyle, which needs a Context for white-mode colours; until the first
        // title view is built it comes from centerImage, if one was given.
        this.context = context;
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // A new holder is made on each call, and holderMap keeps the latest one for this index,
        // which is the one getHolder returns.
        final FootNavItem footNavItem = new FootNavItem(context, index, this.theme);
        holderMap.put(index, footNavItem);
        // Only the second tab (index 1) carries a badge, and its footNumView is the view
        // setBadgeText updates.
        if (index == 1) {
            badgeView = footNavItem.footNumView;
        }

        // When titles are rebuilt, for example after setWhiteMode, the recorded selection is
        // painted again instead of every tab falling back to normal.
        if (index == selectedIndex) {
            applySelectedStyle(index, footNavItem);
        } else {
            applyNormalStyle(index, footNavItem);
        }

        titleView.setContentView(footNavItem.itemView);
        // Disabling clipping lets the item draw outside the title view's bounds.
        titleView.setClipChildren(false);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onLeave(int index, int total, float leavePercent, boolean leftToRight) {

            }


            @Override
            public void onDeselected(int index, int total) {
                // index is the navigator's own value, and footNavItem is the holder captured for
                // this title.
                applyNormalStyle(index, footNavItem);
            }

            @Override
            public void onSelected(int index, int total) {
                // Repainting is skipped when the navigator reports the index that is already
                // recorded.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    applySelectedStyle(index, footNavItem);
                }
            }

            @Override
            public void onEnter(int index, int total, float enterPercent, boolean leftToRight) {

            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does not change selection here; it only records pendingIndex and tells
                // the listener. Without a listener, clicks do nothing and pendingIndex is left
                // unchanged.
                if (tabListener != null) {
                    pendingIndex = index;
                    tabListener.onTabSelected(pendingIndex);
                }
            }
        });

        return titleView;
    }

    public final void loadIconFile(ImageView imageView, String imgName) {
        // Builds the path as navIconDir, then the separator, then imgName. GIF paths go to Glide
        // with a loop count of -1 (loop forever) when loopNavGifForever is set, and 1 otherwise;
        // APNG files play once; anything else is set as a file URI.
        String iconPath = AppThemeInstance.getInstance().getNavIconDir() + File.separator + imgName;
        Uri uri = Uri.fromFile(new File(iconPath));
        if (NavIconHelper.isGifPath(iconPath)) {
            loadGifImage(imageView, iconPath, imageView.getContext(), false, FlavorStyle.loopNavGifForever() ? -1 : 1);
        } else if (NavIconHelper.isApngFile(iconPath)) {
            loadApngImage(imageView, iconPath, 1);
        } else {
            imageView.setImageURI(uri);
        }
    }

    public final void loadIconResource(ImageView imageView, String imgName) {
        // Strips the extension at the first dot, so "home.png" becomes "home" and is looked up as
        // "navhome"; imgName must contain a dot, because indexOf returns -1 otherwise and
        // substring throws.
        int end = imgName.indexOf(".");
        String name = imgName.substring(0, end);
        Context context = imageView.getContext();
        int iconID = DrawableUtils.getDrawableId(context, "nav" + name);
        // A 0 from getDrawableId means not found, so the lookup is retried with getDrawableResId.
        if (iconID == 0) {
            iconID = DrawableUtils.getDrawableResId(context, "nav" + name);
        }
        if (NavIconHelper.isGifPath(imgName)) {
            // For a GIF the name is passed, not the resolved id, and loadGifImage resolves it
            // again with getDrawableId only, so the getDrawableResId fallback does not reach GIFs.
            loadGifImage(imageView, "nav" + name, context, true, FlavorStyle.loopNavGifForever() ? -1 : 1);
        } else if (NavIconHelper.isApngResource(context, iconID)) {
            loadApngResource(context, imageView, iconID, 1);
        } else {
            imageView.setImageResource(iconID);
        }
    }


    /**
     * inner chooses between a drawable resource, found by name through getDrawableId, and a path
     * string handed straight to Glide. The listener only sets the loop count on the decoded GIF
     * and returns false, so Glide still puts the drawable into the view and handles failures
     * itself.
     */
    public static void loadGifImage(ImageView imageView, String imgName, final Context context, boolean inner, final int loopCount) {
        int imgID = 0;
        if (inner) {
            imgID = DrawableUtils.getDrawableId(context, imgName);
        }

        RequestBuilder<GifDrawable> builder = Glide.with(context)
                .asGif()
                .load(inner ? imgID : imgName)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        gifDrawable.setLoopCount(loopCount);
                        return false;
                    }
                });

        builder.into(imageView);
    }

    public static void loadApngImage(ImageView imageView, String imgPath, final int loopCount) {
        // Decodes the file, sets the loop count and starts playback before attaching the drawable;
        // any decode exception falls back to a plain setImageURI on the same path.
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion
                    .decode(imgPath, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            imageView.setImageDrawable(apngDrawable);
        } catch (Exception ex) {
            imageView.setImageURI(Uri.fromFile(new File(imgPath)));
        }
    }

    public static void loadApngResource(Context context, ImageView imageView, int resId, final int loopCount) {
        // Same as loadApngImage but for a resource id; on failure the resource is set as a static
        // image.
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion
                    .decode(context.getResources(), resId, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            imageView.setImageDrawable(apngDrawable);
        } catch (Exception ex) {
            imageView.setImageResource(resId);
        }
    }

    public FootNavItem getHolder(int index) {
        // The size check assumes keys run from 0 to size-1 with no gaps: with holders 0, 1 and 2
        // built, getHolder(3) returns null without a lookup, and any key that passes the check but
        // is missing also yields null.
        if (holderMap != null && holderMap.size() > index) {
            return holderMap.get(index);
        }
        return null;
    }

    public final int resolveLayoutMode() {
        // Returns 2, the third tab, unless a flavor allows moving the accent and the theme puts it
        // on the second tab, in which case it returns 1.
        if (!FlavorChecker.canMoveFootAccent() && !FlavorChecker.canMoveFootAccentByTheme()) {
            return 2;
        } else {
            if (AppThemeInstance.getInstance().isAccentOnSecondTab(context)) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    public final boolean isBackgroundEnabled() {
        // The flavor's hide flag overrides everything else; otherwise the selected icon gets the
        // ic_foot_nav_bg backdrop only in festive mode or with the custom foot style.
        if (FlavorChecker.hideFootIconBackground()) {
            return false;
        }
        return AppThemeInstance.getInstance().isFestiveMode() || FlavorStyle.useCustomFootStyle();
    }

    public void setWhiteMode(boolean whiteMode) {
        this.whiteMode = whiteMode;
        // notifyDataSetChanged makes the navigator build the titles again, so applyNormalStyle
        // runs again with the new flag, and the selected tab is restored through the selectedIndex
        // check in getTitleView.
        notifyDataSetChanged();
    }


    public void setBadgeText(String num) {
        if (badgeView != null) {
            // Only an empty string or exactly "0" hides the badge; anything else, such as "00" or
            // "-1", is shown as given.
            if (TextUtils.isEmpty(num) || TextUtils.equals(num, "0")) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(num);

            }
        }
    }

    public void applySelectedStyle(int index, FootNavItem footNavItem) {
        // Icon source follows the theme state: after an update, icons load from the icon
        // directory, except index 5 for flavors that bundle it; before an update, bundled
        // drawables are used. For the accent tab when footAcr is 1, the active icon goes to
        // centerImage, and the tab's own footIcon is left untouched.
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            if (theme.getFootAcr() == 1 && index == accentIndex) {
                loadIconFile(centerImage, theme.getFootList().get(index).getIconActive());
            } else {
                if (FlavorChecker.useBundledSixthTabIcon() && index == 5) {
                    loadIconResource(footNavItem.footIcon, theme.getFootList().get(index).getIconActive());
                } else {
                    loadIconFile(footNavItem.footIcon, theme.getFootList().get(index).getIconActive());
                }
            }
        } else {
            if (theme.getFootAcr() == 1 && index == accentIndex) {
                loadIconResource(centerImage, theme.getFootList().get(index).getIconActive());
            } else {
                loadIconResource(footNavItem.footIcon, theme.getFootList().get(index).getIconActive());
            }
        }
        // Text colour precedence is the custom foot style first, then the black-text flavor, then
        // the theme colour.
        if (FlavorStyle.useCustomFootStyle()) {
            footNavItem.footNameView.setTextColor(FlavorStyle.getFootSelectedTextColor());
        } else {
            if (FlavorChecker.useBlackFootText()) {
                footNavItem.footNameView.setTextColor(Color.BLACK);
            } else {
                footNavItem.footNameView.setTextColor(AppThemeInstance.getInstance().getThemeColor());
            }
        }
        if (isBackgroundEnabled()) {
            footNavItem.footIcon.setBackgroundResource(R.mipmap.ic_foot_nav_bg);
        } else {
            footNavItem.footIcon.setBackgroundResource(R.color.transparent);
        }
        // A filter colour of 0 (transparent) leaves the icon's own colours, undoing the white_p60
        // tint that normal style applies in white mode.
        footNavItem.footIcon.setColorFilter(0);
        footNavItem.footNameView.setSelected(false);
        // The highlight is set only for flavors that enable it and for layouts that have a
        // tabBgLayout; applyNormalStyle removes it under the same two conditions.
        if (FlavorChecker.hasTabSelectedBackground() && footNavItem.tabBgLayout != null) {
            footNavItem.tabBgLayout.setBackgroundResource(R.drawable.bg_tab_selected);
        }
    }

    public final void applyNormalStyle(int index, FootNavItem footNavItem) {
        // Uses the same icon-source rules as applySelectedStyle, but with each entry's inactive
        // icon.
        if (AppThemeInstance.getInstance().isHasUpdated()) {
            if (theme.getFootAcr() == 1 && index == accentIndex) {
                loadIconFile(centerImage, theme.getFootList().get(index).getIcon());
            } else {
                if (FlavorChecker.useBundledSixthTabIcon() && index == 5) {
                    loadIconResource(footNavItem.footIcon, theme.getFootList().get(index).getIcon());
                } else {
                    loadIconFile(footNavItem.footIcon, theme.getFootList().get(index).getIcon());
                }
            }
        } else {
            if (theme.getFootAcr() == 1 && index == accentIndex) {
                loadIconResource(centerImage, theme.getFootList().get(index).getIcon());
            } else {
                loadIconResource(footNavItem.footIcon, theme.getFootList().get(index).getIcon());
            }
        }
        String fontColor = theme.getStyle().getFootNav().getDefaultFont();
        // The icon backdrop is always cleared here, whatever isBackgroundEnabled returns.
        footNavItem.footIcon.setBackgroundResource(R.color.transparent);
        footNavItem.footIcon.setColorFilter(whiteMode ? ContextCompat.getColor(context, R.color.white_p60) : 0);
        footNavItem.footNameView.setSelected(false);
        // Normal text is white_p60 in white mode; otherwise it takes the theme's default foot font
        // colour, or "#66000000" when that is empty. getStyle().getFootNav() must be non-null.
        footNavItem.footNameView.setTextColor(whiteMode
                ? ContextCompat.getColor(context, R.color.white_p60)
                : DrawableUtils.parseColor(TextUtils.isEmpty(fontColor) ? "#66000000" : fontColor));

        if (FlavorChecker.hasTabSelectedBackground() && footNavItem.tabBgLayout != null) {
            footNavItem.tabBgLayout.setBackground(null);
        }
    }

    /**
     * Receives the zero-based index of a clicked tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

}
