/*
 * Abstract base for news list rows, driving binding in a fixed order. bindData resets the views,
 * then either hands type 30 items wholly to bindUar, or sets title and bottom info and calls one
 * bind method chosen by content type. After that, setAdapterType and the shared subscribe, share,
 * audio and video-button steps run for every item. bindDataPayloads applies partial updates for
 * the audio-state and title payloads without a full rebind. setAudioPlayButtonState decides
 * whether the row's play-news button shows, and which icon it takes, by comparing the item with
 * the one the shared audio player is currently on.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;
import app.player.VideoManager;

public abstract class NewsViewHolder extends NewsCardViewHolder {

    public NewsViewHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Empty by default; subclasses override it to clear state left over from a recycled row, since
     * bindData calls it before any bind method.
     */
    public void resetView(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        //重置所有View状态
    }

    /**
     * 绑定独立文章数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindArticle(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定H5活动数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindActivity(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定专题数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindTopic(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定直播数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindLive(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定直播数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public void bindNewLive(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    /**
     * 绑定我的订阅数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindSubscribe(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定广播电视数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindRadioTelevision(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定广播电视 栏目数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public void bindTvRadioProgram(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    /**
     * 绑定党建新闻数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindPartyNews(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 绑定国资数据
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void bindUar(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    /**
     * 根据不同列表类型做相应处理
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public abstract void setAdapterType(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position);

    @Override
    public void setOnItemViewClickListener(View convertView, int position) {
        if (convertView != null) {
            convertView.setOnClickListener(v -> {
                if (getAdapter().getOnItemViewClickListener() != null) {
                    getAdapter().getOnItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, position);
                }
            });
        }
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        super.bindData(helper, newsItemBean, position);
        if (newsItemBean != null) {
            helper.setSearchTextColor(AppThemeInstance.getInstance().getSearchFontColor());
            resetView(helper, newsItemBean, position);
            // Type 30 goes only to bindUar, which sets its own title and bottom info, so setTitle
            // and setBottomInfo are skipped for it.
            if (newsItemBean.getContentType() == 30) {
                bindUar(helper, newsItemBean, position);
            } else {
                setTitle(helper, newsItemBean, position);
                setBottomInfo(helper, newsItemBean, position);
                // 设置数据--独立文章或链接文章
                if (newsItemBean.isArticle()) {
                    bindArticle(helper, newsItemBean, position);
                } else if (newsItemBean.getContentType() == 6) {
                    bindTopic(helper, newsItemBean, position);
                } else if (newsItemBean.getContentType() == 7) {
                    bindLive(helper, newsItemBean, position);
                } else if (newsItemBean.getContentType() == 53) {
                    bindNewLive(helper, newsItemBean, position);
                } else if (newsItemBean.isActivity()) {
                    bindActivity(helper, newsItemBean, position);
                } else if (newsItemBean.isSubscribe()) {
                    bindSubscribe(helper, newsItemBean, position);
                } else if (newsItemBean.isRadioAndTelevision()) {
                    bindRadioTelevision(helper, newsItemBean, position);
                } else if (newsItemBean.isPartyNews()) {
                    bindPartyNews(helper, newsItemBean, position);
                } else if (newsItemBean.isRadioAndTelevisionProgram()) {
                    bindTvRadioProgram(helper, newsItemBean, position);
                }
            }
            // These steps run for every non-null item, including type 30.
            setAdapterType(helper, newsItemBean, position);
            setSubscribeHeader(helper, newsItemBean, position);
            setBottomShareCommentPraise(helper, newsItemBean, position);
            //设置音频播放按钮状态
            setAudioPlayButtonState(helper, newsItemBean, position);
            setVideoPlayBtnPosition(helper);
        }

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(helper, newsItemBean, position, payloads);
        // Each String payload equal to the audio-change key refreshes the play button, and each
        // Integer payload equal to the title key refreshes the title. Any other payload is
        // ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (TextUtils.equals((String) payload, NewsListAdapter.audioPlayChangePayload)) {
                        // 设置数据--音频播放状态
                        setAudioPlayButtonState(helper, newsItemBean, position);
                    }
                } else if (payload instanceof Integer) {
                    if ((int) payload == NewsListAdapter.titleChangePayload) {
                        setTitle(helper, newsItemBean, position);
                    }
                }
            }
        }
    }

    /**
     * 设置音频播放按钮状态
     *
     * @param helper
     * @param newsItemBean
     * @param position
     */
    public void setAudioPlayButtonState(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        ImageView iv_play_news = helper.getImageView(R.id.iv_play_news);
        // Rows whose layout has no play-news button are left unchanged.
        if (iv_play_news == null) return;
        //音频按钮是否显示
        boolean isAudio = getAdapter().getChannelType() == 4 && newsItemBean.getContentType() == 5;//放音频新闻页面
        // 文章末尾播放按钮显示
        boolean isNotLinkArticle = (newsItemBean.getContentType() == 1 && newsItemBean.getArticleBean().getLinkType() == 0 && newsItemBean.getArticleBean().getPayAmount() == 0) || (newsItemBean.getContentType() == 11 && newsItemBean.getMediaBean() != null && newsItemBean.getMediaBean().getLinkType() == 0 && newsItemBean.getMediaBean().getPrice() == 0);

        // The button is hidden unless the item is audio, or it is such a plain free article while
        // the voice-broadcast switch is on. For example, a free type 1 article with the switch off
        // is hidden, and a type 5 item in channel type 4 is shown.
        if (!isAudio && (!isNotLinkArticle || !AppFeatureSwitch.isEnableNewsListVoiceBroadcast())) {
            iv_play_news.setVisibility(View.GONE);
        } else {
            // List patterns 107 and 111 hide the button even for eligible items.
            if (getAdapter().listPattern == 107 || getAdapter().listPattern == 111
            ) {
                iv_play_news.setVisibility(View.GONE);
                return;
            }
            iv_play_news.setVisibility(View.VISIBLE);
            ListAudioPlayer mAudioPlayer = VideoManager.getInstance().getAudioPlayer();
            int ic_playing_red = R.drawable.ic_playing_red;
            int ic_play_gray = R.drawable.ic_play_gray;
            // The aging-version setting swaps in the larger icon variants.
            if (SpUtils.getBoolean(helper.mContext, "KEY_AGING_VERSION", false)) {
                ic_playing_red = R.drawable.ic_playing_red_3x;
                ic_play_gray = R.drawable.ic_play_gray_3x;
            }
            // The play position is range-checked against the play list before get. The red playing
            // icon is used only when the player's current item has the same id as this row;
            // otherwise the gray icon is used.
            if (mAudioPlayer != null && !mAudioPlayer.getPlayList().isEmpty() && mAudioPlayer.getPlayPosition() >= 0 && mAudioPlayer.getPlayPosition() < mAudioPlayer.getPlayList().size()) {
                NewsItemBean item = mAudioPlayer.getPlayList().get(mAudioPlayer.getPlayPosition());
                if (item != null && TextUtils.equals(item.getId(), newsItemBean.getId())) {
                    iv_play_news.setImageResource(ic_playing_red);
                } else {
                    iv_play_news.setImageResource(ic_play_gray);
                }
            } else {
                iv_play_news.setImageResource(ic_play_gray);
            }

            // Audio items start list audio playback from this position using the channel id. Other
            // items start article playback when site option 77 is set, and voice playback
            // otherwise.
            if (isAudio) {
                iv_play_news.setOnClickListener(v -> {
                    QtTrackHelper.trackHomeClick(helper.mContext, newsItemBean);
                    VideoManager.getInstance().playAudio((BaseActivity) helper.mContext, getAdapter().getChannel().getId(), getAdapter().getListTypeId(), getAdapter().getDataList(), position);
                });
            } else {
                helper.getView(R.id.iv_play_news).setOnClickListener(v -> {
                    QtTrackHelper.trackHomeClick(helper.mContext, newsItemBean);
                    if (SiteConfig.isSiteOption77()) {
                        VideoManager.getInstance().playArticle((BaseActivity) helper.getActivity(), getAdapter().getListTypeId(), getAdapter().getDataList(), position);
                    } else {
                        VideoManager.getInstance().playVoice((BaseActivity) helper.getActivity(), getAdapter().getListTypeId(), getAdapter().getDataList(), position);
                    }
                });
            }
        }
    }
}
