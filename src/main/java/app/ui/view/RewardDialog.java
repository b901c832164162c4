package app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;

/**
 * Asked when the reward video is closed before its countdown ends: it says how many seconds are
 * left to the reward; "go on" dismisses it, "leave" closes the ad.
 */
public class RewardDialog extends Dialog {

    public final int remainingSeconds;
    public final RewardVideoHolder holder;

    public RewardDialog(Context context, int remainingSeconds, RewardVideoHolder holder) {
        super(context);
        this.remainingSeconds = remainingSeconds;
        this.holder = holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advista_reward_dialog);
        setCancelable(false);
        TextView message = findViewById(R.id.tv_reward_dialog_message);
        message.setText(getContext().getString(R.string.reward_dialog_message, remainingSeconds));
        findViewById(R.id.tv_reward_dialog_continue).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_reward_dialog_exit).setOnClickListener(v -> {
            dismiss();
            holder.exit();
        });
    }
}
