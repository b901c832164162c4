/*
 * Searches media accounts by the keyword passed as an argument and lists them, with a follow
 * button on each row. Requests go out through a SubscribeSearchKeywordPresenter, and results come
 * back through the SubscribeSearchKeywordWrapper.View callbacks. handleMediaList fills the list,
 * and handleAddSubscribe and handleDelSubscribe update rows. Follow requests come either from the
 * row button or from EventBus SubscribeEvents with target 2. onCreateView registers with EventBus
 * and creates the presenter, and onDestroy undoes both.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.SearchMediaItemLogic;
import com.dravator.basic.dao.model.events.SubscribeEvent;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeSearchKeywordPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.SubscribeListAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

@Route(path = "/subscribe/fragment/SubcribeMeidaFragment")
public class SubcribeMeidaFragment extends BaseAbsFragment implements SubscribeSearchKeywordWrapper.View, BaseRecyclerAdapter.OnItemClickListener2 {

    private EmptyLayout mEmptyLayout;
    private LRecyclerView recyclerView;
    private SubscribeListAdapter subsMoreListAdapter;
    private LRecyclerViewAdapter mFollowItemAdapter;
    /**
     * Read from the arguments, this is the only filter sent with each media search, including
     * retries from the empty layout.
     */
    private String searchKey;
    private int position;
    private List<SubscribeBean> list1;

    /**
     * Created once in onCreateView, then destroyed and set to null in onDestroy, so a later
     * onCreateView builds a fresh one.
     */
    private SubscribeSearchKeywordPresenter presenter;

    private void bindView(View v) {
        recyclerView = v.findViewById(R.id.news_recyclerView);
        mEmptyLayout = v.findViewById(R.id.empty_view);
    }

    public static SubcribeMeidaFragment getNewInstance(String searchKey) {
        return (SubcribeMeidaFragment) ARouter.getInstance().build("/subscribe/fragment/SubcribeMeidaFragment")
                .withString("searchKey", searchKey)
                .navigation();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_news_list, container, false);
        bindView(root);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // on the same instance, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            searchKey = bundle.getString("searchKey");
        }
        if (null == presenter) {
            presenter = new SubscribeSearchKeywordPresenter(getContext(), this);
        }
        // loadData sends the first request, so searchKey and presenter must already be set.
        loadData();

        return root;
    }

    private void loadData() {
        obtainSearchMedia();
        // Tapping the empty layout repeats the same keyword search, which gives a retry after an
        // error or an empty result.
        mEmptyLayout.setOnClickListener(v -> obtainSearchMedia());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        subsMoreListAdapter = new SubscribeListAdapter(getContext(), 2);
        mFollowItemAdapter = new LRecyclerViewAdapter(subsMoreListAdapter);
        subsMoreListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mFollowItemAdapter);
        recyclerView.setPullRefreshEnabled(false);
        // Only the follow button reacts. Logged-out users are sent to login. Otherwise the row's
        // current state picks the request: isSubscribe 1 sends a delete, and any other value sends
        // an add.
        subsMoreListAdapter.setOnItemViewClickListener((baseAdapter, view, position1) -> {
            SubscribeBean subscribeBean = subsMoreListAdapter.getItem(position1);
            if (view.getId() == R.id.btn_subs) {
                if (UserManager2.getInstance().hasUserId()) {
                    followSubscribe(subscribeBean.getId(), subscribeBean.getIsSubscribe() == 1);
                    // The flag is true when the tap is a follow (the current state is not 1) and
                    // false when it is an unfollow.
                    PageInfoUtils.reportEventAction(subscribeBean.getIsSubscribe() != 1, 1, subscribeBean.getId());
                } else {
                    NavigationUtils.openLogin(activity);
                }
            }

        });
    }

    private void obtainSearchMedia() {
        SearchMediaItemParams searchMediaItemParams = new SearchMediaItemParams();
        searchMediaItemParams.setKeyword(searchKey);
        presenter.requestMediaList(searchMediaItemParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            VideoManager.pauseVideo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        SubscribeBean subscribeBean = subsMoreListAdapter.getDataList().get(position);
        NavigationUtils.openSubscribeBean(subscribeBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeHandle(SubscribeEvent event) {
        if (event.getTarget() == 2) {
            position = event.getPosition();
            FollowMediaParams followMediaParams = new FollowMediaParams();
            followMediaParams.setMediaId(String.valueOf(event.getItemId()));
            if (event.isSubs()) {
                presenter.requestAddSubscribe(followMediaParams);
            } else {
                presenter.requestDelSubscribe(followMediaParams);
            }
        }
    }

    /**
     * isSubscribe is the current state, so true unsubscribes and false subscribes. The user id
     * comes from UserManager2.
     */
    private void followSubscribe(String id, boolean isSubscribe) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(id);
        followMediaParams.setUserId(UserManager2.getInstance().getUserId());
        if (isSubscribe) {
            presenter.requestDelSubscribe(followMediaParams);
        } else {
            presenter.requestAddSubscribe(followMediaParams);
        }
    }

    /**
     * Runs after the server confirms a change. It shows a toast for the new state, then sets
     * isSubscribe to 1 or 0 on every row whose id equals the media id and redraws just those rows.
     * If the id appears more than once, each copy is updated; if nothing matches, only the toast
     * appears. Example: deleting id "42" that sits at index 3 changes that row from 1 to 0 and
     * calls notifyItemChanged(3).
     */
    private void handleFollowSubscribe(String id, boolean hasSubscribe) {
        ToastUtils2.showToast(hasSubscribe ? getString(R.string.string_focus) : getString(R.string.cancle_focus));
        if (subsMoreListAdapter.getDataList() != null && !subsMoreListAdapter.getDataList().isEmpty()) {
            for (int i = 0; i < subsMoreListAdapter.getDataList().size(); i++) {
                SubscribeBean subscribeBean = subsMoreListAdapter.getDataList().get(i);
                if (id.equals(subscribeBean.getId())) {
                    subscribeBean.setIsSubscribe(hasSubscribe ? 1 : 0);
                    subsMoreListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void setPresenter(SubscribeSearchKeywordWrapper.Presenter presenter) {

    }

    @Override
    public void handleMediaList(SubscribeRecommendListResult subscribeRecommendListResult) {
        // Error type 4 is set first, and a non-null list then replaces the adapter data. A null
        // list leaves any earlier rows in place. Type 7 appears only if the adapter ends up with
        // no rows.
        mEmptyLayout.setErrorType(4);
        if ((list1 = subscribeRecommendListResult.getList()) != null) {
            subsMoreListAdapter.setData(true, subscribeRecommendListResult.getList());
        }
        if (subsMoreListAdapter.getDataList().isEmpty()) {
            mEmptyLayout.setErrorType(7);
        }
    }

    @Override
    public void handleStyleCardMediaResult(NewsContentResult newsContentResult) {

    }

    @Override
    public void handleAddSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        handleFollowSubscribe(followMediaParams.getMediaId(), true);
    }

    @Override
    public void handleDelSubscribe(CommonResponse response, FollowMediaParams followMediaParams) {
        handleFollowSubscribe(followMediaParams.getMediaId(), false);
    }

    @Override
    public void handleError(boolean isReConnect, String logicName, int statusCode, String msg) {
        // Only a failed media search changes the empty layout, to type 9. Follow or unfollow
        // failures leave the screen as it is.
        if (TextUtils.equals(logicName, SearchMediaItemLogic.class.getName())) {
            mEmptyLayout.setErrorType(9);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

}
