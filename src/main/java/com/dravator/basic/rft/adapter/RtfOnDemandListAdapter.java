/*
 * Binds on-demand VodProgramBean rows with a title, a formatted period, a cover image and a
 * play-state icon. The icon depends on playingId and on whether GSYVideoManager reports playback.
 * Callers therefore set playingId and then rebind rows, either fully or with an Integer payload
 * that refreshes only the icon.
 */
package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import java.util.List;

import app.helper.DateUtils2;

import app.imageloader.ImageLoaderHolder;

public class RtfOnDemandListAdapter extends BaseQuickAdapter<VodProgramBean, BaseViewHolder> {
    public static int refreshPayload = 1;
    public String playingId;

    public RtfOnDemandListAdapter() {
        super(R.layout.rft_list_item_on_demand);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VodProgramBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView ivPlayState = helper.getView(R.id.iv_play_state);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        tvTitle.setText(item.getTitle());
        tvTime.setText(DateUtils2.formatDuration(item.getPeriod()));
        ImageLoaderHolder.newConfigBuilder(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(item.getCoverImg()).into(ivImg);
        // ic_play appears only when this row's id equals playingId and the shared player is
        // playing. A matching id while playback is paused, or a null playingId against a non-null
        // id, gives ic_pause.
        if (TextUtils.equals(playingId, item.getId()) && GSYVideoManager.instance().isPlaying()) {
            ivPlayState.setImageResource(R.drawable.ic_play);
        } else {
            ivPlayState.setImageResource(R.drawable.ic_pause);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VodProgramBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        ImageView ivPlayState = helper.getView(R.id.iv_play_state);
        // Any Integer payload, whatever its value, re-evaluates only the icon; the title, time and
        // cover stay as they were last bound. Several Integer payloads repeat the same check.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                if (TextUtils.equals(playingId, item.getId()) && GSYVideoManager.instance().isPlaying()) {
                    ivPlayState.setImageResource(R.drawable.ic_play);
                } else {
                    ivPlayState.setImageResource(R.drawable.ic_pause);
                }
            }
        }
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }
}
