package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.dao.appConfig.IntegralStatisticServiceImpl
import com.dravator.basic.dao.appConfig.XYCloudCoinStatisticServiceImpl

/**
 * Providers of module "dao", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "dao", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$dao` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.statistic.IntegralStatisticService"] = RouteMeta.build(RouteType.PROVIDER, IntegralStatisticServiceImpl::class.java, "/dao/statistic/IntegralStatisticsService", "dao", null, -1, Int.MIN_VALUE)
        providers["com.dravator.basic.common.service.statistic.XYCloudCoinStatisticService"] = RouteMeta.build(RouteType.PROVIDER, XYCloudCoinStatisticServiceImpl::class.java, "/dao/statistic/XYCloudCoinStatisticService", "dao", null, -1, Int.MIN_VALUE)
    }
}
