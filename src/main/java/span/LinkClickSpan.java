package span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * A link inside a text: drawn in the theme colour without underline, handing a tap to the
 * listener.
 */
public class LinkClickSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    /** The context is the one of the text's screen; the colour comes from the theme. */
    public LinkClickSpan(Context context, View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(AppThemeInstance.getInstance().getThemeColor());
        paint.setUnderlineText(false);
    }
}
