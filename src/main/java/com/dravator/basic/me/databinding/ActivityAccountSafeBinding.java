/*
 * Wraps the account-security screen layout: inflate builds the view tree from
 * R.layout.activity_account_safe and hands its root to bind, which looks up twelve child views by
 * ID and stores them in final fields alongside the root. Callers either inflate a new tree or call
 * bind on a tree that already exists, and both paths end in the private constructor. Because bind
 * is the only caller of that constructor, a returned object has every field set. A failed lookup
 * makes bind throw instead of returning a partial object.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.me.R;

public final class ActivityAccountSafeBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the incoming root to LinearLayout, so a root
   * of another type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow4;

  @NonNull
  public final ImageView ivArrow5;

  @NonNull
  public final ImageView ivArrow6;

  @NonNull
  public final ImageView ivArrow7;

  @NonNull
  public final RelativeLayout rlBind;

  @NonNull
  public final RelativeLayout rlLogOffAccount;

  @NonNull
  public final RelativeLayout rlModifyPwd;

  @NonNull
  public final RelativeLayout rlRealName;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvLogOffTitle;

  @NonNull
  public final TextView tvModifyPwdTitle;

  @NonNull
  public final TextView tvRealNameTitle;

  /**
   * Private so that only bind, after checking every lookup, can build an instance; it stores the
   * references exactly as given.
   */
  private ActivityAccountSafeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow4,
      @NonNull ImageView ivArrow5, @NonNull ImageView ivArrow6, @NonNull ImageView ivArrow7,
      @NonNull RelativeLayout rlBind, @NonNull RelativeLayout rlLogOffAccount,
      @NonNull RelativeLayout rlModifyPwd, @NonNull RelativeLayout rlRealName,
      @NonNull TextView tvBind, @NonNull TextView tvLogOffTitle, @NonNull TextView tvModifyPwdTitle,
      @NonNull TextView tvRealNameTitle) {
    this.rootView = rootView;
    this.ivArrow4 = ivArrow4;
    this.ivArrow5 = ivArrow5;
    this.ivArrow6 = ivArrow6;
    this.ivArrow7 = ivArrow7;
    this.rlBind = rlBind;
    this.rlLogOffAccount = rlLogOffAccount;
    this.rlModifyPwd = rlModifyPwd;
    this.rlRealName = rlRealName;
    this.tvBind = tvBind;
    this.tvLogOffTitle = tvLogOffTitle;
    this.tvModifyPwdTitle = tvModifyPwdTitle;
    this.tvRealNameTitle = tvRealNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the root's
   * XML layout attributes are not applied.
   */
  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater make layout params for the root
    // from parent without adding it; the add happens below only on request. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so execution
    // reaches the throw with id still holding the ID that was not found; the lookups run in this
    // fixed order.
    missingId: {
      id = R.id.iv_arrow4;
      // findChildViewById searches the views below rootView and yields null when none carries this
      // ID.
      ImageView ivArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow4 == null) {
        break missingId;
      }

      id = R.id.iv_arrow5;
      ImageView ivArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow5 == null) {
        break missingId;
      }

      id = R.id.iv_arrow6;
      ImageView ivArrow6 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow6 == null) {
        break missingId;
      }

      id = R.id.iv_arrow7;
      ImageView ivArrow7 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow7 == null) {
        break missingId;
      }

      id = R.id.rl_bind;
      RelativeLayout rlBind = ViewBindings.findChildViewById(rootView, id);
      if (rlBind == null) {
        break missingId;
      }

      id = R.id.rl_log_off_account;
      RelativeLayout rlLogOffAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlLogOffAccount == null) {
        break missingId;
      }

      id = R.id.rl_modify_pwd;
      RelativeLayout rlModifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyPwd == null) {
        break missingId;
      }

      id = R.id.rl_real_name;
      RelativeLayout rlRealName = ViewBindings.findChildViewById(rootView, id);
      if (rlRealName == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_log_off_title;
      TextView tvLogOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOffTitle == null) {
        break missingId;
      }

      id = R.id.tv_modify_pwd_title;
      TextView tvModifyPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPwdTitle == null) {
        break missingId;
      }

      id = R.id.tv_real_name_title;
      TextView tvRealNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRealNameTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new ActivityAccountSafeBinding((LinearLayout) rootView, ivArrow4, ivArrow5, ivArrow6,
          ivArrow7, rlBind, rlLogOffAccount, rlModifyPwd, rlRealName, tvBind, tvLogOffTitle,
          tvModifyPwdTitle, tvRealNameTitle);
    }
    // For example, if iv_arrow6 is absent, the arrow4 and arrow5 lookups pass, id is left at
    // R.id.iv_arrow6, and the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
