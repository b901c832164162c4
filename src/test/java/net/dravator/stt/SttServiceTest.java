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

import net.dravator.stt.ui.SecondVoiceBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.tabs.PagerTabHost;
import app.tabs.TabItemListener;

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

    @Test
    public void aNewProviderReleasesTheRecognizerItReplaces() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        SecondVoiceBoard board = new SecondVoiceBoard(activity);
        int[] made = {0};
        board.setRecognizerProvider(context -> {
            String name = "recognizer " + (++made[0]);
            events.add("made " + name);
            return new PagerTabHost<Object>() {
                public void setListener(TabItemListener<Object> listener) { }
                public void start() { }
                public void stop() { }
                public void cancel() { }
                public void release() { events.add("released " + name); }
            };
        });
        shadowOf(Looper.getMainLooper()).idle();
        board.setRecognizerProvider(board.recognizerProvider);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("made recognizer 1", "released recognizer 1", "made recognizer 2"), events);
    }
}
