/*
 * Bottom caption strip for photos. initView inflates a scrollable text view, and setContent
 * renders an HTML title and body into it. With a body, the title is drawn white at 1.2 times the
 * size and the body in color_bb, joined by a newline. With an empty body only the title is shown,
 * without that styling.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravator.basic.news.R;

public class PhotoBottomLayout extends LinearLayout {

    public TextView textContent;
    public Context context;
    public View contentView;

    public PhotoBottomLayout(Context context) {
        super(context);
        initView(context);
    }

    public PhotoBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * context is stored after inflation and setContent uses it to resolve colors, so it must be
     * set before setContent; every constructor does this.
     */
    public final void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.phtoto_bottom_layout, this, true);
        textContent = contentView.findViewById(R.id.tv_content);
        textContent.setMovementMethod(new ScrollingMovementMethod());
        this.context = context;
    }

    public void setContent(String strTitle, String strContent) {
        // fromHtml parses the markup, but the string concatenation below keeps only the plain
        // text, so only the spans set here survive.
        Spanned stringTitle = Html.fromHtml(strTitle);
        Spanned stringContent = Html.fromHtml(strContent);
        if (TextUtils.isEmpty(stringContent)) {
            textContent.setText(stringTitle);
        } else {
            SpannableString ss = new SpannableString(stringTitle + "\n" + stringContent);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_bb));
            // The body range is measured from the end: for title "Ab" and body "xyz", ss is
            // "Ab\nxyz" of length 6, so the body spans 3 to 6, the title spans 0 to 2, and the
            // newline stays unstyled.
            ss.setSpan(colorSpan, ss.length() - stringContent.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white));
            ss.setSpan(colorSpan, 0, stringTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
            ss.setSpan(sizeSpan, 0, stringTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textContent.setText(ss);
        }
        textContent.setMovementMethod(new ScrollingMovementMethod());
    }

}
