package net.dravator.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.BroadcastSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import speech.SpeechEngine;

/**
 * Broadcast setting's speed is the speed an item is read aloud at: the normal grade speaks at the
 * engine's normal speed, and the fastest grade set on the page at its fastest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BroadcastSpeedTest {

    private static String spokenSpeed() {
        new TtsServiceImpl().startSpeaking("The city park reopens.", false, null, null, null, null, null, null);
        return SpeechEngine.getInstance().synthesizer().getParameter("speed");
    }

    @Test
    public void theSpeedSetInBroadcastSettingIsTheSpeedSpoken() {
        assertEquals("50", spokenSpeed());

        BroadcastSettingActivity page = Robolectric.buildActivity(BroadcastSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = page.findViewById(R.id.rangeBar);
        // a finger on the bar's right end, the fastest grade
        long now = SystemClock.uptimeMillis();
        float x = bar.getWidth() - 1, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals("100", spokenSpeed());
    }
}
