package com.dravator.basic.rft.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import java.util.Collection;

/**
 * The programmes of a radio or TV station that have recordings: cover and name of each, and the
 * live mark while one is on air.
 */
public class RftVodListAdapter extends BaseRecyclerAdapter<ProgramBean, XYBaseViewHolder> {

    public RftVodListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_rft_vod_program;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, ProgramBean item) {
        holder.setImgView(R.id.iv_program_cover, TextUtils.isEmpty(item.getCover_s()) ? item.getCover() : item.getCover_s(),
                R.drawable.vc_default_image_3_2);
        holder.setText(R.id.tv_program_name, item.getProgramName());
        holder.setVisibility(R.id.tv_program_living, item.getIsLiving() == 1);
    }

    /** The first page replaces the list, a later one is appended to it. */
    public void updateList(boolean refresh, Collection<? extends ProgramBean> items) {
        setData(refresh, items);
    }
}
