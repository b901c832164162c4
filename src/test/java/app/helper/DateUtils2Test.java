package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** List times: how long ago a news item came, from the server's time text or milliseconds. */
@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    private static String serverTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void relativeTimeByAge() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils2.formatTime(serverTime(now - 10_000), false));
        assertEquals("5分钟前", DateUtils2.formatTime(serverTime(now - 5 * 60_000 - 1_000), false));
        assertEquals("3小时前", DateUtils2.formatTime(now - 3 * 3_600_000L - 1_000, false));
        String old = DateUtils2.formatTime("2001-02-03 04:05:06", false);
        assertEquals("2001-02-03 04:05", old);
        assertEquals("", DateUtils2.formatTime("not a time"));
    }

    @Test
    public void durationsAndRanges() {
        assertEquals("01:05", DateUtils2.formatDuration(65));
        assertEquals("1:00:01", DateUtils2.formatDuration("3601"));
        assertEquals("00:02", DateUtils2.formatMillisDuration(2500L));
        assertTrue(DateUtils2.isInTimeRange("2000-01-01", null));
        assertEquals(-1, DateUtils2.daysBetween(new Date(86_400_000L * 2), new Date(86_400_000L)));
    }
}
