/*
 * Shows video-on-demand programs in one of two modes, chosen by pageType from the arguments. Mode
 * 0 shows a horizontally paged program list (programListAdapter, paged by wholePageNum) above the
 * snippet list of the selected program. Any other mode shows only the snippet list, titled as
 * related recommendations. initBundle reads the arguments, and initData registers on EventBus and
 * creates the presenter before getData starts the requests. The presenter replies through the
 * handle callbacks, which fill both adapters. Every selection change posts a ChangeVodProgramEvent
 * for whatever plays the video. The pid field, the id of the currently selected program, is shared
 * by the request builders, selection logic and autoPlay.
 */
package com.dravator.basic.rft.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.divider.RftVodSnippetDecoration;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.base.ActivityLaunchKt;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.VodProgramCache;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramSnippetListLogic;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.params.rft.VodSnippetListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.activity.RftProgramMoreActivity;
import com.dravator.basic.rft.adapter.ProgramSnippetAdapter;
import com.dravator.basic.rft.adapter.RftProgramListRecyAdapter;
import com.dravator.basic.rft.databinding.FragmentRftProgramVodListHorBinding;
import com.dravator.basic.rft.widget.CustomHorizontalFooter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.helper.AppFeatureSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

@Route(path = "/rft/RftProgramVodListHorFragment")
public class RftProgramVodListHorFragment extends BaseRecyclerViewFragment<FragmentRftProgramVodListHorBinding> implements RftProgramVodListWrapper.View {
    /**
     * Channel id sent with every list and snippet request and attached to each
     * ChangeVodProgramEvent.
     */
    private String programId;
    /**
     * Id of the currently selected program; getSnippetList sends it, and autoPlay uses it to pick
     * the item to play. onRefresh clears it.
     */
    private String pid;
    private String snippetId;
    private RftProgramListRecyAdapter programListAdapter;
    /**
     * 0 selects the program list plus snippets mode; any other value selects snippets only.
     */
    private int pageType;
    private VodProgramBean vodProgramBean;//从上往下跳 需要播放的数据
    /**
     * Snippets handed in by the caller; when present, selectSnippetPlay uses them instead of
     * requesting the first snippet page.
     */
    private ArrayList<VodProgramBean> snippetList;
    private RftProgramVodListWrapper.Presenter presenter;
    /**
     * Page index of the top program list, separate from the base class pageNum used for snippets.
     */
    private int wholePageNum = 1;
    private boolean inChannel;
    /**
     * True when the latest selection came from the top program list; setOnItemClickChange and
     * setVideoListStatus use it to decide which list they act on.
     */
    private boolean isTopClick = false;
    /**
     * Index in the top list of the program last selected there, so a later snippet click can
     * refresh that row.
     */
    private int position = 0;

    /**
     * Set when the item picked in the more screen has the same id as pid; it goes out with the
     * next ChangeVodProgramEvent and is then reset.
     */
    private boolean isMoreListClickSameProgram;

    /**
     * Program items already shown, used by distinct to drop repeats across pages.
     */
    protected Set<VodProgramBean> vodSets;
    protected Set<VodProgramBean> snippetSets;

