/*
 * Collects typed references to seven child views and the ConstraintLayout root of the
 * layout_nav_top_jifen2 layout. Callers either inflate through one of the two inflate methods or
 * pass an existing view to bind directly, and both paths end in bind. bind checks the seven child
 * IDs one after another and fails fast on the first absent one. The root is exposed twice, through
 * getRoot() and as the jynewTopRoot field, both referring to the same object.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.main.R;

public final class LayoutNavTopJifen2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLFuli;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTopDubao;

  @NonNull
  public final ImageView ivTopSearch;

  @NonNull
  public final ConstraintLayout jynewTopRoot;

  @NonNull
  public final LinearLayout llDubao;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvSearchHint;

  private LayoutNavTopJifen2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLFuli, @NonNull ImageView ivLogo, @NonNull ImageView ivTopDubao,
      @NonNull ImageView ivTopSearch, @NonNull ConstraintLayout jynewTopRoot,
      @NonNull LinearLayout llDubao, @NonNull LinearLayout llSearch,
      @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.ivLFuli = ivLFuli;
    this.ivLogo = ivLogo;
    this.ivTopDubao = ivTopDubao;
    this.ivTopSearch = ivTopSearch;
    this.jynewTopRoot = jynewTopRoot;
    this.llDubao = llDubao;
    this.llSearch = llSearch;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavTopJifen2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavTopJifen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only uses parent to build root's layout params. The
    // optional addView below does the attaching, so parent must be non-null when that flag is
    // true.
    View root = inflater.inflate(R.layout.layout_nav_top_jifen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavTopJifen2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      id = R.id.iv_l_fuli;
      ImageView ivLFuli = ViewBindings.findChildViewById(rootView, id);
      if (ivLFuli == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // If iv_l_fuli and iv_logo were found but this lookup returns null, the break leaves id
      // equal to R.id.iv_top_dubao, so the message names that view and the later IDs are never
      // checked.
      id = R.id.iv_top_dubao;
      ImageView ivTopDubao = ViewBindings.findChildViewById(rootView, id);
      if (ivTopDubao == null) {
        break missingId;
      }

      id = R.id.iv_top_search;
      ImageView ivTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTopSearch == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // inside root's children and would never return root itself. A root of another type throws
      // ClassCastException here, before the remaining IDs are checked.
      ConstraintLayout jynewTopRoot = (ConstraintLayout) rootView;

      id = R.id.ll_dubao;
      LinearLayout llDubao = ViewBindings.findChildViewById(rootView, id);
      if (llDubao == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      return new LayoutNavTopJifen2Binding((ConstraintLayout) rootView, ivLFuli, ivLogo,
          ivTopDubao, ivTopSearch, jynewTopRoot, llDubao, llSearch, tvSearchHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
