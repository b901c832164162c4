package com.dravator.basic.main.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The broadcast link channel: its page shown in the app's web view, like any link channel.
 */
@Route(path = "/main/UrlChannelOrdosBroadcastFragment")
public class UrlChannelOrdosBroadcastFragment extends UrlFragment {
}
