/*
 * Popup that shows the privacy prompt with two tappable document links, plus confirm and cancel
 * buttons that forward to an OnPrivacyClickListener. The constructor chooses the text resource and
 * layout by feature switches, applies a web font, and puts a LinkClickSpan over each document name
 * found in the text. It also starts a URL check for each document, and the callbacks store either
 * the primary or the fallback address. While agreementUrl or privacyUrl is still empty, taps on
 * that link do nothing. The back key is swallowed, and dimWindow and restoreWindowAlpha pair
 * showing and dismissing with dimming the activity window.
 */
package com.dravator.basic.main.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.core.utils.WebFontManager;
import com.dravator.basic.core.utils.PrivacyDialogUtils;
import com.dravator.basic.main.R;

import app.helper.AppFeatureSwitch;
import span.LinkClickSpan;

import razerdp.basepopup.BasePopupWindow;

public class PrivacyPop extends BasePopupWindow {
    public TextView titleView;
    public TextView contentView;
    public OnPrivacyClickListener listener;
    public String agreementUrl;
    public String privacyUrl;

    public PrivacyPop(Context context, int wMatch, int wWrap) {
        super(context, wMatch, wWrap);
        setPopupAnimationStyle(R.style.dialogWindowAnim);
        findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this::onCancelClick);
        if (AppFeatureSwitch.isRestrictedRegion()) {
            tvCancel.setText("不同意");
        }

        Typeface typeface = WebFontManager.getInstance().getTypeface();
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setTypeface(typeface);
        titleView.getPaint().setFakeBoldText(true);

        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setTypeface(typeface);
        String content = context.getString(AppFeatureSwitch.isAqSiteOnly() ? R.string.splash_privacy_content_new : R.string.splash_privacy_content, context.getString(R.string.app_name));
        SpannableString spannableString = new SpannableString(content);
        // lastIndexOf finds the last occurrence of the agreement name. Its wording depends on the
        // same switch that chose the text resource.
        int xyIndex = content.lastIndexOf(AppFeatureSwitch.isAqSiteOnly() ? "用户使用协议" : "用户服务协议");
        int yzIndex = content.lastIndexOf("隐私政策");
        LinkClickSpan agreementSpan = new LinkClickSpan(context, this::onAgreementClick);
        LinkClickSpan privacySpan = new LinkClickSpan(context, this::onPrivacyClick);
        // Both names must appear in the text, since a -1 index gives a negative start. The
        // agreement span starts one character before the 6-character name and runs 8 characters,
        // so a name at index 20 gives 19 to 27. The privacy span covers the 4-character name plus
        // one character on each side, so index 40 gives 39 to 45.
        spannableString.setSpan(agreementSpan, xyIndex - 1, xyIndex + 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, yzIndex - 1, yzIndex + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setText(spannableString);
        // Without LinkMovementMethod the spans would receive no clicks. A transparent highlight
        // keeps the tapped link from being tinted.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);

        // Each check calls back with true to keep the primary address or false to switch to the
        // fallback.
        PrivacyDialogUtils.checkUrl("https://app.example/html/agreement.html", this::loadAgreementUrl);
        PrivacyDialogUtils.checkUrl("https://app.example/html/privacyStatement.html", this::loadPrivacyUrl);
    }

    private void onOkClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void onAgreementClick(View v) {
        // Repeated taps in quick succession are dropped, so only one viewer is launched.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(agreementUrl)) {
            return;
        }
        openUrl(agreementUrl);
    }

    public final void onPrivacyClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(privacyUrl)) {
            return;
        }
        openUrl(privacyUrl);
    }

    private void openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void loadAgreementUrl(boolean primaryAvailable) {
        if (primaryAvailable) {
            agreementUrl = "https://app.example/html/agreement.html";
        } else {
            agreementUrl = "https://res.example/html/agreement.html?siteId=SITE_ID";
        }
    }

    public final void loadPrivacyUrl(boolean primaryAvailable) {
        if (primaryAvailable) {
            privacyUrl = "https://app.example/html/privacyStatement.html";
        } else {
            privacyUrl = "https://res.example/html/privacyStatement.html?siteId=SITE_ID";
        }
    }

    @Override
    public View onCreateContentView() {
        // Uses the same switch as the text resource, so layout and wording match; the
        // constructor's findViewById calls look up views in this content.
        return createPopupById(AppFeatureSwitch.isAqSiteOnly() ? R.layout.pop_privacy_aq : R.layout.pop_privacy);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the user must pick confirm or cancel.
        return true;
    }

    public void setListener(OnPrivacyClickListener listener) {
        this.listener = listener;
    }

    public void dimWindow(Activity activity) {
        // Shows the popup, then sets the activity window to 0.6 alpha; restoreWindowAlpha
        // dismisses it and sets alpha back to 1.
        super.showPopupWindow();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
    }

    public void restoreWindowAlpha(Activity activity) {
        super.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnPrivacyClickListener {
        void onConfirm();

        void onCancel();
    }
}
