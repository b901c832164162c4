package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.LifeCircleUserBean;

import java.util.List;

/**
 * The users of the life-circle style card: a round head picture and a name each.
 */
public class LifeCircleUserListAdapter extends BaseQuickAdapter<LifeCircleUserBean, BaseViewHolder> {

    public LifeCircleUserListAdapter(List<LifeCircleUserBean> data) {
        super(R.layout.item_life_circle_user, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LifeCircleUserBean item) {
        holder.setText(R.id.tv_name, item.getUsername());
        ImageLoader2.loadImage(ImageLoader2.TYPE_CIRCLE, holder.itemView.getContext(),
                (ImageView) holder.getView(R.id.iv_head), item.getHeadimg());
    }
}
