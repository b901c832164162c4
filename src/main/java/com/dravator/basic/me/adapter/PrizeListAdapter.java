/*
 * Binds won-prize records with a Glide-loaded icon, the item code and object name joined by a
 * full-width colon, the creation time and the lottery name. An expired prize shows the expiry tip
 * with no bind button. Otherwise the unbound-phone tip and the bind button appear only while the
 * record's phone is empty.
 */
package com.dravator.basic.me.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.PrizeListData;
import com.dravator.basic.me.R;

/**
 * Won prizes list. The bind button and the two containers are passed to addChildClickViewIds.
 */
public class PrizeListAdapter extends BaseQuickAdapter<PrizeListData, BaseViewHolder> {
    public PrizeListAdapter() {
        super(R.layout.recycler_item_prize_list);
        addChildClickViewIds(R.id.tv_bind,R.id.cl_prize_container,R.id.ll_activity_container);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PrizeListData item) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        Glide.with(getContext()).load(item.getImgPath()).into(iv_icon);
        // Example: code "A1" and name "Cup" give "A1：Cup".
        holder.setText(R.id.tv_name,item.getItemCode()+"："+item.getObjName());
        holder.setText(R.id.tv_time,item.getCreateTime());
        holder.setText(R.id.tv_title,item.getLotteryName());
        if (item.isExpire()) {
            holder.setText(R.id.tv_tip, R.string.prize_already_expire);
            // In this holder setGone(id, true) hides and false shows, so an expired row shows the
            // tip and hides the bind button.
            holder.setGone(R.id.tv_tip, false);
            holder.setGone(R.id.tv_bind, true);
        } else {
            holder.setText(R.id.tv_tip, R.string.unbind_phone_cant_shop);
            boolean isNoPhone = TextUtils.isEmpty(item.getPhone());
            // Example: phone "" makes isNoPhone true, so both views show; a non-empty phone hides
            // both.
            holder.setGone(R.id.tv_tip,!isNoPhone);
            holder.setGone(R.id.tv_bind,!isNoPhone);
        }
    }
}
