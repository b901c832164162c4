package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The pager helpers (a library part that nothing in the app calls yet): a ViewPager's page turns
 * get the given duration, and a ViewPager2's layout manager is replaced everywhere the pager keeps
 * it, in the same orientation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ViewPagerHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void scrollDurationsReachThePagers() throws Exception {
        ViewPager pager = new ViewPager(app);
        ViewPagerHelper.setPagerScrollDuration(pager, 700, null);
        Object scroller = field(ViewPager.class, pager, "mScroller");
        assertTrue(scroller instanceof DurationScroller);
        assertEquals(700, ((DurationScroller) scroller).duration);

        ViewPager2 pager2 = new ViewPager2(app);
        pager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        RecyclerView recyclerView = (RecyclerView) pager2.getChildAt(0);
        RecyclerView.LayoutManager before = recyclerView.getLayoutManager();
        ViewPagerHelper.setPager2ScrollDuration(pager2, 400);
        LinearLayoutManager after = (LinearLayoutManager) recyclerView.getLayoutManager();
        assertTrue(after != before);
        assertEquals(RecyclerView.VERTICAL, after.getOrientation());
        assertSame(after, field(ViewPager2.class, pager2, "mLayoutManager"));
        Object transformerAdapter = field(ViewPager2.class, pager2, "mPageTransformerAdapter");
        assertSame(after, field(transformerAdapter.getClass(), transformerAdapter, "mLayoutManager"));
        Object scrollEventAdapter = field(ViewPager2.class, pager2, "mScrollEventAdapter");
        assertSame(after, field(scrollEventAdapter.getClass(), scrollEventAdapter, "mLayoutManager"));

        // Zero leaves the pager as it was.
        ViewPager untouched = new ViewPager(app);
        Object own = field(ViewPager.class, untouched, "mScroller");
        ViewPagerHelper.setPagerScrollDuration(untouched, 0, null);
        assertSame(own, field(ViewPager.class, untouched, "mScroller"));
    }
}
