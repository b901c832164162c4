package net.dravator.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.TtsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Text to speech as the news pages reach it, by its route: a text is spoken from its beginning to
 * its completion, and a pause holds it until it is resumed (the engine is a stand-in without sound).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TtsServiceTest {

    @Test
    public void aTextIsSpokenFromBeginToCompletionWithAPauseBetween() {
        TtsService tts = (TtsService) ARouter.getInstance().build("/tts/TtsService").navigation();
        List<String> events = new ArrayList<>();

        tts.startSpeaking("City park reopens", false,
                () -> {
                    events.add("begin");
                    tts.pauseSpeaking();
                    return Unit.INSTANCE;
                },
                null,
                () -> {
                    events.add("paused");
                    return Unit.INSTANCE;
                },
                () -> {
                    events.add("resumed");
                    return Unit.INSTANCE;
                },
                null,
                error -> {
                    events.add("completed " + error);
                    return Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("begin", "paused"), events);
        tts.resumeSpeaking();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("begin", "paused", "resumed", "completed null"), events);
    }
}
