package com.dravator.basic.core.widget.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The credits under a short video, as the vertical player builds them from the item's detail: the
 * description, then each new-style label ("lablesNew") as "name:code", one a line, in key order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VerticalPlayerCreditsTest {

    @Test
    public void newLabelsFollowTheDescriptionInKeyOrder() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XYVerticalPlayer player = new XYVerticalPlayer(activity);
        ArticleDetailResult detail = new Gson().fromJson("{\"description\":\"Flood season drill\","
                + "\"lablesNew\":{\"EXTENDED_ATTRIBUTES\":{"
                + "\"b\":{\"labelExtendedName\":\"Camera\",\"labelExtendedCodeInfo\":\"Li\"},"
                + "\"a\":{\"labelExtendedName\":\"Editor\",\"labelExtendedCodeInfo\":\"Wang\"}}}}",
                ArticleDetailResult.class);

        player.bindLabels(detail);

        assertEquals("Flood season drill\nEditor:Wang\nCamera:Li", player.contentView.getText().toString());
    }

    @Test
    public void aSeekDragEndsQuietlyWhenNothingPlaysAndNoCallbackIsSet() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XYVerticalPlayer player = new XYVerticalPlayer(activity);

        player.onStopTrackingTouch(new SeekBar(activity));
    }
}
