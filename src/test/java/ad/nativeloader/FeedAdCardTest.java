package ad.nativeloader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.elrinor.core.BidServer;
import com.elrinor.core.utils.Config;
import com.lanmelor.ads.ApiHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The feed ad card of a news list: the card's slot goes to auction and the winner's ad fills the card. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdCardTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void adCardInNewsListShowsTheWinningAd() throws Exception {
        // After the privacy consent (the splash screen's dialog stores it), the app starts its ad
        // packages.
        BasicApplication app = (BasicApplication) BaseApplication.instance();
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(app), true);
        app.initSecuritySdk();
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        Config.BASE_URL = base;
        ApiHost.baseUrl = base;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsItemBean item = new NewsItemBean();
        item.setId("card-1");
        item.setContentType(20);
        StyleCardBean card = new StyleCardBean();
        card.setCardType(25);
        item.setStyleCardBean(card);
        item.setExt2("ad&feed-1");
        NewsListAdapter adapter = new NewsListAdapter(activity);
        adapter.setDataList(List.of(item));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        ViewGroup cardRoot = list.getChildAt(0).findViewById(R.id.fl_root);
        BidServer.waitFor(() -> !showsText(cardRoot, "广告加载中..."));
        assertEquals(View.VISIBLE, cardRoot.getVisibility());
        assertEquals(1, cardRoot.getChildCount());
        assertTrue(showsText(cardRoot, "Fresh vegetables delivered"));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
