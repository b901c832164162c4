package com.dravator.basic.rft.holder;

import android.text.TextUtils;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.AllProgramListAdapter;

/**
 * A program of a channel in the "all programs" list: its cover on the left and its name.
 */
public class AllProgramHolder extends BaseItemHolder<AllProgramListAdapter, XYBaseViewHolder, ProgramBean> {

    public AllProgramHolder(AllProgramListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ProgramBean bean, int position) {
        holder.getTextView(R.id.tv_news_title).setText(bean.getProgramName());
        ImageLoader2.load(2, holder.getContext(), holder.getImageView(R.id.iv_news_pic),
                TextUtils.isEmpty(bean.getCover_s()) ? bean.getCover() : bean.getCover_s(),
                R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
    }
}
