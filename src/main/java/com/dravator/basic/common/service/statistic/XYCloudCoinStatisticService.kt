package com.dravator.basic.common.service.statistic

/**
 * Statistic service that inherits every member, with its default implementation,
 * from [BaseStatisticsService].
 */
interface XYCloudCoinStatisticService : BaseStatisticsService
