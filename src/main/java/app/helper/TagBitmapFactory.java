package app.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

/** Draws views into bitmaps: the tag badges put into news titles, and small views shown as images. */
public class TagBitmapFactory {

    /** Measures the view as wrap-content, lays it out and draws it; a view that measures empty gives a 1x1 bitmap. */
    public static Bitmap createBitmapFromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createFromView(View view) {
        return createBitmapFromView(view);
    }

    public static Bitmap fromView(View view) {
        return createBitmapFromView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return createBitmapFromView(view);
    }

    /**
     * A tag badge for a title: the tag layout (with its TextView "textTitle") holding the text,
     * a little smaller than the title's own text.
     */
    public static Bitmap createTagBitmap(TextView title, int layoutRes, String text) {
        View tag = LayoutInflater.from(title.getContext()).inflate(layoutRes, null);
        TextView textView = tag.findViewById(R.id.textTitle);
        if (textView != null) {
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * 0.7f);
        }
        return createBitmapFromView(tag);
    }
}
