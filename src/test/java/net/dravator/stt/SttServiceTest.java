package net.dravator.stt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.SttService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Speech to text as the search and detail pages reach it, by its route: the voice board opens,
 * pressing its button starts the recognizer, and when the recognizer hears nothing (the engine is a
 * stand-in that records no audio) the board says so, on a background of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SttServiceTest {

    @Test
    public void theBoardSaysWhenNothingWasHeard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SttService stt = (SttService) ARouter.getInstance().build("/stt/SttService").navigation();

        stt.showTtsDialog(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog board = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        board.findViewById(R.id.iv_speechBtn).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("抱歉，我没听清楚", ((TextView) board.findViewById(R.id.tv_speechResult)).getText().toString());
        // the window is see-through: the board's own background hides the page under it
        View root = (View) board.findViewById(R.id.iv_speechBtn).getParent();
        assertTrue("the board is opaque", root.getBackground() != null && root.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }
}
