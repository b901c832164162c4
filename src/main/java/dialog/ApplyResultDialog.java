package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.modle_media_certification.R;

/**
 * Tells the user that a media certification application was sent and is waiting for its audit;
 * its one button runs the caller's listener.
 */
public class ApplyResultDialog extends Dialog {

    public ApplyResultDialog(Context context, View.OnClickListener onConfirm) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        content.setBackground(background);

        TextView message = new TextView(context);
        message.setText(R.string.mc_apply_result);
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        content.addView(message);

        TextView confirm = new TextView(context);
        confirm.setText(R.string.mc_apply_result_confirm);
        confirm.setTextColor(Color.parseColor("#F54D42"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, pad, 0, pad / 2);
        confirm.setOnClickListener(onConfirm);
        content.addView(confirm);

        setContentView(content);
        setCancelable(false);
    }
}
