/*
 * Binds channels to item_me_jxxw rows with an icon, a name whose size depends on a site option,
 * and a verify badge shown only for items whose link contains the auth page path. A full bind
 * reads verifyState from the current user. A partial "verify" payload turns the badge on for
 * auth-link items without reading the user.
 */
package com.dravator.basic.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.helper.SiteConfig;

public class MeJXXWItemChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {

    public MeJXXWItemChannelAdapter() {
        super(R.layout.item_me_jxxw);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item) {
        ImageView iv_me = helper.getView(R.id.iv_me);
        TextView tv_content = helper.getView(R.id.tv_content);
        // Placeholder 0 means no image while loading; the 1:1 default appears only on error.
        ImageLoaderUtils.loadImage(1,iv_me.getContext(),iv_me, item.getIcon(),0,R.drawable.vc_default_image_1_1);

        tv_content.setText(item.getName());
        // TextView.setTextSize(float) takes sp, so names show at 12sp or 14sp.
        tv_content.setTextSize(SiteConfig.isSiteOption61() ? 12 : 14);

        String linkUrl = item.getLinkUrl();
        // For items whose link contains the auth page path, iv_verify shows when a user
        // is present with verifyState 1. Other items hide it.
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("ykb/index.html#/pages/auth/auth")) {
            UserInfoBean user = UserManager2.getInstance().getUserInfo();
            helper.setVisibility(R.id.iv_verify, (user != null && user.getVerifyState() == 1));
        } else {
            helper.setVisibility(R.id.iv_verify, false);
        }
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item, @NonNull List<?> payloads) {
        // Full binding is left to super; only String payloads equal to "verify" are handled here.
        super.convert(helper, item, payloads);

        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    // This path only ever makes the badge visible, and it skips the user check, so
                    // hiding it again takes a full rebind.
                    if ("verify".equals(payload)) {
                        String linkUrl = item.getLinkUrl();
                        if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("ykb/index.html#/pages/auth/auth")) {
                            helper.setVisibility(R.id.iv_verify, View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

}
