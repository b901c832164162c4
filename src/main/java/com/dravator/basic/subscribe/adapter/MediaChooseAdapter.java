/*
 * Lists the media accounts a user can choose from. Each row shows the logo, the name, a media or
 * personal flag, a VIP badge and a selected mark, all taken from the MediaIdListBean. Tapping a
 * row reports the bean's name and media id to the ItemClickListener, together with a rule value
 * read from the bean's "PAIPAI" service. Selection is not tracked here; the selected mark only
 * reflects the bean's select field.
 */
package com.dravator.basic.subscribe.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

public class MediaChooseAdapter extends RecyclerView.Adapter<MediaChooseAdapter.ViewHolder> {

    public List<MediaIdListBean> beans;
    public Activity activity;
    public LayoutInflater inflater;
    public ItemClickListener listener;

    public MediaChooseAdapter(Activity activity, List<MediaIdListBean> beans) {
        this.activity = activity;
        this.beans = beans;
        this.inflater = LayoutInflater.from(activity);
    }

    public interface ItemClickListener {
        void onItemClick(String name, String mediaId, int rule);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_media_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaIdListBean bean = beans.get(position);
        ImageLoaderUtils.loadWithPlaceholder(3, activity, holder.headImg, bean.getLogo(), R.drawable.ic_circle_replace);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.nameTv.setText(bean.getName());
        } else {
            holder.nameTv.setText("");
        }
        // The media flag is shown only when the media id is non-empty and createWay is not 1;
        // every other case gets the personal flag.
        if (!TextUtils.isEmpty(bean.getMediaId()) && bean.getCreateWay() != 1) {
            Drawable unFillDrawable = holder.nameTv.getContext().getResources().getDrawable(R.mipmap.ic_media_flag);
            // Explicit bounds are set on the drawable, although
            // setCompoundDrawablesWithIntrinsicBounds then applies the drawable's own intrinsic
            // size.
            unFillDrawable.setBounds(0, 0, unFillDrawable.getMinimumWidth(), unFillDrawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, unFillDrawable, null);
        } else {
            Drawable unFillDrawable = holder.nameTv.getContext().getResources().getDrawable(R.mipmap.ic_personal_flag);
            unFillDrawable.setBounds(0, 0, unFillDrawable.getMinimumWidth(), unFillDrawable.getMinimumHeight());
            holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, unFillDrawable, null);
        }
        holder.vipLogo.setVisibility(bean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
        // A select value of 1 marks the row; the adapter does not flip it on click.
        holder.chooseImg.setSelected(bean.getSelect() == 1);
        // The rule defaults to 1. Only the first service whose code is "PAIPAI" is read, and the
        // inner loop overwrites the value each time, so the last rule wins: values [2, 5] give 5,
        // and an empty rule list keeps 1.
        int rule = 1;
        if (bean.getServiceList() != null) {
            for (int i = 0; i < bean.getServiceList().size(); i++) {
                if (TextUtils.equals(bean.getServiceList().get(i).getCode(), "PAIPAI")) {
                    List<RuleBean> ruleBeans = bean.getServiceList().get(i).getRule();
                    for (int p = 0; p < ruleBeans.size(); p++) {
                        rule = ruleBeans.get(p).getValue();
                    }
                    break;
                }
            }
        }
        // Copied into an effectively final local so the click lambda can capture it.
        int finalRule = rule;
        holder.itemView.setOnClickListener(v -> onItemClicked(bean, finalRule, v));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans == null ? 0 : beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImg;
        public TextView nameTv;
        public ImageView vipLogo;
        public ImageView chooseImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.iv_media_head);
            chooseImg = itemView.findViewById(R.id.iv_media_choose);
            vipLogo = itemView.findViewById(R.id.doctor_v_logo);
            nameTv = itemView.findViewById(R.id.tv_media_name);
        }
    }

    public final void onItemClicked(MediaIdListBean bean, int rule, View v) {
        ItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(bean.getName(), bean.getMediaId(), rule);
        }
    }
}
