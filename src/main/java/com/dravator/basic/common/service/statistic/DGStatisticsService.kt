package com.dravator.basic.common.service.statistic

/**
 * The statistics of the DG site's own SDK, looked up through ARouter for that flavor only.
 */
interface DGStatisticsService : BaseStatisticsService
