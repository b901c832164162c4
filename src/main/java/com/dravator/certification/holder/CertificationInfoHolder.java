/*
 * Binds an AuthInfoResponse into a certification notice row showing the circular media icon, media
 * name, formatted modify time, audit reason and an unread marker.
 */
package com.dravator.certification.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;
import com.dravator.modle_media_certification.R;

import app.helper.DateUtils2;

public class CertificationInfoHolder extends BaseItemHolder {


    /**
     * The cast needs a BaseRecyclerAdapter; passing any other adapter throws ClassCastException
     * here.
     */
    public CertificationInfoHolder(RecyclerView.Adapter adapter) {
        super((BaseRecyclerAdapter) adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, Object o, int position) {
        // The raw base type accepts any object, so this cast assumes every item in the adapter is
        // an AuthInfoResponse.
        AuthInfoResponse response = (AuthInfoResponse) o;
        holder.setImgViewCircle(R.id.iv_media_head, response.getMediaIconUrl(), R.drawable.ic_circle_replace);
        holder.setText(R.id.tv_media_name, response.getMediaName());
        holder.setText(R.id.tv_media_time, DateUtils2.formatTime(response.getModifyTime(), false));
        holder.setText(R.id.tv_content, response.getAuditReason());
        // The marker is visible only when the read status equals STATUS_UNREAD; any other value
        // sets it to GONE, so it takes no space.
        holder.setVisibility(R.id.iv_read_flag, TextUtils.equals(response.getReadStatus(), AuthInfoResponse.STATUS_UNREAD) ? View.VISIBLE : View.GONE);
    }
}
