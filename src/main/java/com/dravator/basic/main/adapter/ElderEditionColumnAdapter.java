/*
 * Shows one cover image per string item. The constructor picks a cover array from resources by
 * site option, and each item's cover is the entry at that item's position in the data.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.main.R;

import app.helper.IconLoader;
import app.helper.SiteConfig;

public class ElderEditionColumnAdapter extends BaseQuickAdapter<String, XYBaseViewHolder> {

    public String[] coverImages;

    public ElderEditionColumnAdapter(Context context) {
        super(R.layout.item_elder_edition_modilar);

        if (SiteConfig.isSiteOption75()) {
            coverImages = context.getResources().getStringArray(R.array.zssm_older_column_cover_list);
        } else if (SiteConfig.isSiteOption43() || SiteConfig.isSiteOption38()) {
            coverImages = context.getResources().getStringArray(R.array.shsj_older_column_cover_list);
        } else {
            coverImages = context.getResources().getStringArray(R.array.older_column_cover_list);
        }
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, String item) {
        holder.itemView.setContentDescription(item);
        // The index comes from indexOf, so a repeated string gets the cover of its first
        // occurrence. The data must not hold more items than coverImages has entries, or this
        // lookup throws.
        String coverImage = coverImages[getData().indexOf(item)];
        IconLoader.load((ImageView) holder.getView(R.id.iv_cover), coverImage);
    }
}
