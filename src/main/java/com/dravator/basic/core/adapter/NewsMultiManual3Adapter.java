/*
 * Binds city plate cards at a fixed width, each with a logo, name, a hot icon for main-pushed
 * plates, member count, join button and a nested list of posts. The join button sends logged-out
 * users to login and opens the plate page for members. Otherwise it posts a relate request through
 * MainApi; on success it marks the bean joined, restyles the button and opens the plate page. The
 * adapter is also the click listener for each nested post list it creates, opening either the post
 * or its author's page.
 */
package com.dravator.basic.core.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.city.CityPlateBean;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.MainApi;
import api.ApiUrls;

public class NewsMultiManual3Adapter extends BaseQuickAdapter<CityPlateBean, BaseViewHolder>
        implements OnItemChildClickListener, OnItemClickListener {

    /**
     * Card width fixed once in the constructor as ScreenUtils.getAppScreenWidth() minus 44dp converted to pixels. It is
     * applied to every card on bind.
     */
    public int itemWidth;

    public NewsMultiManual3Adapter(List<CityPlateBean> data) {
        super(R.layout.news_item_multi_channel_manual3, data);
        itemWidth = ScreenUtils.getAppScreenWidth() - DensityUtils.dp2pxSystem(44.0F);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull BaseViewHolder holder, CityPlateBean bean) {
        ConstraintLayout clRoot = holder.getView(R.id.cl_root);
        Context context = clRoot.getContext();
        // The width is set on every bind, so each card, new or recycled, is itemWidth wide
        // whatever width the layout declares.
        ViewGroup.LayoutParams layoutParams = clRoot.getLayoutParams();
        layoutParams.width = itemWidth;
        clRoot.setLayoutParams(layoutParams);

        RCImageView rivAvatar = holder.getView(R.id.iv_avatar);
        ImageLoader2.loadImage(0, context, rivAvatar,
                bean.getLogo(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(bean.getName());
        // hotDrawable stays null unless isMainPush is 1, so passing it clears an icon left on a
        // recycled view. Bounds are set because setCompoundDrawables draws a drawable only with
        // the bounds it already has.
        Drawable hotDrawable = null;
        if (bean.getIsMainPush() == 1) {
            hotDrawable = ContextCompat.getDrawable(context, R.drawable.ic_life_text_hot);
            if (hotDrawable != null) {
                hotDrawable.setBounds(0, 0, hotDrawable.getMinimumWidth(), hotDrawable.getMinimumHeight());
            }
        }
        tvName.setCompoundDrawables(null, null, hotDrawable, null);

        // The count text is the user number followed by a fixed suffix; for example, 12 gives
        // "12人已加入".
        holder.setText(R.id.tv_count, bean.getUserNum() + "人已加入");
        TextView tvAdd = holder.getView(R.id.tv_add);
        setJoinState(tvAdd, bean.getIsJoin() == 1, tvAdd.getContext());
        // The click handler is replaced on every bind, so it acts on the bean currently shown in
        // this card.
        tvAdd.setOnClickListener(v -> {
                    onJoinClick(context, bean, tvAdd, v);
                }
        );

        RecyclerView rvComment = holder.getView(R.id.rv_comment);
        // The layout manager and divider are added once per RecyclerView. Recycled cards reuse
        // them, and a second decoration would add to the spacing.
        if (rvComment.getLayoutManager() == null) {
            rvComment.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        if (rvComment.getItemDecorationCount() == 0) {
            rvComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .sizeResId(R.dimen.dimen0_5)
                    .colorResId(R.color.theme_small_bg_color)
                    .marginResId(R.dimen.dimen12)
                    .build());
        }
        bindComments(rvComment, bean.getContentList());
    }

    /**
     * A null list becomes an empty one, so the nested list is cleared instead of keeping the
     * previous card's posts. Only the first bind creates the adapter and registers this adapter as
     * its item and child click listener. Later binds just replace the data and keep those
     * listeners.
     */
    public final void bindComments(RecyclerView recyclerView, List<CityPostBean> postBeanList) {
        if (postBeanList == null) {
            postBeanList = new ArrayList<>();
        }
        StyleCardCommentAdapter commentAdapter;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) {
            commentAdapter = new StyleCardCommentAdapter(postBeanList);
            recyclerView.setAdapter(commentAdapter);

            commentAdapter.setOnItemChildClickListener(this);
            commentAdapter.setOnItemClickListener(this);
        } else {
            commentAdapter = (StyleCardCommentAdapter) adapter;
            commentAdapter.setList(postBeanList);
        }
    }

    /**
     * Without a user id the login screen opens and no request is sent. Whether to join or just
     * open the plate is decided in joinPlate.
     */
    private void onJoinClick(Context context, CityPlateBean bean, TextView tvAdd, View v) {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(context);
            return;
        }
        joinPlate(bean.getId(), tvAdd, bean);
    }

    @SuppressLint("SetTextI18n")
    public final void setJoinState(TextView tvAdd, boolean joined, Context context) {
        if (joined) {
            tvAdd.setText("已加入");
            tvAdd.setCompoundDrawables(null, null, null, null);
            tvAdd.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.shape_corner_8_0f000000_bg));
            tvAdd.setTextColor(ContextCompat.getColor(context, R.color.black_p20));
        } else {
            tvAdd.setText("加入");
            Drawable addDrawable = ContextCompat.getDrawable(context, R.drawable.ic_life_text_add);
            if (addDrawable != null) {
                addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
            }
            tvAdd.setCompoundDrawables(addDrawable, null, null, null);
            tvAdd.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.shape_corner_8_fd765d_bg));
            tvAdd.setTextColor(ContextCompat.getColor(context, R.color.login_register_bg));
        }
    }

    public final void joinPlate(final String plateId, TextView tvAdd, CityPlateBean bean) {
        // isJoin is read at click time, so after a successful join the bean's value of 1 sends the
        // next tap straight to the plate page.
        if (bean.getIsJoin() == 1) {
            NavigationUtils.openUrl(tvAdd.getContext(), String.format(ApiUrls.PLATE_URL, plateId));
        } else {
            BaseParam baseParam = new BaseParam();
            Map<String, String> map = baseParam.getMap();
            // plateIds carries the single plateId. The request runs on the io scheduler and the
            // result is handled on the main thread, where the button's views can be updated.
            map.put("plateIds", plateId);
            // 加入板块
            RetrofitManager.getInstance().create(MainApi.class).relatePlate(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onNext(BaseResponse value) {
                            // Only a non-null successful response changes anything. Otherwise, and
                            // on error, the button and the bean stay as they were and no message
                            // is shown.
                            if (value != null && value.isSuccess()) {
                                ToastUtils.showLong("加入成功");
                                tvAdd.setText("已加入");
                                tvAdd.setCompoundDrawables(null, null, null, null);
                                // Setting isJoin on the bean keeps the joined state when this card
                                // is rebound, because convert reads getIsJoin(). setJoinState then
                                // applies the full joined style, including background and text
                                // color.
                                bean.setIsJoin(1);
                                NavigationUtils.openUrl(tvAdd.getContext(), String.format(ApiUrls.PLATE_URL, plateId));
                                setJoinState(tvAdd, true, tvAdd.getContext());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter here is one of the StyleCardCommentAdapter instances built in bindComments.
        // The tapped post's user id fills USER_URL, and that page opens.
        CityPostBean postBean = ((StyleCardCommentAdapter) adapter).getItem(position);
        // 跳转到用户页面
        NavigationUtils.openUrl(view.getContext(), String.format(ApiUrls.USER_URL, postBean.getUserId()));
    }

    /**
     * 点击帖子
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tapped post's id fills POST_URL, and that page opens.
        CityPostBean postBean = ((StyleCardCommentAdapter) adapter).getItem(position);
        NavigationUtils.openUrl(view.getContext(), String.format(ApiUrls.POST_URL, postBean.getId()));
    }

}
