package popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.FeedbackDialog;

import kotlin.Unit;

/**
 * The bar that floats over the bottom of a search's results once they are read to the end: it
 * asks whether the results fit the search, and a tap opens the feedback dialog for the search
 * key.
 */
public class SearchFloatPopup extends PopupWindow {

    private final Activity activity;

    public SearchFloatPopup(Activity activity, String searchKey) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView tip = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundColor(Color.parseColor("#F2F2F2"));
        tip.setTextColor(Color.parseColor("#333333"));
        tip.setText(R.string.search_feedback_tip);
        tip.setOnClickListener(v -> {
            dismiss();
            if (activity instanceof FragmentActivity) {
                new FeedbackDialog(searchKey, () -> Unit.INSTANCE)
                        .show(((FragmentActivity) activity).getSupportFragmentManager());
            }
        });
        setContentView(tip);
    }

    public void show() {
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
