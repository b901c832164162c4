package com.dravator.basic.common.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The wait after a verification code was sent: the send button is disabled and counts the seconds
 * down; at the end it is enabled again with its text (the given one, else the one it had), in the
 * given colour.
 */
public class SendCodeCountDownTimer extends CountDownTimer {

    private final Activity activity;
    private final TextView button;
    private final CharSequence finishText;
    private final int finishColorRes;

    public SendCodeCountDownTimer(Activity activity, TextView button, long millisInFuture, long countDownInterval) {
        this(activity, button, millisInFuture, countDownInterval, null, 0);
    }

    public SendCodeCountDownTimer(Activity activity, TextView button, long millisInFuture, long countDownInterval,
                                  String finishText, int finishColorRes) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
        this.finishText = finishText != null ? finishText : button.getText();
        this.finishColorRes = finishColorRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishText);
        if (finishColorRes != 0 && !activity.isFinishing()) {
            button.setTextColor(ContextCompat.getColor(activity, finishColorRes));
        }
    }
}
