package net.dravator.miniprogram;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramShareTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** OnMenuShareQQ hands the page's share data to the app's share to QQ, which finds QQ missing here. */
    @Test
    public void shareToQQReachesTheAppsShare() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);

        run.send("share", "shareQQ");
        MiniProgramTestRun.idle();

        assertEquals(run.app.getString(R.string.check_qq), ShadowToast.getTextOfLatestToast());
    }
}
