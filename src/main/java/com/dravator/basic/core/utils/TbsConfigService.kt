package com.dravator.basic.core.utils

import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The X5 web core settings of the sites (json/tbsConfig.json on the site's server): where the core
 * is downloaded from, and the sites that install it themselves.
 */
interface TbsConfigService {
    @GET("json/tbsConfig.json")
    fun getTbsConfig(): Observable<TbsConfig>
}
