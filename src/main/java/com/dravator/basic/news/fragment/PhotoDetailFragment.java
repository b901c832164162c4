/*
 * Shows one full-size image, taken from the "photo_detail_imgsrc" argument, in a PhotoView, with a
 * progress bar visible while it loads. onCreateView binds the views and reads the argument before
 * initData starts the Glide load, so both views and mImgSrc are set when the load runs. The load
 * result decides how the image is shown: bitmaps above the byte limit are scaled down, GIFs are
 * started, and a failure shows Glide's error drawable. From onResume, taps and long presses are
 * posted as EventBus events, leaving any reaction to subscribers.
 */
package com.dravator.basic.news.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import cn.garteno.dylan.photoview.library.PhotoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.dao.model.events.PhotoClickEvent;
import com.dravator.basic.dao.model.events.PhotoLongClickEvent;
import com.dravator.basic.news.R;

@Route(path = "/news/PhotoDetailFragment")
public class PhotoDetailFragment extends BaseAbsFragment {
    private PhotoView photoView;
    private ProgressBar progressBar;
    private String mImgSrc;

    private void bindView(View view) {
        photoView = view.findViewById(R.id.photo_view);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_photo_detail, container, false);
        bindView(view);
        // Without arguments, mImgSrc stays null and that null is what Glide is asked to load.
        if (null != getArguments()) {
            mImgSrc = getArguments().getString("photo_detail_imgsrc");
        }
        initData();
        return view;
    }

    private void initData() {
        ARouter.getInstance().inject(this);
        // The progress bar is hidden again in both onResourceReady and onLoadFailed.
        progressBar.setVisibility(View.VISIBLE);
        // With the Wi-Fi-only image switch on and no Wi-Fi, load only from cache
        boolean noWifiNotLoadImgMode = SpUtils.getBoolean(getContext(),
                "WIFI_SWITCH")
                && !NetWorkUtil.isWifi(getContext());
        // Target.SIZE_ORIGINAL asks Glide for the image at its source dimensions rather than the
        // view's size, which is why very large bitmaps can arrive and need the check below.
        Glide.with(requireContext()).load(mImgSrc).apply(new RequestOptions().onlyRetrieveFromCache(noWifiNotLoadImgMode)).override(Target.SIZE_ORIGINAL).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                progressBar.setVisibility(View.GONE);
                if (resource instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    // Halve very large bitmaps before displaying them
                    if (bitmap != null && bitmap.getByteCount() > 60000000) {
                        // Example: a 5000×4000 bitmap at 4 bytes per pixel reports 80,000,000
                        // bytes and is redrawn at 2500×2000, a quarter of the pixels; odd sizes
                        // round down through integer division.
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Bitmap mBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, true);
                        photoView.setImageBitmap(mBitmap);
                    } else {
                        photoView.setImageDrawable(resource);
                    }
                } else {
                    // Non-bitmap drawables are shown as they are; an animated GifDrawable does not
                    // play until start is called.
                    photoView.setImageDrawable(resource);
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).start();
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // errorDrawable may be null, in which case the view is cleared rather than left
                // showing an earlier image.
                super.onLoadFailed(errorDrawable);
                progressBar.setVisibility(View.GONE);
                photoView.setImageDrawable(errorDrawable);
            }
        });
    }

    /**
     * Runs on every resume; the null checks keep any tap listener already set, while the
     * long-click listener is replaced each time.
     */
    private void setPhotoViewClickEvent() {
        if (photoView.getOnPhotoTapListener() == null) {
            // Both tap listeners post the same PhotoClickEvent, so subscribers cannot tell which
            // one fired.
            photoView.setOnPhotoTapListener((view, x, y) -> {
                EventBus.getDefault().post(new PhotoClickEvent());
            });
        }
        if (photoView.getOnViewTapListener() == null) {
            photoView.setOnViewTapListener((view, x, y) -> {
                EventBus.getDefault().post(new PhotoClickEvent());
            });
        }
        photoView.setOnLongClickListener(v -> {
            EventBus.getDefault().post(new PhotoLongClickEvent());
            // Returning false leaves the long click unconsumed, so the view's other long-press
            // handling can still run.
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setPhotoViewClickEvent();
    }
}
