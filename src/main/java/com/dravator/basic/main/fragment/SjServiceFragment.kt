package com.dravator.basic.main.fragment

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The service tab of site 43: the common service list under this site's own route.
 */
@Route(path = "/main/SjServiceFragment")
class SjServiceFragment : ServiceListFragment()
