/*
 * Supplies barcode bitmaps built by a ScanService found through ARouter. It first looks in the
 * app's external pictures directory for a file named by the MD5 of the barcode content and decodes
 * that file if it exists. getScaledScannedBitmap sizes the code as a square three quarters of the
 * screen wide, then goes through the same lookup.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.ScanService;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.io.File;

public class ScanImageUtils {


    public static Bitmap getScannedBitmap(Context context, String barcode, int barcodeMaxWidth, int barcodeMaxHeight, Bitmap logo) {
        // Hashing the content with MD5 means equal content always maps to the same file path.
        String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + Md5Utils2.md5(barcode);
        File file = new File(filePath);
        if (file.exists()) {
            return BitmapFactory.decodeFile(filePath);
        } else {
            return scanBitmapToFile(context, barcode, barcodeMaxWidth, barcodeMaxHeight, logo, filePath);
        }
    }

    public static Bitmap scanBitmapToFile(Context context, String barcode, int barcodeMaxWidth, int barcodeMaxHeight, Bitmap logo, String filePath) {
        return scanBitmap(context, barcode, barcodeMaxWidth, barcodeMaxHeight, logo, filePath, false);
    }

    public static Bitmap scanBitmap(Context context, String barcode, int barcodeMaxWidth, int barcodeMaxHeight, Bitmap logo, String filePath, boolean needThumb) {
        // Only the context, content, size limits and logo reach the service, and its bitmap is
        // returned as is.
        return ARouter.getInstance().navigation(ScanService.class).build(context, barcode, barcodeMaxWidth, barcodeMaxHeight, logo);
    }

    public static Bitmap getScaledScannedBitmap(Context context, String barcode, Bitmap logo) {
        // Integer math: a screen 1080 wide gives 1080 * 3 / 4 = 810, and the height is set equal
        // to make a square.
        int barcodeMaxWidth = ScreenUtils.getScreenWidth(context) * 3 / 4;
        int barcodeMaxHeight = barcodeMaxWidth;
        return getScannedBitmap(context, barcode, barcodeMaxWidth, barcodeMaxHeight, logo);
    }
}
