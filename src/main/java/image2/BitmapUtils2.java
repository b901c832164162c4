/*
 * Static helpers that fit a source Bitmap into ImageViews for a layout with a sharp foreground
 * over a blurred background. scaleAndCrop scales the image uniformly until it covers a target box,
 * then cuts out the centred part. showBlurredBackground and showMatrixBackground both put a copy
 * made by BitmapUtil.blur behind the foreground and choose the foreground treatment by
 * orientation. Images wider than tall are shown whole with FIT_CENTER; the rest are either cropped
 * to the view with rounded corners or scaled to the view width through a matrix. Both display
 * methods return quietly on null or recycled input and print exceptions instead of throwing.
 */
package image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import ui.BitmapUtil;

public class BitmapUtils2 {


    /**
     * 图片缩放并居中裁剪，
     *
     * @param dstWidth
     * @param dstHeight
     */

    public static Bitmap scaleAndCrop(Bitmap src, int dstWidth, int dstHeight) {
        // Null is returned for a missing or recycled source or for a non-positive target, and on
        // every later failure, so callers must handle null.
        if (src == null || src.isRecycled() || dstWidth <= 0 || dstHeight <= 0) {
            return null;
        }

        try {
            float widthScale = (float) dstWidth / src.getWidth();
            float heightScale = (float) dstHeight / src.getHeight();
            // The larger ratio makes the scaled image cover the target in both dimensions.
            // Example: 400x800 into 300x300 gives ratios 0.75 and 0.375, so the scale is 0.75 and
            // the scaled image is 300x600.
            float scale = Math.max(widthScale, heightScale);

            int scaledWidth = (int) (src.getWidth() * scale);
            int scaledHeight = (int) (src.getHeight() * scale);

            // Truncating to int can reach zero for extreme aspect ratios, and createScaledBitmap
            // does not accept a zero size.
            if (scaledWidth <= 0 || scaledHeight <= 0) {
                return null;
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
            if (scaledBitmap == null) {
                return null;
            }

            try {
                int cropWidth = scaledWidth;
                int cropHeight = scaledHeight;

                int x = 0, y = 0;

                // A side that is not larger than the target is kept whole, so float truncation
                // that leaves it one pixel short gives a result one pixel smaller than requested.
                if (scaledWidth > dstWidth) {
                    cropWidth = dstWidth;
                    x = (scaledWidth - dstWidth) / 2;
                }

                if (scaledHeight > dstHeight) {
                    cropHeight = dstHeight;
                    // The excess is split evenly; continuing the example, 600 rows into 300 gives
                    // y = 150, so rows 150 to 449 are kept.
                    y = (scaledHeight - dstHeight) / 2;
                }

                // Keeps the crop rectangle inside the scaled bitmap, which createBitmap requires.
                if (x + cropWidth > scaledWidth) {
                    cropWidth = scaledWidth - x;
                }

                if (y + cropHeight > scaledHeight) {
                    cropHeight = scaledHeight - y;
                }

                if (cropWidth <= 0 || cropHeight <= 0) {
                    return null;
                }

                Bitmap result = Bitmap.createBitmap(scaledBitmap, x, y, cropWidth, cropHeight);

                return result;

            } finally {
                // The intermediate scaled bitmap is freed once the crop has been taken, but not
                // when createScaledBitmap returned src itself, because src belongs to the caller.
                if (scaledBitmap != src) {
                    scaledBitmap.recycle();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 显示模糊背景
     * 根据图片方向自适应处理：
     * - 横版图片：显示完整图片 + 模糊背景（使用原始图片模糊）
     * - 竖版图片：按比例裁剪放大并居中 + 模糊背景（使用原始图片模糊）
     *
     * @param src             原始图片Bitmap
     * @param imgFront        前景ImageView
     * @param imgBlurBehindFG 背景模糊ImageView
     */
    public static void showBlurredBackground(Bitmap src, android.widget.ImageView imgFront, android.widget.ImageView imgBlurBehindFG) {
        // On missing input neither view is changed.
        if (src == null || src.isRecycled()) {
            return;
        }
        if (imgFront == null || imgBlurBehindFG == null) {
            return;
        }

        try {
            // 第一步：创建模糊背景（始终使用原始完整图片模糊）
            Bitmap blurredBg = BitmapUtil.blur(src);
            if (blurredBg != null && !blurredBg.isRecycled()) {
                android.content.Context context = imgFront.getContext();
                if (context != null) {
                    // 计算 dp 对应的像素值：dp * density + 0.5f
                    int radiusPx = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);

                    // The background gets 16 dp corners; at density 2.0 that is 16 * 2.0 + 0.5 =
                    // 32.5, truncated to 32 px.
                    Bitmap finalBlur = BitmapUtil.roundCorner(blurredBg, radiusPx);
                    if (finalBlur != null && !finalBlur.isRecycled()) {
                        imgBlurBehindFG.setImageBitmap(finalBlur);
                    }
                }
            }

            // 第二步：根据图片方向决定前景显示方式
            boolean isLandscape = src.getWidth() > src.getHeight();

            // Only strictly wider images count as landscape, so a square image takes the crop
            // branch.
            if (isLandscape) {
                // 横版图片：显示完整图片，使用FIT_CENTER居中
                imgFront.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                imgFront.setImageBitmap(src);
            } else {
                // 竖版图片：按比例裁剪放大并居中，填充满屏幕
                imgFront.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);

                // 确保 ImageView 已经测量
                if (imgFront.getWidth() > 0 && imgFront.getHeight() > 0) {
                    // 计算裁剪后的图片（放大并居中）
                    Bitmap cropped = scaleAndCrop(src, imgFront.getWidth(), imgFront.getHeight());
                    // The crop uses the view's current pixel size, so an unmeasured view (width or
                    // height 0) gets FIT_XY but no new bitmap. Because the crop matches the view
                    // size, FIT_XY draws it without distortion.
                    if (cropped != null && !cropped.isRecycled()) {
                        // 对裁剪后的图片按半径处理后设为前景
                        android.content.Context context = imgFront.getContext();
                        if (context != null) {
                            int radiusPx = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
                            // The foreground is the sharp crop with the same 16 dp corners as the
                            // background.
                            Bitmap croppedBlur = BitmapUtil.roundCorner(cropped, radiusPx);
                            if (croppedBlur != null && !croppedBlur.isRecycled()) {
                                imgFront.setImageBitmap(croppedBlur);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示矩阵背景
     * 原图模糊为背景层，原图清晰在前景
     * - 横版图片：显示完整图片 + 原图模糊背景
     * - 竖版图片：使用矩阵变换按视图宽度缩放显示 + 原图模糊背景
     *
     * @param src             原始图片Bitmap
     * @param imgFront        前景ImageView
     * @param imgBlurBehindFG 背景模糊ImageView
     */
    public static void showMatrixBackground(Bitmap src, android.widget.ImageView imgFront, android.widget.ImageView imgBlurBehindFG) {
        if (src == null || src.isRecycled()) {
            return;
        }
        if (imgFront == null || imgBlurBehindFG == null) {
            return;
        }

        try {
            // 第一步：设置背景（原图模糊）
            Bitmap blurredBg = BitmapUtil.blur(src);
            if (blurredBg != null && !blurredBg.isRecycled()) {
                // Unlike showBlurredBackground, this method sets the blurred copy without rounded
                // corners.
                imgBlurBehindFG.setImageBitmap(blurredBg);
            }

            // 第二步：设置前景
            boolean isLandscape = src.getWidth() > src.getHeight();

            if (isLandscape) {
                // 横版图片：显示完整图片，使用FIT_CENTER居中
                imgFront.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            } else {
                // 竖版图片：使用MATRIX模式，按视图宽度缩放
                imgFront.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
                android.graphics.Matrix matrix = new android.graphics.Matrix();

                // 计算缩放比例：使图片宽度适配视图宽度
                if (src.getWidth() > 0) {
                    // A uniform scale fits the image width to the view width; with no offset, the
                    // top edge aligns with the view and any extra height is cut off below.
                    // Example: a 540-wide image in a 1080-wide view is drawn at 2.0.
                    float scale = (float) imgFront.getWidth() / src.getWidth();
                    matrix.setScale(scale, scale);
                    // 不做偏移
                    matrix.postTranslate(0, 0);
                    imgFront.setImageMatrix(matrix);
                }
            }

            // 设置前景图片
            imgFront.setImageBitmap(src);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
