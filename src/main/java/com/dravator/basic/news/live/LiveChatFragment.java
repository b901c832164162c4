/*
 * Shows a live room's discussion list and keeps it current from two sources: paged comment
 * requests sent through LiveGetCommontPresenter, and chat, gift and activity messages pushed over
 * EventBus. loadData reads liveId, jsonPath, isShield and pageType from the arguments and builds
 * the shared params before the first getComment; getComment does nothing until both params and
 * presenter exist. Responses reach handleCommentList, which uses the params' requestJson flag to
 * choose JSON-file paging or plain paging. Older pages come only from pull-down (onRefresh),
 * because load-more is turned off.
 */
package com.dravator.basic.news.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.LiveCommentListAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.CommentSuccessEvent;
import com.dravator.basic.dao.model.events.LiveChatReceiveMsgEvent;
import com.dravator.basic.dao.model.events.LiveChatRefreshEvent;
import com.dravator.basic.dao.model.others.XYMsgBean;
import com.dravator.basic.dao.model.params.live.LiveCommentListParams;
import com.dravator.basic.dao.model.response.live.ActivityInfoBean;
import com.dravator.basic.dao.model.response.live.GiftRecordEntity;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.presenter.news.LiveGetCommontPresenter;
import com.dravator.basic.dao.wrapper.news.LiveGetCommentWrapper;
import com.dravator.basic.news.R;

import app.helper.DateUtils2;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/news/LiveChatFragment")
public class LiveChatFragment extends BaseLRecyclerViewFragment implements LiveGetCommentWrapper.View {


