package app.helper;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.dravator.basic.core.R;

/** Greys the title of a news item that the user has read (ReadHistory). */
public class TextColorHelper {

    public static void applyReadColor(TextView textView, String contentId) {
        if (textView == null) {
            return;
        }
        // The title's own colour is kept on the view, so a recycled row that is not read gets it back.
        Object own = textView.getTag(R.id.tag_title_color);
        if (own == null) {
            own = textView.getTextColors();
            textView.setTag(R.id.tag_title_color, own);
        }
        if (contentId != null && ReadHistory.getInstance().getIds().contains(contentId)) {
            textView.setTextColor(textView.getResources().getColor(R.color.color_ff8d8d8d));
        } else {
            textView.setTextColor((ColorStateList) own);
        }
    }
}
