/*
 * Wraps an image handler, chosen by model type, behind a licence check. `init` verifies the
 * licence for that type, then creates and initialises the handler. `runBitmap` passes a bitmap to
 * the handler and packs the returned labels into a result, and `destroy` releases the handler.
 * `runBitmap` returns null until an `init` call has got past the licence check.
 */
package com.mpaas.ocr.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.control.api.LicenceUtils;
import com.mpaas.ocradapter.api.model.Utils;
import com.mpaas.ocrbase.xnn.IXnnHandler;
import com.mpaas.ocrbase.xnn.XnnHandlerFactory;
import com.mpaas.ocrbase.xnn.algorithm.IAlgorithm;
import com.mpaas.ocrbase.xnn.result.XnnResult;

import java.util.List;

public class MPImageXnnDetector {

    IAlgorithm mAlgorithm;
    private XnnHandlerFactory handlerFactory;
    IXnnHandler mXnnHandler = null;

    public MPImageXnnDetector() {

    }

    public void destroy() {
        if (mXnnHandler != null) {
            mXnnHandler.release();
        }
    }

    /**
     * Returns 8 without creating a handler when the licence check returns nonzero. Otherwise it
     * returns whatever the new handler's own `init` returns.
     */
    public int init(Context context, int type, List<String> excludeNameList) {
        int licenceCode = LicenceUtils.licenceValid(context.getApplicationContext(), Utils.convertModelTypeToLicenseModuleId(type), "1");
        if (licenceCode != 0) {
            // licence check failed
            return 8;
        }

        handlerFactory = new XnnHandlerFactory();
        mXnnHandler = handlerFactory.getXnnHandler(type);
        return mXnnHandler.init(context, excludeNameList);
    }


    /**
     * Returns null when no handler exists or the bitmap is null. Otherwise `code` is set to 0 even
     * if the label list is empty.
     */
    public XnnResult runBitmap(Bitmap bitmap) {

        if (mXnnHandler != null && bitmap != null) {
            List list = mXnnHandler.run(bitmap);
            XnnResult result = new XnnResult();
            result.labels = list;
            result.code = 0;
            LoggerFactory.getTraceLogger().debug("mpaas_ocr", "MPImageXnnDetector.runBitmap result:" + JSON.toJSONString(result));
            return result;
        }
        return null;
    }
}
