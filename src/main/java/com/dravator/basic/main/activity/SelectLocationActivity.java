/*
 * Lists the child channels of the channel passed as "channel" and lets the user filter them and
 * pick one. initData reads that channel and "current_channel" and sets up the list and search box.
 * It then asks the presenter for the children by the parent's alias, JSON path and long code.
 * handleChannelListByCode gets the reply, prepends the parent for "local_anqing" aliases, marks
 * the current channel via applyData and fills the adapter. Typing runs the adapter's filter, and a
 * tap posts ChangeChannel on EventBus and finishes.
 */
package com.dravator.basic.main.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.main.SelectLocationActivityPresenter;
import com.dravator.basic.dao.wrapper.news.SelectLocationActivityWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.SelectLocationAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/selectLocationActivity")
public class SelectLocationActivity extends BaseActivity implements SelectLocationActivityWrapper.View {
    private RecyclerView recChannel;
    private EditText searchKey;
    private View mIvClose;

    private SelectLocationActivityWrapper.Presenter presenter;
    private SelectLocationAdapter mAdapter;

    /**
     * Parent channel whose children are listed. When it is null the request is skipped and the
     * list stays empty.
     */
    protected ChannelBean mChannel;
    private List<ChannelBean> mChildChannels;
    /**
     * Channel to mark as selected in the result. It may be null, in which case nothing is marked.
     */
    protected ChannelBean currentChannel;

    @Override
    public int getContentView() {
        return R.layout.activity_select_location;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }


    @Override
    public void initData() {
        bindView(rootView);
        // A presenter already supplied through setPresenter is kept; only a missing one is created
        // here.
        if (presenter == null) {
            presenter = new SelectLocationActivityPresenter(this, this);
        }
        mChannel = getIntent().getParcelableExtra("channel");
        currentChannel = getIntent().getParcelableExtra("current_channel");
        // The list and search box are set up before the null check, so the screen still works,
        // just empty, when no parent channel is given.
        initRecycleView();
        if (mChannel == null) {
            return;
        }
        requestChildChannelList();
    }

    private void bindView(View view) {
        recChannel = view.findViewById(R.id.rec_channel);
        searchKey = view.findViewById(R.id.searchKey);
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(view1 -> onViewClicked());
    }

    private void initRecycleView() {
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.lay_1).showLastDivider().color(Color.parseColor("#ffefefef")).build();
        mAdapter = new SelectLocationAdapter();
        recChannel.setAdapter(mAdapter);
        recChannel.addItemDecoration(itemDecoration);
        // The tapped bean reaches other screens only through the ChangeChannel event, and the
        // screen closes right after posting it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChannelBean channelBean = mAdapter.getItemAt(position);
            EventBus.getDefault().post(new ChangeChannel(channelBean));
            finish();
        });
        searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change builds a filter with createFilter() and runs it on the full
                // current text.
                mAdapter.createFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onViewClicked() {
        finish();
    }


    /**
     * Sends the parent's alias as the code, along with its JSON path and long code, with caching
     * requested. The reply arrives in handleChannelListByCode.
     */
    private void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(mChannel.getAlias());
        params.setJsonPath(mChannel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(mChannel.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    /**
     * Marks each item selected whose alias passes StringUtils.equals against the current channel's
     * alias; the beans are changed in place. A null or empty list, or no current channel, returns the input
     * unchanged.
     */
    public List<ChannelBean> applyData(List<ChannelBean> listData) {
        if (listData == null || listData.isEmpty() || currentChannel == null) {
            return listData;
        }
        for (ChannelBean channel : listData) {
            if (StringUtils.equals(channel.getAlias(), currentChannel.getAlias())) {
                channel.setSelected(true);
            }
        }
        return listData;
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        List<ChannelBean> list = result.getList();
        //安庆子栏目里面添加添加栏目本身
        if (!TextUtils.isEmpty(mChannel.getAlias()) && mChannel.getAlias().contains("local_anqing")) {
            // A null list is replaced so the parent can still be added, and both branches put the
            // parent first. For example, children [A, B] become [parent, A, B], and null becomes
            // [parent].
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty()) {
                list.add(mChannel);
            } else {
                list.add(0, mChannel);
            }
        }
        // Outside the local_anqing case, a null list passes through applyData unchanged and the
        // adapter keeps its previous items.
        mChildChannels = applyData(list);
        if (mChildChannels != null) {
            mAdapter.setList(mChildChannels);
        }
    }

    @Override
    public void setPresenter(SelectLocationActivityWrapper.Presenter presenter) {
        // Replaces any presenter that initData created.
        this.presenter = presenter;
    }

    @Override
    public void handleError(boolean isPresenterError, String response, int errorCode, String errorMessage) {

    }
}
