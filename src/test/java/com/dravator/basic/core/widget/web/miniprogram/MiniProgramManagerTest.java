package com.dravator.basic.core.widget.web.miniprogram;

import com.dravator.basic.BasicApplication;

import net.dravator.miniprogram.MiniProgramTestRun;
import net.dravator.miniprogram.core.MiniProgramState;
import net.dravator.miniprogram.core.MiniProgramUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramManagerTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /**
     * A preview code (JSON with the version id): core's loader asks the app's server for that version,
     * downloads and unzips its zip apart from the release, and hands on the unzipped page.
     */
    @Test
    public void opensPreviewVersionFromTheServer() throws Exception {
        run.init(null, null);
        List<MiniProgramState> states = new ArrayList<>();
        MiniProgramManager.INSTANCE.openMiniProgram(run.app,
                "{\"code\":\"" + MiniProgramTestRun.BRIDGE + "\",\"versionId\":\"mvb2\"}",
                state -> {
                    states.add(state);
                    return Unit.INSTANCE;
                });
        MiniProgramTestRun.waitFor(() -> !states.isEmpty() && states.get(states.size() - 1) instanceof MiniProgramState.Ready);

        File preview = new File(MiniProgramUtil.INSTANCE.getExternalPreviewIndexFilePath(run.app, "bridge", "index.html"));
        assertEquals("file://" + preview.getPath(), ((MiniProgramState.Ready) states.get(states.size() - 1)).getUrl());
        assertTrue(states.get(0) instanceof MiniProgramState.BeanLoaded);
        assertTrue(new String(Files.readAllBytes(preview.toPath()), StandardCharsets.UTF_8).contains("Bridge demo (preview)"));
    }
}
