package com.dravator.basic.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.basic.common.R;

/**
 * The state shown in place of a page or list that has nothing to show: loading (types 2, 25),
 * hidden (4), a network error that a tap retries (1), a picture only (24), or an empty state
 * with the message of its type (3 and up; 9 shows the caller's message).
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int MESSAGE = 9;
    public static final int IMAGE_ONLY = 24;
    public static final int LOADING_LIST = 25;
    /**
     * The site's theme colour, set by the main screen once the site info is applied.
     */
    public static int themeColor;

    private final ImageView img;
    private final ProgressBar progressBar;
    private final TextView message;
    private int errorState = HIDE_LAYOUT;
    private String noDataContent;
    private int noDataDrawable;
    private View.OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        img = new ImageView(context);
        progressBar = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad / 2, pad, 0);
        message.setTextColor(getResources().getColor(R.color.core_empty_text));
        addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(v -> {
            if (errorState != NETWORK_LOADING && errorState != LOADING_LIST && layoutClickListener != null) {
                layoutClickListener.onClick(v);
            }
        });
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        errorState = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        boolean loading = type == NETWORK_LOADING || type == LOADING_LIST;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        img.setVisibility(loading ? View.GONE : View.VISIBLE);
        message.setVisibility(type == IMAGE_ONLY ? View.GONE : View.VISIBLE);
        if (type == IMAGE_ONLY) {
            return;
        }
        if (!loading) {
            img.setImageResource(noDataDrawable != 0 && type != NETWORK_ERROR ? noDataDrawable : R.drawable.ic_no_data);
        }
        if (type != NETWORK_ERROR && !loading && !TextUtils.isEmpty(noDataContent)) {
            message.setText(noDataContent);
        } else {
            message.setText(messageOf(type));
        }
    }

    /** The type with the caller's message in place of the type's own. */
    public void setErrorType(int type, String text) {
        setErrorType(type);
        if (!TextUtils.isEmpty(text)) {
            message.setText(text);
        }
    }

    public void setErrorMessage(int type, String text) {
        setErrorType(type, text);
    }

    public void showError(int type, String text) {
        setErrorType(type, text);
    }

    public void showError() {
        setErrorType(NETWORK_ERROR);
    }

    public void showEmpty(int type, String text) {
        setErrorType(type, text);
    }

    public void showErrorWithText(int type, String text) {
        setErrorType(type, text);
    }

    public void showMessage(int type, String text) {
        setErrorType(type, text);
    }

    public void showErrorMessage(int type, String text) {
        setErrorType(type, text);
    }

    public void setErrorTypeAndText(int type, String text) {
        setErrorType(type, text);
    }

    public void setErrorTypeAndMessage(int type, String text) {
        setErrorType(type, text);
    }

    public void setErrorTypeWithText(int type, String text) {
        setErrorType(type, text);
    }

    public void setErrorInfo(int type, String text) {
        setErrorType(type, text);
    }

    public int getErrorType() {
        return errorState;
    }

    public int getErrorState() {
        return errorState;
    }

    public void hide() {
        setErrorType(HIDE_LAYOUT);
    }

    public void hideLayout() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    public ImageView getImg() {
        return img;
    }

    /** The message of the empty states in place of their own. */
    public void setNoDataContent(String text) {
        noDataContent = text;
    }

    /** The picture of the empty states in place of the default. */
    public void setDrawableNoData(int drawableRes) {
        noDataDrawable = drawableRes;
    }

    public void setImgBg(int drawableRes) {
        setDrawableNoData(drawableRes);
        img.setImageResource(drawableRes);
    }

    /** Called on a tap while the layout is not loading. */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        setOnLayoutClickListener(listener);
    }

    private int messageOf(int type) {
        switch (type) {
            case NETWORK_ERROR:
                return R.string.core_empty_network_error;
            case NETWORK_LOADING:
            case LOADING_LIST:
                return R.string.core_empty_loading;
            case 7:
            case 17:
                return R.string.core_empty_no_search_result;
            case 5:
            case 10:
            case 15:
            case 20:
                return R.string.core_empty_no_comment;
            case 11:
                return R.string.core_empty_no_follow;
            case 12:
                return R.string.core_empty_no_live;
            case 14:
                return R.string.core_empty_no_collection;
            case 19:
                return R.string.core_empty_comment_closed;
            default:
                return R.string.core_empty_no_data;
        }
    }
}
