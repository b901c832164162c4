/*
 * Wraps the layout_nav_top_jifen layout in an object with a typed field for each of seven child
 * views and for its ConstraintLayout root. The two inflate methods build the view tree and route
 * it through bind, the shared point where children are resolved by ID. bind either returns a fully
 * populated instance or throws, so no child field is ever null. getRoot() and jynewTopRoot return
 * the same root view.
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

public final class LayoutNavTopJifenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLFuli;

  @NonNull
  public final ImageView ivTopDubao;

  @NonNull
  public final ImageView ivTopSearch;

  @NonNull
  public final ConstraintLayout jynewTopRoot;

  @NonNull
  public final LinearLayout llJifenFuli;

  @NonNull
  public final LinearLayout llJifenNum;

  @NonNull
  public final LinearLayout llTopJifen;

  @NonNull
  public final TextView tvJifenNum;

  private LayoutNavTopJifenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLFuli,
      @NonNull ImageView ivTopDubao, @NonNull ImageView ivTopSearch,
      @NonNull ConstraintLayout jynewTopRoot, @NonNull LinearLayout llJifenFuli,
      @NonNull LinearLayout llJifenNum, @NonNull LinearLayout llTopJifen,
      @NonNull TextView tvJifenNum) {
    this.rootView = rootView;
    this.ivLFuli = ivLFuli;
    this.ivTopDubao = ivTopDubao;
    this.ivTopSearch = ivTopSearch;
    this.jynewTopRoot = jynewTopRoot;
    this.llJifenFuli = llJifenFuli;
    this.llJifenNum = llJifenNum;
    this.llTopJifen = llTopJifen;
    this.tvJifenNum = tvJifenNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavTopJifenBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build root's layout params from, so the
    // three-argument form is the one to use when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavTopJifenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_nav_top_jifen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavTopJifenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below, reporting its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when more than one is absent. With
      // both iv_l_fuli and tv_jifen_num missing, only iv_l_fuli appears in the message.
      id = R.id.iv_l_fuli;
      ImageView ivLFuli = ViewBindings.findChildViewById(rootView, id);
      if (ivLFuli == null) {
        break missingId;
      }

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

      // findChildViewById never matches root itself, since it searches only root's children, so
      // the root-level field is filled by cast. A non-ConstraintLayout root fails here with
      // ClassCastException.
      ConstraintLayout jynewTopRoot = (ConstraintLayout) rootView;

      id = R.id.ll_jifen_fuli;
      LinearLayout llJifenFuli = ViewBindings.findChildViewById(rootView, id);
      if (llJifenFuli == null) {
        break missingId;
      }

      id = R.id.ll_jifen_num;
      LinearLayout llJifenNum = ViewBindings.findChildViewById(rootView, id);
      if (llJifenNum == null) {
        break missingId;
      }

      id = R.id.ll_top_jifen;
      LinearLayout llTopJifen = ViewBindings.findChildViewById(rootView, id);
      if (llTopJifen == null) {
        break missingId;
      }

      id = R.id.tv_jifen_num;
      TextView tvJifenNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJifenNum == null) {
        break missingId;
      }

      return new LayoutNavTopJifenBinding((ConstraintLayout) rootView, ivLFuli, ivTopDubao,
          ivTopSearch, jynewTopRoot, llJifenFuli, llJifenNum, llTopJifen, tvJifenNum);
    }
    // The message carries the full resource name, in package:type/entry form, of whichever ID id
    // held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
