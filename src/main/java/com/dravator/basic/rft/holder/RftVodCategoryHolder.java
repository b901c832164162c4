package com.dravator.basic.rft.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodCategoryListResult;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftVodCategoryAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A category of on-demand programs: its name, its first programs (each opens the program's
 * detail page) and "more", which opens the whole category.
 */
public class RftVodCategoryHolder extends BaseItemHolder<RftVodCategoryAdapter, XYBaseViewHolder, VodCategoryListResult> {

    public RftVodCategoryHolder(RftVodCategoryAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, VodCategoryListResult item, int position) {
        holder.getTextView(R.id.tv_category_name).setText(item.getName());
        holder.getView(R.id.tv_category_more).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", item.getId());
            bundle.putString("title", item.getName());
            bundle.putInt("RTFType", getAdapter().getViewMode());
            NavigationUtils.navigateWithBundle("/rft/RftVodMoreActivity", bundle);
        });
        LinearLayout programs = holder.getView(R.id.ll_category_programs);
        programs.removeAllViews();
        if (item.getList() == null) {
            return;
        }
        for (ProgramBean program : item.getList()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.rft_item_choice_program, programs, false);
            ((TextView) row.findViewById(R.id.tv_program_name)).setText(program.getProgramName());
            ImageLoader2.load(2, getContext(), (ImageView) row.findViewById(R.id.iv_program_cover),
                    TextUtils.isEmpty(program.getCover_s()) ? program.getCover() : program.getCover_s(),
                    R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
            row.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", program.getChannelId());
                bundle.putString("programId", program.getId());
                bundle.putString("programName", program.getProgramName());
                bundle.putInt("RTFType", getAdapter().getViewMode());
                NavigationUtils.navigateWithBundle("/rft/RftVodDetailActivity", bundle);
            });
            programs.addView(row);
        }
    }
}
