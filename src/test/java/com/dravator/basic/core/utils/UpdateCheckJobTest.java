package com.dravator.basic.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/**
 * The version check as the main screen runs it: the update manager asks the site's version file
 * through UpdateAppUtil. The same version as the app's (1.0.0) offers nothing; a newer one that the
 * site forces is offered with its title, notes and download address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdateCheckJobTest {

    private StandInServer server;
    private final List<UpdateAppBean> offered = new ArrayList<>();
    private final List<String> notOffered = new ArrayList<>();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(String version, int isUpdate) throws Exception {
        File data = new File("stubs/server/standin-data.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject appVersion = json.getAsJsonObject("appVersion");
        appVersion.addProperty("version", version);
        appVersion.addProperty("isUpdate", isUpdate);
        File copy = File.createTempFile("standin-data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(0, copy);
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
    }

    private void check() {
        new UpdateAppManager.Builder()
                .setHttpManager(new UpdateAppUtil())
                .setUpdateUrl(server.baseUrl() + "json/config/version.json")
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        offered.add(updateApp);
                    }

                    @Override
                    protected void noNewApp(String error) {
                        notOffered.add(error);
                    }
                });
        long deadline = System.currentTimeMillis() + 10_000;
        while (offered.isEmpty() && notOffered.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void aNewerForcedVersionIsOfferedAndTheSameVersionIsNot() throws Exception {
        startServer("1.0.0", 2);
        check();
        assertEquals(1, notOffered.size());
        assertTrue(offered.isEmpty());
        server.stop();

        startServer("1.2.0", 3);
        notOffered.clear();
        check();
        assertEquals(notOffered.toString(), 1, offered.size());
        UpdateAppBean bean = offered.get(0);
        assertEquals("1.2.0", bean.getNewVersion());
        assertTrue(bean.isConstraint());
        assertEquals("Version 1.0.0", bean.getUpdateTitle());
        assertEquals(server.baseUrl() + "h5/download.html", bean.getApkFileUrl());
    }
}
