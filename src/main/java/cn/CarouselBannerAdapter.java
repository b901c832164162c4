/*
 * Binds one carousel item: inflates layout_carousel_ad and loads the item's carousel image into
 * its ivImg view with Glide.
 */
package cn;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;

import app.scroll.ItemBinder;

public class CarouselBannerAdapter<T extends CarouselData> implements ItemBinder<T> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_carousel_ad;
    }


    @Override
    public void bindView(View itemView, T data) {
        ImageView ivImg = itemView.findViewById(R.id.ivImg);
        // Glide is bound to the item view's context, so the load follows that context's lifecycle.
        Glide.with(itemView.getContext()).load(data.getCarouselImg()).into(ivImg);
    }
}
