package app.video;

import android.app.Activity;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.video.VideoActivityBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityDialogTest {

    /** The card counts down to the activity's end in video time and closes there; a tips card ignores taps. */
    @Test
    public void countsDownToTheEndAndClosesThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivityBean bean = new Gson().fromJson(
                "{\"title\":\"Spring quiz\",\"tips\":true,\"videoTime\":30000,\"displayEndTime\":90000}",
                VideoActivityBean.class);
        VideoActivityDialog dialog = new VideoActivityDialog(activity, bean);
        dialog.show();
        TextView time = dialog.findViewById(R.id.tv_time);
        assertEquals("Spring quiz", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("倒计时 00:01:00", time.getText().toString());

        dialog.findViewById(R.id.card_view).performClick();
        dialog.updateCountdown(89000);
        assertTrue(dialog.isShowing());
        assertEquals("倒计时 00:00:01", time.getText().toString());

        dialog.updateCountdown(90000);
        assertFalse(dialog.isShowing());
    }
}
