/*
 * Supplies the five search-result tabs for one keyword. Four of them are
 * ClassifySearchNewsFragment instances, each with its own comma-separated filter string. Index 2
 * is a live-search fragment built through ARouter. Titles come from the search_result_tab string
 * array by position.
 */
package com.dravator.basic.main.search.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.widget.FragmentNoStatePagerAdapter;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.fragment.ClassifySearchNewsFragment;

public class ClassifySearchResultPagerAdapter extends FragmentNoStatePagerAdapter {
    public Context context;
    public String keyword;

    /**
     * The context is taken once here and used later for titles, so the fragment must be attached
     * at construction.
     */
    public ClassifySearchResultPagerAdapter(Fragment fragment,String keyword) {
        super(fragment.getChildFragmentManager());
        this.keyword=keyword;
        this.context = fragment.getContext();

    }

    @Override
    public int getCount() {
        // Fixed count. It must match the branches of getItem and the length of search_result_tab,
        // or getPageTitle indexes past the array.
        return 5;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String[] strings = context.getResources().getStringArray(R.array.search_result_tab);
        return strings[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // No existing page keeps its position, so notifyDataSetChanged rebuilds every page, for
        // example after a new keyword.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0){
            return ClassifySearchNewsFragment.newInstance(keyword,"1,11,4,142,5,156,7,53,17");
        }else if(position==1){
            return ClassifySearchNewsFragment.newInstance(keyword,"4,14");
        }else if(position==2){
            // The route is resolved by path, with the keyword passed as the searchKey argument.
            // The cast requires the route to resolve to a Fragment.
            return (Fragment) ARouter.getInstance().build("/news/LiveNewSearchFragment")
                    .withString("searchKey", keyword)
                    .navigation();
        }else if(position==3){
            return ClassifySearchNewsFragment.newInstance(keyword,String.valueOf(6));
        }else{
            return ClassifySearchNewsFragment.newInstance(keyword,String.valueOf(2));
        }

    }
}
