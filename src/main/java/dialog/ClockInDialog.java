package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.user.ActivityDetail;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;

import app.helper.SignInRuleHelper;

/**
 * The reminder of a sign-in activity that the user has not signed in today: the days signed in a
 * row and the points a sign-in gives, with a button that opens the activity's sign-in page and one
 * that closes the reminder.
 */
public class ClockInDialog extends Dialog {

    public ClockInDialog(Context context, ActivityDetail activityDetail, ActivitySignInRuleBean rule) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);

        int points = rule.getRuleInfo() == null ? 0 : rule.getRuleInfo().getPerSignIntegralCount();
        TextView text = new TextView(context);
        text.setText("已连续签到" + activityDetail.getContinuityDays() + "天，今日签到可得" + points + "积分");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(Color.parseColor("#333333"));
        text.setGravity(Gravity.CENTER);
        int padding = (int) dp(context, 24);
        text.setPadding(padding, padding, padding, padding);
        content.addView(text);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "关闭", Color.parseColor("#999999"), null),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "去签到", Color.parseColor("#E0252B"),
                        () -> NavigationUtils.openUrl(context, SignInRuleHelper.buildActivityUrl(1, activityDetail.getId()))),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    private TextView button(Context context, String label, int color, Runnable action) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = (int) dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        return button;
    }

    private static float dp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
