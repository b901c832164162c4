package oss.upload;

import android.content.Intent;

import com.dravator.xinhuasdk.ossUpload.oss.OssResult;
import com.dravator.xinhuasdk.ossUpload.service.DefaultTaskService;
import com.dravator.xinhuasdk.ossUpload.task.TaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskServiceTest {

    /** An upload task as the service drives it: it runs when pending, reports through its listener, and is passed over when not. */
    private static final class Task implements UploadTask {
        final String key;
        final boolean fails;
        int state;
        int runs;
        TaskListener listener;

        Task(String key, int state, boolean fails) {
            this.key = key;
            this.state = state;
            this.fails = fails;
        }

        @Override
        public void execute() {
            runs++;
            state = fails ? 3 : 2;
            if (fails) {
                listener.onTaskError(this);
            } else {
                listener.onTaskSuccess(this);
            }
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public int getProgress() {
            return 100;
        }

        @Override
        public String getObjectKey() {
            return key;
        }

        @Override
        public void setListener(TaskListener listener) {
            this.listener = listener;
        }

        @Override
        public OssResult getResult() {
            return new OssResult();
        }
    }

    /** The service runs the pending tasks in order, sends each outcome and the round's summary, and stops. */
    @Test
    public void runsPendingTasksInOrderAndReportsTheRound() {
        DefaultTaskService service = Robolectric.buildService(DefaultTaskService.class).create().get();
        Task first = new Task("a.jpg", 0, false);
        Task done = new Task("b.jpg", 2, false);
        Task broken = new Task("c.jpg", 0, true);
        service.tasks = new ArrayList<>(List.of(first, done, broken));
        service.runCurrentTask();

        assertEquals(1, first.runs);
        assertEquals(0, done.runs);
        assertEquals(1, broken.runs);
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction() + (intent.getStringExtra("TASK_ID") != null ? " " + intent.getStringExtra("TASK_ID") : ""));
        }
        assertEquals(List.of("com.dravator.upload.successTaskEach a.jpg", "com.dravator.upload.failureTaskEach c.jpg",
                "com.dravator.upload.successTaskAll", "com.dravator.upload.failureTaskAll",
                "com.dravator.upload.pauseTaskAll", "com.dravator.upload.completeTaskAll"), actions);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A round whose last task is passed over, as not pending, still sends the round's summary. */
    @Test
    public void reportsTheRoundWhenItsLastTaskIsPassedOver() {
        DefaultTaskService service = Robolectric.buildService(DefaultTaskService.class).create().get();
        Task first = new Task("a.jpg", 0, false);
        Task done = new Task("b.jpg", 2, false);
        service.tasks = new ArrayList<>(List.of(first, done));
        service.runCurrentTask();

        assertEquals(1, first.runs);
        assertEquals(0, done.runs);
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction() + (intent.getStringExtra("TASK_ID") != null ? " " + intent.getStringExtra("TASK_ID") : ""));
        }
        assertEquals(List.of("com.dravator.upload.successTaskEach a.jpg",
                "com.dravator.upload.successTaskAll", "com.dravator.upload.failureTaskAll",
                "com.dravator.upload.pauseTaskAll", "com.dravator.upload.completeTaskAll"), actions);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
