/*
 * Binds share-poster entries into a multi-type list in which the item's own type picks the layout:
 * 1 uses the big layout and 2 uses the small one. Only items that carry a ShareInfo and are not
 * marked big reach bindPoster. bindPoster fills the poster image, the title, the publish date and
 * a code image. Taps on the background view come back through the adapter's child-click callback.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ScanImageUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.Calendar;
import java.util.Date;

import app.helper.DateUtils2;

public class BjrmPosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    public final Context mContext;

    public BjrmPosterShareAdapter(Context context) {
        // BaseMultiItemQuickAdapter inflates a layout by matching SharePosterBean.getItemType
        // against these keys.
        this.addItemType(1, R.layout.bottom_poster_share_big_aq);
        this.addItemType(2, R.layout.bottom_poster_share_small_bjrm);
        // Registers the background view so that its clicks go to the adapter's child-click
        // listener and not to the item click.
        addChildClickViewIds(R.id.view_background);
        mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SharePosterBean item) {
        // Items without share info are not bound at all.
        if (null == item.getShareInfo()) return;

        // Big items are not bound here, even though type 1 has its own layout.
        if (!item.isBig()) {
            bindPoster(helper, item);
        }
    }

    private void bindPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo model = item.getShareInfo();
        // List pattern 8 adds a 20dp bottom margin to the poster container. The cast requires that
        // the container's parent is a FrameLayout.
        if (model.getmListPattern() == 8) {
            RCRelativeLayout rcRelativeLayout = helper.getView(R.id.cl_poster);
            ((FrameLayout.LayoutParams) rcRelativeLayout.getLayoutParams()).bottomMargin = SizeUtils.dp2px(20);
            // Passing the same params object back makes the view request a layout, so the changed
            // margin takes effect.
            rcRelativeLayout.setLayoutParams(rcRelativeLayout.getLayoutParams());
        }
        ImageView posterImg = helper.getView(R.id.poster_img);
        // Type 1 shows the dedicated share poster and every other type shows the plain cover
        // image.
        String coverImg = item.getItemType() == 1 ? model.getSharePoster() : model.getCoverImg();
        Glide.with(mContext).asDrawable().load(coverImg)
                .fitCenter()
                .placeholder(R.drawable.vc_default_image_3_2)
                .into(posterImg);

        helper.setText(R.id.poster_title, model.getShareTitle());
        TextView textView = helper.getView(R.id.tv_poster_time);

        if (!TextUtils.isEmpty(model.getPubTime())) {
            // The text is built from Calendar fields, and MONTH is zero-based, hence the +1. For
            // example, month index 0 is shown as 1月.
            Date date = DateUtils2.parseDate(model.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            textView.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        }

        ImageView qrcodeImg = helper.getView(R.id.er_img);
        // A bitmap already on the model is used as is. Otherwise a 160dp by 160dp bitmap is built
        // from the share URL on every bind, because the result is not stored back on the model.
        qrcodeImg.setImageBitmap(model.getBitmap() != null ? model.getBitmap() : ScanImageUtils.scanBitmap(mContext, model.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), null, null, true));

    }


}
