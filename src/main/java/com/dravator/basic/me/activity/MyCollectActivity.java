/*
 * Shows a tabbed pager of fragments looked up by route path, picking the set from an intent flag
 * and the site configuration, with a title strip kept in step with the pager. initData binds
 * views, reads the flag, applies it to the toolbar buttons, then builds the titles and the
 * fragments, which rely on that flag. The manage button toggles edit mode in the current
 * collection fragment. Changing page leaves edit mode and shows or hides the button from the new
 * fragment's hasData. Fragments report their data through changeState(state, fragment), which only
 * acts for the current page.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CollectionFragmentAdapter;
import com.dravator.basic.me.fragment.CollectionFragment;
import com.dravator.basic.me.fragment.CollectionMediaFragment;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.helper.SiteConfig;

import ui.tabs.TitleAdapter;

/**
 * 类描述：我收藏的
 */
@Route(path = "/me/MyCollectActivity")
public class MyCollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Also used as the intent extra key from which isComment is read.
     */
    private static final String TAG = "isComment";
    private MagicIndicator mIndicatorTitle;
    private TextView edit_tv;
    private ImageView left_back_iv;
    private ImageView right_comment;
    private ViewPager mViewPager;
    private View mLeftBackIv;
    private CollectionFragmentAdapter mFragmentAdapter;
    /**
     * True when the screen lists comments rather than collections; it keeps its default false when
     * the extra is absent.
     */
    private boolean isComment;

    /**
     * Pages backing the pager, where each index is both the page position and the index of its
     * title in initTitle.
     */
    private Fragment[] mFragments;
    /**
     * Last selected page position, read by getCurrentFragment and sent as selectType to the
     * received-comments screen.
     */
    private int select = 0;
    /**
     * Whether the current page is in edit mode; onPageSelected resets it to false.
     */
    private boolean isEdit;

    @Override
    public int getContentView() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // The assignment inside the argument stores the flag before initTitle and initFragments
        // read it, so this order must stay.
        initIsComment(isComment = getIntent().getBooleanExtra(TAG, isComment));
        initTitle();
        initFragments();
    }


    /**
     * The branches must match those in initTitle so that the number of pages equals the number of
     * tabs; for example, comment mode with option 52 or 48 gives one page and one title.
     */
    private void initFragments() {
        if (isComment) {
            if (SiteConfig.isSiteOption10()) {
                mFragments = new Fragment[]{
                        NavigationUtils.getFragment("/me/activity/NewsCommentFragment"),
                        NavigationUtils.getFragment("/me/activity/MediaCommentFragment"),
                        NavigationUtils.getFragment("/me/activity/StraitCircleCommentFragment")
                };
            } else if (SiteConfig.isSiteOption52() || SiteConfig.isSiteOption48()) {
                mFragments = new Fragment[]{
                        NavigationUtils.getFragment("/me/activity/NewsCommentFragment")
                };
            } else {
                mFragments = new Fragment[]{
                        NavigationUtils.getFragment("/me/activity/NewsCommentFragment"),
                        NavigationUtils.getFragment("/me/activity/MediaCommentFragment")
                };
            }
        } else {
            if (SiteConfig.isSiteOption52() || SiteConfig.isSiteOption48()) {
                mFragments = new Fragment[]{
                        NavigationUtils.getFragment("/me/activity/CollectionFragment")
                };
            } else {
                mFragments = new Fragment[]{
                        NavigationUtils.getFragment("/me/activity/CollectionFragment"),
                        NavigationUtils.getFragment("/me/activity/CollectionMediaFragment")
                };
            }
        }
        // Arrays.asList returns a list backed by the array, so a slot later refilled in
        // onPageSelected is also seen by the adapter.
        mFragmentAdapter = new CollectionFragmentAdapter(getSupportFragmentManager(), Arrays.asList(mFragments));
        mViewPager.setAdapter(mFragmentAdapter);
        // Registering this activity forwards scroll and selection events to the title indicator.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * The parameter shadows the field; right_comment is only made visible in comment mode and
     * otherwise keeps its layout visibility.
     */
    private void initIsComment(boolean isComment) {
        if (isComment) {
            edit_tv.setVisibility(View.GONE);
            right_comment.setVisibility(View.VISIBLE);
        } else {
            edit_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * left_back_iv and mLeftBackIv are found with the same id, so both refer to one view.
     */
    private void bindView(View rootView) {
        mIndicatorTitle = rootView.findViewById(R.id.magic_title);
        mViewPager = rootView.findViewById(R.id.viewpager);
        edit_tv = rootView.findViewById(R.id.edit_tv);
        left_back_iv = rootView.findViewById(R.id.left_back_iv);
        right_comment = rootView.findViewById(R.id.right_comment);
        mLeftBackIv = rootView.findViewById(R.id.left_back_iv);
        edit_tv.setOnClickListener(this::onViewClick);
        mLeftBackIv.setOnClickListener(this::onViewClick);
        right_comment.setOnClickListener(this::onViewClick);
    }

    /**
     * For the manage button, the fragment receives !isEdit before isEdit is flipped, so the
     * fragment and the button text end up in the same state; a page of another type still flips
     * the button.
     */
    private void onViewClick(View view) {
        if (view.getId() == R.id.edit_tv) {
            if (mFragmentAdapter.getItem(mViewPager.getCurrentItem()) instanceof CollectionFragment) {
                ((CollectionFragment) mFragments[mViewPager.getCurrentItem()]).handleEditState(!isEdit);
            } else if (mFragmentAdapter.getItem(mViewPager.getCurrentItem()) instanceof CollectionMediaFragment) {
                ((CollectionMediaFragment) mFragments[mViewPager.getCurrentItem()]).handleEditState(!isEdit);
            }
            isEdit = !isEdit;
            if (isEdit) {
                edit_tv.setText(getString(R.string.m_string_edit_complete));
                // The back arrow is hidden while editing and shown again when editing ends.
                left_back_iv.setVisibility(View.GONE);
            } else {
                edit_tv.setText(getString(R.string.m_string_manage));
                left_back_iv.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.left_back_iv) {
            onBackPressed();
        } else if (view.getId() == R.id.right_comment) {
            // The index of the current tab is passed on as selectType.
            Bundle bundle = new Bundle();
            bundle.putInt("selectType", select);
            NavigationUtils.navigateWithBundle("/me/ReceivedCommentActivity", bundle);
        }
    }

    /**
     * Comment mode under option 10 uses comment_item_title, options 52 or 48 use a single news
     * title, and the other cases use collection_item_title; tapping a tab moves the pager to that
     * position.
     */
    private void initTitle() {
        edit_tv.setText(getString(R.string.m_string_manage));
        String[] title;
        if (isComment) {
            if (SiteConfig.isSiteOption10()) {
                title = getResources().getStringArray(R.array.comment_item_title);
            } else if (SiteConfig.isSiteOption52() || SiteConfig.isSiteOption48()) {
                title = new String[]{getString(R.string.collect_news)};
            } else {
                title = getResources().getStringArray(R.array.collection_item_title);
            }
        } else {
            if (SiteConfig.isSiteOption52() || SiteConfig.isSiteOption48()) {
                title = new String[]{getString(R.string.collect_news)};
            } else {
                title = getResources().getStringArray(R.array.collection_item_title);
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        TitleAdapter adapter = new TitleAdapter(Arrays.asList(title), (position) -> mViewPager.setCurrentItem(position), this);
        commonNavigator.setAdapter(adapter);
        mIndicatorTitle.setNavigator(commonNavigator);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mIndicatorTitle.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorTitle.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Selecting a page always leaves edit mode: isEdit, the button text and the back arrow are
     * reset before the new fragment is told handleEditState(false).
     */
    @Override
    public void onPageSelected(int position) {
        select = position;
        mIndicatorTitle.onPageSelected(position);
        left_back_iv.setVisibility(View.VISIBLE);
        isEdit = false;
        edit_tv.setText(getString(R.string.m_string_manage));
        if (mFragmentAdapter.getItem(position) instanceof CollectionFragment) {
            // A null slot is recreated through its route and the adapter notified before the
            // fragment is used.
            if (mFragments[position] == null) {
                mFragments[position] = NavigationUtils.getFragment("/me/activity/CollectionFragment");
                mFragmentAdapter.notifyDataSetChanged();
            }
            ((CollectionFragment) mFragments[position]).handleEditState(isEdit);
            // The manage button is shown only if the newly selected fragment reports that it has
            // data.
            changeState(((CollectionFragment) mFragments[position]).hasData());
        } else if (mFragmentAdapter.getItem(position) instanceof CollectionMediaFragment) {
            if (mFragments[position] == null) {
                mFragments[position] = NavigationUtils.getFragment("/me/activity/CollectionMediaFragment");
                mFragmentAdapter.notifyDataSetChanged();
            }
            ((CollectionMediaFragment) mFragments[position]).handleEditState(isEdit);
            ((CollectionMediaFragment) mFragments[position]).handleEditState(isEdit);
            changeState(((CollectionMediaFragment) mFragments[position]).hasData());
        }
    }


    /**
     * Reports from pages other than the current one are ignored, so a background page cannot hide
     * the button; when there is no data the back arrow is shown again, since edit mode may have
     * hidden it.
     */
    public void changeState(boolean state, Fragment fragment) {
        if (getCurrentFragment() == fragment) {
            edit_tv.setVisibility(state ? View.VISIBLE : View.GONE);
            if (!state) {
                left_back_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the two-argument form, this applies whatever page calls it.
     */
    public void changeState(boolean state) {
        edit_tv.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null when there is no adapter, no pages, or select is beyond the count; for example,
     * a count of 1 with select 1 returns null.
     */
    public Fragment getCurrentFragment() {
        if (mFragmentAdapter == null || mFragmentAdapter.getCount() <= 0 || mFragmentAdapter.getCount() <= select)
            return null;
        return mFragmentAdapter.getItem(select);
    }


}