    /**
     * Builds the fragment through the router, storing each argument under the keys that initBundle
     * reads back.
     */
    public static RftProgramVodListHorFragment newInstance(String pid, String programId,
                                                           String snippetId, boolean inChannel, int type,
                                                           int pageNum, VodProgramBean vodProgramBean, ArrayList<VodProgramBean> children) {
        return (RftProgramVodListHorFragment) ARouter.getInstance()
                .build("/rft/RftProgramVodListHorFragment")
                .withString("programId", pid)
                .withString("PID", programId)
                .withString("snippetId", snippetId)
                .withInt("type", type)
                .withInt("page_num", pageNum)
                .withBoolean("channel_type", inChannel)
                .withParcelable("programBean", vodProgramBean)
                .withParcelableArrayList("KEY_DATA", children)
                .navigation();
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Defaults apply only to keys that are missing; a null bundle leaves every field at its
        // initial value.
        if (bundle != null) {
            pageType = bundle.getInt("type", 0);
            programId = bundle.getString("programId");
            pid = bundle.getString("PID");
            snippetId = bundle.getString("snippetId");
            pageNum = bundle.getInt("page_num", 1);
            inChannel = bundle.getBoolean("channel_type", false);
            vodProgramBean = bundle.getParcelable("programBean");
            snippetList = bundle.getParcelableArrayList("KEY_DATA");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The check avoids registering twice when initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        // Runs after the presenter exists, because every request path goes through it.
        getData();
    }

    @Override
    public void initWidget(Bundle rootView) {
        super.initWidget(rootView);
        // The program list, its load-more footer and the more button are wired only in mode 0;
        // otherwise programListAdapter stays null.
        if (pageType == 0) {
            viewBinding.llProgram.setVisibility(View.VISIBLE);
            viewBinding.refreshLayoutWhole.setFooterView(new CustomHorizontalFooter(context));
            viewBinding.refreshLayoutWhole.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onLoadingMore() {
                    // Advances the page before requesting it; handleError rolls it back if the
                    // request fails.
                    wholePageNum++;
                    getVodList();
                }
            });
            programListAdapter = new RftProgramListRecyAdapter(R.layout.layout_rft_program_vod_list_recy);
            // A top-list tap selects the program and resets the snippet list's no-more state. It
            // calls the base class refresh, not this class's override, which would clear pid,
            // reset wholePageNum and reload everything. It then requests snippets for the new pid.
            programListAdapter.setOnItemClickListener((adapter1, view, position1) -> {
                isTopClick = true;
                setOnItemClickChange(adapter1, position1);
                viewBinding.refreshLayout.resetNoMoreData();
                RftProgramVodListHorFragment.super.onRefresh(viewBinding.refreshLayout);
                getSnippetList();
            });
            viewBinding.tvMore.setOnClickListener(v -> {
                Intent intent = new Intent(context, RftProgramMoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("channelId", programId);
                bundle.putInt("RTFType", 1);
                bundle.putInt("page_num", wholePageNum);
                // The current program list goes to the more screen through VodProgramCache, not
                // through the intent, and comes back with takePendingPrograms.
                VodProgramCache.INSTANCE.setPendingPrograms(programListAdapter.getData());
                intent.putExtras(bundle);

                ActivityLaunchKt.launchFragment(this, intent, new Function1<ActivityResult, Unit>() {
                    @Override
                    public Unit invoke(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            Intent data = result.getData();

                            List<VodProgramBean> backList = VodProgramCache.INSTANCE.takePendingPrograms();

                            programListAdapter.setList(backList);
                            int position = data.getIntExtra("position", 0);

                            // Compared before playItemAt changes pid, so it reflects whether the
                            // chosen program is the one already selected.
                            isMoreListClickSameProgram = TextUtils.equals(pid, backList.get(position).getId());

                            // 确保数据已经绑定到 RecyclerView，再执行跳转
                            viewBinding.programRecyclerview.post( () -> playItemAt(position) );
                        }
                        return null;
                    }

                    // Repeats the top-list tap sequence for the returned position, then scrolls to
                    // it and marks it as playing.
                    private void playItemAt(int position) {
                        RftProgramVodListHorFragment.this.isTopClick = true;
                        setOnItemClickChange(programListAdapter, position);
                        viewBinding.refreshLayout.resetNoMoreData();
                        RftProgramVodListHorFragment.super.onRefresh(viewBinding.refreshLayout);
                        getSnippetList();

                        postNotifyProgramStartPlay(position);
                    }
                });
            });
            viewBinding.programRecyclerview.setAdapter(programListAdapter);
            viewBinding.programRecyclerview.addItemDecoration(new RftVodSnippetDecoration(context));

            // Pull-to-refresh of the snippet layout is enabled only when the fragment sits inside
            // a channel.
            refreshLayout.setEnableRefresh(inChannel);
        } else {
            viewBinding.llProgram.setVisibility(View.GONE);
            viewBinding.tvTitleSnippet.setText(R.string.related_recommend);
        }
    }

    /**
     * The first post waits for the adapter data to be laid out before scrolling. The second waits
     * for the scroll before sending the partial-update payload, which is 1 or 2 depending on the
     * platform switch.
     */
    private void postNotifyProgramStartPlay(int position) {
        viewBinding.programRecyclerview.post(() -> {
            viewBinding.programRecyclerview.scrollToPosition(position);
            viewBinding.programRecyclerview.post(() -> {
                if (AppFeatureSwitch.isNonTopNavPlatform()) {
                    programListAdapter.notifyItemChanged(position, 1);
                } else {
                    programListAdapter.notifyItemChanged(position, 2);
                }

            });
        });
    }

    /**
     * Both modes fetch the program detail first when no bean was passed; handleVodSnippetData then
     * continues along the same branch.
     */
    private void getData() {
        if (pageType == 0) {
            emptyLoad.showLoading();
            if (vodProgramBean == null) {
                getVodDetail();
            } else {
                getVodList();
            }
        } else {
            if (vodProgramBean == null) {
                getVodDetail();
            } else {
                // Snippets supplied by the caller are shown directly; otherwise the first snippet
                // page is requested.
                if (snippetList != null && !snippetList.isEmpty()) {
                    selectSnippetPlay();
                } else {
                    getSnippetList();
                }
            }
        }
    }

    /**
     * Finds the snippet whose id equals snippetId, clearing select flags as it scans. For example,
     * with snippets [A, B, C] and B's id, it selects index 1. If nothing matches, vodProgramBean
     * is inserted at the front, [X, A, B, C], and index 0 is selected.
     */
    private void selectSnippetPlay() {
        int positionSelect = -1;
        if (!TextUtils.isEmpty(snippetId)) {
            for (int i = 0; i < snippetList.size(); i++) {
                VodProgramBean itemVOD = snippetList.get(i);
                itemVOD.setSelect(false);
                if (TextUtils.equals(snippetId, itemVOD.getId())) {
                    positionSelect = i;
                }
            }
        }
        if (positionSelect < 0) {
            positionSelect = 0;
            if (vodProgramBean != null) {
                snippetList.add(positionSelect, vodProgramBean);
                if (snippetSets == null) {
                    snippetSets = new HashSet<>();
                }
                // Recording the inserted bean lets distinct drop it when a later page returns it
                // again.
                snippetSets.add(vodProgramBean);
            }
        }
        VodProgramListResult result = new VodProgramListResult();
        result.setList(snippetList);
        // Feeds the local list through the normal result handler. snippetList is non-empty here,
        // so the handler does not call back into this method.
        handleVodProgramSnippetList(result);
        int finalPositionSelect = positionSelect;
        // Waits for layout so findViewByPosition can return the row. If the row is not laid out,
        // the outer scroll view does not move, but the selection on the next post still happens.
        recyclerView.post(() -> {
            if (recyclerView.getLayoutManager() != null) {
                View topCenterView = recyclerView.getLayoutManager().findViewByPosition(finalPositionSelect);
                if (topCenterView != null) {
                    int scrollY = topCenterView.getTop();
                    viewBinding.scrollView.scrollTo(0, scrollY);// 纵向滚动到该item位置
                }
            }
            recyclerView.post(() -> setOnItemClickChange(adapter, finalPositionSelect));
        });
    }

    /**
     * Uses the base class paging fields and the current pid, so pid must be set before this is
     * called.
     */
    private void getSnippetList() {
        VodSnippetListParams listParams = new VodSnippetListParams();
        listParams.setPageNum(pageNum);
        listParams.setPageSize(pageSize);
        listParams.setPid(pid);
        listParams.setProgramId(programId);
        presenter.requestVodProgramSnippetList(listParams);
    }

    /**
     * Requests page wholePageNum of the channel's programs; the reply arrives in
     * handleVodProgramList or handleError.
     */
    private void getVodList() {
        VodProgramListParams listParams = new VodProgramListParams();
        listParams.setPageNum(wholePageNum);
        listParams.setPageSize(pageSize);
        listParams.setProgramId(programId);
        presenter.requestVodProgramList(listParams);
    }

    private void getVodDetail() {
        // Mode 0 looks up the program by pid; the snippet-only mode looks up the snippet by
        // snippetId.
        VodIdParams vodIdParams = new VodIdParams(pageType == 0 ? pid : snippetId);
        presenter.requestVodAndSnippetDetail(vodIdParams);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context)
                .drawable(R.drawable.shape_divider_small_gray)
                .margin(SizeUtils.dp2px(12.0F))
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new ProgramSnippetAdapter();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // Taps in the snippet list always count as non-top selections.
        isTopClick = false;
        setOnItemClickChange(adapter, position);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getSnippetList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Clearing pid makes autoPlay start at the first program. The null-bean event tells the
        // listener that nothing is selected while the data reloads.
        pid = null;
        wholePageNum = 1;
        EventBus.getDefault().post(new ChangeVodProgramEvent(null, programId));
        getData();
    }

    /**
     * Walks every item and clears the select flag of all but the chosen one. A top-list choice
     * records pid and position. In mode 0 a snippet tap opens the detail screen and returns early,
     * skipping the event and the final redraw. A snippet tap in the snippet-only mode, or any
     * top-list choice, marks the item and posts the event.
     */
    private void setOnItemClickChange(BaseQuickAdapter adapter, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VodProgramBean vodProgram = (VodProgramBean) adapter.getItem(i);
            if (position == i) {
                if (isTopClick) {
                    this.pid = vodProgram.getId();
                    this.position = i;
                } else {
                    if (pageType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("programId", vodProgram.getProgramId());
                        bundle.putString("PID", vodProgram.getPid());
                        bundle.putString("share_url", vodProgram.getShareUrl());
                        bundle.putString("snippetId", vodProgram.getId());
                        bundle.putInt("type", 1);
                        bundle.putInt("page_num", pageNum);
                        // Uses the same keys that initBundle reads, with type 1, so the detail
                        // screen opens in snippet-only mode with this snippet list.
                        bundle.putParcelableArrayList("KEY_DATA", (ArrayList<VodProgramBean>) adapter.getData());
                        NavigationUtils.navigateWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
                        // Marks the selected program in the top list as not playing while the
                        // detail screen takes over playback.
                        setVideoItemStatus(programListAdapter, pid, false);
                        return;
                    }
                    if (AppFeatureSwitch.isNonTopNavPlatform()) {
                        // Redraws the top-list row recorded in position; the payload choice
                        // follows the same platform switch as postNotifyProgramStartPlay.
                        adapter.notifyItemChanged(this.position, 1);
                    } else {
                        adapter.notifyItemChanged(this.position, 2);
                    }
                }
                if (isTopClick || pageType == 1) {
                    // The read count is added only when the item goes from unselected to selected,
                    // so choosing it again does not count twice.
                    if (!vodProgram.isSelect()) {
                        vodProgram.setSelect(true);
                        AppStatisticUtils.getInstance().addReadCount(vodProgram.getId(), String.valueOf(26));
                    }
                    ChangeVodProgramEvent event = new ChangeVodProgramEvent(vodProgram, programId);
                    event.setMoreListClickSameProgram(isMoreListClickSameProgram);
                    EventBus.getDefault().post(event);
                    // The flag applies to a single event only.
                    isMoreListClickSameProgram = false;
                }
            } else {
                vodProgram.setSelect(false);
            }
        }
        // Payload 0 asks every row to refresh its selected state in one range update.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
    }

    @Override
    public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean fromLoadMore, String tag, int errorCode, String errorMsg) {
        // Errors are told apart by the class name of the failed request logic.
        if (TextUtils.equals(tag, RequestVodProgramListLogic.class.getName())) {
            viewBinding.refreshLayoutWhole.refreshComplete();
            // Rolls back the page that failed so the next load-more retries it. For example, a
            // failed page 3 sets wholePageNum to 2, and the next load-more asks for page 3 again.
            // A failure on the first page shows the empty state instead.
            if (wholePageNum > 1) {
                wholePageNum--;
            } else {
                emptyLoad.showEmpty();
            }
        } else if (TextUtils.equals(tag, RequestVodProgramSnippetListLogic.class.getName())) {
            viewBinding.tvTitleSnippet.setVisibility(View.GONE);
            adapter.setList(new ArrayList<>());
        }
    }

    @Override
    public void handleVodProgramCommentList(RftProgramCommentResult result) {

    }

    @Override
    public void handleVodProgramSnippetList(VodProgramListResult result) {
        List<VodProgramBean> list = result.getList();
        if (list != null && !list.isEmpty()) {
            viewBinding.tvTitleSnippet.setVisibility(View.VISIBLE);
            viewBinding.line1.setVisibility(View.VISIBLE);
            distinct(snippetSets, isRefresh, list);
            if (isRefresh) {
                adapter.setList(list);
                if (pageType == 1) {
                    // In snippet-only mode without caller-supplied snippets, the first page is
                    // adopted as snippetList so selectSnippetPlay can pick the snippet to play.
                    if (snippetList == null || snippetList.isEmpty()) {
                        snippetList = (ArrayList<VodProgramBean>) list;
                        selectSnippetPlay();
                    }
                }
            } else {
                adapter.addData(list);
            }
        } else {
            if (isRefresh) {
                viewBinding.tvTitleSnippet.setVisibility(View.GONE);
                viewBinding.line1.setVisibility(View.GONE);
                adapter.setList(new ArrayList<>());
            } else {
                // An empty page during load-more ends paging rather than clearing the list.
                noMoreData(true);
            }
        }
        // Runs on every path so the refresh or load-more indicator always stops.
        finishRefreshLayout();
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {
        // The top list's load-more footer and the snippet layout are both completed before the
        // data is applied.
        emptyLoad.showContent();
        viewBinding.refreshLayoutWhole.refreshComplete();

        finishRefreshLayout();
        List<VodProgramBean> list = result.getList();
        if (list != null && !list.isEmpty()) {
            // The first page resets the seen set; later pages lose any items already shown.
            distinct(vodSets, wholePageNum == 1, list);
            if (wholePageNum == 1) {
                programListAdapter.setList(list);
                autoPlay(list);
            } else {
                programListAdapter.addData(list);
            }
        } else {
            if (wholePageNum == 1) {
                // An empty first page tells the listener there is nothing to play before the list
                // is cleared.
                EventBus.getDefault().post(new ChangeVodProgramEvent(null, programId));
                programListAdapter.setList(new ArrayList<>());
                if (programListAdapter.getItemCount() == 0) {
                    emptyLoad.showEmpty();
                }
            }
        }
    }

    /**
     * 列表默认自动播放第一个
     */
    private void autoPlay(List<VodProgramBean> list) {
        // With no pid (first entry or after a refresh), the first program plays. Otherwise the
        // list is searched for pid. If pid is not on this page but a bean came from the previous
        // screen, that bean is inserted at the front and played.
        if (list == null || list.isEmpty()) return;
        if (TextUtils.isEmpty(pid)) {//第一次进来段首 默认播放第一个
            VodProgramBean bean = list.get(0);
            if (bean != null) {
                initSnippetList(bean);
                EventBus.getDefault().post(new ChangeVodProgramEvent(bean, programId));
                // 确保数据已经绑定到 RecyclerView，再执行跳转
                postNotifyProgramStartPlay(0);
            }
        } else {//播放指定视频
            int positionPlay = -1;
            for (int i = 0; i < list.size(); i++) {
                VodProgramBean bean = list.get(i);
                // Uses NumberFormatUtils.isEqual rather than TextUtils.equals to compare pid with
                // the item id.
                if (bean != null && NumberFormatUtils.isEqual(pid, bean.getId())) {
                    positionPlay = i;
                    EventBus.getDefault().post(new ChangeVodProgramEvent(bean, programId, true));
                    initSnippetList(bean);
                    postNotifyProgramStartPlay(positionPlay);
                    break;
                }
            }
            if (positionPlay < 0 && vodProgramBean != null && !NumberFormatUtils.isEmpty(vodProgramBean.getId())) {//上层页面跳转
                positionPlay = 0;
                // Inserted at index 0, which is why positionPlay is set to 0 before the insert.
                programListAdapter.addData(positionPlay, vodProgramBean);
                if (vodSets == null) {
                    vodSets = new HashSet<>();
                }
                // Stored in the field so later pages that contain this program drop the duplicate.
                vodSets.add(vodProgramBean);
                //点击跳转的视频 通知视频播放器播放
                EventBus.getDefault().post(new ChangeVodProgramEvent(vodProgramBean, programId, true));
                initSnippetList(vodProgramBean);
                postNotifyProgramStartPlay(positionPlay);
            }
        }
    }

    /**
     * Sets pid before getSnippetList, because the snippet request reads pid.
     */
    private void initSnippetList(VodProgramBean vodProgram) {
        vodProgram.setSelect(true);
        pid = vodProgram.getId();
        getSnippetList();
    }

    @Override
    public void handleVodSnippetData(VodProgramBean vodProgramBean) {
        // Keeps the fetched bean so autoPlay or selectSnippetPlay can fall back to it, then
        // resumes the same branch that getData would have taken.
        this.vodProgramBean = vodProgramBean;
        if (pageType == 0) {
            getVodList();
        } else {
            if (snippetList != null && !snippetList.isEmpty()) {
                selectSnippetPlay();
            } else {
                getSnippetList();
            }
        }
    }

    @Override
    public void handleAddProgramComment(BaseResponse response) {

    }

    /**
     * Removes items from list in place, using the set's equals and hashCode, and adds new ones to
     * the set. For example, with set {A} and list [A, B, B], the list becomes [B] and the set
     * becomes {A, B}. A null set is replaced by a new set for this call only, so repeats are then
     * removed only within the list itself.
     */
    public void distinct(Set<VodProgramBean> item, boolean isClear, List<VodProgramBean> list) {
        if (list == null || list.isEmpty()) return;
        Set<VodProgramBean> set = item;
        if (set == null) set = new HashSet<>();
        // Clearing on the first page lets a reload show items that earlier pages had already
        // recorded.
        if (isClear) {
            set.clear();
        }
        Iterator<VodProgramBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            VodProgramBean itemBean = iterator.next();
            if (set.contains(itemBean)) {
                iterator.remove();
            } else {
                set.add(itemBean);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning to the screen, mode 0 treats the top list as the active one and the
        // snippet-only mode treats the snippet list as active.
        if (pageType == 0) {
            isTopClick = true;
        } else {
            isTopClick = false;
        }
    }

    /**
     * Sends a play-state change to whichever list made the latest selection, as tracked by
     * isTopClick.
     */
    public void setVideoListStatus(String videoId, boolean isPlaying) {
        if (isTopClick) {
            setVideoItemStatus(programListAdapter, videoId, isPlaying);
        } else {
            setVideoItemStatus(adapter, videoId, isPlaying);
        }
    }

    private void setVideoItemStatus(BaseQuickAdapter adapter, String videoId, boolean isPlaying) {
        // programListAdapter is null in snippet-only mode, so this guard keeps mode-specific calls
        // harmless there.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VodProgramBean vodProgram = (VodProgramBean) adapter.getItem(i);
            // Payload 1 marks the matching item as playing; payload 2 is sent to every other item,
            // and to the matching one when it is not playing.
            if (TextUtils.equals(vodProgram.getId(), videoId)) {
                if (isPlaying){
                    adapter.notifyItemChanged(i, 1);
                } else {
                    adapter.notifyItemChanged(i, 2);
                }
            } else {
                adapter.notifyItemChanged(i, 2);
            }
        }
    }
}
