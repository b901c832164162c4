/*
 * Binds share-poster entries, registered under a big layout (type 1) and a small layout (type 2),
 * from each entry's ShareInfo. bindPoster fills in the slogan, taken from the feature switch or
 * the last stored app-mode config. It also loads the poster or cover image through Glide and sets
 * the title and author. Last, it sets a bitmap taken from the share info or built by
 * ScanImageUtils at 160 dp square. Taps on the view_background view arrive as child clicks.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ScanImageUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import app.helper.AppFeatureSwitch;
import json.JsonUtils2;

/**
 * 分享海报
 */
public class HzPosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    /**
     * Used for the SharedPreferences read, the Glide request and bitmap generation in bindPoster.
     */
    public final Context mContext;

    public HzPosterShareAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big);
        addItemType(2, R.layout.bottom_poster_share_small_hz);
        addChildClickViewIds(R.id.view_background);
        mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SharePosterBean item) {
        // An entry without share info returns early, so a recycled view keeps whatever it showed
        // last.
        if (item.getShareInfo() == null) {
            return;
        }
        if (item.isBig()) {

        } else {
            bindPoster(holder, item);
        }
    }

    private void bindPoster(BaseViewHolder holder, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        // For list pattern 8 the poster card is clipped to its outline and given a 20 dp bottom
        // margin. The cast requires the card's parent to be a FrameLayout.
        if (shareInfo.getmListPattern() == 8) {
            ConstraintLayout constraintLayout = holder.getView(R.id.cl_poster);
            constraintLayout.setClipToOutline(true);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(20.0F);
            constraintLayout.setLayoutParams(layoutParams);
        }
        // The config is the JSON saved under "app_mode_last". When it parses to null, the slogan
        // view is not touched at all. A non-empty poster slogan from AppFeatureSwitch takes
        // precedence over the config's app slogan.
        String configInfo = SpUtils.getString(mContext, "app_mode_last");
        ExpandInfoResponse expandInfoResponse = JsonUtils2.fromJson(configInfo, ExpandInfoResponse.class);
        String slogan = "";
        if (expandInfoResponse!=null) {
            slogan = AppFeatureSwitch.getPosterSlogan().isEmpty() ? expandInfoResponse.getAppSlogan() : AppFeatureSwitch.getPosterSlogan();

            TextView textView = holder.getView(R.id.tv_slogan);
            textView.setText(slogan);
        }


        ImageView iv = holder.getView(R.id.poster_img);
        String pic = "";
        // Type 1 shows the share poster image; every other type shows the cover image.
        if (item.getItemType() == 1) {
            pic = shareInfo.getSharePoster();
        }else {
            pic = shareInfo.getCoverImg();
        }

        // fitCenter keeps the whole picture visible inside the view, and the 16:9 default shows
        // until the load finishes.
        RequestOptions options = new RequestOptions().fitCenter();
        options.placeholder(R.drawable.vc_default_image_16_9);
        Glide.with(mContext)
                .asDrawable()
                .load(pic)
                .apply(options)
                .into(iv);

        holder.setText(R.id.poster_title, shareInfo.getShareTitle());
        TextView tv_name =holder.getView(R.id.tv_poster_name);
        tv_name.setText(shareInfo.getAuthor());
        ImageView img_er = holder.getView(R.id.er_img);
        Bitmap er_bitmap = shareInfo.getBitmap();
        // A bitmap already on the share info is used as is. Otherwise one is generated from
        // getRemoveDetailParamShareUrl() at 160 dp square on every bind, and the result is not
        // stored back on the share info.
        if (er_bitmap != null) {
            img_er.setImageBitmap(er_bitmap);
        } else {
            er_bitmap = ScanImageUtils.scanBitmap(mContext, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0F), SizeUtils.dp2px(160.0F), null, null, true);
            img_er.setImageBitmap(er_bitmap);
        }
    }
}
