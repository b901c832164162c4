/*
 * Reflection helpers that change how ViewPager, VerticalViewPager and ViewPager2 scroll. For the
 * two classic pagers, applyScrollDuration swaps the private scroller for a DurationScroller so
 * page changes take a fixed time. resetFirstLayout re-applies the current item and writes false
 * into a private field. ViewPager2 has no scroller field, so its duration goes through
 * replaceLayoutManager, which installs a Carousel2ScrollLayoutManger and repoints the internal
 * references to the old layout manager. Each reflective method sits in a try block that only
 * prints the stack trace on failure.
 */
package app.scroll;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.carousel.Carousel2ScrollLayoutManger;
import com.dravator.carousel.VerticalViewPager;

import java.lang.reflect.Field;

public class ViewPagerHelper {

    public static void resetViewPager(ViewPager viewPager) {
        resetFirstLayout(viewPager);
    }

    public static void resetVerticalViewPager(VerticalViewPager verticalViewPager) {
        resetFirstLayout(verticalViewPager);
    }

    /**
     * Calls setCurrentItem with the current index first, then writes false into the private field.
     * A view that is neither pager type is left untouched because the field stays null.
     */
    public static void resetFirstLayout(View pager) {
        try {
            Field fieldFirstLayout = null;
            if (pager instanceof ViewPager) {
                fieldFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                ViewPager viewPager = (ViewPager) pager;
                viewPager.setCurrentItem(viewPager.getCurrentItem());
            } else if (pager instanceof VerticalViewPager) {
                // For VerticalViewPager the same false value is written to its field S instead.
                fieldFirstLayout = VerticalViewPager.class.getDeclaredField("S");
                VerticalViewPager verticalViewPager = (VerticalViewPager) pager;
                verticalViewPager.setCurrentItem(verticalViewPager.getCurrentItem());
            }
            if (fieldFirstLayout != null) {
                fieldFirstLayout.setAccessible(true);
                fieldFirstLayout.set(pager, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void replaceLayoutManager(ViewPager2 viewPager, int duration) {
        try {
            // Assumes the first child of ViewPager2 is its internal RecyclerView; any other child
            // makes the cast throw ClassCastException, which the catch below swallows.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            // Without an existing layout manager there is nothing to wrap, so nothing is replaced.
            if (recyclerView.getLayoutManager() == null) {
                return;
            }
            // The new manager is built from the existing LinearLayoutManager and the duration; the
            // cast throws if the current manager is not a LinearLayoutManager.
            Carousel2ScrollLayoutManger layoutManger = new Carousel2ScrollLayoutManger(viewPager.getContext(), (LinearLayoutManager) recyclerView.getLayoutManager(), duration);
            recyclerView.setLayoutManager(layoutManger);

            // ViewPager2 keeps its own reference to the layout manager, which must point at the
            // new one; otherwise its paging code would keep using the detached manager.
            Field fieldLayoutManager = ViewPager2.class.getDeclaredField("mLayoutManager");
            fieldLayoutManager.setAccessible(true);
            fieldLayoutManager.set(viewPager, layoutManger);

            Field fieldAdapter = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            fieldAdapter.setAccessible(true);
            Object mPageTransformerAdapter = fieldAdapter.get(viewPager);
            // The page-transformer and scroll-event adapters each hold the manager as well; each
            // one is updated only when it is present.
            if (mPageTransformerAdapter != null) {
                Class<?> aClass = mPageTransformerAdapter.getClass();
                Field mLayoutManager = aClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mPageTransformerAdapter, layoutManger);
            }
            Field fieldAdapter1 = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            fieldAdapter1.setAccessible(true);
            Object mScrollEventAdapter = fieldAdapter1.get(viewPager);
            if (mScrollEventAdapter != null) {
                Class<?> aClass = mScrollEventAdapter.getClass();
                Field mLayoutManager = aClass.getDeclaredField("mLayoutManager");
                mLayoutManager.setAccessible(true);
                mLayoutManager.set(mScrollEventAdapter, layoutManger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPagerScrollDuration(ViewPager pager, int duration, Interpolator interpolator) {
        applyScrollDuration(pager, duration, interpolator);
    }

    public static void setPager2ScrollDuration(ViewPager2 pager, int duration) {
        applyScrollDuration(pager, duration, null);
    }

    public static void setVerticalPagerScrollDuration(VerticalViewPager pager, int duration, Interpolator interpolator) {
        applyScrollDuration(pager, duration, interpolator);
    }

    public static void applyScrollDuration(View pager, int duration, Interpolator interpolator) {
        // A zero or negative duration leaves the pager unchanged.
        if (duration <= 0) {
            return;
        }
        // ViewPager2 is checked first and returns early because it takes the layout-manager route;
        // that route ignores the interpolator.
        if (pager instanceof ViewPager2) {
            replaceLayoutManager((ViewPager2) pager, duration);
            return;
        }
        try {
            Field field = null;
            if (pager instanceof ViewPager) {
                field = ViewPager.class.getDeclaredField("mScroller");
            } else if (pager instanceof VerticalViewPager) {
                // VerticalViewPager's scroller is replaced through its field k.
                field = VerticalViewPager.class.getDeclaredField("k");
            }
            if (field != null) {
                field.setAccessible(true);
                // A null interpolator is passed on to Scroller, which then uses its default curve.
                DurationScroller scroller = new DurationScroller(pager.getContext(), interpolator);
                field.set(pager, scroller);
                // Setting the duration after installing the scroller still works, because each
                // startScroll reads the field when it runs.
                scroller.setDuration(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
