package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.main.activity.StyleCardMoreActivity;
import com.dravator.basic.me.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A style card's "more" page, opened through its route with the card as the route's extra, takes
 * the card from the intent (ARouter's inject) and shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StyleCardMoreJobTest {

    @Test
    public void theCardOfTheRouteIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.routeScreensFrom(app);
        StyleCardBean card = new StyleCardBean();
        card.setTitle("Card style: topics");
        card.setCardType(1);
        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", card).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        StyleCardMoreActivity page = Robolectric.buildActivity(StyleCardMoreActivity.class, started).setup().get();
        assertEquals("Card style: topics", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }
}
