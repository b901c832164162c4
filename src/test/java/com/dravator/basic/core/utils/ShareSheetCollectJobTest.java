package com.dravator.basic.core.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.main.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share sheet of a pai-pai post (content type 13, approved) shows Collect, and a tap on it
 * hands the post's collect state to the page's collect listener instead of sharing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareSheetCollectJobTest {

    @Test
    public void collectOnTheSheetCollects() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] collected = {-1};
        ShareUtil.getInstance().setCollectListener(new ShareUtil.CollectListener() {
            @Override
            public void onCollectChanged(int isCollect) {
                collected[0] = isCollect;
            }

            @Override
            public void onSheetClosed() {
            }
        });
        ShareInfo info = new ShareInfo();
        info.setId("9101");
        info.setType(13);
        info.setMediaCheckState(3);
        ShareUtil.getInstance().showShareWithDelete(activity, info, () -> { }, true, true);
        shadowOf(Looper.getMainLooper()).idle();

        View label = ScreenDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Collect");
        while (!label.isClickable()) {
            label = (View) label.getParent();
        }
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, collected[0]);
    }
}
