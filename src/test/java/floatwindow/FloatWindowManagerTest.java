package floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void aBuiltWindowShowsOverTheScreenUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View player = new View(activity);

        assertFalse(FloatWindowManager.isShowing());
        FloatWindowManager.get().show(); // no window yet: nothing happens

        FloatWindowManager.with(activity).setView(player).setWidth(224).setHeight(126)
                .setX(10).setY(20).setMoveType(FloatWindowManager.MOVE_ACTIVE)
                .setDesktopShow(false).build();
        assertTrue(FloatWindowManager.hasFloatWindow());
        assertFalse(FloatWindowManager.isShowing());

        FloatWindowManager.get().show();
        assertTrue(FloatWindowManager.isFloatWindowShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) player.getParent();
        assertSame(content, container.getParent());
        assertEquals(224, container.getLayoutParams().width);
        assertEquals(10f, container.getTranslationX(), 0f);

        FloatWindowManager.getManager().hide();
        assertFalse(FloatWindowManager.isShowing());

        FloatWindowManager.dismiss();
        assertFalse(FloatWindowManager.hasFloatWindow());
        assertNull(container.getParent());
    }
}
