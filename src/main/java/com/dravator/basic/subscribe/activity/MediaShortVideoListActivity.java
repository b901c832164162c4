/*
 * Runs a full-screen, vertically paged short-video player over a list of items that another screen
 * stages in NewsItemCache. The activity's presenter sends requests for more pages, details,
 * praise, collect, follow, publish and delete, and its answers come back through the handle
 * methods, which change the item beans and refresh pages or holders. Detail and bind data are
 * cached in two maps shared with the adapter. Playback progress is stored in LocalDataManager
 * under keys made of this instance's hashCode plus an item id. Praise, collect and share changes
 * are broadcast on EventBus with that same hashCode, so this screen's own subscriber skips its own
 * posts.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import behavior.NewsBehaviorManager;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.ShortVideoDetailAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.ShortDeleteWindow;
import com.dravator.basic.core.utils.ShortStatusWindow;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.MineCommonDialogFragment;
import com.dravator.basic.core.widget.media.VerticalBottomDialog;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiCollectEvent;
import com.dravator.basic.dao.model.events.PaiDeleteEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.PublishSuccessEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.basic.dao.presenter.subscribe.MediaShortVideoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaShortVideoWrapper;
import com.dravator.basic.subscribe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loading.LoadingDialogUtils;

import org.greenrobot.eventbus.ThreadMode;

import stat.ContentStatEvent;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import app.player.VideoManager;

/**
 * ARouter opens this screen at the route path below. As the presenter's View, it receives every
 * request result through the handle methods.
 */
@Route(path = "/subscribe/MediaShortVideoListActivity")
public class MediaShortVideoListActivity extends BaseActivity implements MediaShortVideoWrapper.View {


    /**
     * Chooses which list request initMoreList sends: 209, 210 or 111. It defaults to 210 when read
     * from extras and stays 0, which sends nothing, when there are no extras.
     */
    private int type;
    /**
     * Media id sent with the type 209 and type 111 list requests.
     */
    private String currentRequestMediaId;
    /**
     * Starts empty. getIntentData replaces it with the list taken from NewsItemCache, and that
     * list is then handed to the adapter.
     */
    private List<NewsItemBean> mNewsList = new ArrayList<>();
    /**
     * Starting page from the extras, used in initData. onVideoSeek later overwrites it with the
     * position being praised.
     */
    private int mPosition;
    /**
     * Expected total item count from the "pages" extra. handlePaiList stops load-more once the
     * adapter holds at least this many items.
     */
    private int total;
    /**
     * A value of 1 means a first page or refresh, so results replace the adapter data. Any larger
     * value means results are appended and load-more, not refresh, is finished.
     */
    private int pageNo;
    /**
     * Passed through unchanged to the type 111 request.
     */
    private int isOwner;
    private ViewPager2 viewPager2;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout empty_view;
    private ShortVideoDetailAdapter mAdapter;
    /**
     * Keyed by item id and shared with the adapter. A null value marks a detail request already
     * sent, so requestDetail does not send it again.
     */
    private HashMap<String, Object> detailMap;
    /**
     * Bind data keyed by result id and shared with the adapter, which reads it when payload 101 is
     * delivered.
     */
    private HashMap<String, Object> shortVideoBindDataMap;
    private FrameLayout flTop;
    private MediaShortVideoWrapper.Presenter presenter;
    /**
     * Play tag of the player that playVideo last handled. Its saved progress is removed the next
     * time playVideo runs.
     */
    private String mTag;
    /**
     * Id of the item being published. publish sets it, handlePublishPaiPai reads it and then
     * clears it, and a publish error clears it too.
     */
    private String mediaID;

    private View mShare;
    private NetInfoModule mNetInfoModule;

    /**
     * Records in onPause whether video was playing, so that onResume resumes only a video that was
     * paused there.
     */
    private boolean isPlaying = false;
    /**
     * Set by onProgressUpdate, which also opens the media bean. The next onResume then clears it
     * and skips resuming playback once.
     */
    private boolean isMediaClick;
    private LocalDataManager localDataManager;
    /**
     * This instance's hashCode. It prefixes every progress key and tags outgoing
     * PaiPraiseStateEvents so that changeItemState can ignore them.
     */
    private int intKey;
    private View mBack;

    /**
     * Player and cache managers captured from the factories in onStart. revertVideoManager puts
     * their classes back in onDestroy.
     */
    private IPlayerManager iPlayerManager;
    private ICacheManager iCacheManager;
    /**
     * Dismissed in onPause and whenever a page swipe starts settling.
     */
    private VerticalBottomDialog bottomDialog;


    /**
     * Must run before initRecycleView, which uses viewPager2 and refreshLayout. Both the share and
     * back views send their clicks to onClick.
     */
    private void bindView(View rootView) {
        viewPager2 = rootView.findViewById(R.id.view_pager);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        empty_view = rootView.findViewById(R.id.empty_view);
        flTop = rootView.findViewById(R.id.layout_top);
        mShare = rootView.findViewById(R.id.share);
        mBack = rootView.findViewById(R.id.back);
        mShare.setOnClickListener(v -> onClick(v));
        mBack.setOnClickListener(v -> onClick(v));
    }

