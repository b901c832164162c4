/*
 * Builds a single-reporter card. The constructors store the context and reporter, then initView
 * inflates the layout into this frame and fills in the name, an optional HTML description and the
 * avatar. It also styles an outlined, rounded button whose click opens the reporter's media detail
 * through NavigationUtils. The reporter must be non-null when the constructor runs, because
 * initView reads it at once.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.news.R;

import app.helper.IconLoader;

public class HZOneReporterView extends FrameLayout {

    public Context context;
    /**
     * initView reads this during construction and each button click reads it again, so replacing
     * it later changes only where the click goes, not the text already shown.
     */
    public ReporterArrBean reporter;

    public HZOneReporterView(@NonNull Context context, ReporterArrBean reporter) {
        this(context, reporter, null);
    }

    public HZOneReporterView(@NonNull Context context, ReporterArrBean reporter, @Nullable AttributeSet attrs) {
        this(context, reporter, attrs, 0);
    }

    public HZOneReporterView(@NonNull Context context, ReporterArrBean reporter, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.reporter = reporter;
        initView();
    }

    public final void initView() {
        // With attachToRoot true the returned view is this frame itself, so the lookups below
        // search the freshly inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hz_one_reporter,
                this, true);
        IconLoader.load(view.findViewById(R.id.iv_image),"icon_dg_reporter.png");
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_description);
        tvName.setText(reporter.getReporterName());
        // A null description hides the whole text view instead of leaving a blank line; an empty
        // string still keeps it visible.
        if (reporter.getReporterMediaDescription() != null) {
            tvDesc.setText(Html.fromHtml(reporter.getReporterMediaDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDesc.setVisibility(GONE);
        }
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        ImageLoader2.load(3, context, ivAvatar, reporter.getReporterHeadImg(), 42f);
        View tvReport = view.findViewById(R.id.tv_report);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 0.5dp stroke and 15dp radius are converted to pixels for the screen density; with no
        // fill color set, the background is only an outline.
        gradientDrawable.setStroke(SizeUtils.dp2px(0.5f), Color.parseColor("#FFFD7878"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(15f));
        tvReport.setBackground(gradientDrawable);
        tvReport.setOnClickListener(this::onReportClick);
    }

    public final void onReportClick(View v) {
        NavigationUtils.openMediaDetail(reporter.getReporterMediaId());
    }
}
