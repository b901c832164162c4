/*
 * Shows a leader's introduction as HTML in a WebView. The factory stores the text in the fragment
 * arguments. initWidget configures the view, prepends a stylesheet whose paragraph colour follows
 * night mode, and loads the result. The progress and page-finished callbacks do nothing.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.main.R;

public class LeaderIntroFragment extends BaseWebViewFragment {


    /**
     * Puts the intro under KEY_INTRO in the arguments bundle, which is the key initWidget reads it
     * back from.
     */
    public static LeaderIntroFragment newInstance(String intro) {
        LeaderIntroFragment leaderIntroFragment = new LeaderIntroFragment();
        Bundle args = new Bundle();
        args.putString("KEY_INTRO", intro);
        leaderIntroFragment.setArguments(args);
        return leaderIntroFragment;
    }

    public String intro;

    @Override
    public int getContentView() {
        return R.layout.fragment_leader_intro;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        webView = rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSupportZoom(false); //是否可以缩放
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        if (getArguments() != null) {
            // A missing key yields an empty string, so intro stays null only when the fragment has
            // no arguments at all.
            intro = getArguments().getString("KEY_INTRO", "");
        }
        StringBuffer styleSb = new StringBuffer();
        styleSb.append("<style>");
        styleSb.append("* {font-size:16px;line-height:20px;}");
        // Night mode gives white paragraph text and day mode black; the colour applies only to p
        // elements, while the * rule sets size and line height for everything.
        styleSb.append("p {color:").append(NightModeManager.getInstance().isNightMode() ? "#ffffff" : "#000000").append(";").append("}");
        styleSb.append("</style>");

        String content = intro;
        // A null or empty intro loads nothing, leaving a blank WebView showing its background
        // colour.
        if (!TextUtils.isEmpty(content)) {
            // The style block is concatenated ahead of the content, and the asset base URL makes
            // relative references in the HTML resolve against the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", styleSb + content, "text/html", "utf-8",
                    null);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {

    }
}
