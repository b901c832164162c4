package com.dravator.basic.news.detail;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.news.CommentPresenter;
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter;
import com.dravator.basic.dao.wrapper.news.DetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.ActivityNewsDetailBinding;
import com.dravator.basic.news.fragment.NewsDetailFragment;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.player.VideoManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The article page (route /news/webDetail, extras contentId, contentType, channelId, channelName
 * and newsItemBean): loads the article's detail, shows it in a
 * NewsDetailFragment, and keeps the bottom bar (comments, praise, collect, share) in step with it.
 * The fragment's web page reaches this screen through its JS bridge (share, read aloud, visit
 * count) and reports when the page finished or failed.
 */
@Route(path = "/news/webDetail")
public class NewsDetailActivity extends BaseActivity<NewsDetailPresenter> implements DetailWrapper.View,
        CommentPresenter.CommentCallback {

    private String contentId;
    private String channelId;
    private String channelName;
    private int contentType;

    private NewsItemBean newsItemBean;
    private ActivityNewsDetailBinding binding;
    private ArticleDetailResult articleDetail;
    private CommentPresenter mFactory;
    private Function1<Integer, Unit> readCallback;

    @Override
    public int getContentView() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initData() {
        binding = ActivityNewsDetailBinding.bind(rootView);
        contentId = getIntent().getStringExtra("contentId");
        channelId = getIntent().getStringExtra("channelId");
        channelName = getIntent().getStringExtra("channelName");
        contentType = getIntent().getIntExtra("contentType", 0);
        newsItemBean = getIntent().getParcelableExtra("newsItemBean");
        if (newsItemBean != null) {
            contentId = newsItemBean.getId();
            contentType = newsItemBean.getContentType();
        }
        if (contentType == 0) {
            contentType = 1;
        }
        binding.bbBottom.setVisibility(View.GONE);
        binding.bbBottom.setBottomClickListener(new BottomBar.OnBottomClickListener() {
            @Override
            public void onCollect(int type) {
                collect(type == 0);
            }

            @Override
            public void onPraise(int type) {
                praise(type == 0);
            }

            @Override
            public void onShare() {
                share();
            }

            @Override
            public void onCommentClick() {
                gotoCommentDetail();
            }

            @Override
            public void onCommentBlocked() {
                gotoCommentDetail();
            }

            @Override
            public void onCommentSubmit(String comment) {
                addComment(comment);
            }
        });
        mFactory = new CommentPresenter(this);
        mFactory.setCommentCallback(this);
        binding.emptyView.setOnLayoutClickListener(view -> requestDetail());
        requestDetail();
    }

    private void requestDetail() {
        binding.emptyView.setErrorType(2);
        NewsDetailParams params = new NewsDetailParams();
        params.setId(contentId);
        params.setContentType(contentType);
        presenter.requestNewsDetailResult(params);
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult result) {
        articleDetail = result.getArticleDetailResult();
        if (articleDetail == null) {
            binding.emptyView.setErrorType(9);
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, NewsDetailFragment.newInstance(articleDetail, channelId))
                .commitAllowingStateLoss();
        binding.bbBottom.setVisibility(View.VISIBLE);
        binding.bbBottom.updatePraise(articleDetail.getPraiseCount(), articleDetail.getIsPraise(), articleDetail.getOpenPraise());
        binding.bbBottom.setIsCollect(articleDetail.getIsCollect());
        binding.bbBottom.setCommentInfo(articleDetail.getCommentCount(), false, articleDetail.getIsShield(), articleDetail.getIsComment());
    }

    private void collect(boolean add) {
        if (add) {
            AddCollectParams params = new AddCollectParams();
            params.setContentId(contentId);
            presenter.addCollect(params);
        } else {
            CancelCollectParams params = new CancelCollectParams();
            params.setContentIds(contentId);
            presenter.cancelCollect(params);
        }
    }

    private void praise(boolean add) {
        NewsAddPraiseParams params = new NewsAddPraiseParams();
        params.setId(contentId);
        if (add) {
            presenter.addPraise(params);
        } else {
            presenter.cancelPraise(params);
        }
    }

    private void share() {
        ShareInfo shareInfo = getNewsDetailShareInfo();
        if (shareInfo != null) {
            ShareUtil.getInstance().showShareWithSize(this, shareInfo, false);
        }
    }

    private void addComment(String comment) {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(activity);
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            ToastUtils2.show(getString(R.string.comment_empty_prompt));
            return;
        }
        AddCommentParams params = new AddCommentParams();
        params.setTxt(comment);
        params.setContentId(contentId);
        mFactory.addComment(params);
    }

    /**
     * Opens the comment list of this article (also asked for by the news service).
     */
    public void gotoCommentDetail() {
        if (articleDetail == null) {
            return;
        }
        CommentActionBean article = new CommentActionBean();
        article.setArticleDetailResult(articleDetail);
        article.setCommentTotal(articleDetail.getCommentCount());
        PageInfoBean pageInfo = new PageInfoBean();
        pageInfo.setContentId(articleDetail.getId());
        pageInfo.setContentType(articleDetail.getContentType());
        pageInfo.setTitle(articleDetail.getTitle());
        pageInfo.setUrl(articleDetail.getUrl());
        pageInfo.setChannelId(channelId);
        pageInfo.setChannelName(channelName);
        NavigationUtils.openNewsComments(article, activity, pageInfo);
    }

    /**
     * Whether the article comes from the recommendation service rather than a channel.
     */
    public boolean isNrrNews() {
        return newsItemBean != null && newsItemBean.isNRR();
    }

    public ShareInfo getNewsDetailShareInfo() {
        if (articleDetail == null) {
            return null;
        }
        ShareInfo shareInfo = ShareInfo.getShareInfo(articleDetail);
        if (TextUtils.isEmpty(shareInfo.getChannelName())) {
            shareInfo.setChannelName(channelName);
        }
        return shareInfo;
    }

    /**
     * Reads the article aloud through the shared list audio player and reports to the page 1
     * while it plays and 0 once it stops.
     */
    public void jsBridgeReadNewsDetailByVoice(Function1<Integer, Unit> callback) {
        readCallback = callback;
        if (newsItemBean == null) {
            newsItemBean = new NewsItemBean(contentId, contentType);
        }
        List<NewsItemBean> list = new ArrayList<>();
        list.add(newsItemBean);
        ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
        if (audioPlayer == null) {
            audioPlayer = new ListAudioPlayer(context);
            VideoManager.getInstance().setAudioPlayer(audioPlayer);
        }
        audioPlayer.setListener(new ListAudioPlayer.PlayStateListener() {
            @Override
            public void onPause() {
                reportReading(0);
            }

            @Override
            public void onStart() {
                reportReading(1);
            }

            @Override
            public void onCompleted() {
                reportReading(0);
            }

            @Override
            public void onBegin() {
                reportReading(1);
            }

            @Override
            public void onClose() {
                reportReading(0);
            }
        });
        audioPlayer.playVoiceList(list, 0);
        audioPlayer.setMediaTypeAndTag(MediaType.voice, contentId);
        showFloatWindowDelay();
    }

    private void reportReading(int state) {
        if (readCallback != null) {
            readCallback.invoke(state);
        }
    }

    /**
     * This page offers no poster of its own.
     */
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> result) {
        result.invoke(false);
    }

    public void jsBridgeSharePoster() {
        share();
    }

    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        ShareUtil.getInstance().shareWebLink(activity, shareInfo, shareMedia);
    }

    public void jsBridgeUpdateVisitCount(String url, int visitCount) {
        NewsItemBean item = new NewsItemBean(contentId, contentType);
        item.setVisitCount(visitCount);
        EventBus.getDefault().post(new ReadCountEvent(item));
    }

    public void onWebViewPageError() {
        binding.emptyView.setErrorType(1);
    }

    public void onWebViewPageFinished() {
        binding.emptyView.setErrorType(4);
    }

    @Override
    public void handleAddCollect(NewsCollectBean result) {
        binding.bbBottom.setIsCollect(1);
        ToastUtils2.show(getString(R.string.coll_success));
        EventBus.getDefault().post(new AddCollectionEvent(contentId));
    }

    @Override
    public void handleCancelCollect(NewsCollectBean result) {
        binding.bbBottom.setIsCollect(0);
        ToastUtils2.show(getString(R.string.coll_cancel));
        EventBus.getDefault().post(new CancelCollectionEvent(contentId));
    }

    @Override
    public void handleAddPraise(NewsPraiseBean result) {
        if (articleDetail != null) {
            articleDetail.setPraiseCount(articleDetail.addPraise(true));
            binding.bbBottom.updatePraise(articleDetail.getPraiseCount(), 1, articleDetail.getOpenPraise());
        }
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean result) {
        if (articleDetail != null) {
            articleDetail.setPraiseCount(articleDetail.addPraise(false));
            binding.bbBottom.updatePraise(articleDetail.getPraiseCount(), 0, articleDetail.getOpenPraise());
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse response) {
    }

    @Override
    public void handleRelatedContent(NewsContentResult result) {
    }

    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        if (TextUtils.equals(RequestNewsDetailLogic.class.getName(), logic)) {
            binding.emptyView.setErrorType(1);
        } else {
            ToastUtils2.show(msg);
        }
    }

    @Override
    public void setPresenter(DetailWrapper.Presenter presenter) {
        this.presenter = (NewsDetailPresenter) presenter;
    }

    @Override
    public void addCommentSuccess(String msg, CommentBean comment, String replyId) {
        ToastUtils2.show(msg);
        if (articleDetail != null) {
            articleDetail.setCommentCount(articleDetail.getCommentCount() + 1);
            binding.bbBottom.setCommentNum(articleDetail.getCommentCount());
        }
    }

    @Override
    public void addCommentSuccess(String msg, CommentBean comment, AddCommentParams params) {
        ToastUtils2.show(msg);
    }

    @Override
    public void addCommentFailure(int code, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player outlives this page; without the callback its listener reports nothing.
        readCallback = null;
        if (mFactory != null) {
            mFactory.destroy();
        }
    }
}
