package com.qualavan.base.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.qualavan.AppContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubs.server.StandInServerRule;

/**
 * Nothing in the app starts the Adgain SDK's code yet; this starts its app download service the
 * way its download intent does: the file arrives whole under its name, the progress notification
 * is shown and taken down, and the service stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() throws Exception {
        Field context = AppContext.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(AppContext.getInstance(), null);
    }

    @Test
    public void downloadsTheFileShowsThenRemovesItsNotificationAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, "test-app");
        File target = new File(app.getCacheDir(), "ad-app.apk");
        target.delete();
        Intent intent = new Intent(app, ApkDownloadService.class)
                .putExtra("download_url", server.baseUrl() + "img/ad-app.png")
                .putExtra("file_path", target.getAbsolutePath())
                .putExtra("notification_title", "Ad app")
                .putExtra("download_id", 7L);

        ServiceController<ApkDownloadService> controller =
                Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        long deadline = System.currentTimeMillis() + 10_000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(target.exists());
        assertFalse(new File(target.getPath() + ".tmp").exists());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(target)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aServerThatIgnoresTheRangeGivesTheWholeFileNotOneAppendedToTheOldPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, "test-app");
        File target = new File(app.getCacheDir(), "ad-app.apk");
        target.delete();
        try (FileOutputStream part = new FileOutputStream(target.getPath() + ".tmp")) {
            part.write(new byte[]{1, 2, 3});
        }

        ServiceController<ApkDownloadService> controller = download(app, server.baseUrl() + "img/ad-app.png", target);

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(target)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void aFailedRequestStillStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, "test-app");
        File target = new File(app.getCacheDir(), "missing.apk");

        ServiceController<ApkDownloadService> controller = download(app, server.baseUrl() + "no-such-file.apk", target);

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(target.exists());
    }

    private static ServiceController<ApkDownloadService> download(Application app, String url, File target) {
        Intent intent = new Intent(app, ApkDownloadService.class)
                .putExtra("download_url", url)
                .putExtra("file_path", target.getAbsolutePath())
                .putExtra("notification_title", "Ad app")
                .putExtra("download_id", 7L);
        ServiceController<ApkDownloadService> controller =
                Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        return controller;
    }
}
