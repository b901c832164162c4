package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.Calendar;
import java.util.Date;

import app.helper.DateUtils2;

/**
 * The share posters of a site without a poster style of its own: the share poster (type 1) or
 * the cover (the other types) with the title, the date and the QR code of the share link.
 */
public class CommonPosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    public final Context mContext;

    public CommonPosterShareAdapter(Context context) {
        this(context, R.layout.bottom_poster_share_big_aq, R.layout.bottom_poster_share_small_bjrm);
    }

    protected CommonPosterShareAdapter(Context context, int posterLayout, int coverLayout) {
        mContext = context;
        addItemType(1, posterLayout);
        addItemType(2, coverLayout);
        addItemType(3, coverLayout);
        addChildClickViewIds(R.id.view_background);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SharePosterBean item) {
        ShareInfo model = item.getShareInfo();
        if (model == null) {
            return;
        }
        ImageView posterImg = helper.getViewOrNull(R.id.poster_img);
        if (posterImg != null) {
            String picture = item.getItemType() == 1 ? model.getSharePoster() : model.getCoverImg();
            Glide.with(mContext).asDrawable().load(picture).fitCenter()
                    .placeholder(R.drawable.vc_default_image_3_2).into(posterImg);
        }
        setTextIfPresent(helper, R.id.poster_title, model.getShareTitle());
        if (!TextUtils.isEmpty(model.getPubTime())) {
            Date date = DateUtils2.parseDate(model.getPubTime(), "yyyy-MM-dd");
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                setTextIfPresent(helper, R.id.tv_poster_time, year + "年" + month + "月" + day + "日");
                setTextIfPresent(helper, R.id.tv_poster_time_year, String.valueOf(year));
                setTextIfPresent(helper, R.id.tv_poster_time_month, month + "月");
                setTextIfPresent(helper, R.id.tv_poster_time_day, String.valueOf(day));
            }
        }
        ImageView qrcodeImg = helper.getViewOrNull(R.id.er_img);
        if (qrcodeImg != null) {
            qrcodeImg.setImageBitmap(model.getBitmap() != null ? model.getBitmap()
                    : ScanImageUtils.scanBitmap(mContext, model.getRemoveDetailParamShareUrl(),
                    SizeUtils.dp2px(160), SizeUtils.dp2px(160), null, null, true));
        }
    }

    private static void setTextIfPresent(BaseViewHolder helper, int viewId, CharSequence text) {
        TextView textView = helper.getViewOrNull(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
