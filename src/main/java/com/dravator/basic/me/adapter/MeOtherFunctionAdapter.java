/*
 * Binds each MeItemBean's drawable resource and text into recycler_item_me_other_function rows.
 * There is one layout and one view type, so viewType is ignored.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.me.R;

import java.util.List;

public class MeOtherFunctionAdapter extends BaseRecyclerAdapter<MeItemBean, XYBaseViewHolder> {

    public MeOtherFunctionAdapter(Context context, List<MeItemBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.recycler_item_me_other_function;
    }

    @Override
    public int getItemType(int position) {
        // Returns 0 for every position, so all rows share one layout and recycle into each other.
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, int position, MeItemBean data) {
        // item_pic is passed straight through as a resource id; unlike MeItemAdapter there is no
        // branch for non-positive values.
        holder.setImgViewResource(R.id.iv_img, data.getItem_pic());
        holder.setText(R.id.tv_name, data.getItem_txt());
    }

}
