/*
 * Hosts one routed fragment in its content area to show a full list of programs under a title bar.
 * initBundle copies the launch extras into fields and takes the pending program list out of
 * VodProgramCache. initData then builds the fragment from those fields, so the choice of fragment
 * depends on initBundle having run first. A vodType of 1 selects the search fragment with the
 * search key; any other value selects the channel's on-demand list for the inherited pageNum.
 */
package com.dravator.basic.rft.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.VodProgramCache;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.databinding.ActivityRftProgramMoreBinding;

import java.util.List;

@Route(path = "/rft/RftProgramMoreActivity")
public class RftProgramMoreActivity extends BaseTitleActivity<ActivityRftProgramMoreBinding> {
    private String channelId;
    private int vodType = 0;//1:搜索节目列表
    private String searchKey;//搜索关键字
    private List<VodProgramBean> programBeanList;

    /**
     * Route lookups return Object, so each result is cast to Fragment. With a null bundle every
     * field keeps its default, vodType stays 0, and the on-demand list is chosen.
     */
    private Fragment getFragment() {
        if (vodType == 1) {
            Object fragment = ARouter.getInstance().build("/main/SearchProgramFragment")
                    .withString("search_key", searchKey)
                    .navigation();
            return (Fragment) fragment;
        }
        // Puts the list taken in initBundle back into the cache as pending just before the list
        // fragment is built. If initBundle saw no bundle, this stores null.
        VodProgramCache.INSTANCE.setPendingPrograms(programBeanList);
        return (Fragment) ARouter.getInstance().build("/rft/RftProgramVodListFragment")
                .withString("channelId", channelId)
                .withInt("page_num", pageNum)
                .withBoolean("isDetail2", true)
                .navigation();
    }

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            pageNum = bundle.getInt("page_num");
            vodType = bundle.getInt("vodType");
            searchKey = bundle.getString("search_key");
            programBeanList = VodProgramCache.INSTANCE.takePendingPrograms();
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        addFragment(R.id.fl_content, getFragment());
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        titleBar.setTitle(R.string.wholeShow);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        viewDivider.setVisibility(View.GONE);
    }
}
