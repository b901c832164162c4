/*
 * Binds a channel's icon and name into a single item layout, and sizes the square icon per site.
 * The aging-mode preference is checked first, then the site options in a fixed order. Without any
 * match the icon stays 36dp. Two of the options derive the size from the screen width, so that
 * five icons fit across a row.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.helper.SiteConfig;

public class ChildChannelAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    public ChildChannelAdapter(Context context, List<ChannelBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_child_channel;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, final int position, final ChannelBean bean) {
        if (bean != null) {
            ImageView imageView = holder.getView(R.id.iv_channel_logo);

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            int d = SizeUtils.dp2px(36);
            // The stored aging-mode flag wins over every site option because it is tested first.
            if (SpUtils.getBoolean(mContext, "KEY_AGING_VERSION", false)) {
                d = SizeUtils.dp2px(48);
            } else if (SiteConfig.isSiteOption61()) {
                d = SizeUtils.dp2px(28);
            } else if (SiteConfig.isSiteOption13()) {
                int screenWidth = DensityUtils.getScreenWidth(getContext());
                int pd = SizeUtils.dp2px(75 * 2);
                // For example, on a 1080px-wide screen at density 3, the 150dp padding is 450px,
                // so d is (1080 - 450) / 5 = 126px. Integer division drops any remainder.
                d = (screenWidth - pd) / 5;
            } else if (SiteConfig.isSiteOption39()) {
                int screenWidth = DensityUtils.getScreenWidth(getContext());
                int pd = SizeUtils.dp2px(175);
                // With the same screen, 175dp is 525px, so d is (1080 - 525) / 5 = 111px.
                d = (screenWidth - pd) / 5;

                LinearLayout ll_root = holder.getView(R.id.ll_root);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_root.getLayoutParams();
                int top = DensityUtils.dpToPx(12);
                int bottom = DensityUtils.dpToPx(4);
                // Only this branch changes the root's margins, setting 12dp on top and 4dp at the
                // bottom.
                params.setMargins(0, top, 0, bottom);

                ll_root.setLayoutParams(params);
            } else if (SiteConfig.isSiteOption77()) {
                d = SizeUtils.dp2px(48);
            } else if (SiteConfig.isSiteOption8()) {
                d = SizeUtils.dp2px(44);
            } else if (SiteConfig.isSiteOption32()) {
                d = SizeUtils.dp2px(39);
            } else if (SiteConfig.isSiteOption37()) {
                d = SizeUtils.dp2px(40);
            }

            // Width and height take the same value, so the icon is always square.
            lp.height = lp.width = d;
            imageView.setLayoutParams(lp);
            Drawable drawable = DrawableUtils.getDrawable(getContext(), bean.getThumb());
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                // Loads the thumb when no local drawable matches. The fourth argument is 0 here,
                // where the other adapters pass the default image.
                ImageLoader2.load(1, holder.getContext(), imageView, bean.getThumb(), 0, R.drawable.vc_default_image_1_1);
            }
            TextView textView = holder.getView(R.id.tv_channel_name);
            if (SiteConfig.isSiteOption43()) {
                textView.setTextSize(11);
            }
            textView.setText(bean.getName());
        }
    }
}
