/*
 * Full-screen gallery for a picture advert. The ADDetailResponse in the arguments becomes one
 * child photo page per image, each built through the ARouter route for PhotoDetailFragment and
 * shown in a ViewPagerFixed. A title of counter plus summary follows the page changes. The header
 * is sized to the status bar height to sit under the translucent status bar set while the layout
 * is chosen. Because the fragment registers for EventBus, a PhotoLongClickEvent opens a bottom
 * sheet whose save button loads the current page's image and stores it in the gallery.
 */
package com.dravator.basic.news.live.ad_fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.BitmapSaveUtils;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.model.events.PhotoLongClickEvent;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.presenter.news.AdDetailPresenter;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.ADFragmentAdapter;
import com.dravator.basic.news.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AdPicFragment extends BasePresenterFragment<AdDetailPresenter> {
    public TextView titleView;
    public TextView descView;
    public ViewPagerFixed viewPager;
    public FrameLayout headLayout;

    public ADFragmentAdapter pagerAdapter;
    public View leftButton;
    /**
     * One child page per image, in image order, so a pager index also indexes detailResponse's
     * image list.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Per-image summaries, in the same order as fragments, handed to the pager adapter.
     */
    public List<String> summaries = new ArrayList<>();
    public ADDetailResponse detailResponse;
    /**
     * The last save sheet shown; dismissDialog and the save button close it through this field.
     */
    public CommonDialogFragment dialog;

    /** The page of one picture advert, handed in under its class name as initData reads it. */
    public static AdPicFragment getInstance(ADDetailResponse response) {
        AdPicFragment fragment = new AdPicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDetailResponse.class.getName(), response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public int layoutRes() {
        // Makes the status bar translucent as a side effect of the layout lookup, which is why
        // initData later sizes the header to the status bar height.
        StatusBarUtils.setTranslucentStatus(getActivity());
        return R.layout.fragment_ad_pic;
    }

    @Override
    public void initData() {
        bindView(rootView);
        // Without the response argument nothing is built; the views stay bound but empty.
        if (getArguments() != null && getArguments().getParcelable(ADDetailResponse.class.getName()) != null) {
            ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
            // The header gets the status bar's height so the content starts below the translucent
            // status bar.
            layoutParams.height = getStatusBarHeight(activity);
            headLayout.setLayoutParams(layoutParams);
            detailResponse = getArguments().getParcelable(ADDetailResponse.class.getName());
            // Returning on an empty image list keeps updateTitle(0) from indexing into an empty
            // list.
            if (detailResponse.getImgList().isEmpty()) {
                return;
            }
            for (ADDetailResponse.ADImgResponse imgResponse : detailResponse.getImgList()) {
                Bundle bundle = new Bundle();
                bundle.putString("photo_detail_imgsrc", imgResponse.getPath());
                // Each page receives only its image path, under photo_detail_imgsrc; ARouter
                // resolves the route and the result is cast to Fragment.
                Fragment fragment = (Fragment) ARouter.getInstance().build("/news/PhotoDetailFragment").with(bundle).navigation();
                fragments.add(fragment);
                summaries.add(imgResponse.getSummary());
            }

            // The pager is built after both lists are filled, because the adapter receives them at
            // construction.
            initViewPager();
            updateTitle(0);
            if (TextUtils.isEmpty(detailResponse.getImgDesc())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(detailResponse.getImgDesc());
                descView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension, in pixels, through its identifier in the
     * android package.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void bindView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        viewPager = view.findViewById(R.id.viewpager);
        headLayout = view.findViewById(R.id.fl_head);
        leftButton = view.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(view1 -> click(view1));
    }

    /**
     * The child fragment manager makes the photo pages belong to this fragment; each page
     * selection rewrites the title for the new position.
     */
    private void initViewPager() {
        pagerAdapter = new ADFragmentAdapter(getChildFragmentManager(), fragments, summaries);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only left_btn is handled, and it closes the whole host activity, not just this page.
     */
    public final void click(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            getActivity().finish();
        }
    }


    /**
     * Delivered on the main thread because it builds and shows a dialog. Each event builds a new
     * sheet and replaces the dialog field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void longClick(PhotoLongClickEvent event) {
        dialog = new CommonDialogFragment.Builder()
                .setLayoutId(R.layout.bottom_choose_image_dialog_layout)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setCanceledOnTouchOutside(true)
                .build(this::initDialogView);
        dialog.show(getChildFragmentManager(), getClass().getName());

    }

    public final void initDialogView(View view) {
        setupDialogButtons(view);
    }

    /**
     * Reuses the shared choose-image sheet. The cancel button and the first line, relabelled as
     * save, get the color_4385F4 colour, and the other lines and dividers are hidden.
     */
    public final void setupDialogButtons(View view) {
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setTextColor(ContextCompat.getColor(btnCancel.getContext(), R.color.color_4385F4));
        btnCancel.setOnClickListener(this::dismissDialog);
        view.findViewById(R.id.divider).setVisibility(View.GONE);
        view.findViewById(R.id.line_two).setVisibility(View.GONE);
        view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        view.findViewById(R.id.line_three).setVisibility(View.GONE);
        Button btnSave = view.findViewById(R.id.line_one);
        btnSave.setTextColor(ContextCompat.getColor(btnCancel.getContext(), R.color.color_4385F4));
        btnSave.setText(R.string.string_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pager index picks the image path; it lines up because initData added
                // exactly one page per image, in order.
                saveImage(detailResponse.getImgList().get(viewPager.getCurrentItem()).getPath());
                dialog.dismiss();
            }
        });
    }

    public final void dismissDialog(View view) {
        dialog.dismiss();
    }


    private void saveImage(String path) {
        saveBitmap(path);
    }

    /**
     * Loads the path as a Bitmap through ImageLoaderUtils into a SimpleTarget and writes it to the
     * gallery in onResourceReady. Nothing is saved if the load never delivers a bitmap.
     */
    public final void saveBitmap(String path) {
        ImageLoaderUtils.loadImage(Bitmap.class, 1, activity,
                path, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        BitmapSaveUtils.saveToGallery(getContext(), bitmap);
                    }
                });
    }

    /**
     * Example: on the second of three pages the title reads 2/3, then two tabs, then that image's
     * summary.
     */
    public final void updateTitle(int position) {
        titleView.setText((position + 1) + "/" + fragments.size() + "\t\t" + detailResponse.getImgList().get(position).getSummary());
    }
}
