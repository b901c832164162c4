/*
 * Shows a horizontally scrolling row of reporters. initView inflates the layout, creates the
 * HZReporterAdapter and attaches it to a horizontal RecyclerView with transparent spacers; setData
 * feeds the list later. Tapping an item looks the reporter up in the adapter by position and opens
 * its media detail. The adapter is created during construction, so setData works any time after
 * the view exists.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.HZReporterAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.List;

import app.helper.IconLoader;

public class HZReporterView extends FrameLayout {

    public Context context;
    public HZReporterAdapter adapter;

    public HZReporterView(@NonNull Context context) {
        this(context, null);
    }

    public HZReporterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HZReporterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dg_reporters,
                this, true);
        IconLoader.load(view.findViewById(R.id.iv_image),"icon_dg_reporter.png");
        adapter = new HZReporterAdapter(context);
        RecyclerView recyclerView = view.findViewById(R.id.rv_reporters);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A transparent divider sized by dimen10 goes before the first item, between items and
        // after the last, acting as even horizontal spacing.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .colorResId(R.color.trans)
                .sizeResId(R.dimen.dimen10)
                .showFirstDivider()
                .showLastDivider()
                .build()
        );
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The position comes from the adapter's own click dispatch, so getItem resolves the reporter
     * that was tapped.
     */
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        ReporterArrBean reporterArrBean = adapter.getItem(i);
        NavigationUtils.openMediaDetail(reporterArrBean.getReporterMediaId());
    }

    public void setData(List<ReporterArrBean> list) {
        // Null or empty input returns early and leaves the previously shown list in place rather
        // than clearing it.
        if (list == null || list.isEmpty()) {
            return;
        }
        adapter.setList(list);
        // The span count follows the item count, e.g. three reporters give a span count of 3.
        adapter.setSpanCount(list.size());
    }
}
