/*
 * Declares a service type that adds no members beyond those inherited from BaseStatisticsService.
 */
package com.dravator.basic.common.service.statistic

interface IntegralStatisticService : BaseStatisticsService
