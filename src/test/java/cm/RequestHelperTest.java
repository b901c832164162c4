package cm;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import bm.RequestCallback;

/** A data request runs off the main thread and reports start, result and end on the main thread; a null result is an error. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    private static DataRequest<String> request(String answer, List<String> events) {
        return new DataRequest<String>(new RequestCallback<String>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(String result) {
                events.add("success:" + result);
            }

            @Override
            public void onError(Throwable e) {
                events.add("error");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        }) {
            @Override
            public Object call() {
                return answer;
            }
        };
    }

    private static void waitFor(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reportsResultOrError() throws InterruptedException {
        List<String> ok = new ArrayList<>();
        new RequestHelper<String>().request(request("data", ok));
        waitFor(ok, 3);
        assertEquals(List.of("start", "success:data", "complete"), ok);

        List<String> failed = new ArrayList<>();
        new RequestHelper<String>().request(request(null, failed));
        waitFor(failed, 2);
        assertEquals(List.of("start", "error"), failed);
    }
}
