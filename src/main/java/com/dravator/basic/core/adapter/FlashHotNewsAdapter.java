/*
 * Shows a flash hot-news list in which the first five rows get a rank badge and later rows keep an
 * invisible image slot.
 */
package com.dravator.basic.core.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class FlashHotNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

	public FlashHotNewsAdapter() {
		super(R.layout.item_news_flash_hot);
	}

	@Override
	public void convert(@NonNull BaseViewHolder helper, NewsItemBean item) {

		ImageView imageView = helper.getView(R.id.iv_img);
		// Visibility is reset on each bind because recycled rows past position four were made
		// invisible.
		imageView.setVisibility(View.VISIBLE);
		helper.setText(R.id.tv_title, item.getTitle());
		int resId = 0;
		// indexOf returns the first equal item's position, so equal items share the earlier item's
		// badge.
		int i = getData().indexOf(item);
		switch (i) {
			case 0:
				resId = R.drawable.icon_flash_hot_1_jy;
				break;
			case 1:
				resId = R.drawable.icon_flash_hot_2_jy;
				break;
			case 2:
				resId = R.drawable.icon_flash_hot_3_jy;
				break;
			case 3:
				resId = R.drawable.icon_flash_hot_4;
				break;
			case 4:
				resId = R.drawable.icon_flash_hot_5;
				break;
			default:
				// INVISIBLE keeps the image's space in the row; resId stays 0, so no image is set.
				imageView.setVisibility(View.INVISIBLE);
				break;
		}

		if (resId != 0) {
			imageView.setImageResource(resId);
		}

	}
}
