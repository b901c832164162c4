/*
 * Tabbed pager fragment whose pages come from getPageItems. It hides the inherited title bar and
 * divider. Its adapter creates each page fragment by class name, labels the tabs, and tracks the
 * page currently shown.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravator.xinhuasdk.databinding.FragmentBaseViewpagerBinding;

import mvp.BasePresenter2;

/**
 * 翻页VBaseViewPagerFragment
 */

public abstract class VBaseViewPagerFragment extends VBaseTitleFragment<FragmentBaseViewpagerBinding, BasePresenter2> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        BaseViewPagerAdapter mBaseAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPageItems());
        viewBinding.baseViewPager.setAdapter(mBaseAdapter);
        // The tab strip takes its labels from the adapter's getPageTitle.
        viewBinding.tabNav.setupWithViewPager(viewBinding.baseViewPager);
        // Starts on the first page; the items array must not be empty.
        viewBinding.baseViewPager.setCurrentItem(0, true);
    }

    /**
     * 定义viewPager 页 的标题和对应的Fagment类..
     */
    public abstract PageItem[] getPageItems();

    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        public PageItem[] items;
        public Fragment currentFragment;
        public BaseViewPagerAdapter(FragmentManager fm, PageItem[] items) {
            super(fm);
            this.items = items;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Keeps a reference to the page the pager currently treats as primary.
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }

        @Override
        public Fragment getItem(int position) {
            PageItem item = items[position];
            // Fragment.instantiate calls the class's no-argument constructor, which VBaseFragment
            // provides.
            Fragment fragment = Fragment.instantiate(getContext(), item.getFragmentClass(null).getName(),
                    item.getFragmentArgs(null));
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PageItem item = items[position];
            return item.getTitle(null);
        }

        @Override
        public int getCount() {
            // The page count is fixed by the array passed to the constructor.
            return items.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // 确保FragmentPageAdapter刷新的时候重新创建Fragment
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    public static class PageItem {

        public static Class getFragmentClass(PageItem pageItem) {
            throw null;
        }

        public static Bundle getFragmentArgs(PageItem pageItem) {
            throw null;
        }

        public static String getTitle(PageItem pageItem) {
            throw null;
        }
    }

}
