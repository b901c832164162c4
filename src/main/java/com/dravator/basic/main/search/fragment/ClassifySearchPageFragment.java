/*
 * Hosts the tabbed search results: a ViewPager filled by ClassifySearchResultPagerAdapter for the
 * search key, with a SlidingTabLayout coloured in the theme colour. initWidget binds the views
 * first. Then, if arguments exist, it attaches the adapter and the tabs and reads the search type.
 * Type "lj_policy" hides the tabs and opens the page at index 5. Every other type shows them.
 */
package com.dravator.basic.main.search.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.adapter.ClassifySearchResultPagerAdapter;
import com.dravator.xinhuasdk.base.fragment.HBaseFragment;

import component.AppComponent;

public class ClassifySearchPageFragment extends HBaseFragment {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public static ClassifySearchPageFragment newInstance(String type, String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("search_type", type);
        bundle.putString("search_key", searchKey);
        ClassifySearchPageFragment classifySearchPageFragment = new ClassifySearchPageFragment();
        classifySearchPageFragment.setArguments(bundle);
        return classifySearchPageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_search_result;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The two view fields are null until this runs, so it must come before the pager and tab
        // calls below.
        bindView(mRoot);
        // Keeps up to five pages on each side of the current one alive, so their fragments are not
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setTextSelectColor(AppThemeInstance.getInstance().getThemeColor());
        tabLayout.setIndicatorColor(AppThemeInstance.getInstance().getThemeColor());
        if (getArguments() != null) {
            String searchKey = getArguments().getString("search_key");
            String searchType = getArguments().getString("search_type");
            ClassifySearchResultPagerAdapter classifySearchResultPagerAdapter = new ClassifySearchResultPagerAdapter(ClassifySearchPageFragment.this, searchKey);
            viewPager.setAdapter(classifySearchResultPagerAdapter);
            // The tabs are built from the pager's adapter, so the adapter is attached first.
            tabLayout.setViewPager(viewPager);
            if (searchType.equals("lj_policy")) {
                tabLayout.setVisibility(View.GONE);
                // Index 5 is the sixth page, in the adapter's order. With the tabs hidden, that
                // page is the one the user sees.
                viewPager.setCurrentItem(5);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindView(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }
}
