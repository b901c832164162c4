package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView;
import com.dravator.xinhuasdk.R;

/**
 * The views of the layout fragment_base_x5webview: webView.
 */
public final class FragmentBaseX5webviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final X5AdvancedWebView webView;

    private FragmentBaseX5webviewBinding(@NonNull LinearLayout rootView, @NonNull X5AdvancedWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseX5webviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseX5webviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_x5webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views of the layout in its root; a missing one is reported by its id name. */
    @NonNull
    public static FragmentBaseX5webviewBinding bind(@NonNull View rootView) {
        int id = R.id.webView;
        X5AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentBaseX5webviewBinding((LinearLayout) rootView, webView);
    }
}
