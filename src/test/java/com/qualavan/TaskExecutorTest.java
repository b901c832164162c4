package com.qualavan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.Bid;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Nothing in the app starts the Adgain SDK's code yet; this drives TaskExecutor's public calls that
 * its ad views use: a delayed main-thread task, and one cancelled while it waits; and the repeated
 * task with which an interstitial of two ads swaps them, which ends with the interstitial.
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

    @Test
    public void theRotationOfAnInterstitialOfTwoAdsStopsWhenItIsDestroyed() {
        final List<TaskExecutor.Task> repeated = Collections.synchronizedList(new ArrayList<TaskExecutor.Task>());
        final TaskScheduler scheduler = TaskExecutor.executor;
        TaskExecutor.executor = new TaskScheduler() {
            @Override
            public void execute(TaskExecutor.Task task) {
                scheduler.execute(task);
            }

            @Override
            public void execute(int op, TaskExecutor.Task task) {
                scheduler.execute(op, task);
            }

            @Override
            public void executeRepeated(TaskExecutor.Task task, long initialDelay, long period) {
                repeated.add(task);
                scheduler.executeRepeated(task, initialDelay, period);
            }
        };
        try {
            AdgainAdUnit first = new AdgainAdUnit(new Bid(ByteString.EMPTY), null);
            AdgainAdUnit second = new AdgainAdUnit(new Bid(ByteString.EMPTY), null);
            AdUnitCache.update(first);
            AdUnitCache.update(second);
            Bundle args = new Bundle();
            args.putStringArrayList("uuidList", new ArrayList<>(Arrays.asList(first.getUuid(), second.getUuid())));
            // As the SDK's ad screen does: the view is made and shown when the screen is created.
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
            InterstitialView view = new InterstitialView(screen.get(), first, args, "2", () -> { });
            view.onShow();
            screen.start().resume().visible();
            // No "bct" setting: the rotation starts after 2 s.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(1, repeated.size());

            // The ad is closed: its screen pauses and is destroyed.
            view.onPause();
            view.onDestroyView();
            assertTrue(repeated.get(0).isCancelled());
        } finally {
            for (TaskExecutor.Task task : repeated) {
                task.cancel();
            }
            TaskExecutor.executor = scheduler;
        }
    }
}
