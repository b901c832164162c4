/*
 * Binds one sign-up entry row: the cover is loaded with Glide, the name is used as the title, and
 * a status label comes from the entry's review status.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsEntryListAdapter;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;

public class NewsEntryListHolder extends BaseItemHolder<NewsEntryListAdapter, XYBaseViewHolder, CloudEntryDetailResult> {
    public NewsEntryListHolder(NewsEntryListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CloudEntryDetailResult t, int position) {
        ImageView imageView = holder.getImageView(R.id.iv_cover);
        // Loads the cover again on every bind, tied to the holder's context.
        Glide.with(holder.getContext()).load(t.getCoverImg()).into(imageView);

        holder.setText(R.id.tv_news_title,t.getName());
        TextView tvEntryStatus = holder.getTextView(R.id.iv_entry_status);
        // Status 0 shows pending review and 1 shows sign-up success. Every other value, including
        // negative ones, shows the rejected text.
        if (t.getEntryStatus() == 0){
            tvEntryStatus.setText("待审核");
        }else if (t.getEntryStatus() == 1){
            tvEntryStatus.setText("报名成功");
        }else {
            tvEntryStatus.setText("审核不通过");
        }

    }
}
