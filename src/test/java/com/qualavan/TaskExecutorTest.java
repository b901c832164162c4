package com.qualavan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing in the app starts the Adgain SDK's code yet; this drives TaskExecutor's public calls that
 * its ad views use: a delayed main-thread task, and one cancelled while it waits.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @After
    public void tearDown() {
        TaskExecutor.mainHandler = null;
        TaskExecutor.workerHandler = null;
    }

    @Test
    public void delayedMainThreadTaskRunsOnTheMainThreadUnlessCancelled() {
        final List<Thread> ran = Collections.synchronizedList(new ArrayList<Thread>());
        final boolean[] cancelledRan = {false};
        TaskExecutor.executeDelayed(new TaskExecutor.MainThreadTask() {
            @Override
            public void onMainThread(Exception e) {
                ran.add(Thread.currentThread());
            }
        }, 300);
        TaskExecutor.executeDelayed(new TaskExecutor.MainThreadTask() {
            @Override
            public void onMainThread(Exception e) {
                cancelledRan[0] = true;
            }
        }, 300).cancel();

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        long deadline = System.currentTimeMillis() + 10_000;
        while (ran.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(getMainLooper()).idle();

        assertEquals(Collections.singletonList(getMainLooper().getThread()), ran);
        assertFalse(cancelledRan[0]);
    }
}
