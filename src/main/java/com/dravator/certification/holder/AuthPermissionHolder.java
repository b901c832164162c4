/*
 * Binds one MediaServiceBean into a list row of AuthPermissionListAdapter: its name fills the
 * content text and its selection flag sets the selected state of the check image.
 */
package com.dravator.certification.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.certification.adapter.AuthPermissionListAdapter;
import com.dravator.modle_media_certification.R;

public class AuthPermissionHolder extends BaseItemHolder<AuthPermissionListAdapter, XYBaseViewHolder, MediaServiceBean> {

    public AuthPermissionHolder(AuthPermissionListAdapter adapter){
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, MediaServiceBean mediaServiceBean, int position) {
        holder.setText(R.id.tv_content, mediaServiceBean.getName());
        // The row shows the flag as it was at bind time, so a change to the bean appears only
        // after the adapter rebinds that position.
        holder.getImageView(R.id.iv_selected).setSelected(mediaServiceBean.isSelsect());
    }
}
