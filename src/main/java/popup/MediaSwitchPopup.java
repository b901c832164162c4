package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;

import java.util.List;

/**
 * The Me tab's switch between the media accounts that the user runs: one row per account, the one
 * the user acts as marked; a tap hands the chosen account to the listener.
 */
public class MediaSwitchPopup extends PopupWindow {

    public interface OnMediaSelectListener {
        void onSelect(MediaIdListBean mediaIdListBean);
    }

    public MediaSwitchPopup(Activity activity, OnMediaSelectListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        String current = UserManager2.getInstance().getMediaId();
        List<MediaIdListBean> mediaList = UserManager2.getInstance().getUserInfo().getMediaList();
        if (mediaList != null) {
            for (MediaIdListBean media : mediaList) {
                TextView row = new TextView(activity);
                row.setText(media.getName());
                row.setPadding(padding, padding, padding, padding);
                row.setTextColor(TextUtils.equals(current, media.getMediaId()) ? Color.parseColor("#3973FF") : Color.BLACK);
                row.setOnClickListener(v -> listener.onSelect(media));
                rows.addView(row);
            }
        }
        setContentView(rows);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
