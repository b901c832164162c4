/*
 * Builds the view for one bottom-navigation tab at a given index of the app theme's foot list. The
 * constructor first picks a layout: a special one for the centre slot when the theme's foot-acr
 * flag is 1, otherwise one chosen by site option. It then looks up the child views and exposes
 * them as public fields, and works out the tab title, which may be replaced by a fixed string.
 * Finally it applies text size and colour, and sets name and icon visibility from the foot type
 * and the centre-slot rules.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.R;

import java.util.List;

import app.helper.SiteConfig;

public class FootNavItem {

    public View itemView;
    public ImageView footIcon;
    public TextView footNameView;
    public TextView footNumView;
    public List<FootListBean> footList;
    public LinearLayout tabBgLayout;

    public FootNavItem(Context context, int position, AppTheme appTheme) {
        footList = appTheme.getFootList();
        // The centre slot is size / 2 with integer division. With 5 tabs it is index 2, the middle
        // one; with 4 tabs it is also index 2, the third tab.
        if (appTheme.getFootAcr() == 1 && position == (footList.size()) / 2 && !SiteConfig.isSiteOption64()) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_acr_nav, null);
        } else {
            if (SiteConfig.isSiteOption64()) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_nav_eeds, null);
            } else if (SiteConfig.isSiteOption20()) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_nav_jm, null);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_nav, null);
            }
        }

        tabBgLayout = itemView.findViewById(R.id.ll_tab_bg);
        footIcon = itemView.findViewById(R.id.iv_foot_icon);
        footNameView = itemView.findViewById(R.id.tv_foot_name);
        footNumView = itemView.findViewById(R.id.tv_foot_num);
        // position must be a valid index into footList, or get() throws.
        String footTitle = footList.get(position).getName();
        // Tabs linking to these pages get a generic title while checkStoreMarket holds
        if (SiteConfig.isSiteOption38()) {
            // isEmpty runs first, so a null out-link code is never passed to contains.
            if (AppThemeInstance.getInstance().checkStoreMarket(context) && !TextUtils.isEmpty(footList.get(position).getOutLinkCode()) && footList.get(position).getOutLinkCode().contains("https://mini-app.example/wgt/APP_ID.wgt")) {
                footTitle = "服务";
            }
        }
        if (SiteConfig.isSiteOption33()) {
            if (AppThemeInstance.getInstance().checkStoreMarket(context) && !TextUtils.isEmpty(footList.get(position).getOutLinkCode()) && footList.get(position).getOutLinkCode().contains("https://store.example/h5/index")) {
                footTitle = "服务";
            }
        }
        if (SiteConfig.isSiteOption8()) {
            footNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        // If options 8 and 20 are both on, this runs after the 10dp setting, so 16dp bold wins.
        if (SiteConfig.isSiteOption20()) {
            footNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            footNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        footNameView.setText(footTitle);
        String footDefaultColor = appTheme.getStyle().getFootNav().getDefaultFont();
        // When the theme gives no default font colour, the fallback is semi-transparent black.
        footNameView.setTextColor(DrawableUtils.parseColor(TextUtils.isEmpty(footDefaultColor) ? "#66000000" : footDefaultColor));
        // Option 20 forces a text-only tab whatever the foot type. Type 1 hides the name and
        // leaves the icon. Type 2 shows the name. Any other type keeps the layout's own
        // visibility.
        if (SiteConfig.isSiteOption20()) {
            footIcon.setVisibility(View.GONE);
            footNameView.setVisibility(View.VISIBLE);
            footNameView.setText(footTitle);
        } else if (footList.get(position).getFootType() == 1) {
            footNameView.setVisibility(View.GONE);
        } else if (footList.get(position).getFootType() == 2) {
            footNameView.setVisibility(View.VISIBLE);
            footNameView.setText(footTitle);
        }

        int footLen = footList.size();
        // This runs after the foot-type branch, so in the centre slot it overrides those
        // visibility choices.
        if (appTheme.getFootAcr() == 1 && position == footLen / 2) {
            if (AppThemeInstance.getInstance().checkStoreMarket(context)) {
                // With an even tab count the centre tab shows its name: for 4 tabs, index 2 shows
                // text. With an odd count both name and icon are hidden: for 5 tabs, index 2 is
                // empty.
                if ((footLen & 1) == 0) {
                    footNameView.setVisibility(View.VISIBLE);
                } else {
                    footNameView.setVisibility(View.GONE);
                    footIcon.setVisibility(View.GONE);
                }
            } else {
                footNameView.setVisibility(View.GONE);
                footIcon.setVisibility(View.GONE);
            }
        }
    }
}
