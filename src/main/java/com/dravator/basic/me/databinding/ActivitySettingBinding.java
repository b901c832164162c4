/*
 * Holds typed references to the views of the activity_setting layout so callers reach its toggles,
 * rows and labels without repeated lookups. An instance comes from one of the inflate methods,
 * which inflate the layout and pass its root to bind, or from calling bind directly on a root that
 * is already inflated. bind resolves each required view by ID in a fixed order. It either builds
 * the immutable binding or throws with the name of the first ID it could not find. getRoot then
 * returns the LinearLayout under which all the fields were found.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.common.widget.MyToggleButton;
import com.dravator.basic.me.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. Every field is
 * final and set once in the private constructor, so one instance never mixes views from two
 * different inflations.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so a root of any
   * other type fails with ClassCastException before this can be set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six MyToggleButton fields and btnLogout are all required. bind throws rather than leave
   * any of them null, which is what backs these NonNull annotations.
   */
  @NonNull
  public final MyToggleButton btnDynamicIndicator;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final MyToggleButton btnNightSwitch;

  @NonNull
  public final MyToggleButton btnPushSwitch;

  @NonNull
  public final MyToggleButton btnRecommendSwitch;

  @NonNull
  public final MyToggleButton btnSmallVideoSwitch;

  @NonNull
  public final MyToggleButton btnWifiSwitch;

  /**
   * Each RelativeLayout row field comes from the ID of the same name in snake case. That view must
   * exist under the root and be a RelativeLayout, or bind fails.
   */
  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlAccountSafe;

  @NonNull
  public final RelativeLayout rlBroadcastSetting;

  @NonNull
  public final RelativeLayout rlCheckVersion;

  @NonNull
  public final RelativeLayout rlCleanCache;

  @NonNull
  public final RelativeLayout rlDefaultMainFragment;

  @NonNull
  public final RelativeLayout rlDynamicIndicator;

  @NonNull
  public final RelativeLayout rlNightSwitch;

  @NonNull
  public final RelativeLayout rlPersonalInfo;

  @NonNull
  public final RelativeLayout rlPersonalInfoExport;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlPushSwitch;

  @NonNull
  public final RelativeLayout rlRecommendSwitch;

  @NonNull
  public final RelativeLayout rlShareThirdInfo;

  @NonNull
  public final RelativeLayout rlSmallVideoSwitch;

  /**
   * Unlike the other row fields this one is a LinearLayout, so the view at rl_user_info must have
   * that type or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final LinearLayout rlUserInfo;

  @NonNull
  public final RelativeLayout rlUserProtocol;

  @NonNull
  public final RelativeLayout rlWifiSwitch;

  /**
   * The four TextView fields are looked up last, so a missing one is only reported once every
   * button and row ID has been found.
   */
  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCleanCache;

  @NonNull
  public final TextView tvDefaultMainFragment;

  @NonNull
  public final TextView tvRelatedAgreements;

  /**
   * Private, so the only way in is bind, which guarantees every argument was found non-null. The
   * argument order must match the call at the end of bind exactly: many parameters share a type,
   * and a swap would still compile but wire the wrong view.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull MyToggleButton btnDynamicIndicator, @NonNull Button btnLogout,
      @NonNull MyToggleButton btnNightSwitch, @NonNull MyToggleButton btnPushSwitch,
      @NonNull MyToggleButton btnRecommendSwitch, @NonNull MyToggleButton btnSmallVideoSwitch,
      @NonNull MyToggleButton btnWifiSwitch, @NonNull RelativeLayout rlAboutUs,
      @NonNull RelativeLayout rlAccountSafe, @NonNull RelativeLayout rlBroadcastSetting,
      @NonNull RelativeLayout rlCheckVersion, @NonNull RelativeLayout rlCleanCache,
      @NonNull RelativeLayout rlDefaultMainFragment, @NonNull RelativeLayout rlDynamicIndicator,
      @NonNull RelativeLayout rlNightSwitch, @NonNull RelativeLayout rlPersonalInfo,
      @NonNull RelativeLayout rlPersonalInfoExport, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlPushSwitch, @NonNull RelativeLayout rlRecommendSwitch,
      @NonNull RelativeLayout rlShareThirdInfo, @NonNull RelativeLayout rlSmallVideoSwitch,
      @NonNull LinearLayout rlUserInfo, @NonNull RelativeLayout rlUserProtocol,
      @NonNull RelativeLayout rlWifiSwitch, @NonNull TextView tvAppVersion,
      @NonNull TextView tvCleanCache, @NonNull TextView tvDefaultMainFragment,
      @NonNull TextView tvRelatedAgreements) {
    this.rootView = rootView;
    this.btnDynamicIndicator = btnDynamicIndicator;
    this.btnLogout = btnLogout;
    this.btnNightSwitch = btnNightSwitch;
    this.btnPushSwitch = btnPushSwitch;
    this.btnRecommendSwitch = btnRecommendSwitch;
    this.btnSmallVideoSwitch = btnSmallVideoSwitch;
    this.btnWifiSwitch = btnWifiSwitch;
    this.rlAboutUs = rlAboutUs;
    this.rlAccountSafe = rlAccountSafe;
    this.rlBroadcastSetting = rlBroadcastSetting;
    this.rlCheckVersion = rlCheckVersion;
    this.rlCleanCache = rlCleanCache;
    this.rlDefaultMainFragment = rlDefaultMainFragment;
    this.rlDynamicIndicator = rlDynamicIndicator;
    this.rlNightSwitch = rlNightSwitch;
    this.rlPersonalInfo = rlPersonalInfo;
    this.rlPersonalInfoExport = rlPersonalInfoExport;
    this.rlPrivacy = rlPrivacy;
    this.rlPushSwitch = rlPushSwitch;
    this.rlRecommendSwitch = rlRecommendSwitch;
    this.rlShareThirdInfo = rlShareThirdInfo;
    this.rlSmallVideoSwitch = rlSmallVideoSwitch;
    this.rlUserInfo = rlUserInfo;
    this.rlUserProtocol = rlUserProtocol;
    this.rlWifiSwitch = rlWifiSwitch;
    this.tvAppVersion = tvAppVersion;
    this.tvCleanCache = tvCleanCache;
    this.tvDefaultMainFragment = tvDefaultMainFragment;
    this.tvRelatedAgreements = tvRelatedAgreements;
  }

  /**
   * Returns the same root that was passed to bind, already narrowed to LinearLayout so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false still lets the inflater build the root's layout params from
   * parent, and the root is then added by hand. This way the returned view stays the layout root,
   * which bind expects, rather than the parent. attachToParent true needs a non-null parent,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated. Views are looked up under rootView in field order.
   * For example, if tv_clean_cache and tv_related_agreements are both absent, the search stops at
   * tv_clean_cache and only that name appears in the message.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. Reaching the return inside means all 29 views were found.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names exactly the lookup
      // that failed rather than an earlier one.
      id = R.id.btn_dynamic_indicator;
      MyToggleButton btnDynamicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnDynamicIndicator == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_night_switch;
      MyToggleButton btnNightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnNightSwitch == null) {
        break missingId;
      }

      id = R.id.btn_push_switch;
      MyToggleButton btnPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnPushSwitch == null) {
        break missingId;
      }

      id = R.id.btn_recommend_switch;
      MyToggleButton btnRecommendSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommendSwitch == null) {
        break missingId;
      }

      id = R.id.btn_small_video_switch;
      MyToggleButton btnSmallVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallVideoSwitch == null) {
        break missingId;
      }

      id = R.id.btn_wifi_switch;
      MyToggleButton btnWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiSwitch == null) {
        break missingId;
      }

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_account_safe;
      RelativeLayout rlAccountSafe = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountSafe == null) {
        break missingId;
      }

      id = R.id.rl_broadcast_setting;
      RelativeLayout rlBroadcastSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlBroadcastSetting == null) {
        break missingId;
      }

      id = R.id.rl_check_version;
      RelativeLayout rlCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckVersion == null) {
        break missingId;
      }

      id = R.id.rl_clean_cache;
      RelativeLayout rlCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (rlCleanCache == null) {
        break missingId;
      }

      id = R.id.rl_default_main_fragment;
      RelativeLayout rlDefaultMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlDefaultMainFragment == null) {
        break missingId;
      }

      id = R.id.rl_dynamic_indicator;
      RelativeLayout rlDynamicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rlDynamicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_night_switch;
      RelativeLayout rlNightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlNightSwitch == null) {
        break missingId;
      }

      id = R.id.rl_personal_info;
      RelativeLayout rlPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonalInfo == null) {
        break missingId;
      }

      id = R.id.rl_personal_info_export;
      RelativeLayout rlPersonalInfoExport = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonalInfoExport == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_push_switch;
      RelativeLayout rlPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlPushSwitch == null) {
        break missingId;
      }

      id = R.id.rl_recommend_switch;
      RelativeLayout rlRecommendSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendSwitch == null) {
        break missingId;
      }

      id = R.id.rl_share_third_info;
      RelativeLayout rlShareThirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlShareThirdInfo == null) {
        break missingId;
      }

      id = R.id.rl_small_video_switch;
      RelativeLayout rlSmallVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSmallVideoSwitch == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      // The generic lookup is inferred as LinearLayout here. If the view at rl_user_info has
      // another type, this assignment throws ClassCastException instead of the missing-view error
      // below.
      LinearLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_user_protocol;
      RelativeLayout rlUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (rlUserProtocol == null) {
        break missingId;
      }

      id = R.id.rl_wifi_switch;
      RelativeLayout rlWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiSwitch == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_clean_cache;
      TextView tvCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanCache == null) {
        break missingId;
      }

      id = R.id.tv_default_main_fragment;
      TextView tvDefaultMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultMainFragment == null) {
        break missingId;
      }

      id = R.id.tv_related_agreements;
      TextView tvRelatedAgreements = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedAgreements == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast is the only check on the type
      // of the root itself.
      return new ActivitySettingBinding((LinearLayout) rootView, btnDynamicIndicator, btnLogout,
          btnNightSwitch, btnPushSwitch, btnRecommendSwitch, btnSmallVideoSwitch, btnWifiSwitch,
          rlAboutUs, rlAccountSafe, rlBroadcastSetting, rlCheckVersion, rlCleanCache,
          rlDefaultMainFragment, rlDynamicIndicator, rlNightSwitch, rlPersonalInfo,
          rlPersonalInfoExport, rlPrivacy, rlPushSwitch, rlRecommendSwitch, rlShareThirdInfo,
          rlSmallVideoSwitch, rlUserInfo, rlUserProtocol, rlWifiSwitch, tvAppVersion, tvCleanCache,
          tvDefaultMainFragment, tvRelatedAgreements);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable. It throws Resources.NotFoundException instead if these resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partly filled binding; any absent view ends the
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
