package net.dravator.miniprogram;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import net.dravator.miniprogram.beans.MPWebBean;
import net.dravator.miniprogram.core.MiniProgramActivity;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramWindowTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** The page reads its app and menu button, hides the title bar, opens a window and closes itself. */
    @Test
    public void windowAndNavigationActions() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);

        JsonObject info = run.call("window", "miniProgramInfo").getAsJsonObject("parameters");
        assertEquals("mpb", info.get("miniAppId").getAsString());
        JsonObject menuButton = run.call("window", "menuButton").getAsJsonObject("parameters");
        assertTrue(menuButton.has("width") && menuButton.has("top"));

        run.send("window", "hideNavigation");
        assertEquals(View.GONE, run.activity.findViewById(R.id.ll_top_title).getVisibility());

        run.send("window", "openWindow");
        Intent window = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(MiniProgramActivity.class.getName(), window.getComponent().getClassName());
        MPWebBean bean = window.getParcelableExtra(MiniProgramActivity.KEY_WEB_BEAN);
        assertEquals("https://example.org/detail.html", bean.getUrl());

        run.call("window", "closeWindow");
        assertTrue(run.activity.isFinishing());
    }
}