    /**
     * Picks a sheet from the media state of the item at this position. State 3 gets a share sheet
     * with delete, state 5 gets a delete-only window, and states 2 and 4 get either the status
     * window or the delete window. Any other state shows nothing. This runs on a share tap and
     * from onVideoPlay.
     */
    private void controlShare(int currentPosition) {
        NewsItemBean currentItem = mAdapter.getData().get(currentPosition);
        final MediaBean media = currentItem.getMediaBean();
        if (media.getState() == 3) {
            handPassShare(currentPosition, currentItem, media);
        } else if (media.getState() == 5) {
            handleNotPass(currentPosition, media);
        } else if (media.getState() == 2 || media.getState() == 4) {
            // True only when the user's media list has an entry with this media id whose "PAIPAI"
            // service has a "paipaiExamine" rule with value 0. A value of 1, or no matching entry
            // at all, leaves it false and leads to the delete-only window.
            boolean isHaveAuthor = false;
            List<MediaIdListBean> mediaIdList = UserManager2.getInstance().getUserInfo().getMediaList();
            if (mediaIdList != null && mediaIdList.size() > 0) {
                for (int i = 0; i < mediaIdList.size(); i++) {
                    {
                        if (TextUtils.equals(media.getMediaId(), mediaIdList.get(i).getMediaId())) {
                            List<MediaServiceBean> serviceList = mediaIdList.get(i).getServiceList();
                            for (int j = 0; j < serviceList.size(); j++) {
                                MediaServiceBean bean = serviceList.get(j);
                                if (TextUtils.equals(bean.getCode(), "PAIPAI")) {
                                    List<RuleBean> rules = bean.getRule();
                                    for (int k = 0; k < rules.size(); k++) {
                                        RuleBean rule = rules.get(k);
                                        if (TextUtils.equals(rule.getCode(), "paipaiExamine")) {
                                            int value = rule.getValue();
                                            isHaveAuthor = value == 0;
                                            // Leaves only the rule loop. The service and media
                                            // loops keep going, so a later match can overwrite the
                                            // result.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Users who pass the check get the status window, which offers resubmit, delete and
            // publish.
            if (isHaveAuthor) {
                ShortStatusWindow statusWindow = new ShortStatusWindow(this, media);
                statusWindow.showAtBottom();
                statusWindow.setStatusListener(new ShortStatusWindow.StatusListener() {
                    @Override
                    public void onSubmit() {
                        // Builds a new NewsItemBean that carries only this media bean and passes
                        // it to the publish screen under "PaiPublishActivity_tag".
                        NewsItemBean mNews = new NewsItemBean();
                        mNews.setMediaBean(media);
                        ARouter.getInstance().build("/subscribe/PaiPublishActivity")
                                .withParcelable("PaiPublishActivity_tag", mNews)
                                .navigation();
                        statusWindow.dismiss();
                    }

                    @Override
                    public void onDelete() {
                        // Deletion needs a confirmation. setDelShort runs only from the dialog's
                        // confirm listener.
                        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.newBuilder()
                                .setMessage(getString(R.string.string_confirm_to_delete)));
                        dialogFragment.setOnConfirmListener(() -> deleteShort(media, currentPosition, statusWindow, dialogFragment));
                        dialogFragment.show(getSupportFragmentManager());
                    }

                    @Override
                    public void onPublic() {
                        MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.newBuilder()
                                .setMessage(getString(R.string.string_confirm_to_public)));
                        dialogFragment.setOnConfirmListener(() -> publish(media, statusWindow, dialogFragment));
                        dialogFragment.show(getSupportFragmentManager());
                    }

                    // Removes the item first, then closes both the status window and the
                    // confirmation dialog.
                    public final void deleteShort(MediaBean media, int currentPosition, ShortStatusWindow statusWindow, MineCommonDialogFragment dialogFragment) {
                        setDelShort(media, currentPosition);
                        statusWindow.dismiss();
                        dialogFragment.dismiss();
                    }

                    // mediaID lets handlePublishPaiPai find the item to mark as state 3. The
                    // loading dialog opened here is closed by handlePublishPaiPai or by the
                    // publish branch of handleError.
                    public final void publish(MediaBean media, ShortStatusWindow statusWindow, MineCommonDialogFragment dialogFragment) {
                        LoadingDialogUtils.showLoading(MediaShortVideoListActivity.this, getString(R.string.publishing));
                        PublishPaipaiParams publishPaipaiParams = new PublishPaipaiParams();
                        publishPaipaiParams.setId(media.getId());
                        presenter.publishPaiPai(publishPaipaiParams);
                        mediaID = media.getId();
                        statusWindow.dismiss();
                        dialogFragment.dismiss();
                    }
                });
            } else {
                // Without the permission, the only action offered is deletion after confirmation.
                ShortDeleteWindow deleteWindow = new ShortDeleteWindow(this);
                deleteWindow.showAtBottom();
                deleteWindow.setDeleteListener(() -> {
                    MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.newBuilder()
                            .setMessage(getString(R.string.string_confirm_to_delete)));
                    dialogFragment.setOnConfirmListener(() -> {
                        setDelShort(media, currentPosition);
                        deleteWindow.dismiss();
                        dialogFragment.dismiss();
                    });
                    dialogFragment.show(getSupportFragmentManager());
                });
            }
        }
    }

    /**
     * Delete-only flow for state 5: the window leads to a confirmation dialog, and confirming
     * removes the item and closes both.
     */
    private void handleNotPass(int currentPosition, MediaBean media) {
        ShortDeleteWindow deleteWindow = new ShortDeleteWindow(this);
        deleteWindow.showAtBottom();
        deleteWindow.setDeleteListener(() -> {
            MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.newBuilder()
                    .setMessage(getString(R.string.string_confirm_to_delete)));
            dialogFragment.setOnConfirmListener(() -> {
                setDelShort(media, currentPosition);
                deleteWindow.dismiss();
                dialogFragment.dismiss();
            });
            dialogFragment.show(getSupportFragmentManager());
        });
    }

    /**
     * Registers a collect listener tied to this item on the ShareUtil singleton, then shows the
     * share sheet with a delete action. The listener chooses between media-style and article-style
     * collect calls.
     */
    private void handPassShare(int currentPosition, NewsItemBean currentItem, MediaBean media) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(media);
        ShareUtil.getInstance().setCollectListener(new ShareUtil.CollectListener() {
            @Override
            public void onCollectChanged(int collected) {
                // For subscribed items, collected 0 adds a media collect and any other value
                // deletes it. The result arrives in handleMediaAddCollect or
                // handleMediaDelCollect.
                if (currentItem.isSubscribe()) {
                    MediaAddCollectParams collectParams = new MediaAddCollectParams();
                    collectParams.setContentId(currentItem.getId());
                    collectParams.setMediaId(currentItem.getMediaBean().getMediaId());
                    collectParams.setUserId(UserManager2.getInstance().getUserId());
                    if (collected == 0) {
                        presenter.mediaAddCollect(collectParams);
                    } else {
                        presenter.mediaDelCollect(collectParams);
                    }
                } else {
                    // For other items, collected 1 cancels and any other value adds. Only the add
                    // path reports a collect to NewsBehaviorManager.
                    if (collected == 1) {
                        CancelCollectParams cancelCollectParams = new CancelCollectParams();
                        cancelCollectParams.setContentIds(currentItem.getId());
                        presenter.cancelCollect(cancelCollectParams);
                    } else {
                        AddCollectParams addCollectParams = new AddCollectParams();
                        addCollectParams.setContentId(currentItem.getId());
                        presenter.addCollect(addCollectParams);
                        ContentStatEvent event = new ContentStatEvent();
                        event.setId(currentItem.getId());
                        event.setTitle(currentItem.getTitle());
                        event.setUrl(currentItem.getUrl());
                        event.setPublishTime(currentItem.getPublishTime());
                        event.setChannelId(currentItem.getChannelId());
                        event.setCoverImage(currentItem.getMCoverImg_s());
                        NewsBehaviorManager.getInstance().onCollect(event);
                    }
                }
            }

            @Override
            public void onSheetClosed() {
                // Each close of the sheet adds one to the local share count, for example 4 becomes
                // 5. changState broadcasts the new count to other screens, and handleState applies
                // it here because its own copy is ignored by changeItemState.
                int shareCount = currentItem.getMediaBean().getShareCount();
                int count = shareCount + 1;
                currentItem.getMediaBean().setShareCount(count);
                PaiPraiseStateEvent event = new PaiPraiseStateEvent();
                event.setId(currentItem.getId());
                event.setShareCount(count);
                changState(event);
                handleState(event);
            }
        });
        ShareUtil.getInstance().showShareWithDelete(this, shareInfo,
                () -> {
                    // Deletes from the share sheet after confirmation. The confirm listener
                    // removes the item and closes the sheet.
                    MineCommonDialogFragment dialogFragment = MineCommonDialogFragment.newInstance(MineCommonDialogFragment.DialogBuilder.newBuilder()
                            .setMessage(getString(R.string.string_confirm_to_delete)));
                    dialogFragment.setOnConfirmListener(() -> {
                        setDelShort(media, currentPosition);
                        ShareUtil.getInstance().dismissSheet();
                    });
                    dialogFragment.show(getSupportFragmentManager());
                }
                , true, false);
    }

    /**
     * Sends the delete request and posts PaiDeleteEvent with the id right away, then removes the
     * item locally without waiting for the server. handleDeletePai later posts a second
     * PaiDeleteEvent carrying the remaining list.
     */
    private void setDelShort(MediaBean media, int currentPosition) {
        DeletePaiPaiParams deletePaiPaiParams = new DeletePaiPaiParams();
        deletePaiPaiParams.setId(media.getId());
        presenter.deletePaiPai(deletePaiPaiParams);
        EventBus.getDefault().post(new PaiDeleteEvent(media.getId()));
        //最后一个
        if (currentPosition == (mAdapter.getData().size() - 1)) {
            mAdapter.getData().remove(currentPosition);
            mAdapter.notifyItemRemoved(currentPosition);
            mAdapter.notifyItemRangeRemoved(currentPosition, mAdapter.getItemCount() - currentPosition);
        } else {
            mAdapter.removeAt(currentPosition);
        }
    }

    /**
     * Share acts on the page ViewPager2 currently shows. Back goes through onBackPressed, so
     * VideoManager gets the first chance to handle it.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share) {
            int currentItem = viewPager2.getCurrentItem();
            controlShare(currentItem);
        } else if (id == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Pull-to-refresh is disabled and load-more is enabled, so paging normally moves forward only.
     * The adapter receives detailMap and shortVideoBindDataMap, which initData must create before
     * this method runs.
     */
    private void initRecycleView() {
        //自定义footer
        ClassicsFooter footer = new ClassicsFooter(context);
        footer.setAccentColor(Color.WHITE);
        footer.setPrimaryColor(Color.BLACK);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        // Resets to page 1 and clears detailMap after sending the request, so that details are
        // fetched again when pages are played.
        refreshLayout.setOnRefreshListener(refreshLayout12 -> {
            //清除已缓存数据
            refreshLayout12.setNoMoreData(false);
            pageNo = 1;
            initMoreList();
            detailMap.clear();
        });
        // pageNo goes up before the request, so handlePaiList appends the results and
        // finishRefreshLayoutWithNoMoreData ends load-more.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            pageNo++;
            initMoreList();
        });
        // Because the adapter holds the same map objects, entries added by the handle methods
        // become visible to it when notifyItemChanged runs.
        mAdapter = new ShortVideoDetailAdapter(context, detailMap, shortVideoBindDataMap, false, false);
        //纵向滑动切换
        viewPager2.setAdapter(mAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        addListener();
    }

    /**
     * Builds the next-page request for the current type and sends it through the presenter. Types
     * other than 209, 210 and 111 send nothing. Page size comes from the inherited pageSize, and
     * results arrive in handlePaiList.
     */
    private void initMoreList() {
        switch (type) {
            case 209:
                // For type 209, an empty or null starting list means no request is sent.
                if (mNewsList == null || mNewsList.size() < 1) {
                    return;
                }
                GetMyPaipaiParams params = new GetMyPaipaiParams();
                params.setPageSize(pageSize);
                params.setPageNum(pageNo);
                params.setMediaId(currentRequestMediaId);
                presenter.requestMyPaiList(params);
                break;
            case 210:
                ObtainAllPaiParams allPaiParams = new ObtainAllPaiParams();
                allPaiParams.setPageNum(pageNo);
                allPaiParams.setPageSize(pageSize);
                presenter.requestAllPaiList(allPaiParams);
                break;
            case 111:
                GetContentListByTypeParams media_params = new GetContentListByTypeParams();
                media_params.mediaId = currentRequestMediaId;
                media_params.isOwner = isOwner;
                // Type 111 always asks for content type "13" for the current user.
                media_params.contentTypes = "13";
                media_params.pageNum = pageNo;
                media_params.userId = UserManager2.getInstance().getUserId();
                presenter.requestMediaNewsList(media_params);
                break;
            default:
                break;
        }
    }


    /**
     * Every position these callbacks receive indexes mAdapter's data directly.
     */
    private void addListener() {
        viewPager2.registerOnPageChangeCallback(new PageSwitchCallback());
        mAdapter.setPlaybackCallback(new ShortVideoDetailAdapter.PlaybackCallback() {

            @Override
            public void onVideoPlay(int currentPosition) {
                // Each time a video starts, the sheet for that item is shown through controlShare.
                controlShare(currentPosition);
            }

            @Override
            public void onVideoComplete(int position) {
                // When a video finishes, the current list is posted to other screens, the player
                // is released, and the screen tries to go back.
                postUpdataShortVideoListEvent();
                VideoManager.releaseVideoPlayer();
                MediaShortVideoListActivity.this.onBackPressed();
            }

            @Override
            public void onVideoPrepared(int position) {
                // Sends a follow request for this item's media as the current user.
                // handleFollowMedia then marks every item from that media as subscribed.
                NewsItemBean bean = mAdapter.getData().get(position);
                FollowMediaParams followMediaParams = new FollowMediaParams();
                followMediaParams.mediaId = bean.getMediaBean().getMediaId();
                followMediaParams.userId = UserManager2.getInstance().getUserId();
                presenter.requestFollowMedia(followMediaParams);
            }

            @Override
            public void onPlayerReady(String url, XYVerticalPlayer videoPlayer) {
                // The holder passes the item id as url, so this key matches the save paths.
                String key = intKey + url;
                // A saved position is used only when the player is not already playing. It is then
                // removed, so it is applied once.
                Map<String, Long> map = localDataManager.getProgressMap(key);
                if (map.containsKey(key) && !videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.setSeekOnStart(map.get(key));
                    localDataManager.removeProgress(key);
                }
            }

            @Override
            public void onProgressUpdate(int position, long time) {
                // Every progress tick sets isMediaClick, so the next onResume will not resume
                // playback.
                isMediaClick = true;
                Map<String, Long> map = new HashMap<>();
                String key = intKey + mAdapter.getData().get(position).getId();
                map.put(key, time);
                // Zero times are not stored. The key uses the same intKey-plus-id format that
                // onPlayerReady and removeCacheId use.
                if (localDataManager != null && time > 0) {
                    localDataManager.saveProgress(map, key);
                }
                NewsItemBean item = mAdapter.getData().get(position);
                NavigationUtils.openMediaBean(item.getMediaBean());
            }

            @Override
            public void onVideoSeek(int position) {
                // Toggles praise for the item and records its position. Subscribed items use the
                // media bean's isPraise: 1 deletes the praise, anything else adds it. Other items
                // use the article bean's isPraise the same way.
                NewsItemBean newsItemBean = mAdapter.getData().get(position);
                mPosition = position;
                if (newsItemBean.isSubscribe()) {
                    AddPraiseParams addPraiseParams = new AddPraiseParams();
                    addPraiseParams.setContentId(newsItemBean.getId());
                    if (newsItemBean.getMediaBean().getIsPraise() == 1) {
                        presenter.mediaDelPraise(addPraiseParams);
                    } else {
                        presenter.mediaAddPraise(addPraiseParams);
                    }
                } else {
                    NewsAddPraiseParams addPraiseParams = new NewsAddPraiseParams();
                    addPraiseParams.setId(newsItemBean.getId());
                    if (newsItemBean.getArticleBean().getIsPraise() == 1) {
                        presenter.cancelPraise(addPraiseParams);
                    } else {
                        presenter.addPraise(addPraiseParams);
                        // Only adding a praise to a non-subscribed item reports to
                        // NewsBehaviorManager. The count update arrives later in handleAddPraise.
                        ContentStatEvent event = new ContentStatEvent();
                        event.setId(newsItemBean.getId());
                        event.setTitle(newsItemBean.getTitle());
                        event.setUrl(newsItemBean.getUrl());
                        event.setPublishTime(newsItemBean.getPublishTime());
                        event.setChannelId(newsItemBean.getChannelId());
                        event.setCoverImage(newsItemBean.getMCoverImg_s());
                        NewsBehaviorManager.getInstance().onPraise(event);
                    }
                }
            }

            @Override
            public void onSeekComplete(long time, int position) {
                // Saves the position after a seek under the same key as the progress updates, so
                // onPlayerReady can find it.
                Map<String, Long> map = new HashMap<>();
                String key = intKey + mAdapter.getData().get(position).getId();
                map.put(key, time);
                if (localDataManager != null && time > 0) {
                    localDataManager.saveProgress(map, key);
                }
            }

            @Override
            public void startTracking() {
                // Paging swipes are turned off while the user drags the seek bar, so the drag
                // cannot move to another page. stopTracking turns them back on.
                viewPager2.setUserInputEnabled(false);
            }

            @Override
            public void stopTracking() {
                viewPager2.setUserInputEnabled(true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            NewsItemBean item = mAdapter.getData().get(i);
            if (item.getMediaBean() != null && item.isSubscribe() && TextUtils.equals(event.getMediaId(), item.getMediaBean().getMediaId())) {
                item.getMediaBean().setIsSubScribe(event.getIsSubscribe());
                if (!isTopActivity()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void postUpdataShortVideoListEvent() {
        // Posts the whole current adapter list. This runs when a video finishes and on every key
        // press.
        EventBus.getDefault().post(new ShortVideoResultUpdateEvent(mAdapter.getData()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemState(PaiPraiseStateEvent event) {
        // Events tagged with this instance's intKey came from this screen's own changState and
        // were already applied, so they are ignored here. Events from other screens are applied
        // and every page is redrawn.
        if (intKey == event.getActivityFlag()) {
            return;
        }
        handleState(event);
        mAdapter.notifyDataSetChanged();
    }

    private void changState(PaiPraiseStateEvent event) {
        // The same event object is then passed to handleState by some callers, and the activity
        // flag does not affect that call.
        event.setActivityFlag(intKey);
        EventBus.getDefault().post(event);
    }

    private void changeVideoManager() {
        // Captured on every onStart, so a later start overwrites these with whatever managers are
        // current at that moment.
        iPlayerManager = PlayerFactory.getPlayManager();
        iCacheManager = CacheFactory.getCacheManager();
    }

    /**
     * Set through noMoreData() and read only by finishRefreshLayoutWithNoMoreData.
     */
    protected boolean noMoreData = false;

    public void noMoreData(boolean isNoMoreData) {
        this.noMoreData = isNoMoreData;
    }

    public void finishRefreshLayoutWithNoMoreData() {
        // Page 1 ends a refresh and any later page ends a load-more. Either one also marks no more
        // data when the flag is set. For example, pageNo 3 with the flag set calls
        // finishLoadMoreWithNoMoreData.
        if (pageNo == 1) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        StatusBarUtils.setTranslucentStatus(this);
        bindView(rootView);
        // A hashCode is not unique across instances, so this key is used only to tag this
        // instance's progress entries and events.
        intKey = hashCode();
        localDataManager = new LocalDataManager(this);
        ARouter.getInstance().inject(this);
        detailMap = new HashMap<>();
        shortVideoBindDataMap = new HashMap<>();
        // setPresenter ignores its argument, so this is where the presenter is created and
        // started.
        if (presenter == null) {
            presenter = new MediaShortVideoPresenter(context, this);
            presenter.start();
        }

        getIntentData();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        flTop.setPadding(0, statusBarHeight, 0, 0);
        initRecycleView();
        mAdapter.setData(true, mNewsList);
        // An empty list shows error type 9 on the empty view. Otherwise, any progress saved under
        // this instance's key for the starting item is removed. mPosition must be inside the list,
        // or get throws.
        if (mNewsList == null || mNewsList.isEmpty()) {
            empty_view.setErrorType(9);
        } else {
            removeCacheId(mNewsList.get(mPosition).getId());
        }
        // Jumping without animation still triggers onPageSelected, which starts the first video
        // through PageSwitchCallback.
        viewPager2.setCurrentItem(mPosition, false);
        setNetStatus();
    }

    /**
     * Only the extras travel in the Intent. The item list itself is read from NewsItemCache in
     * getIntentData, so the caller has to place it there beforehand.
     */
    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MediaShortVideoListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            currentRequestMediaId = bundle.getString("mediaId");
            mNewsList = NewsItemCache.INSTANCE.takePendingNews();
            // Defaults when a key is missing: page 1, total 0, type 210, position 0 and isOwner 0.
            pageNo = bundle.getInt("page_num", 1);
            total = bundle.getInt("pages", 0);
            type = bundle.getInt("type", 210);
            mPosition = bundle.getInt("mPosition", 0);
            isOwner = bundle.getInt("isOwner", 0);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_short_video_detail_media;
    }

    public void hideLoading() {
        // Only finishes the refresh or load-more state. There is no separate loading view here.
        finishRefreshLayoutWithNoMoreData();
    }

    @Override
    public void setPresenter(MediaShortVideoWrapper.Presenter presenter) {
    }

    /**
     * Picks the action by the class name of the failed request logic. List errors end loading and
     * show a toast. Praise, delete and publish errors show the server message, and a publish error
     * also closes the loading dialog and clears mediaID.
     */
    @Override
    public void handleError(boolean isClearList, String name, int errorCode, String message) {
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(name)) {
            hideLoading();
            ToastUtils2.showToast(message);
        } else if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(name)) {
            hideLoading();
            // On a properties error, a non-empty mNewsList is handed to the adapter, replacing the
            // data on page 1 and appending otherwise, and is then cleared.
            if (mNewsList != null && !mNewsList.isEmpty()) {
                mAdapter.setData(pageNo == 1, mNewsList);
                mNewsList.clear();
            }
        } else if (NewsAddPraiseLogic.class.getName().equalsIgnoreCase(name)) {
            ToastUtils2.showToast(message);
        } else if (NewsCancelPraiseLogic.class.getName().equalsIgnoreCase(name)) {
            ToastUtils2.showToast(message);
        } else if (DeletePaiPaiLogic.class.getName().equals(name)) {

            ToastUtils2.showToast(message);
        } else if (PublishPaiPaiLogic.class.getName().equals(name)) {

            ToastUtils2.showToast(message);
            LoadingDialogUtils.dismissLoading();
            mediaID = "";
        }
    }

    private void statisticDuration(int currentPosition, boolean visible) {
        // getItemOrNull makes an invalid position a no-op. This covers the -1 that
        // PageSwitchCallback holds before its first selection.
        NewsItemBean itemBean = mAdapter.getItemOrNull(currentPosition);

        if (itemBean == null) {
            return;
        }
        // The visible branch starts view tracking and marks the item as visited. The other branch
        // ends tracking using enterTime, so each start should be paired with an end for the same
        // item.
        if (visible) {
            NewsBehaviorManager.getInstance().setPageName("NewsView");
            ContentStatEvent event = new ContentStatEvent();
            event.setId(itemBean.getId());
            event.setTitle(itemBean.getTitle());
            event.setUrl(itemBean.getUrl());
            event.setPublishTime(itemBean.getPublishTime());
            event.setChannelId(itemBean.getChannelId());
            event.setCoverImage(itemBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().onViewStart(event);

            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.fromNewsItem(itemBean));
            AppStatisticUtils.getInstance().addVisitNewsId(itemBean.getId());
        } else {
            ContentStatEvent event = new ContentStatEvent();
            event.setId(itemBean.getId());
            event.setTitle(itemBean.getTitle());
            event.setUrl(itemBean.getUrl());
            event.setPublishTime(itemBean.getPublishTime());
            event.setChannelId(itemBean.getChannelId());
            event.setCoverImage(itemBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().onViewEnd(event);
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.fromNewsItem(itemBean));
            AppStatisticUtils.getInstance().removeVisitNewsId(itemBean.getId());
        }
    }

    @Override
    public void handlePaiList(NewsContentResult newsContentResult) {
        hideLoading();
        // An empty page changes nothing, not even the no-more-data flag. With total 20, no more
        // data is set once the adapter holds 20 or more items.
        if (newsContentResult.getList().size() > 0) {
            mAdapter.setData(pageNo == 1, newsContentResult.getList());
            if (mAdapter.getData().size() >= total) {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void handleMediaDetail(MediaBean mediaBean) {
        // Stores the detail and refreshes the page currently shown with payload 100, rather than a
        // position looked up by id.
        if (mAdapter != null) {
            int currentItem = viewPager2.getCurrentItem();
            // Stored under the id of the returned detail.
            detailMap.put(mediaBean.getId(), mediaBean);
            mAdapter.notifyItemChanged(currentItem, 100);
        }
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult) {
        if (mAdapter != null) {
            // Stored under the article's id. The adapter reads it when payload 100 is delivered.
            ArticleDetailResult articleDetailResult = newsDetailResult.getArticleDetailResult();
            detailMap.put(articleDetailResult.getId(), articleDetailResult);
            mAdapter.notifyItemChanged(viewPager2.getCurrentItem(), 100);
        }
    }

    @Override
    public void handleShortVideoBindDataResult(ShortVideoBindDataResult shortVideoBindDataResult) {
        if (mAdapter != null) {
            // Refreshes the page currently shown with payload 101 after storing the result under
            // its id.
            shortVideoBindDataMap.put(shortVideoBindDataResult.getId(), shortVideoBindDataResult);
            mAdapter.notifyItemChanged(viewPager2.getCurrentItem(), 101);
        }
    }

    @Override
    public void handleOtherSiteInfo(OtherSiteResult otherSiteResult, String siteId) {
        // Gives the result to every item from the given site, not just one. Items of content type
        // 13 are matched by their media bean's site id and others by their article bean's site id.
        // Each match is refreshed with payload 1.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            NewsItemBean itemBean = mAdapter.getData().get(i);
            if (itemBean.getContentType() == 13) {
                MediaBean mediaBean = itemBean.getMediaBean();
                if (mediaBean != null && TextUtils.equals(siteId, mediaBean.getSiteId())) {
                    itemBean.setOtherSiteResult(otherSiteResult);
                    mAdapter.notifyItemChanged(i, 1);
                }
            } else {
                NewsArticleBean articleBean = itemBean.getArticleBean();
                if (articleBean != null && TextUtils.equals(siteId, articleBean.getSiteId())) {
                    itemBean.setOtherSiteResult(otherSiteResult);
                    mAdapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    @Override
    public void handlePublishPaiPai(CommonResponse commonResponse) {
        // The loading dialog always closes. Items are changed only when mediaID is set: matching
        // media beans get state 3, so controlShare then shows them the share sheet.
        LoadingDialogUtils.dismissLoading();
        if (!TextUtils.isEmpty(mediaID)) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                final MediaBean temp = mAdapter.getData().get(i).getMediaBean();
                if (temp != null && TextUtils.equals(mediaID, temp.getId())) {
                    temp.setState(3);
                    mAdapter.getData().get(i).setMediaBean(temp);
                }
            }
            ToastUtils2.showToast(commonResponse._response);
            EventBus.getDefault().post(new PublishSuccessEvent(mediaID));
            mediaID = "";
        }
    }

    @Override
    public void handleDeletePai(CommonResponse commonResponse) {
        // A successful delete posts the remaining list and current page. The screen closes once no
        // items are left, whether the delete succeeded or not.
        if (commonResponse != null && commonResponse._success) {
            EventBus.getDefault().post(new PaiDeleteEvent(mAdapter.getData(), pageNo));
        }
        if (mAdapter.getItemCount() == 0)
            finish();
    }

    @Override
    public void handleMediaAddCollect(CommonResponse commonResponse, final String id) {
        // getCurrentItemBean falls back to a new bean when the id is missing. The collect state is
        // also broadcast through PaiCollectEvent and a tagged PaiPraiseStateEvent.
        ToastUtils2.showToast(getString(R.string.coll_success));
        NewsItemBean currentItemBean = getCurrentItemBean(id);
        currentItemBean.getMediaBean().setIsCollect(1);
        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.fromNewsItem(currentItemBean));
        EventBus.getDefault().post(new PaiCollectEvent(1, id));
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setIsCollect(1);
        event.setId(id);
        changState(event);
    }

    @Override
    public void handleMediaDelCollect(CommonResponse commonResponse, final String id) {
        // Mirrors handleMediaAddCollect with collect state 0 and a cancel-collect statistic.
        ToastUtils2.showToast(getString(R.string.coll_cancel));
        NewsItemBean currentItemBean = getCurrentItemBean(id);
        currentItemBean.getMediaBean().setIsCollect(0);
        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.fromNewsItem(currentItemBean));
        EventBus.getDefault().post(new PaiCollectEvent(0, id));
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setIsCollect(0);
        event.setId(id);
        changState(event);
    }

    @Override
    public void handleMediaAddPraise(NewsPraiseBean newsPraiseBean) {
        // Updates only the first item whose media bean id matches. The new count comes from
        // addPraise(true). The state is broadcast first and then applied to this screen's holder
        // through handleState.
        if (newsPraiseBean != null) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    NewsItemBean itemBean = mAdapter.getData().get(i);
                    final MediaBean mediaBean = itemBean.getMediaBean();
                    if (mediaBean != null && TextUtils.equals(mediaBean.getId(), id)) {
                        mediaBean.setPraiseCount(mediaBean.addPraise(true));
                        mediaBean.setIsPraise(1);
                        itemBean.setMediaBean(mediaBean);
                        AppStatisticUtils.getInstance().like(StatisticParamsUtils.fromNewsItem(itemBean));
                        PaiPraiseStateEvent praiseEvent = new PaiPraiseStateEvent();
                        praiseEvent.setIsPraise(1);
                        praiseEvent.setId(mediaBean.getId());
                        praiseEvent.setPraiseCount(mediaBean.getPraiseCount());
                        changState(praiseEvent);
                        handleState(praiseEvent);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean newsPraiseBean) {
        // Same as handleMediaAddPraise but with addPraise(false) and isPraise 0. The cancel-like
        // statistic is sent after the holder is updated.
        if (newsPraiseBean != null) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    final NewsItemBean itemBean = mAdapter.getData().get(i);
                    final MediaBean mediaBean = itemBean.getMediaBean();
                    if (mediaBean != null && TextUtils.equals(mediaBean.getId(), id)) {
                        mediaBean.setPraiseCount(mediaBean.addPraise(false));
                        mediaBean.setIsPraise(0);
                        PaiPraiseStateEvent praiseEvent = new PaiPraiseStateEvent();
                        praiseEvent.setIsPraise(0);
                        praiseEvent.setId(mediaBean.getId());
                        praiseEvent.setPraiseCount(mediaBean.getPraiseCount());
                        changState(praiseEvent);
                        handleState(praiseEvent);
                        AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.fromNewsItem(itemBean));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
        // Article praise updates only the bean, and only for the first match. There is no
        // broadcast and no holder refresh here.
        if (newsPraiseBean != null) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    NewsItemBean itemBean = mAdapter.getData().get(i);
                    NewsArticleBean newsArticleBean = itemBean.getArticleBean();
                    if (newsArticleBean != null && newsArticleBean.getId().equals(id)) {
                        itemBean.getArticleBean().setPraiseCount(newsArticleBean.addPraise(true));
                        itemBean.getArticleBean().setIsPraise(1);
                        AppStatisticUtils.getInstance().like(StatisticParamsUtils.fromNewsItem(itemBean));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean newsPraiseBean) {
        // Returns at the first match. The statistic is built from the article bean, not from the
        // whole item.
        if (newsPraiseBean != null) {
            String id = newsPraiseBean.getId();
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    NewsArticleBean newsArticleBean = mAdapter.getData().get(i).getArticleBean();
                    if (newsArticleBean != null && newsArticleBean.getId().equals(id)) {
                        mAdapter.getData().get(i).getArticleBean().setPraiseCount(newsArticleBean.addPraise(false));
                        mAdapter.getData().get(i).getArticleBean().setIsPraise(0);
                        AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.fromArticle(newsArticleBean));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse response, FollowMediaParams followMediaParams) {
        // Marks every item from this media as subscribed. The page currently shown has its holder
        // updated directly through the type 1 holder, while other pages are redrawn with
        // notifyItemChanged.
        String mediaId = followMediaParams.getMediaId();
        if (!TextUtils.isEmpty(mediaId)) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (i == viewPager2.getCurrentItem()) {
                    MediaBean mediaBean = mAdapter.getData().get(i).getMediaBean();
                    if (mediaBean != null && mediaBean.getMediaId().equals(mediaId)) {
                        mediaBean.setIsSubScribe(1);
                        BaseItemHolder baseItemHolder = mAdapter.getHolderByTypeAndId(1, mediaBean.getId());
                        ((MediaVerticalVideoHolder) baseItemHolder).changeFollowState(true, mediaBean.getId());
                    }
                } else {
                    MediaBean mediaBean = mAdapter.getData().get(i).getMediaBean();
                    if (mediaBean != null && mediaBean.getMediaId().equals(mediaId)) {
                        mediaBean.setIsSubScribe(1);
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean, String id) {
        // Updates the article's collect flag and statistics only. Unlike the media path, nothing
        // is broadcast.
        ToastUtils2.showToast(getString(R.string.coll_success));
        NewsItemBean currentItemBean = getCurrentItemBean(id);
        currentItemBean.getArticleBean().setIsCollect(1);
        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.fromNewsItem(currentItemBean));
    }

    @Override
    public void handleCancelCollect(NewsCollectBean newsCollectBean, String id) {
        ToastUtils2.showToast(getString(R.string.coll_cancel));
        NewsItemBean currentItemBean = getCurrentItemBean(id);
        currentItemBean.getArticleBean().setIsCollect(0);
        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.fromNewsItem(currentItemBean));
    }

    @Override
    public void handleDelMedia(CommonResponse commonResponse) {

    }

    /**
     * Applies the event to every item whose id matches, so duplicate items all take the same
     * counts.
     */
    public void handleState(PaiPraiseStateEvent event) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            NewsItemBean itemBean = mAdapter.getData().get(i);
            if (TextUtils.equals(itemBean.getId(), event.getId())) {
                MediaBean mediaBean = itemBean.getMediaBean();
                // Only counts of zero or more are applied; the share count must be above zero. The
                // matching holder is cast to MediaVerticalVideoHolder, so the item must use that
                // holder. A page not bound yet has no holder: its bean alone takes the counts, which
                // its binding shows.
                MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) mAdapter.getHolderByTypeAndId(1, event.getId());
                if (event.getCommentCount() >= 0) {
                    mediaBean.setCommentCount(event.getCommentCount());
                    if (holder != null)
                        holder.initComment(event.getId(), event.getCommentCount(), mediaBean.getIsComment(),
                                mediaBean.getIsShield());
                }
                if (event.getPraiseCount() >= 0) {
                    mediaBean.setPraiseCount(event.getPraiseCount());
                    mediaBean.setIsPraise(event.getIsPraise());
                    if (holder != null)
                        holder.changePraise(mediaBean.getId(), event.getIsPraise(), event.getPraiseCount());
                }
                if (event.getShareCount() > 0) {
                    mediaBean.setShareCount(event.getShareCount());
                    if (holder != null)
                        holder.initShare(event.getShareCount(), event.getId());
                }
            }
        }
    }

    /**
     * Linear search by item id. It returns a new, empty NewsItemBean instead of null when nothing
     * matches.
     */
    public NewsItemBean getCurrentItemBean(final String id) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            NewsItemBean itemBean = mAdapter.getData().get(i);
            if (TextUtils.equals(id, itemBean.getId())) {
                return itemBean;
            }
        }
        return new NewsItemBean();
    }

    @Override
    public void onBackPressed() {
        // If VideoManager handles the back press, the activity stays open.
        if (VideoManager.handleBackPressed(context)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Teardown order: release the player, destroy the presenter, stop network listening, then
        // remove the current page's saved progress. The activity unregisters from EventBus only
        // after super.onDestroy, and the player factories are restored last.
        VideoManager.releaseVideoPlayer();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (mNetInfoModule != null) {
            mNetInfoModule.onHostPause();
        }
        // Guards the lookup of the current page when the list is empty.
        if (mAdapter.getData().size() > 0) {
            removeCacheId(mAdapter.getData().get(viewPager2.getCurrentItem()).getId());
        }
        super.onDestroy();
        EventBus.getDefault().unregister(MediaShortVideoListActivity.this);
        revertVideoManager();
    }

    private void revertVideoManager() {
        // Restores the factories by class, using the instances captured in onStart, so onStart
        // must have run before this.
        PlayerFactory.setPlayManager(iPlayerManager.getClass());
        CacheFactory.setCacheManager(iCacheManager.getClass());
    }

    /**
     * 处理网络变化
     */
    private void setNetStatus() {
        // The listener is created once. While video is playing, a change to "WIFI" or "MOBILE"
        // finds the item whose id equals VideoManager's play tag and passes the network type to
        // its holder. Any other network type is ignored.
        if (mNetInfoModule == null) {
            mNetInfoModule = new NetInfoModule(context.getApplicationContext(), new NetInfoModule.NetChangeListener() {
                @Override
                public void changed(String networkType) {
                    if (VideoManager.getInstance().isPlaying()) {
                        if (TextUtils.equals(networkType, "WIFI")) {
                            for (int position = 0; position < mAdapter.getData().size(); position++) {
                                NewsItemBean itemBean = mAdapter.getData().get(position);
                                if (TextUtils.equals(VideoManager.getInstance().getPlayTag(), itemBean.getId())) {
                                    // Subscribed items are looked up as type 1
                                    // MediaVerticalVideoHolder and others as type 2
                                    // NormalVerticalVideoHolder. Both casts must match the
                                    // adapter's holders.
                                    if (itemBean.isSubscribe()) {
                                        MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) mAdapter.getHolderByTypeAndId(1, itemBean.getId());
                                        holder.setVideoNetStatus(itemBean.getId(), networkType);
                                    } else {
                                        NormalVerticalVideoHolder holder = (NormalVerticalVideoHolder) mAdapter.getHolderByTypeAndId(2, itemBean.getId());
                                        holder.setVideoNetStatus(itemBean.getId(), networkType);
                                    }
                                }
                            }
                        } else if (TextUtils.equals(networkType, "MOBILE")) {
                            for (int position = 0; position < mAdapter.getData().size(); position++) {
                                NewsItemBean itemBean = mAdapter.getData().get(position);
                                if (TextUtils.equals(VideoManager.getInstance().getPlayTag(), itemBean.getId())) {
                                    if (itemBean.isSubscribe()) {
                                        MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) mAdapter.getHolderByTypeAndId(1, itemBean.getId());
                                        holder.setVideoNetStatus(itemBean.getId(), networkType);
                                    } else {
                                        NormalVerticalVideoHolder holder = (NormalVerticalVideoHolder) mAdapter.getHolderByTypeAndId(2, itemBean.getId());
                                        holder.setVideoNetStatus(itemBean.getId(), networkType);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Starts listening. onDestroy calls onHostPause to stop it.
            mNetInfoModule.onHostResume();
        }
    }


    private void removeCacheId(String key) {
        // Uses the same intKey-plus-id key that the progress callbacks save under.
        if (localDataManager != null) {
            localDataManager.removeProgress(intKey + key);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the list on every key press, including back, before the default handling runs.
        postUpdataShortVideoListEvent();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        // Pauses playback only if it was playing, and remembers that, so onResume does not start a
        // video the user had paused.
        isPlaying = VideoManager.getInstance().isPlaying();
        if (isPlaying) {
            VideoManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume right after a progress tick (isMediaClick set) skips resuming once. View
        // statistics for the current page restart on every resume.
        if (isMediaClick) {
            isMediaClick = false;
        } else if (isPlaying) {
            VideoManager.resumeVideo();
        }
        statisticDuration(viewPager2.getCurrentItem(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is guarded. Unregistering happens only in
        // onDestroy, which means events are still received while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        changeVideoManager();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the view statistics that onResume started for the same page.
        statisticDuration(viewPager2.getCurrentItem(), false);
    }

    /**
     * Starts the first video when a page is first selected. After that, videos start when a swipe
     * comes to rest. It also moves the view statistics from the old page to the new one.
     */
    public class PageSwitchCallback extends ViewPager2.OnPageChangeCallback {
        /**
         * 当前选中的Item下标
         */
        public int currentPosition = -1;
        /**
         * True only until the first selection. Later selections rely on the idle scroll state to
         * start playback.
         */
        public boolean pendingAutoPlay = true;


        private void playPageVideo(int position) {
            playVideo(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // When scrolling stops, the video of the last selected page is played. The -1 check
            // skips this before any page has been selected.
            if (state == ViewPager2.SCROLL_STATE_IDLE && currentPosition >= 0) {
                //滚动之后的状态
                playVideo(currentPosition);
            } else if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                //滚动时的状态
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Ends statistics for the old page before currentPosition is updated. Swiping from
            // page 2 to 3 ends page 2, starts page 3, then stores 3.
            statisticDuration(currentPosition, false);
            statisticDuration(position, true);
            if (pendingAutoPlay) {
                pendingAutoPlay = false;
                // Posted to the view's message queue, so the holder lookup in playVideo runs after
                // this callback returns.
                viewPager2.post(() -> playPageVideo(position));
            }
            currentPosition = position;
        }
    }

    private void playVideo(int position) {
        // Finds the holder by the page's view type and item id. Holders of any other class leave
        // playerView null, and nothing is played.
        BaseItemHolder baseHolder = mAdapter.getHolderByTypeAndId(mAdapter.getViewType(position), mAdapter.getData().get(position).getId());
        XYVerticalPlayer playerView = null;
        if (baseHolder instanceof MediaVerticalVideoHolder) {
            playerView = ((MediaVerticalVideoHolder) baseHolder).getVideoPlayer();
        } else if (baseHolder instanceof NormalVerticalVideoHolder) {
            playerView = ((NormalVerticalVideoHolder) baseHolder).getVideoPlayer();
        }
        if (playerView != null) {
            // Removes the saved progress of the previously handled video when its id is still in
            // the list.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                NewsItemBean itemBean = mAdapter.getData().get(i);
                if (TextUtils.equals(mTag, itemBean.getId())) {
                    removeCacheId(mTag);
                }
            }
            NewsItemBean params = (NewsItemBean) playerView.getTag();
            if (params != null) {
                // A paid item whose content is not from the same original site is not played. The
                // player is released and site info is requested instead, which handleOtherSiteInfo
                // applies. Free or same-site items start only if they are not already playing.
                if (params.getPayAmount() > 0 && !params.fromSameOriginalSite()) {
                    VideoManager.releaseVideoPlayer();
                    OtherSiteParams otherSiteParams = new OtherSiteParams();
                    otherSiteParams.setOtherSite(params.getDetailSiteId());
                    presenter.requestOtherSiteInfo(otherSiteParams);
                } else {
                    if (!playerView.isInPlayingState()) {
                        playerView.startPlayLogic();
                    }
                }
                // Details are requested whether or not the video started.
                requestDetail(params);
            }
            mTag = playerView.getPlayTag();
        }
    }

    /**
     * Records a read statistic on every call. The detail request is sent only once per item id:
     * subscribed content types use the media detail request and others use the news detail
     * request. Bind data is requested only on sites that SiteConfig marks for it.
     */
    private void requestDetail(NewsItemBean itemBean) {
        String cid = itemBean.getContentId();
        String id = itemBean.getId();
        int type = itemBean.getContentType();
        AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.fromNewsItem(itemBean));
        if (!detailMap.containsKey(id)) {
            // The null placeholder blocks repeat requests until the handler replaces it with the
            // real detail.
            detailMap.put(id, null);
            if (NewsItemBean.isSubscribe(type)) {
                MediaContentDetailParams mediaContentDetailParams = new MediaContentDetailParams();
                mediaContentDetailParams.setContentId(id);
                mediaContentDetailParams.setCId(cid);
                presenter.requestMediaDetail(mediaContentDetailParams);
            } else {
                NewsDetailParams newsDetailParams = new NewsDetailParams();
                newsDetailParams.setId(id);
                newsDetailParams.setContentType(type);
                presenter.requestNewsDetailResult(newsDetailParams);
            }
        }
        if (!shortVideoBindDataMap.containsKey(id) && presenter != null
                && (SiteConfig.isBindDataSite() || SiteConfig.isRelatedVideoSite())) {
            ShortVideoParams params = new ShortVideoParams();
            params.setContentId(cid);
            presenter.requestVideoBindData(params);
        }
    }
}
