package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.videosdk.databinding.BcFragmentHtmlBinding;
import com.ex.videosdk.ui.fragment.BCHtmlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkHtmlTest {

    /** The H5 page: an agreement's address opens in the page's WebView under its title. */
    @Test
    public void agreementPageLoadsItsAddressUnderItsTitle() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        String url = "http://127.0.0.1:1/h5/agreement.html";
        BCHtmlFragment page = BCHtmlFragment.newInstance(url, "Member terms", false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        BcFragmentHtmlBinding binding = BcFragmentHtmlBinding.bind(page.requireView());
        assertEquals(url, shadowOf(binding.webView).getLastLoadedUrl());
        assertEquals("Member terms", binding.tvTitle.getText().toString());
    }
}
