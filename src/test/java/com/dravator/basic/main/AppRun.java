package com.dravator.basic.main;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StandInServer;

/**
 * The start command's runner (build-tools/run-app.sh): the app from its launcher under Robolectric,
 * with the user actions of the system property "actions" (separated by ';'); "{sms}" in an action
 * stands for the last code that the stand-in server sent to a phone, as the user reads it there.
 * Each screen's activity and visible texts go to the report file "runapp.out"/report.txt, with the
 * texts that the stand-in server sent to phones since the last step, and a screenshot of each
 * screen beside it; the requests the stand-in server answered in each step go to server.log.
 * Not part of the test suite: its name does not end in Test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = AppRun.DeviceBack.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws IOException {
        File dir = new File(System.getProperty("runapp.out", "target/run-app"));
        dir.mkdirs();
        try (OutputStream file = new FileOutputStream(new File(dir, "report.txt"));
             PrintStream out = new PrintStream(new Tee(file, System.out), true, "UTF-8");
             PrintStream log = new PrintStream(new FileOutputStream(new File(dir, "server.log")), true, "UTF-8")) {
            StandInServer server = startServer(out);
            try {
                // Robolectric's MediaPlayer plays only the sources it is told of: each that the app
                // opens (the VR player's stream) plays for a minute, as a device streams it.
                ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
                // The device's data storage has a gigabyte free (4 KB blocks), as a phone in use has.
                ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_048_576, 262_144, 262_144);
                ScreenDriver driver = new ScreenDriver(out, dir);
                driver.launch();
                Map<String, String> texts = new LinkedHashMap<>();
                driver.report("start");
                logRequests(server, "start", log);
                for (String action : System.getProperty("actions", "").split(";")) {
                    if (!action.trim().isEmpty()) {
                        driver.perform(action.replace("{sms}", lastCode(texts)));
                        driver.report(action.trim());
                        reportTexts(server, texts, out);
                        logRequests(server, action.trim(), log);
                    }
                }
            } finally {
                if (server != null) {
                    server.stop();
                }
            }
        }
    }

    /** The login codes that the server has sent since the last step, as the phone shows them. */
    private static void reportTexts(StandInServer server, Map<String, String> shown, PrintStream out) {
        if (server == null) {
            return;
        }
        for (Map.Entry<String, String> code : server.store().issuedCodes().entrySet()) {
            if (!code.getValue().equals(shown.get(code.getKey()))) {
                shown.remove(code.getKey());
                shown.put(code.getKey(), code.getValue());
                out.println("   [sms to " + code.getKey() + "] code " + code.getValue());
            }
        }
    }

    /** The requests the server answered during the step, under the step's action. */
    private static void logRequests(StandInServer server, String action, PrintStream log) {
        if (server != null) {
            log.println("== " + action);
            for (String request : server.takeRequests()) {
                log.println("   " + request);
            }
        }
    }

    private static String lastCode(Map<String, String> shown) {
        String last = "";
        for (String code : shown.values()) {
            last = code;
        }
        return last;
    }

    /** The stand-in server on the port of the site settings' baseUrl; one already there is used. */
    private static StandInServer startServer(PrintStream out) throws IOException {
        try {
            StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
            out.println("stand-in server at " + server.baseUrl());
            return server;
        } catch (BindException e) {
            out.println("stand-in server: port " + StandInServer.DEFAULT_PORT + " is taken, using the server there");
            return null;
        }
    }

    /**
     * An activity's default back, once the app's own key handling and the fragments' back stack
     * have passed it on, as a device does it: the system asks the activity to finish, through its
     * own finish() (the host's default only marks it finished, so an activity that applies its
     * changes in finish() would leave without them).
     */
    @Implements(Activity.class)
    public static class DeviceBack extends ShadowActivity {
        @Override
        @Implementation
        protected void onBackPressed() {
            realActivity.finishAfterTransition();
        }
    }

    private static final class Tee extends OutputStream {
        private final OutputStream first;
        private final OutputStream second;

        Tee(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void write(int b) throws IOException {
            first.write(b);
            second.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            first.write(b, off, len);
            second.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            first.flush();
            second.flush();
        }
    }
}
