package com.ex.videosdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.databinding.BcFragmentHtmlBinding;
import com.ex.videosdk.ui.fragment.BCHtmlFragment;
import com.ex.videosdk.ui.me.BCSettingFragment;
import com.ex.videosdk.ui.viewmodel.AppViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.home.state.GlobalViewModels;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkHtmlTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The H5 page: the settings' user agreement shows the server's agreement text under its title. */
    @Test
    public void userAgreementShowsTheServersTextUnderItsTitle() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        AppViewModel app = GlobalViewModels.getAppViewModel();
        VideoSdkEnv.idleUntil(() -> app.getConfig().getValue() != null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        BCSettingFragment settings = new BCSettingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        String agreement = activity.getString(R.string.bc_setting_user_agreement);
        View[] row = {null};
        VideoSdkEnv.idleUntil(() -> (row[0] = rowWithText(settings.requireView(), agreement)) != null);
        row[0].performClick();
        BCHtmlFragment[] page = {null};
        VideoSdkEnv.idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BCHtmlFragment && fragment.getView() != null
                        && shadowOf(BcFragmentHtmlBinding.bind(fragment.getView()).webView).getLastLoadDataWithBaseURL() != null) {
                    page[0] = (BCHtmlFragment) fragment;
                }
            }
            return page[0] != null;
        });

        BcFragmentHtmlBinding binding = BcFragmentHtmlBinding.bind(page[0].requireView());
        String text = shadowOf(binding.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(text, text.contains("watch every episode without ads."));
        assertEquals("Member terms", binding.tvTitle.getText().toString());
    }

    /** The row of a RecyclerView under the view that shows the text, or null. */
    private static View rowWithText(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
