package app.nav;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class LeaderTabAdapterTest {

    /** The leader tabs show the channel names; a tap turns the pager, and the chosen tab takes the theme colour. */
    @Test
    public void tappingATabTurnsThePagerAndColoursIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LeaderChannelBean> channels = new Gson().fromJson("[{\"id\":\"1\",\"name\":\"Leaders\"},{\"id\":\"2\",\"name\":\"Speeches\"}]",
                new TypeToken<List<LeaderChannelBean>>() { }.getType());
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new LeaderTabAdapter(channels, pager));
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        screen.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();

        View second = (View) navigator.getPagerTitleView(1);
        TextView secondTitle = second.findViewById(R.id.title_view);
        assertEquals("Speeches", secondTitle.getText().toString());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(AppThemeInstance.getInstance().getThemeColor(), secondTitle.getCurrentTextColor());
        TextView firstTitle = ((View) navigator.getPagerTitleView(0)).findViewById(R.id.title_view);
        assertEquals(ContextCompat.getColor(activity, R.color.leader_nav_title_selected), firstTitle.getCurrentTextColor());
    }
}
