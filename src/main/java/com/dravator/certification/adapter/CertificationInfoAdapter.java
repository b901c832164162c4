package com.dravator.certification.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;
import com.dravator.certification.holder.CertificationInfoHolder;
import com.dravator.modle_media_certification.R;

/**
 * The user's certification audit messages, one row each (CertificationInfoHolder).
 */
public class CertificationInfoAdapter extends MultiItemRecyclerAdapter<Object, XYBaseViewHolder> {

    public CertificationInfoAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.item_certification_info, CertificationInfoHolder.class);
    }

    @Override
    public String getItemKey(Object item) {
        return item instanceof AuthInfoResponse ? ((AuthInfoResponse) item).getId() : null;
    }

    @Override
    public int getViewTypeForItem(Object item) {
        return 0;
    }
}
