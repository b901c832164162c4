package com.dravator.basic.core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * The news of the SGY home's interaction block ("hdzq"), one title a row.
 */
public class SGYHdzqAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    public SGYHdzqAdapter(@Nullable List<NewsItemBean> data) {
        super(R.layout.main_item_sgy_xwm_news, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
