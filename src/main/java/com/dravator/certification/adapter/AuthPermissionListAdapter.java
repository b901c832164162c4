package com.dravator.certification.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.certification.holder.AuthPermissionHolder;
import com.dravator.modle_media_certification.R;

/**
 * The services a certified media account may ask for, each with its selected mark
 * (AuthPermissionHolder); a tap toggles it.
 */
public class AuthPermissionListAdapter extends MultiItemRecyclerAdapter<Object, XYBaseViewHolder> {

    public AuthPermissionListAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.item_auth_permission, AuthPermissionHolder.class);
    }

    @Override
    public String getItemKey(Object item) {
        return item instanceof MediaServiceBean ? ((MediaServiceBean) item).getCode() : null;
    }

    @Override
    public int getViewTypeForItem(Object item) {
        return 0;
    }
}