    private LiveGetCommentWrapper.Presenter presenter;
    private LiveCommentListParams params;
    private String liveId;
    private String jsonPath;
    // 0显示聊天室，1是隐藏
    private int isShield;
    /**
     * Version string from the last first-page JSON response; the next first page is compared
     * against it, and plain requests send it back.
     */
    private String version;
    private boolean isLoad;
    private NestedScrollView nestedScrollView;
    /**
     * JSON path of the next page from the latest JSON response, used by onRefresh; when it is
     * empty, getComment falls back to a plain request by live id.
     */
    private String nextJsonUrl;
    private int pageType;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new LiveCommentListAdapter(context);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_base_list_l;
    }

    private void bindView(View v) {
        nestedScrollView = v.findViewById(R.id.nestedScrollView);


    }

    @Override
    public void loadData() {
        // isLoad is set only after bindView, so later calls skip re-binding and re-reading the
        // arguments.
        if (isLoad) {
            return;//防止onActivityCreated()二次创建
        }
        bindView(rootView);
        isLoad = true;
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_f6_1d1d1e));
        emptyView.setErrorType(2);
        nestedScrollView.setVisibility(View.VISIBLE);


        if (presenter == null) {
            presenter = new LiveGetCommontPresenter(context, this);
        }
        // getArguments() must not be null here or this throws; missing int keys read as 0, so
        // isShield and pageType default to 0.
        liveId = getArguments().getString("liveId");
        jsonPath = getArguments().getString("jsonPath");
        isShield = getArguments().getInt("isShield");
        pageType = getArguments().getInt("pageType");
        recyclerView.removeItemDecoration(divider);
        recyclerView.setLoadMoreEnabled(false);
        params = new LiveCommentListParams();

        // While shielded no request is made, so the list stays empty under empty-view type 19.
        if (isShield == 1) {//隐藏讨论区
            emptyView.setErrorType(19);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            getComment(jsonPath);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pageSize is set to 20 before the loadData call below, so plain requests ask for 20
        // comments.
        pageSize = 20;
        // Loads only when the base class reports the view prepared, the page is visible, and the
        // adapter exists but holds no items.
        if (isPrepare && getUserVisibleHint()) {
            if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                loadData();
            }
        }
    }

    /**
     * Delivered on the main thread, so the adapter is changed directly. A null message bean is
     * dropped, and types other than 100, 0 and 101 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReceiveMsgEvent(LiveChatReceiveMsgEvent event) {
        if (isShield == 1) return;
        if (event.getMsgBean() != null ) {
            if (event.getMsgBean().getMsgType() == 100) {//礼物
                setGiftMsg(event.getMsgBean());
            }
            if (event.getMsgBean().getMsgType() == 0) {//聊天
                setMsg(event.getMsgBean());
            }
            if (event.getMsgBean().getMsgType() == 101) {//活动
                setActivityMsg(event.getMsgBean());
            }

        }

    }

    /**
     * Copies the activity fields from the message's extend bean into an ActivityInfoBean and wraps
     * it in a type-4 entry. The entry's time is the device's current time, not a time carried in
     * the message.
     */
    private void setActivityMsg(XYMsgBean msgBean) {
        // Expects the message to carry both detail and extend; neither is null-checked.
        XYMsgBean.DetailBean.ExtendBean extendBean = msgBean.getDetail().getExtend();
        ActivityInfoBean activityInfoBean = new ActivityInfoBean();
        activityInfoBean.setActName(extendBean.getActName());
        activityInfoBean.setActText(extendBean.getActText());
        activityInfoBean.setActivityType(String.valueOf(extendBean.getActivityType()));
        activityInfoBean.setContentType(String.valueOf(extendBean.getContentType()));
        activityInfoBean.setSource(extendBean.getSource());
        activityInfoBean.setCreatetime(extendBean.getCreatetime());
        activityInfoBean.setCoverImg(extendBean.getCoverImg());
        activityInfoBean.setId(extendBean.getId());
        activityInfoBean.setTitle(extendBean.getTitle());
        activityInfoBean.setUrl(extendBean.getUrl());
        activityInfoBean.setHeadImg(extendBean.getUserhead());
        activityInfoBean.setApplication(extendBean.getApplication());
        LiveCommentBean liveCommentBean = new LiveCommentBean();
        liveCommentBean.setSiteId(AppThemeInstance.getInstance().getAppTheme().getSiteId());
        liveCommentBean.setUserId(extendBean.getUserId());
        liveCommentBean.setActivityInfo(activityInfoBean);
        liveCommentBean.setCreatetime(DateUtils2.formatTime(System.currentTimeMillis(), null));
        liveCommentBean.setGiftRecordId(extendBean.getPresentId());
        liveCommentBean.setUserHead(extendBean.getHeadImg());
        liveCommentBean.setUserName(extendBean.getUserName());
        liveCommentBean.setType(4);//4活动
        // Adding at getItemCount() puts the newest message last. The list is then non-empty, so
        // the empty view goes to type 4, nestedScrollView is hidden and the list scrolls to the
        // end. The gift and chat setters below repeat these steps.
        mAdapter.add(mAdapter.getItemCount(), liveCommentBean);
        if (mAdapter.getItemCount() > 0) {
            emptyView.setErrorType(4);
            nestedScrollView.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(mAdapter.getItemCount());

    }

    private void setGiftMsg(XYMsgBean msgBean) {
        XYMsgBean.DetailBean.ExtendBean extendBean = msgBean.getDetail().getExtend();
        GiftRecordEntity giftRecordEntity = new GiftRecordEntity();
        // The count is at least 1: a presentNum of 0 or -2 shows as 1, while 5 stays 5.
        giftRecordEntity.setGiftCount(extendBean.getPresentNum() > 0 ? extendBean.getPresentNum() : 1);
        giftRecordEntity.setGiftName(extendBean.getPresentName());
        giftRecordEntity.setPresentIcon(extendBean.getIconUrl());
        giftRecordEntity.setUsername(extendBean.getUserName());
        LiveCommentBean liveCommentBean = new LiveCommentBean();
        liveCommentBean.setSiteId(AppThemeInstance.getInstance().getAppTheme().getSiteId());
        liveCommentBean.setUserId(extendBean.getUserId());
        liveCommentBean.setGiftRecord(giftRecordEntity);
        liveCommentBean.setCreatetime(DateUtils2.formatTime(System.currentTimeMillis(), null));
        liveCommentBean.setGiftRecordId(extendBean.getPresentId());
        liveCommentBean.setType(3);//3礼物
        mAdapter.add(mAdapter.getItemCount(), liveCommentBean);
        if (mAdapter.getItemCount() > 0) {
            emptyView.setErrorType(4);
            nestedScrollView.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(mAdapter.getItemCount());

    }

    /**
     * Chat entries take their text from the message itself. Both id and userId are set to the
     * sender's user id, and liveId comes from this fragment.
     */
    private void setMsg(XYMsgBean msgBean) {
        XYMsgBean.DetailBean.ExtendBean extendBean = msgBean.getDetail().getExtend();
        LiveCommentBean liveCommentBean = new LiveCommentBean();
        liveCommentBean.setContent(msgBean.getMsg());
        liveCommentBean.setId(extendBean.getUserId());
        liveCommentBean.setLiveId(liveId);
        liveCommentBean.setCreatetime(DateUtils2.formatTime(System.currentTimeMillis(), null));
        liveCommentBean.setUserName(extendBean.getUserName());
        liveCommentBean.setUserHead(extendBean.getHeadImg());
        liveCommentBean.setUserId(extendBean.getUserId());
        liveCommentBean.setSiteId(AppThemeInstance.getInstance().getAppTheme().getSiteId());
        liveCommentBean.setType(2);//2评论
        mAdapter.add(mAdapter.getItemCount(), liveCommentBean);
        if (mAdapter.getItemCount() > 0) {
            emptyView.setErrorType(4);
            nestedScrollView.setVisibility(View.GONE);
        }
        recyclerView.scrollToPosition(mAdapter.getItemCount());
    }

    /**
     * Restarts paging at page 1 from the original jsonPath, dropping the page position reached
     * through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRefreshEvent(LiveChatRefreshEvent event) {
        pageNo = 1;
        getComment(jsonPath);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    public void refreshComment() {
        pageNo = 1;
        getComment(jsonPath);
    }



    /**
     * Fills the shared params for one request and passes them to the presenter; the reply arrives
     * in handleCommentList or handleError. The params object is reused, so fields set by an
     * earlier call in the other mode stay set.
     */
    private void getComment(String jsonPath) {
        if (params == null || presenter == null) return;

        if (TextUtils.isEmpty(jsonPath)) {//没有JSON路径时按直播ID普通请求
            params.setLiveId(liveId);
            params.setPageSize(pageSize);
            params.setVersion(version);
            params.setRequestJson(false);
        } else {
            // JSON mode sends only the path. handleCommentList later reads isRequestJson from
            // these same params to decide how to read the reply.
            params.setRequestJson(true);
            params.setJsonPath(jsonPath);
        }
        params.setPageNum(pageNo);
        params.setPageType(pageType);
        presenter.requestCommentList(params);
    }


    @Override
    public void setPresenter(LiveGetCommentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Handles both plain and JSON responses. pageNo is taken from the response, and onRefresh
     * moves it one page ahead.
     */
    @Override
    public void handleCommentList(LiveCommentListResult listResult) {
        // The list state is assumed first; the final check at the end switches back to the empty
        // page if the adapter is still empty.
        emptyView.setErrorType(4);
        nestedScrollView.setVisibility(View.GONE);
        recyclerView.refreshComplete(pageSize);
        pageNo = listResult.getPageNum();
        if (params.isRequestJson()) { //JSON
            // JSON replies carry their items in data, which is copied into list so the code below
            // reads the same field in both modes.
            listResult.setList(listResult.getData());
            nextJsonUrl = listResult.getNextJsonUrl();
            if (listResult.getList() != null && listResult.getList().size() > 0) {
                if (pageNo == 1) {//第一页
                    if (!TextUtils.isEmpty(version) && version.equals(listResult.getVersion())) {//版本号一样，插入聊天室自动加载的评论
                        mAdapter.clear();
                        for (LiveCommentBean bean : listResult.getList()) {
                            // Adding each item at index 0 reverses the reply order: a reply of [a,
                            // b, c] leaves the adapter as [c, b, a].
                            mAdapter.add(0, bean);
                        }
                        recyclerView.scrollToPosition(listResult.getList().size());
                        recyclerView.setPullRefreshEnabled(listResult.getHasNext());

                    } else {
                        //版本号不一样，清空讨论区，放在底部显示
                        mAdapter.clear();
                        for (LiveCommentBean bean : listResult.getList()) {
                            mAdapter.add(bean);

                        }
                        recyclerView.scrollToPosition(mAdapter.getItemCount());
                        recyclerView.setPullRefreshEnabled(listResult.getHasNext());
                    }
                    // The version is remembered only from first pages.
                    version = listResult.getVersion();
                } else {

                    // Later pages skip any bean the adapter data already contains. The scroll
                    // target is one past the number of new items: 20 old plus 5 new gives 25 items
                    // and a scroll to 6. The scroll is skipped when that index is not below the
                    // count.
                    int oldCount = mAdapter.getItemCount();
                    for (LiveCommentBean bean : listResult.getList()) {
                        if (!mAdapter.getData().contains(bean)) {
                            mAdapter.add(bean);
                        }
                    }
                    recyclerView.setPullRefreshEnabled(listResult.getHasNext());//有下一页，就可以下拉
                    int newCount = mAdapter.getItemCount() - oldCount;//新加载出来的数量
                    if (newCount + 1 < mAdapter.getItemCount())
                        recyclerView.scrollToPosition(newCount + 1);
                }
            } else {//没数据
                // An empty later reply keeps the loaded items and only stops the pull indicator.
                if (mAdapter.getItemCount() > 0) {
                    recyclerView.refreshComplete(0);
                } else {//空页面
                    emptyView.setErrorTypeWithText(10, getString(R.string.string_no_comment));
                    nestedScrollView.setVisibility(View.VISIBLE);

                }
            }
        } else {// 普通请求
            // A plain first page replaces the list, and pull-down stays on while fewer items are
            // shown than the reported total, for example 20 of 57.
            if (pageNo == 1) {
                mAdapter.clear();
                for (LiveCommentBean bean : listResult.getList()) {
                    mAdapter.add(bean);
                }
                recyclerView.scrollToPosition(mAdapter.getItemCount());
                recyclerView.setPullRefreshEnabled(mAdapter.getItemCount() < listResult.getTotal());
            } else {
                if (listResult.getList() != null && listResult.getList().size() > 0) {
                    int oldCount = mAdapter.getItemCount();
                    for (LiveCommentBean bean : listResult.getList()) {
                        if (!mAdapter.getData().contains(bean)) {
                            mAdapter.add(bean);
                        }
                    }
                    // Pull-down stays on only when a full page came back: 20 items with pageSize
                    // 20 keep it on, 12 items turn it off.
                    recyclerView.setPullRefreshEnabled(listResult.getList().size() == pageSize);
                    int newCount = mAdapter.getItemCount() - oldCount;//新加载出来的数量
                    if (newCount + 1 < mAdapter.getItemCount())
                        recyclerView.scrollToPosition(newCount + 1);
                }
            }
        }
        // Final check for both modes: any items stop the pull indicator; none show the no-comment
        // page.
        if (mAdapter.getItemCount() > 0) {
            recyclerView.refreshComplete(0);
        } else {//空页面
            emptyView.setErrorTypeWithText(10, getString(R.string.string_no_comment));
            nestedScrollView.setVisibility(View.VISIBLE);

        }

    }


    /**
     * 处理错误
     */
    @Override
    public void handleError(boolean needTokenRefresh, String message, int errorCode, String solution) {
        // Loaded comments stay visible on failure, and the error page (type 9) appears only for an
        // empty list. The message, code and token flag are not used.
        if (mAdapter.getItemCount() > 0) {
            emptyView.setErrorType(4);
            nestedScrollView.setVisibility(View.GONE);
            recyclerView.refreshComplete(0);
        } else {
            emptyView.setErrorType(9);
            nestedScrollView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Requests the list again from jsonPath with the current pageNo, which, unlike refreshComment,
     * is not reset to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerComment(CommentSuccessEvent event) {
        getComment(jsonPath);
    }


    /**
     * Moves pageNo one page past the value set by the last reply, or from 0 to 1 when the adapter
     * is empty. The path is nextJsonUrl, so with no next URL getComment sends a plain request by
     * liveId.
     */
    @Override
    public void onRefresh() {
        if (mAdapter.getItemCount() == 0) {
            pageNo = 0;
        }
        pageNo++;
        getComment(nextJsonUrl);

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void itemClick(int position, Object item, View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once the presenter is cleared, getComment returns early, so events that arrive later
        // send no request.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the background and removes the divider on every resume, as loadData does
        // once.
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_f6_1d1d1e));
        recyclerView.removeItemDecoration(divider);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard is needed because EventBus throws if the same subscriber
        // registers twice; with the unregister in onDestroyView, events arrive between onStart and
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }
}
