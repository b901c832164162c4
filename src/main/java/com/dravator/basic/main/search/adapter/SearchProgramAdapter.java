/*
 * Lists VOD programs in search results. Each row shows the title with the keyword highlighted in
 * the theme colour and a cover image.
 */
package com.dravator.basic.main.search.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.main.R;

public class SearchProgramAdapter extends BaseQuickAdapter<VodProgramBean, BaseViewHolder> {

    /**
     * Set at construction and used when rows bind. Changing it later affects only rows bound
     * afterwards.
     */
    public String keyword;
    public SearchProgramAdapter(String keyword) {
        super(R.layout.item_search_program);
        this.keyword=keyword;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VodProgramBean item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(NumberFormatUtils.highlightKeyword(AppThemeInstance.getInstance().getThemeColor(), item.getTitle(), keyword));
        ImageView imageView = helper.getView(R.id.iv_img);
        // Prefers the small cover. For example, if coverImg_s is null or empty, coverImg is used
        // instead.
        String image = TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s();

        // The 4:3 default drawable is passed as the fallback for the cover.
        ImageLoader2.loadImage(0, getContext(), imageView, image, R.drawable.vc_default_image_4_3);
    }
}
