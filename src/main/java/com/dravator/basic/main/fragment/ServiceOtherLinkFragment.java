/*
 * A view-binding fragment with no behaviour beyond its base class, reached through ARouter.
 */
package com.dravator.basic.main.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseViewBindingFragment;
import com.dravator.basic.main.databinding.FragmentServiceOtherLinkBinding;

@Route(path = "/main/activity/ServiceOtherLinkFragment")
public class ServiceOtherLinkFragment extends BaseViewBindingFragment<FragmentServiceOtherLinkBinding> {

    public static ServiceOtherLinkFragment newInstance() {
        return (ServiceOtherLinkFragment) ARouter
                .getInstance()
                .build("/main/activity/ServiceOtherLinkFragment")
                .navigation();
    }


}
