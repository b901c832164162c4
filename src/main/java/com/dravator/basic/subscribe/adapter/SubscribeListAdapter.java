package com.dravator.basic.subscribe.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import java.util.Collection;
import java.util.List;

/**
 * A list of media accounts (search results, an account group, the accounts found for a keyword):
 * logo, name, description and the follow button, whose taps go to the child click listener and
 * the item view click listener. A change with the payload 11 rebinds only the follow button, from
 * the local follow list.
 * listType tells where the list is shown (0 search, 1 a group's "more" list, 2 a keyword's
 * accounts).
 */
public class SubscribeListAdapter extends BaseRecyclerAdapter<SubscribeBean, XYBaseViewHolder> {

    /** The payload of a change to the follow state only. */
    public static final int PAYLOAD_FOLLOW = 11;

    private final int listType;

    public SubscribeListAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;
        addChildClickViewIds(R.id.btn_subs);
    }

    public int getListType() {
        return listType;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_subscribe_list;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, SubscribeBean item) {
        holder.setImgViewCircle(R.id.iv_subs_logo, item.getLogo(), R.drawable.subscribe_card_bg);
        holder.setText(R.id.tv_subs_name, item.getName());
        holder.setText(R.id.tv_subs_desc, item.getDescription());
        bindFollow(holder, item);
    }

    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, SubscribeBean item, @NonNull List<?> payloads) {
        if (payloads.contains(PAYLOAD_FOLLOW)) {
            // a follow or unfollow is kept in the local follow list (FollowMediaLogic), not in the row
            item.setIsSubscribe(AppDataBase.getInstance(mContext).mediaFollowDao().findByMediaId(item.getId()) != null ? 1 : 0);
            bindFollow(holder, item);
        } else {
            super.convert(holder, item, payloads);
        }
    }

    private void bindFollow(XYBaseViewHolder holder, SubscribeBean item) {
        boolean followed = item.getIsSubscribe() == 1;
        holder.setText(R.id.btn_subs, mContext.getString(followed ? R.string.string_followed : R.string.string_add_follow));
        holder.getView(R.id.btn_subs).setSelected(followed);
        holder.setClickListener(R.id.btn_subs, v -> {
            int position = dataPosition(holder);
            if (position < 0) {
                return;
            }
            if (getOnItemViewClickListener() != null) {
                getOnItemViewClickListener().itemViewClick(this, v, position);
            }
        });
    }

    /** The items of a page: the first page replaces the list, later pages are added to it. */
    public void loadData(boolean refresh, Collection<? extends SubscribeBean> items) {
        setData(refresh, items);
    }

    public SubscribeBean getItemData(int position) {
        return getItemOrNull(position);
    }
}
