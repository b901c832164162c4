package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A deep link's query becomes the bean that opens the page; text that is not JSON gives no bean. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtils2Test {

    static class Link {
        String meetingId;
        int isVideoConfer;
    }

    @Test
    public void deepLinkQueryFillsTheBean() {
        Link link = JsonUtils2.fromUri(Uri.parse("news:///?meetingId=m-7&isVideoConfer=1"), Link.class);
        assertEquals("m-7", link.meetingId);
        assertEquals(1, link.isVideoConfer);
        assertNull(JsonUtils2.fromJson("<html>", Link.class));
        assertEquals("m-7", JsonUtils2.fromJson(JsonUtils2.toJson(link), Link.class).meetingId);
    }
}
