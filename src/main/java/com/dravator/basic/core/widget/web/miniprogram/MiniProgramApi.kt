package com.dravator.basic.core.widget.web.miniprogram

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The mini-program calls of the app's own server that MiniProgramManager makes.
 */
interface MiniProgramApi {
    /** The preview version of a mini program (versionId), its zip in obj.zipUrl. */
    @GET("miniprogramapi/appVersion/previewVersion")
    fun getPreviewApp(@QueryMap map: HashMap<String, String>): Observable<MiniProgramResponse>
}
