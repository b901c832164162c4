/*
 * Binds the password-recovery layout, whose root is a RelativeLayout rather than the LinearLayout
 * used by the other screens here. It exposes three ClearableEditText fields, the image view
 * ivShowPwd, the text views tvSendCode and tvTitle, three container rows and the button btnRegist.
 * inflate builds the tree from R.layout.activity_find_pwd and passes it to bind. bind resolves ten
 * children by ID in a fixed order and either returns a complete object or throws for the first ID
 * it does not find.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.me.R;

public final class ActivityFindPwdBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, and bind casts the incoming root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegist;

  @NonNull
  public final ClearableEditText etUserCode;

  @NonNull
  public final ClearableEditText etUserPhone;

  @NonNull
  public final ClearableEditText etUserPwd;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final LinearLayout llNewPwd;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  private ActivityFindPwdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRegist,
      @NonNull ClearableEditText etUserCode, @NonNull ClearableEditText etUserPhone,
      @NonNull ClearableEditText etUserPwd, @NonNull ImageView ivShowPwd,
      @NonNull LinearLayout llIcon, @NonNull LinearLayout llNewPwd, @NonNull LinearLayout llPhone,
      @NonNull TextView tvSendCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRegist = btnRegist;
    this.etUserCode = etUserCode;
    this.etUserPhone = etUserPhone;
    this.etUserPwd = etUserPwd;
    this.ivShowPwd = ivShowPwd;
    this.llIcon = llIcon;
    this.llNewPwd = llNewPwd;
    this.llPhone = llPhone;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; the add happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPwdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of this block and skips the return, so id still holds the ID that
    // failed when the throw runs.
    missingId: {
      id = R.id.btn_regist;
      // findChildViewById is generic, so each assignment casts to the declared type; a view of
      // another class under this ID throws ClassCastException instead of reaching the missing-ID
      // path.
      Button btnRegist = ViewBindings.findChildViewById(rootView, id);
      if (btnRegist == null) {
        break missingId;
      }

      id = R.id.et_user_code;
      // This ID must hold a ClearableEditText, not a plain EditText, for the implicit cast to
      // succeed; the same holds for the two fields after it.
      ClearableEditText etUserCode = ViewBindings.findChildViewById(rootView, id);
      if (etUserCode == null) {
        break missingId;
      }

      id = R.id.et_user_phone;
      ClearableEditText etUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (etUserPhone == null) {
        break missingId;
      }

      id = R.id.et_user_pwd;
      ClearableEditText etUserPwd = ViewBindings.findChildViewById(rootView, id);
      if (etUserPwd == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_new_pwd;
      LinearLayout llNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (llNewPwd == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ActivityFindPwdBinding((RelativeLayout) rootView, btnRegist, etUserCode,
          etUserPhone, etUserPwd, ivShowPwd, llIcon, llNewPwd, llPhone, tvSendCode, tvTitle);
    }
    // For example, if et_user_pwd is missing, btnRegist, etUserCode and etUserPhone are found
    // first, the break leaves id at R.id.et_user_pwd, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
