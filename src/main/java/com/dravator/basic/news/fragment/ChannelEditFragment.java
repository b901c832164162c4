/*
 * Shows channel chips in a wrapping, drag-sortable grid for editing channel subscriptions.
 * onViewCreated turns the argument lists into typed rows in a fixed order: a my-channel header
 * (3), always-shown channels (5), selected channels (2), an other-channel header (4), unselected
 * channels (1), an optional last-channel row (14) and expand channels (11). onEditFinish rebuilds
 * the same layout from lists passed to it. Drags reorder the rows in place, getNewChannelList
 * reads that order back as ChannelBeans, and tapping a channel posts a ChannelSelectEvent and
 * closes the host activity.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import listener.ChannelSelectListener;
import listener.DragListener;
import listener.OnItemSelectListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.ChannelSubscribeAdapter;
import com.dravator.basic.news.widget.ItemDragHelperCallBack;

import java.util.ArrayList;
import java.util.List;

import app.helper.ChannelUtil;

@Route(path = "/news/LabelEerDuoSiFragment")
public class ChannelEditFragment extends BaseNavFragment
    implements DragListener, OnItemSelectListener, ChannelSelectListener {

    private ChannelSubscribeAdapter mLabelSelectionAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Channel id taken from the arguments; it is given to the adapter and to ChannelUtil after
     * each reorder.
     */
    private String channelId;

    public ChannelEditFragment() {
        //required public constructor
    }

    @Override
    public boolean cancelEdit() {
        // Delegates to the adapter. The adapter exists only after onViewCreated has run with
        // non-null arguments, and every method that uses it relies on that.
        return mLabelSelectionAdapter.exitEditMode();
    }

    @Override
    public List<ChannelBean> getNewChannelList() {
        // Walks the rows in their current display order, so the drag order is kept. Only rows of
        // types 2, 5, 1 and 11 produce channels, and the headers 3 and 4 and the type 14 row are
        // skipped. Example: rows [3, 5:A, 2:B, 4, 1:C, 14] give [A, B, C], with B set to 1 and C
        // set to 0.
        List<ChannelBean> lables = new ArrayList<>();
        List<LabelSelectionItem> dataList = mLabelSelectionAdapter.getData();
        if (dataList != null) {
            for (LabelSelectionItem labelSelectionItem : dataList) {
                int itemType = labelSelectionItem.getItemType();
                if (itemType == 2) {
                    ChannelBean label = labelSelectionItem.getLabel();
                    // Selected channels get isDefaultSub 1, changed on the ChannelBean held by the
                    // row itself; type 5 below keeps its value as it is.
                    label.setIsDefaultSub(1);
                    lables.add(label);
                } else if (itemType == 5) {
                    ChannelBean label = labelSelectionItem.getLabel();

                    lables.add(label);
                } else if (itemType == 1 || itemType == 11) {
                    ChannelBean label = labelSelectionItem.getLabel();
                    // Unselected and expand channels get isDefaultSub 0.
                    label.setIsDefaultSub(0);
                    lables.add(label);
                }
            }
        }
        return lables;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        mRecyclerView = new RecyclerView(getContext());
        // The list view is built in code rather than inflated, with 10dp padding on the left and
        // right and 8dp on the top and bottom.
        mRecyclerView.setPadding(ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(8.0F), ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(8.0F));
        // With clipping off, chips can draw into the padding while scrolling, and children may
        // draw outside their parent's bounds.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        return mRecyclerView;
    }

    @Override
    public void onEditFinish(List<ChannelBean> myChannels, List<ChannelBean> otherChannels,
            List<ChannelBean> myAlwaysChannels, ArrayList<ChannelBean> expandChannels) {
        // Rebuilds the rows in the same order as onViewCreated and replaces the adapter's data.
        // notifyDataSetChanged then redraws every row, since any position may have changed.
        List<LabelSelectionItem> mLabelSelections = new ArrayList<>();
        mLabelSelections.add(new LabelSelectionItem(3,
                getString(R.string.news_my_channel)));
        if (myAlwaysChannels != null && myAlwaysChannels.size() > 0) {
            for (ChannelBean label : myAlwaysChannels) {
                mLabelSelections.add(new LabelSelectionItem(5, label));
            }
        }
        if (myChannels != null && myChannels.size() > 0) {
            for (ChannelBean label : myChannels) {
                mLabelSelections.add(new LabelSelectionItem(2, label));
            }
        }
        mLabelSelections.add(new LabelSelectionItem(4,
                getString(R.string.news_other_channel)));
        if (otherChannels != null && otherChannels.size() > 0) {
            for (ChannelBean label : otherChannels) {
                mLabelSelections.add(new LabelSelectionItem(1, label));
            }
        }
        // The type 14 row holds only the last channel name as a string, not a ChannelBean, and is
        // added only when that name is non-empty.
        if (!TextUtils.isEmpty(ChannelUtil.getLastChannelName())) {
            mLabelSelections
                    .add(new LabelSelectionItem(14,
                            ChannelUtil.getLastChannelName()));
        }
        //展开数据单独处理
        if (expandChannels != null && expandChannels.size() > 0) {
            for (ChannelBean ch : expandChannels) {
                mLabelSelections.add(new LabelSelectionItem(11, ch));
            }
        }

        mLabelSelectionAdapter.setData(mLabelSelections);
        mLabelSelectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments, no adapter or drag helper is set up; the methods that use them expect
        // this branch to have run.
        if (arguments != null) {
            List<LabelSelectionItem> mLabelSelections = new ArrayList<>();
            mLabelSelections.add(new LabelSelectionItem(3,
                    getString(R.string.news_my_channel)));
            List<ChannelBean> myAlwaysChannels = (List<ChannelBean>) arguments
                    .getSerializable("always_selected_labels");
            if (myAlwaysChannels != null && myAlwaysChannels.size() > 0) {
                for (ChannelBean label : myAlwaysChannels) {
                    mLabelSelections.add(new LabelSelectionItem(5, label));
                }
            }
            List<ChannelBean> myChannels = (List<ChannelBean>) arguments.getSerializable("selected_labels");
            if (myChannels != null && myChannels.size() > 0) {
                for (ChannelBean label : myChannels) {
                    mLabelSelections.add(new LabelSelectionItem(2, label));
                }
            }
            mLabelSelections.add(new LabelSelectionItem(4,
                    getString(R.string.news_other_channel)));
            List<ChannelBean> otherChannels = (List<ChannelBean>) arguments.getSerializable("unselected_labels");
            if (otherChannels != null && otherChannels.size() > 0) {
                for (ChannelBean label : otherChannels) {
                    mLabelSelections.add(new LabelSelectionItem(1, label));
                }
            }
            if (!TextUtils.isEmpty(ChannelUtil.getLastChannelName())) {
                mLabelSelections
                        .add(new LabelSelectionItem(14,
                                ChannelUtil.getLastChannelName()));
            }

            List<ChannelBean> expandChannels = (List<ChannelBean>) arguments
                    .getSerializable("unselected_expand_local_labels");
            //展开数据单独处理
            if (expandChannels != null && !expandChannels.isEmpty()) {
                for (ChannelBean ch : expandChannels) {
                    mLabelSelections.add(new LabelSelectionItem(11, ch));
                }
            }
            // Row direction with wrapping lays chips out left to right and starts a new line when
            // one fills.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(),
                    FlexDirection.ROW,
                    FlexWrap.WRAP);

            mRecyclerView.setLayoutManager(layoutManager);
            channelId = arguments.getString("channel_id");
            mLabelSelectionAdapter = new ChannelSubscribeAdapter(mLabelSelections, channelId);

            mRecyclerView.setAdapter(mLabelSelectionAdapter);
            mLabelSelectionAdapter.setDragListener(this);
            mLabelSelectionAdapter.setSelectListener(this);
            mLabelSelectionAdapter.setSelectListener(this);
            // The callback is built with this fragment as its DragListener, the interface that
            // onItemMove and onStarDrag implement.
            ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
            mHelper = new ItemTouchHelper(callBack);
            mHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    /**
     * Drag helper created in onViewCreated; onStarDrag needs it to be set.
     */
    private ItemTouchHelper mHelper;

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the row within the list returned by getData by removing it and then inserting it.
        // From 2 to 4 on [a,b,c,d,e], this gives [a,b,d,e] and then [a,b,d,e,c]. notifyItemMoved
        // then updates only that row.
        List<LabelSelectionItem> newDatas = mLabelSelectionAdapter.getData();
        LabelSelectionItem moveLabelSelectionItem = newDatas.get(fromPosition);
        newDatas.remove(fromPosition);
        newDatas.add(toPosition, moveLabelSelectionItem);
        mLabelSelectionAdapter.notifyItemMoved(fromPosition, toPosition);
        // Records through ChannelUtil that the order for channelId was edited.
        ChannelUtil.setEditSortEnabled(channelId);
    }

    @Override
    public void onItemSelected(LabelSelectionItem item) {
        ChannelBean label = item.getLabel();
        // Rows whose getLabel returns null post no event and leave the screen open.
        if (label != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChannelSelectEvent(label));
            // The event is posted before the host activity is finished; getActivity is
            // dereferenced, so the fragment must still be attached.
            getActivity().finish();
        }
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a manual drag of the given row on the helper created in onViewCreated.
        mHelper.startDrag(viewHolder);
    }
}
