package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The router hands a phone link to the dialer, ignores an empty address and swallows "#". */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void phoneLinkOpensDialerAndEmptyLinksOpenNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(UrlRouter.Companion.handleUrl(activity, "tel:10086"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:10086", started.getDataString());

        assertFalse(UrlRouter.Companion.handleUrl(activity, ""));
        assertTrue(UrlRouter.Companion.handleUrl(activity, "#"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webFallbackKeepsItsQueryAndALinkNoAppOpensDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.Companion.openInnerModule(activity, "innerModule:43?https://example.com/page?id=7&from=app");
        assertEquals("https://example.com/page?id=7&from=app", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(UrlRouter.Companion.handleUrl(activity, "intent://item/7#Intent;scheme=noapp;end"));
        UrlRouter.Companion.openInnerModule(activity, "innerModule:43?noapp://item/7");
    }
}
