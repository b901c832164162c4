/*
 * Extends MainFragment with a two-row, horizontally scrolling channel strip in the title bar,
 * which replaces the parent's top indicator layout. When loadChannelList delivers channels,
 * handleChannelDoubleRV passes them, plus a trailing more-channel entry, to DoubleChannelAdapter.
 * Tapping an entry moves viewPager, and each page change highlights the matching entry and scrolls
 * it to the strip's centre through CenterSmoothScroller. Channel renames and
 * AqShowSwitchChannelEvent update the tab titles, the channel list model and the strip's items
 * together. A floating switch button is created on the first such event. Its clicks post
 * AqSwitchChannelEvent, and its visibility follows whether the selected page's channel has index
 * 0.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AqShowSwitchChannelEvent;
import com.dravator.basic.dao.model.events.AqSwitchChannelEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainAQFragment")
public class MainAQFragment extends MainFragment {

    private DoubleChannelAdapter channelAdapter;
    private TextView tvSwitchChannel;
    /**
     * Read once when the fragment is constructed. initCustomTitleBar picks the search-bar styling
     * from it.
     */
    private final boolean isFestive = AppThemeInstance.getInstance().isFestiveMode();
    /**
     * Hides the parent's indicator and shows evenChannelRV instead. The adapter and its click
     * listener are created only on the first call, and later calls only replace the list.
     */
    private void handleChannelDoubleRV() {
        customTitleBar.navTopIndicatorLayout.setVisibility(View.GONE);
        RecyclerView evenChannelRV = customTitleBar.findViewById(R.id.evenChannelRV);
        evenChannelRV.setVisibility(View.VISIBLE);
        if (channelAdapter == null) {
            // Two rows laid out horizontally fill column by column, so positions 0 and 1 share the
            // first column and position 2 starts the second.
            evenChannelRV.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
            // Seeded with currentPosition, so the highlight matches the page shown when the list
            // loads.
            channelAdapter = new DoubleChannelAdapter(currentPosition);
            channelAdapter.setHasStableIds(true);
            // The argument order is selected then normal, so the chosen entry is black and the
            // rest are gray_p0.
            channelAdapter.setTextColors(ContextCompat.getColor(context, R.color.black), ContextCompat.getColor(context, R.color.gray_p0));
            channelAdapter.setOnItemClickListener((adapter, view, position) -> {
                ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
                // The strip position equals the pager page index for every real channel, because
                // the extra entry is appended after them. Only that entry, recognised by its
                // alias, opens channel management instead of paging.
                if (channelBean != null && TextUtils.equals("showlogoaq_more_channel", channelBean.getAlias())) {
                    onAddChannelClick();
                } else {
                    viewPager.setCurrentItem(position, true);
                }
            });
            evenChannelRV.setAdapter(channelAdapter);
        }
        // Synthetic trailing entry with index -1. Its alias makes convert draw the more-channel
        // icon and makes the click listener call onAddChannelClick.
        ChannelBean addChannel = new ChannelBean();
        addChannel.setIndex(-1);
        addChannel.setAlias("showlogoaq_more_channel");
        addChannel.setId("showlogoaq_more_channel");
        // A fresh list is built on each call, so the appended entry never enters channelDataList
        // itself.
        ArrayList<ChannelBean> beans = new ArrayList<>();
        beans.addAll(channelDataList);
        beans.add(addChannel);
        channelAdapter.setList(beans);
    }

    @Override
    public void changeChannelName(ChannelBean channelBean) {
        if (channelBean == null) {
            return;
        }
        List<ChannelBean> data = mChannelList.getList();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Matches a tab whose id equals either the renamed channel's pid or its own id, among the
        // tabs' channels, so index i is the tab's title slot. Only the first match with a valid
        // title slot is renamed. If mDataList is too short at that index, the search moves on.
        for (int i = 0; i < channelDataList.size(); i++) {
            ChannelBean bean = channelDataList.get(i);
            if (StringUtils.equals(bean.getId(), channelBean.getPid())
                    || StringUtils.equals(bean.getId(), channelBean.getId())) {
                if (mDataList != null && mDataList.size() > i) {
                    mDataList.set(i, channelBean.getName());
                    bean.setName(channelBean.getName());
                    break;
                }
            }
        }
        mChannelList.setList(data);
        // The strip is searched separately with the same pid-or-id match, and only the first hit
        // is renamed and rebound. It returns early when the strip has no DoubleChannelAdapter yet,
        // as before handleChannelDoubleRV has run.
        RecyclerView recycler = customTitleBar.findViewById(R.id.evenChannelRV);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if(adapter == null || !(adapter instanceof DoubleChannelAdapter)) {
            return;
        }
        DoubleChannelAdapter me = (DoubleChannelAdapter) adapter;
        for (int i = 0; i < me.getItemCount(); i++) {
            ChannelBean item = me.getItem(i);
            if (StringUtils.equals(item.getId(), channelBean.getPid()) || StringUtils.equals(item.getId(), channelBean.getId())) {
                item.setName(channelBean.getName());
                me.notifyItemChanged(i);
                break;
            }
        }
    }

    public void changeFirstChannelName(String name) {
        // Renames the first channel with index 0 in the tab titles, the list model and the strip.
        // The search runs over mChannelList's list and stops at the first index-0 channel, even
        // when mDataList is too short to rename that slot.
        List<ChannelBean> data = mChannelList.getList();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ChannelBean bean = data.get(i);
            if(bean.getIndex() == 0) {
                if (mDataList != null && mDataList.size() > i) {
                    mDataList.set(i, name);
                    bean.setName(name);
                }
                break;
            }
        }
        mChannelList.setList(data);
        RecyclerView recycler = customTitleBar.findViewById(R.id.evenChannelRV);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if(adapter == null || !(adapter instanceof DoubleChannelAdapter)) {
            return;
        }
        DoubleChannelAdapter me = (DoubleChannelAdapter) adapter;
        for (int i = 0; i < me.getItemCount(); i++) {
            ChannelBean item = me.getItem(i);
            if (item.getIndex() == 0) {
                item.setName(name);
                me.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void handleAQSwitchChannel(int position) {
        // Acts only when isSiteOption38 is set, the button exists and position lies inside
        // channelDataList. For example, position 2 shows the button only if the third channel has
        // index 0, and otherwise hides it.
        if (!SiteConfig.isSiteOption38() || tvSwitchChannel == null || position < 0
                || position >= channelDataList.size()) {
            return;
        }
        tvSwitchChannel.setVisibility(channelDataList.get(position).getIndex() == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowSwitchChannelBtn(AqShowSwitchChannelEvent event) {
        if (event == null) {
            return;
        }
        // Events are ignored unless mIdx is 0.
        if (mIdx != 0) {
            return;
        }
        // The first event creates the button. Every event sets the label from the event. The root
        // must be a RelativeLayout, or the cast below fails.
        if (tvSwitchChannel == null && rootView.findViewById(R.id.main_fragment_root) != null) {
            tvSwitchChannel = new TextView(context);
            tvSwitchChannel.setBackground(ContextCompat.getDrawable(context, R.drawable.icon_aq_switch_channel));
            // Label is a fixed prefix followed by a fixed word for local events, or by the event's
            // local name otherwise.
            tvSwitchChannel.setText("返回" + (event.isLocal() ? "主端" : event.getLocalName()));
            tvSwitchChannel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            // One em of width inside the 28dp-wide button makes the label wrap one character per
            // line, so it reads vertically.
            tvSwitchChannel.setEms(1);
            tvSwitchChannel.setTextColor(Color.WHITE);
            tvSwitchChannel.getPaint().setFakeBoldText(true);
            tvSwitchChannel.setGravity(Gravity.CENTER);
            tvSwitchChannel.setPadding(DensityUtils.dpToPx(6), DensityUtils.dpToPx(26), DensityUtils.dpToPx(6), DensityUtils.dpToPx(26));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(28), RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Measured from the root's bottom with the screen height as reference. On a 2000px
            // screen at density 3 the margin is 1000 - 60 = 940px, which puts the button's bottom
            // edge 20dp below the middle when the root fills the screen.
            layoutParams.bottomMargin = DensityUtils.getScreenHeight(context) / 2 - DensityUtils.dpToPx(20);
            ((RelativeLayout) rootView.findViewById(R.id.main_fragment_root)).addView(tvSwitchChannel, layoutParams);
            tvSwitchChannel.setOnClickListener(v -> {
                // Rapid repeat taps are dropped by FastClickUtils before the switch event is
                // posted.
                if (FastClickUtils.isFastClick()) return;
                EventBus.getDefault().post(new AqSwitchChannelEvent());
            });
        } else if (tvSwitchChannel != null) {
            tvSwitchChannel.setText("返回" + (event.isLocal() ? "主端" : event.getLocalName()));
        }
        // Every accepted event, the first or a later one, also renames the index-0 channel to the
        // event's current name.
        changeFirstChannelName(event.getCurrentName());
    }

    @Override
    public void initCustomTitleBar() {
        super.initCustomTitleBar();
        customTitleBar.findViewById(R.id.ll_double_channel).setVisibility(View.VISIBLE);
        // Festive mode switches the search icon and hint to light variants. Otherwise a 0.5dp
        // hairline is added at the title bar's bottom, and the search box gets a transparent pill
        // outline with a 0.5dp black_p10 stroke and a 36dp corner radius.
        if (isFestive) {
            customTitleBar.searchBoxImage.setImageResource(R.mipmap.ic_yiwu_search_white);
            customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        } else {
            View underLine = new View(context);
            underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_small_bg_color));
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    SizeUtils.dp2px(0.5f));
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            underLine.setLayoutParams(lp);
            customTitleBar.addView(underLine);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(SizeUtils.dp2px(0.5f), ContextCompat.getColor(context, R.color.black_p10));
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(36));
            customTitleBar.searchLayout.setBackground(gradientDrawable);
        }
    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        // Keeps the strip in step with paging from any source, whether swipes or taps: the new
        // page's entry is highlighted and scrolled to the centre. Nothing happens until
        // handleChannelDoubleRV has created the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (channelAdapter != null) {
                    channelAdapter.setSelectedPosition(position);
                    smoothCenterToPosition(customTitleBar.findViewById(R.id.evenChannelRV), position);
                }
            }
        });
    }

    @Override
    public void loadChannelList(List<ChannelBean> channelDTOList) {
        // The strip is rebuilt from channelDataList only after the parent has handled the new
        // list.
        super.loadChannelList(channelDTOList);
        handleChannelDoubleRV();
    }

    /**
     * Adapter for the two-row strip. selectedPosition is an adapter position, so it matches the
     * pager page for real channels, and convert compares it with each item's position to bold and
     * colour the selected name.
     */
    public static class DoubleChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {
        public int selectedPosition;
        /**
         * Colours from setTextColors. Both stay 0 until that method is called.
         */
        public int selectedColor;
        public int normalColor;

        public DoubleChannelAdapter(int selectedPosition) {
            super(R.layout.item_channel_aq);
            this.selectedPosition = selectedPosition;
        }

        @Override
        protected void convert(@NonNull BaseViewHolderKt helper, ChannelBean item) {
            // The position is found by looking the item up in the adapter's data, and it is
            // compared with selectedPosition below.
            int position = getItemPosition(item);
            String name = item.getName();
            String alias = item.getAlias();
            String description = item.getDescription();
            TextView channelName = helper.getView(R.id.channelName);
            ImageView ivLogo = helper.getView(R.id.iv_logo);
            // A recycled row may still have a logo load pending for a previous item. The Target
            // kept in the tag is cleared first, so its callbacks cannot later put another item's
            // logo on this row.
            Object pending = ivLogo.getTag(R.id.iv_logo);
            if (pending instanceof Target) {
                Glide.with(getContext()).clear((Target<?>) pending);
            }
            ivLogo.setTag(R.id.iv_logo, null);
            boolean selected = selectedPosition == position;
            channelName.getPaint().setFakeBoldText(selected);
            channelName.setText(name);
            channelName.setTextColor(selected ? selectedColor : normalColor);
            // Items whose alias or description starts with showlogo show an image instead of text:
            // the more-channel entry gets the local icon, and any other such item loads its thumb.
            // All other items show the name and clear the image.
            if ((!TextUtils.isEmpty(alias) && alias.startsWith("showlogo")) || (!TextUtils.isEmpty(description) && description.startsWith("showlogo"))) {
                if (TextUtils.equals("showlogoaq_more_channel", alias)) {
                    channelName.setVisibility(View.GONE);
                    ivLogo.setVisibility(View.VISIBLE);
                    ivLogo.setImageDrawable(null);
                    ivLogo.setImageResource(R.drawable.icon_more_channel);
                } else {
                    // The request's Target is stored in the tag for the clearing step above. The
                    // visible change happens in the listener: success hides the name and shows the
                    // logo, while failure shows the name again. Both callbacks return false, so
                    // the empty SimpleTarget is still notified.
                    ivLogo.setTag(R.id.iv_logo, Glide.with(getContext()).asDrawable().load(item.getThumb()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            channelName.setVisibility(View.GONE);
                            ivLogo.setVisibility(View.VISIBLE);
                            ivLogo.setImageResource(0);
                            ivLogo.setImageDrawable(resource);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            channelName.setVisibility(View.VISIBLE);
                            ivLogo.setVisibility(View.GONE);
                            ivLogo.setImageResource(0);
                            ivLogo.setImageDrawable(null);
                            return false;
                        }
                    }).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        }
                    }));
                }
            } else {
                channelName.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                ivLogo.setImageDrawable(null);
                ivLogo.setImageResource(0);
            }
        }

        public void setTextColors(int selectedColor, int normalColor) {
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }

        /**
         * Rebinds only the old and new rows. For example, moving from 3 to 5 redraws rows 3 and 5.
         * When both are the same, that row is notified twice.
         */
        public void setSelectedPosition(int position) {
            int old = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(selectedPosition);
        }
    }


    /**
     * Smooth scroller that lands the target item in the centre of the RecyclerView instead of at
     * an edge.
     */
    public class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        //返回：滑过1px时经历的时间(ms)
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // At 480 dpi this is about 0.21ms per pixel, so a 480px scroll takes about 100ms, the
            // same for 480 dp-scaled pixels on any density.
            return 100f / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's centre onto the box's centre and ignores snapPreference. For
            // example, a box of 0..1000 and a view at 800..1000 give 500 - 900 = -400, shifting
            // the view 400px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    /**
     * Centres an adapter position, such as the page index from onPageSelected. The scroll starts
     * only when the RecyclerView has a layout manager.
     */
    public void smoothCenterToPosition(RecyclerView evenChannelRV, int target) {
        RecyclerView.SmoothScroller linearSmoothScroller = new CenterSmoothScroller(evenChannelRV.getContext());
        linearSmoothScroller.setTargetPosition(target);
        if (evenChannelRV.getLayoutManager() != null) {
            evenChannelRV.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }
    }
}
