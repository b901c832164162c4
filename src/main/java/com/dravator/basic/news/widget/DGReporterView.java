/*
 * Horizontal strip of reporter entries under a header image. initView() runs from every
 * constructor: it inflates the layout into this view, sets up the list, and routes item taps to
 * onReporterClick(). onReporterClick() builds a web address from the tapped reporter's ids and
 * opens it. setData() replaces the list contents.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.DGReporterAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.DGReporterBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.List;

import app.helper.IconLoader;

public class DGReporterView extends FrameLayout {

    public Context context;
    public DGReporterAdapter adapter;

    public DGReporterView(@NonNull Context context) {
        this(context, null);
    }

    public DGReporterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGReporterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflates directly into this FrameLayout (attachToRoot true), so the returned view is
        // this frame.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dg_reporters, this, true);
        ImageView iv_image = layout.findViewById(R.id.iv_image);
        IconLoader.loadImage(iv_image,"icon_dg_reporter.png");

        adapter = new DGReporterAdapter(context);
        RecyclerView rv_reporters = layout.findViewById(R.id.rv_reporters);
        rv_reporters.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Transparent dividers sized by dimen10 go before the first item, between items and after
        // the last, which spaces the horizontal row evenly at both ends.
        rv_reporters.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).colorResId(R.color.trans).sizeResId(R.dimen.dimen10).showFirstDivider().showLastDivider().build());
        adapter.setOnItemClickListener(this::onReporterClick);
        rv_reporters.setAdapter(adapter);
    }

    /**
     * Reads the item from the field adapter rather than the parameter of the same name.
     */
    public final void onReporterClick(BaseQuickAdapter adapter, View view, int position) {
        DGReporterBean item = this.adapter.getItem(position);
        // The page address takes the item's member id and id as the two %s values, plus the
        // current time in milliseconds as %d, so every tap produces a different URL.
        String url = String.format("https://portal.example/#/author?id=%s&authorId=%s&t=%d", item.getMemberId(), item.getId(), System.currentTimeMillis());
        NavigationUtils.openUrl(context,url);
    }

    public void setData(List<DGReporterBean> dgReporterBeans) {
        // A null or empty list returns early, so the reporters already shown stay on screen
        // instead of being cleared.
        if(dgReporterBeans == null || dgReporterBeans.isEmpty()){
            return;
        }
        adapter.setList(dgReporterBeans);
    }
}
