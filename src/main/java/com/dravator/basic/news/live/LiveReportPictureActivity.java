/*
 * Shows a full-screen viewer for a live report's pictures, with a horizontal thumbnail strip and a
 * ViewPager2 of originals driven by one picture list and one selected index. The list, the
 * starting index and the live bean come from the launch bundle. selectPicture keeps the index, the
 * one-based counter and the thumbnails' selected flags in step, whether the change starts from a
 * thumbnail tap or a page swipe. A page change also scrolls the strip to the new thumbnail. The
 * download and share buttons act on the picture at the current index.
 */
package com.dravator.basic.news.live;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.BitmapSaveUtils;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveReportOriginalAdapter;
import com.dravator.basic.news.adapter.LiveReportThumbnailAdapter;
import com.dravator.basic.news.databinding.ActivityLiveReportPictureBinding;
import com.dravator.basic.news.widget.CenterSmoothScroller;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/LiveReportPictureActivity")
public class LiveReportPictureActivity extends BaseTitleActivity<ActivityLiveReportPictureBinding> implements View.OnClickListener {

    /**
     * Zero-based position of the shown picture; it starts at "photo_index" (0 when the key is
     * absent) and selectPicture reads it as the old position before overwriting it.
     */
    private int index;
    private ArrayList<LiveReportPictureBean> pictureList;
    private ViewPager2 viewPager2;
    private TextView tvIndex;
    private LiveReportThumbnailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CenterSmoothScroller smoothScroller;
    private NewsLiveBean liveBean;

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            // These keys must match the ones LiveRoomFragment.openPictureActivity puts into the
            // bundle.
            liveBean = bundle.getParcelable("live_bean");
            index = bundle.getInt("photo_index");
            pictureList = bundle.getParcelableArrayList("KEY_DATA");
        }
        // An empty list keeps the later size() calls in initWidget and onClick from failing when
        // no data was passed.
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        initTitleBar();
        tvIndex = viewBinding.tvIndex;
        // The counter is one-based: index 0 shows "1", and with five pictures the total reads
        // "/5".
        tvIndex.setText(String.valueOf(index + 1));
        viewBinding.tvCount.setText(String.format("/%d", pictureList.size()));
        viewBinding.ivDownload.setOnClickListener(this);
        viewBinding.ivShare.setOnClickListener(this);
        // initRecyclerView must run first: the page callback registered in initViewPager2 uses
        // smoothScroller, layoutManager and the thumbnail adapter created here.
        initRecyclerView();
        initViewPager2();
    }

    private void initTitleBar() {
        titleBar.setTitleBarBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // Falls back to an empty title when no live bean was passed.
        titleBar.setTitle(liveBean != null ? liveBean.getAllTitle() : "");
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setLeftButton(0, R.drawable.ic_back_white, v -> finish());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = viewBinding.recyclerView;
        smoothScroller = new CenterSmoothScroller(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.size_2)
                .colorResId(R.color.trans)
                .showFirstDivider().showLastDivider().build());
        adapter = new LiveReportThumbnailAdapter();
        // A tap selects first and then moves the pager. The resulting onPageSelected calls
        // selectPicture with the same position, which returns at once because index already
        // matches.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectPicture(position);
            viewPager2.setCurrentItem(position);
        });
        recyclerView.setAdapter(adapter);
        // Only an index inside the list marks a starting thumbnail. With an empty list, or
        // "photo_index" past the end, no thumbnail starts selected.
        if (!pictureList.isEmpty()) {
            if (index < pictureList.size()) {
                pictureList.get(index).setSelected(true);
            }
        }
        adapter.setList(pictureList);
    }

    private void initViewPager2() {
        viewPager2 = viewBinding.viewPager;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The swipe path: update the selection, then scroll the strip to the same
                // position.
                selectPicture(position);
                // The one scroller object is reused by retargeting it before each
                // startSmoothScroll.
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });
        // This local adapter shadows the field, so the field stays the thumbnail adapter that
        // selectPicture works on.
        LiveReportOriginalAdapter adapter = new LiveReportOriginalAdapter();
        viewPager2.setAdapter(adapter);
        adapter.setList(pictureList);
        // Opens the pager at the picture the caller chose.
        viewPager2.setCurrentItem(index);
    }

    /**
     * The parameter shadows the field: this.index is the old position until the assignment below.
     * Returning early on an equal index ends the tap/swipe round trip.
     */
    private void selectPicture(int index) {
        int oldIndex = this.index;
        if (oldIndex == index) {
            return;
        }
        this.index = index;
        tvIndex.setText(String.valueOf(index + 1));
        // Example: moving from 2 to 4 clears bean 2 and refreshes row 2, then sets bean 4 and
        // refreshes row 4, and the counter reads "5".
        List<LiveReportPictureBean> data = adapter.getData();
        LiveReportPictureBean item = data.get(oldIndex);
        item.setSelected(false);
        // 666 is the payload for a partial refresh of the selection state
        adapter.notifyItemChanged(oldIndex, 666);
        item = data.get(this.index);
        item.setSelected(true);
        adapter.notifyItemChanged(this.index, 666);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_download) {
            // The range check also covers an empty list, where every index returns here.
            if (index < 0 || index >= pictureList.size()) {
                return;
            }
            LiveReportPictureBean pictureBean = pictureList.get(index);
            savePicture(pictureBean.getOriginal());
        } else if (v.getId() == R.id.iv_share) {
            if (index < 0 || index >= pictureList.size()) {
                return;
            }
            LiveReportPictureBean pictureBean = pictureList.get(index);
            sharePicture(pictureBean.getOriginal(), pictureBean.getThumbnail());
        }
    }

    private void savePicture(String picUrl) {
        // Saving runs only when the loader delivers a bitmap to onResourceReady; this target
        // overrides no other callback.
        ImageLoaderUtils.loadImage(Bitmap.class, 1, this, picUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap mBitmap = Bitmap.createBitmap(resource);
                BitmapSaveUtils.saveBitmap(LiveReportPictureActivity.this, mBitmap);
            }
        });
    }

    /**
     * onClick passes the original picture's address as the share URL and the thumbnail as the
     * share image.
     */
    private void sharePicture(String shareUrl, String sharePic) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setSharePic(sharePic);
        shareInfo.setShareUrl(shareUrl);
        ShareUtil.getInstance().showShare(this, shareInfo);
    }
}
