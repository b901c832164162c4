package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.main.activity.LiveReportActivity;
import com.dravator.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import stubs.server.StandInServerRule;

/**
 * A signed-in reader reports a live room: picks a reason, writes a line and confirms; the server
 * takes the report and the page closes. Two pictures picked one after the other both show, each
 * with a delete that a finger's tap removes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveReportJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private ActivityController<LiveReportActivity> controller;

    @After
    public void signOut() {
        UserManager2.getInstance().saveUserInfo(null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aReportWithAReasonIsTakenAndThePageCloses() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        UserInfoBean user = new UserInfoBean();
        user.setId("u-report");
        UserManager2.getInstance().saveUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveReportActivity.class)
                .putExtra("title", "Evening live")
                .putExtra("contentId", "7001")
                .putExtra("contentType", 7);
        controller = Robolectric.buildActivity(LiveReportActivity.class, intent).setup();
        LiveReportActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Under the reasons, the reason field, its counter and the picture grid are on the screen.
        for (int id : new int[] {R.id.et_reason, R.id.tv_num, R.id.rl_pics}) {
            assertTrue("not on the screen: " + activity.getResources().getResourceEntryName(id),
                    activity.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        RecyclerView reasons = activity.findViewById(R.id.rl_reason);
        reasons.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_reason)).setText("Adverts all through the stream");
        activity.findViewById(R.id.right_tv).performClick();

        long deadline = System.currentTimeMillis() + 15_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("the report was not taken", activity.isFinishing());
    }

    @Test
    public void twoPickedPicturesShowEachWithADeleteAFingerCanTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveReportActivity.class);
        controller = Robolectric.buildActivity(LiveReportActivity.class, intent).setup();
        LiveReportActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pics = activity.findViewById(R.id.rl_pics);
        pick(activity, pics, "one.png");
        pick(activity, pics, "two.png");
        assertEquals("two pictures and the add cell", 3, pics.getAdapter().getItemCount());

        View delete = pics.getChildAt(0).findViewById(R.id.iv_del);
        Rect rect = new Rect();
        assertTrue("the delete is not on the screen", delete.getGlobalVisibleRect(rect));
        View root = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, action, rect.centerX(), rect.centerY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the picture was not removed", 2, pics.getAdapter().getItemCount());
    }

    @Test
    public void aWrittenReasonAloneLetsTheReaderConfirm() {
        controller = Robolectric.buildActivity(LiveReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveReportActivity.class)).setup();
        LiveReportActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_reason)).setText("Adverts all through the stream");
        assertTrue("confirm stays off", activity.findViewById(R.id.right_tv).isEnabled());
    }

    @Test
    public void aPickedPictureAloneLetsTheReaderConfirm() {
        controller = Robolectric.buildActivity(LiveReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveReportActivity.class)).setup();
        LiveReportActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        pick(activity, activity.findViewById(R.id.rl_pics), "one.png");
        assertTrue("confirm stays off", activity.findViewById(R.id.right_tv).isEnabled());
    }

    /** The user taps the add cell, the grid's last, and the system picker hands the selector the named picture. */
    private static void pick(LiveReportActivity activity, RecyclerView pics, String name) {
        pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        Intent toSelector = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<PictureSelectorActivity> selector = Robolectric.buildActivity(PictureSelectorActivity.class, toSelector).setup();
        Intent toPicker = shadowOf(selector.get()).getNextStartedActivityForResult().intent;
        Uri picture = Uri.fromFile(new File(activity.getCacheDir(), name));
        shadowOf(selector.get()).receiveResult(toPicker, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(activity).receiveResult(toSelector, shadowOf(selector.get()).getResultCode(), shadowOf(selector.get()).getResultIntent());
        selector.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
