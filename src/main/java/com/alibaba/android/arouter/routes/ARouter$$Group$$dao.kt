package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.dao.appConfig.IntegralStatisticServiceImpl
import com.dravator.basic.dao.appConfig.XYCloudCoinStatisticServiceImpl

/**
 * Group "dao": the routes that the @Route annotations of its classes declare, keyed by the path as
 * written there. A null table registers nothing.
 */
class `ARouter$$Group$$dao` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/dao/statistic/IntegralStatisticsService"] = RouteMeta.build(RouteType.PROVIDER, IntegralStatisticServiceImpl::class.java, "/dao/statistic/integralstatisticsservice", "dao", null, -1, Int.MIN_VALUE)
        atlas["/dao/statistic/XYCloudCoinStatisticService"] = RouteMeta.build(RouteType.PROVIDER, XYCloudCoinStatisticServiceImpl::class.java, "/dao/statistic/xycloudcoinstatisticservice", "dao", null, -1, Int.MIN_VALUE)
    }
}
