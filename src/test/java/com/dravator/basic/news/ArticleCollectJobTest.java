package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.ScreenDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The collect button of an article, with a news list open below it as the home screen keeps its
 * lists: a tap collects the article with one toast and the button shows it collected; the next
 * tap removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class ArticleCollectJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);

    @Before
    public void signIn() throws Exception {
        SignedInReader.signInForScreens(server.server().baseUrl());
    }

    @After
    public void signOut() {
        SignedInReader.signOut();
    }

    private void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }
        assertTrue("timed out; " + screen.current() + " shows " + screen.visibleTexts(), done.getAsBoolean());
    }

    @Test
    public void aTapCollectsWithOneToastAndShowsItTheNextRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment list = (Fragment) ARouter.getInstance().build("/news/liveFragment").navigation();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        NewsItemBean article = new NewsItemBean();
        article.setId("1001");
        article.setContentType(1);
        NavigationUtils.openNewsDetail(null, app, null, article, null, "11", "Headlines", false);
        waitUntil(() -> screen.find("#iv_bottom_collection") != null);
        ImageView button = (ImageView) screen.find("#iv_bottom_collection");
        Drawable uncollected = button.getDrawable().getCurrent();

        int toasts = ShadowToast.shownToastCount();
        screen.perform("tap:#iv_bottom_collection");
        waitUntil(button::isSelected);
        screen.settle(500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertNotSame(uncollected, button.getDrawable().getCurrent());

        screen.perform("tap:#iv_bottom_collection");
        waitUntil(() -> !button.isSelected());
        screen.settle(500);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertSame(uncollected, button.getDrawable().getCurrent());
    }
}
