package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.base.BaseApplication;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // fake bold is kept by the native paint only
public class MagicTitleAdapterTest {

    /** A swipe to the next page makes the title entered bold, and the title left plain. */
    @Test
    public void theTitleSwipedToIsTheBoldOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        MagicIndicator magicIndicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new MagicTitleAdapter(16, Arrays.asList("Towns", "Offices"), viewPager, 14, 2));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(magicIndicator, ViewGroup.LayoutParams.MATCH_PARENT, 100);
        root.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, 400);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 500);

        viewPager.beginFakeDrag();
        viewPager.fakeDragBy(-viewPager.getWidth() * 0.7f);
        viewPager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, viewPager.getCurrentItem());
        assertTrue(((TextView) navigator.getPagerTitleView(1)).getPaint().isFakeBoldText());
        assertFalse(((TextView) navigator.getPagerTitleView(0)).getPaint().isFakeBoldText());
    }
}
