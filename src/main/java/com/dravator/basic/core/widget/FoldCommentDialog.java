/*
 * Shows a fixed list of folded comments in a bottom dialog with a close icon and a footer line
 * saying there is no more content. The list is taken in the constructor and handed to the adapter
 * once in initWidget; the window is stretched over the whole screen, anchored to the bottom and
 * dimmed by the base dialog's amount.
 */
package com.dravator.basic.core.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.FoldCommentAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

public class FoldCommentDialog extends BaseBottomDialog {

    /**
     * Stored as passed in; the dialog reads it only in initWidget.
     */
    public final List<CommentBean> comments;

    public FoldCommentDialog(List<CommentBean> comments) {
        this.comments = comments;

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_fold_comment;
    }

    @Override
    public int getBackgroundColorRes() {
        return com.dravator.basic.common.R.color.white;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        RecyclerView rvComment = (RecyclerView) findViewById(R.id.recycler_view);
        // Draws a line between rows, inset at the sides, using shared dimension and color
        // resources.
        rvComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen0_5).colorResId(R.color.common_line).marginResId(R.dimen.dimen12).build());


        BaseQuickAdapter<CommentBean, XYBaseViewHolder> adapter = new FoldCommentAdapter();
        rvComment.setAdapter(adapter);
        adapter.setList(comments);

        TextView emptyView = new TextView(context);
        emptyView.setText("没有更多内容");
        emptyView.setTextSize(14);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.theme_second_text_color));
        // Vertical padding of 20 dp converted to pixels; full width plus centered gravity keeps
        // the text in the middle of the row.
        emptyView.setPadding(0, DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Added as a footer, not as an empty view, so it shows below the rows every time and is
        // the only row when the list is empty.
        adapter.addFooterView(emptyView);
    }

    @Override
    public void onStartWindowConfig(@NonNull Window window) {
        WindowManager.LayoutParams attr = window.getAttributes();
        // The dim level comes from the base dialog's getBackgroundAmount.
        attr.dimAmount = getBackgroundAmount();
        // Width and height both fill the screen; with bottom gravity, where the visible sheet
        // appears is up to the dialog layout.
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
    }
}
