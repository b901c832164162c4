package com.dravator.basic.common.service.statistic

/**
 * The statistics of the MAS site's own SDK, looked up through ARouter for that flavor only.
 */
interface MASStatisticsService : BaseStatisticsService
