/*
 * Shows a full-screen dialog for a video activity, with its cover, title and a countdown. The
 * countdown is the bean's display end time minus a video time. The constructor takes the first
 * value from the bean's own video time, and updateCountdown then refreshes it from the caller's
 * playback time, closing the dialog when it reaches zero or below. Tapping the card opens the
 * activity URL unless the bean is a tip or has no URL.
 */
package app.video;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.response.video.VideoActivityBean;

import app.helper.DateUtils2;
import app.imageloader.ImageLoaderHolder;

import io.reactivex.annotations.NonNull;

public class VideoActivityDialog extends Dialog {

    /**
     * Kept so that updateCountdown can recompute the time left against its display end time.
     */
    public final VideoActivityBean activity;
    public final TextView timeView;

    public VideoActivityDialog(@NonNull Context context, VideoActivityBean videoActivityBean) {
        super(context, R.style.user_default_dialog);
        this.activity = videoActivityBean;

        // The back key cannot cancel this dialog. Within this class it is dismissed by the close
        // button, a card tap or the countdown running out.
        setCancelable(false);
        Window dialogWindow = getWindow();
        // The layout must be set before any findViewById call below, or those lookups would find
        // nothing.
        dialogWindow.setContentView(R.layout.dialog_video_activity);
        StatusBarUtils.setupDialogWindow(dialogWindow);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        // Zero decor padding and MATCH_PARENT sizes make the window fill the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        ImageLoaderHolder.newConfigBuilder(context)
                .load(videoActivityBean.getCoverImg())
                .placeholder(R.drawable.vc_default_image_2_1)
                .error(R.drawable.vc_default_image_2_1)
                .into(dialogWindow.findViewById(R.id.iv_image));
        dialogWindow.findViewById(R.id.iv_close)
                .setOnClickListener(this::onCloseClick);
        ((TextView) dialogWindow.findViewById(R.id.tv_title))
                .setText(videoActivityBean.getTitle());
        timeView = findViewById(R.id.tv_time);
        // For example, a display end time of 60000 and a video time of 15000 give 45000, which is
        // passed to formatCountdown.
        timeView.setText("倒计时 " + DateUtils2.formatCountdown(videoActivityBean.getDisplayEndTime() - videoActivityBean.getVideoTime()));

        dialogWindow.findViewById(R.id.card_view)
                .setOnClickListener(v -> onCardClick(videoActivityBean, context, v));
    }

    public VideoActivityBean getActivity() {
        return activity;
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Tip beans, and beans without a URL, ignore taps and leave the dialog open. Only a real
     * navigation dismisses it.
     */
    public final void onCardClick(VideoActivityBean videoActivityBean, Context context, View v) {
        if (videoActivityBean.isTips()) {
            return;
        }
        String url = videoActivityBean.getActivityUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NavigationUtils.openClientUrl(context, url);
        dismiss();
    }

    /**
     * For example, with a display end time of 60000 and a videoTime of 60500, ms is -500. The text
     * is still updated, and then the dialog is dismissed.
     */
    public void updateCountdown(long videoTime) {
        if (timeView != null && activity != null) {
            long ms = activity.getDisplayEndTime() - videoTime;
            timeView.setText("倒计时 " + DateUtils2.formatCountdown(ms));
            if (ms <= 0) {
                dismiss();
            }
        }
    }
}
