/*
 * Renders a tile in a two-column short-video grid: a cover image, a title, a play count and, for
 * live items, a live-state indicator. The cover comes either as a blurred image or through Glide,
 * with a bitmap retry when the drawable load fails. Play counts come from the
 * ShortVideoFragmentAdapter, and partial updates carrying the hot-talk payload redraw only that
 * count.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.helper.SiteConfig;

public class ShortVideoImgHolder extends BaseItemHolder<MultiItemRecyclerAdapter, XYBaseViewHolder, NewsItemBean> {
    public ShortVideoImgHolder(MultiItemRecyclerAdapter adapter) {
        super(adapter);
    }

    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean bean) {
        // Site options 48 and 8 show a blurred cover; every other site loads it through Glide,
        // limited to the cache when ImageLoader2 reports cache-only mode.
        if (SiteConfig.isSiteOption48() || SiteConfig.isSiteOption8()) {
            holder.setImgBlur(R.id.iv_pic, bean.getMCoverImg_s(), R.drawable.vc_default_image_empty);
        } else {
            Glide.with(holder.getContext()).load(bean.getMCoverImg_s())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(holder.getContext())))
                .placeholder(R.drawable.vc_default_image_16_9)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry as a bitmap on the main thread
                        Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Integer integer) {
                                    Glide.with(holder.getContext()).asBitmap().load(bean.getMCoverImg_s())
                                        .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(holder.getContext())))
                                        .placeholder(R.drawable.vc_default_image_16_9).into(holder.getImageView(R.id.iv_pic));
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        // Returning false lets Glide continue its normal failure handling on the
                        // target while the retry is queued.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.getImageView(R.id.iv_pic));
        }
    }

    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        final TextView tvVisit = holder.getViewOrNull(R.id.tv_visit);
        MultiItemRecyclerAdapter adapter = getAdapter();
        // Counts exist only when the adapter is a ShortVideoFragmentAdapter; under any other
        // adapter the visit view is left untouched.
        if (adapter instanceof ShortVideoFragmentAdapter) {
            NewsPropertiesBean newsPropertiesBean = ((ShortVideoFragmentAdapter) adapter).getProperties(bean);
            // The visit view may be absent from the layout, so getViewOrNull is used and the count
            // is skipped when it is null.
            if (tvVisit != null) {
                int readCount = newsPropertiesBean.getReadCount();
                // A count of zero, or site option 42, hides the play count; otherwise the
                // formatted count is shown followed by a fixed suffix.
                if (readCount != 0 && !SiteConfig.isSiteOption42()) {
                    tvVisit.setVisibility(View.VISIBLE);
                    tvVisit.setText(NumberFormatUtils.formatCount(readCount) + "次播放");
                } else {
                    tvVisit.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        holder.setSearchTextColor(AppThemeInstance.getInstance().getThemeColorName());
        loadCoverImage(holder, bean);
        // Both live indicators are hidden first, so content types other than 18 never show a
        // leftover indicator from a recycled view.
        holder.setVisibility(R.id.ll_living, false);
        holder.setVisibility(R.id.iv_cast_state, false);
        holder.setText(R.id.tv_content, bean.getTitle());
        setNewsProperties(holder, bean, position);
        // The two side views alternate by position: position 2 hides v_left and shows v_right, and
        // position 3 does the reverse.
        if (position % 2 == 0) {
            holder.setVisibility(R.id.v_left, View.GONE);
            holder.setVisibility(R.id.v_right, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.v_left, View.VISIBLE);
            holder.setVisibility(R.id.v_right, View.GONE);
        }
        // Types 4 and 13 keep both indicators hidden; only type 18 reads the cast state.
        if (bean.getContentType() == 4 || bean.getContentType() == 13) {
        } else if (bean.getContentType() == 18) {
            int castState = bean.getMediaBean().getCastState();
            // Cast states 0 and 3 show the live badge; 1, 2 and 5 show the finished icon; any
            // other state shows the broadcast icon.
            if (castState == 0 || castState == 3) {
                holder.setVisibility(R.id.ll_living, true);
                holder.setVisibility(R.id.iv_cast_state, false);
            } else if (castState == 1 || castState == 2 || castState == 5) {
                holder.setVisibility(R.id.ll_living, false);
                holder.setVisibility(R.id.iv_cast_state, true);
                holder.setImgViewResource(R.id.iv_cast_state, R.drawable.ic_show_live_finished);
            } else {
                holder.setVisibility(R.id.ll_living, false);
                holder.setVisibility(R.id.iv_cast_state, true);
                holder.setImgViewResource(R.id.iv_cast_state, R.drawable.ic_show_live_broadcast);
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        // An empty payload list needs nothing beyond the base handling. Only Integer payloads
        // equal to the hot-talk type refresh the play count, and all other payloads are ignored.
        if (payloads.isEmpty()) {

        } else {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int property = (int) payload;
                    if (property == NewsListAdapter.hotTalkType) {
                        setNewsProperties(holder, bean, position);
                    }
                }
            }
        }
    }
}
