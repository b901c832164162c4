/*
 * Declares a second service type that also adds no members to BaseStatisticsService.
 */
package com.dravator.basic.common.service.statistic

interface OtherStatisticService : BaseStatisticsService
