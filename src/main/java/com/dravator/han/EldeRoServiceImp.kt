/*
 * Implements EldeRoService for ARouter, found by the path in its Route annotation; openUrl hands
 * the context and url directly to FaceVerifyManager.openWebView.
 */
package com.dravator.han

import android.content.Context
import face.verify.FaceVerifyManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.EldeRoService

@Route(path = "/eldero/EldeRoService")
public class EldeRoServiceImp : EldeRoService {
    /**
     * url is passed through unchanged.
     */
    override fun openUrl(context: Context, url: String) {
        FaceVerifyManager.openWebView(context,url);
    }

    override fun init(context: Context?) {

    }

}
