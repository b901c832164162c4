/*
 * An image span that getSize sizes around the image's half height, with the whole box raised by a
 * quarter of the text height. draw then places the image according to the chosen vertical
 * alignment.
 */
package text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // 获取文字的字体度量
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // 默认 bottom 对齐
        int transY = bottom - drawable.getBounds().bottom;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            // 居中（相对文字行）
            int imgHeight = drawable.getBounds().bottom;
            // Centres the image between y + ascent and y + descent. For example, y = 100, ascent =
            // -30, descent = 8 and image height 20 give 178 / 2 - 10 = 79.
            transY = (fm.descent + y + (y + fm.ascent)) / 2 - imgHeight / 2;
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        if (fm != null) {
            // 以图片半高为界，并整体上移文字高度的四分之一
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = fmPaint.bottom - fmPaint.top;

            int imgHeight = bounds.bottom - bounds.top;
            int half = imgHeight / 2;
            int quarter = textHeight / 4;

            // Example: a 40 px image and 20 px text give ascent -25 and descent 15, so the box
            // stays 40 px tall but sits 5 px higher.
            fm.ascent = -(half + quarter);
            fm.top = fm.ascent;
            fm.descent = half - quarter;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

}
