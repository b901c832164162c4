package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ex.videosdk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for evs_fragment_me.
 */
public final class EvsFragmentMeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final AppBarLayout meAppBar;
  @NonNull
  public final LinearLayout clMyInfoFull;
  @NonNull
  public final ImageView ivMyHeader;
  @NonNull
  public final TextView tvMyName;
  @NonNull
  public final TextView tvMyId;
  @NonNull
  public final ConstraintLayout meMenuVipView;
  @NonNull
  public final ImageView meMenuVipIconIv;
  @NonNull
  public final TextView meMenuVipTip1Tv;
  @NonNull
  public final TextView meMenuVipTip2Tv;
  @NonNull
  public final TextView meMenuVipExpireDateTv;
  @NonNull
  public final TextView meMenuVipActivateTv;
  @NonNull
  public final LinearLayout llMeMenu;
  @NonNull
  public final LinearLayout llMeMenuOrders;
  @NonNull
  public final LinearLayout llMeMenuPreferences;
  @NonNull
  public final LinearLayout clMyMenuTop;
  @NonNull
  public final LinearLayout clMyInfoMini;
  @NonNull
  public final ImageView ivMyHeaderMini;
  @NonNull
  public final TextView tvMyNameMini;
  @NonNull
  public final LinearLayout clMyListTab;
  @NonNull
  public final TabLayout myListTabLayout;
  @NonNull
  public final TextView tvMyListEdit;
  @NonNull
  public final ViewPager2 myListViewPager;
  @NonNull
  public final ImageView ivMeSetting;

  private EvsFragmentMeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout meAppBar, @NonNull LinearLayout clMyInfoFull, @NonNull ImageView ivMyHeader, @NonNull TextView tvMyName, @NonNull TextView tvMyId, @NonNull ConstraintLayout meMenuVipView, @NonNull ImageView meMenuVipIconIv, @NonNull TextView meMenuVipTip1Tv, @NonNull TextView meMenuVipTip2Tv, @NonNull TextView meMenuVipExpireDateTv, @NonNull TextView meMenuVipActivateTv, @NonNull LinearLayout llMeMenu, @NonNull LinearLayout llMeMenuOrders, @NonNull LinearLayout llMeMenuPreferences, @NonNull LinearLayout clMyMenuTop, @NonNull LinearLayout clMyInfoMini, @NonNull ImageView ivMyHeaderMini, @NonNull TextView tvMyNameMini, @NonNull LinearLayout clMyListTab, @NonNull TabLayout myListTabLayout, @NonNull TextView tvMyListEdit, @NonNull ViewPager2 myListViewPager, @NonNull ImageView ivMeSetting) {
    this.rootView = rootView;
    this.meAppBar = meAppBar;
    this.clMyInfoFull = clMyInfoFull;
    this.ivMyHeader = ivMyHeader;
    this.tvMyName = tvMyName;
    this.tvMyId = tvMyId;
    this.meMenuVipView = meMenuVipView;
    this.meMenuVipIconIv = meMenuVipIconIv;
    this.meMenuVipTip1Tv = meMenuVipTip1Tv;
    this.meMenuVipTip2Tv = meMenuVipTip2Tv;
    this.meMenuVipExpireDateTv = meMenuVipExpireDateTv;
    this.meMenuVipActivateTv = meMenuVipActivateTv;
    this.llMeMenu = llMeMenu;
    this.llMeMenuOrders = llMeMenuOrders;
    this.llMeMenuPreferences = llMeMenuPreferences;
    this.clMyMenuTop = clMyMenuTop;
    this.clMyInfoMini = clMyInfoMini;
    this.ivMyHeaderMini = ivMyHeaderMini;
    this.tvMyNameMini = tvMyNameMini;
    this.clMyListTab = clMyListTab;
    this.myListTabLayout = myListTabLayout;
    this.tvMyListEdit = tvMyListEdit;
    this.myListViewPager = myListViewPager;
    this.ivMeSetting = ivMeSetting;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meAppBar;
      AppBarLayout meAppBar = ViewBindings.findChildViewById(rootView, id);
      if (meAppBar == null) {
        break missingId;
      }
      id = R.id.clMyInfoFull;
      LinearLayout clMyInfoFull = ViewBindings.findChildViewById(rootView, id);
      if (clMyInfoFull == null) {
        break missingId;
      }
      id = R.id.ivMyHeader;
      ImageView ivMyHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeader == null) {
        break missingId;
      }
      id = R.id.tvMyName;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }
      id = R.id.tvMyId;
      TextView tvMyId = ViewBindings.findChildViewById(rootView, id);
      if (tvMyId == null) {
        break missingId;
      }
      id = R.id.meMenuVipView;
      ConstraintLayout meMenuVipView = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipView == null) {
        break missingId;
      }
      id = R.id.meMenuVipIconIv;
      ImageView meMenuVipIconIv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipIconIv == null) {
        break missingId;
      }
      id = R.id.meMenuVipTip1Tv;
      TextView meMenuVipTip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipTip1Tv == null) {
        break missingId;
      }
      id = R.id.meMenuVipTip2Tv;
      TextView meMenuVipTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipTip2Tv == null) {
        break missingId;
      }
      id = R.id.meMenuVipExpireDateTv;
      TextView meMenuVipExpireDateTv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipExpireDateTv == null) {
        break missingId;
      }
      id = R.id.meMenuVipActivateTv;
      TextView meMenuVipActivateTv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipActivateTv == null) {
        break missingId;
      }
      id = R.id.llMeMenu;
      LinearLayout llMeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMeMenu == null) {
        break missingId;
      }
      id = R.id.llMeMenuOrders;
      LinearLayout llMeMenuOrders = ViewBindings.findChildViewById(rootView, id);
      if (llMeMenuOrders == null) {
        break missingId;
      }
      id = R.id.llMeMenuPreferences;
      LinearLayout llMeMenuPreferences = ViewBindings.findChildViewById(rootView, id);
      if (llMeMenuPreferences == null) {
        break missingId;
      }
      id = R.id.clMyMenuTop;
      LinearLayout clMyMenuTop = ViewBindings.findChildViewById(rootView, id);
      if (clMyMenuTop == null) {
        break missingId;
      }
      id = R.id.clMyInfoMini;
      LinearLayout clMyInfoMini = ViewBindings.findChildViewById(rootView, id);
      if (clMyInfoMini == null) {
        break missingId;
      }
      id = R.id.ivMyHeaderMini;
      ImageView ivMyHeaderMini = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeaderMini == null) {
        break missingId;
      }
      id = R.id.tvMyNameMini;
      TextView tvMyNameMini = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNameMini == null) {
        break missingId;
      }
      id = R.id.clMyListTab;
      LinearLayout clMyListTab = ViewBindings.findChildViewById(rootView, id);
      if (clMyListTab == null) {
        break missingId;
      }
      id = R.id.myListTabLayout;
      TabLayout myListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myListTabLayout == null) {
        break missingId;
      }
      id = R.id.tvMyListEdit;
      TextView tvMyListEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListEdit == null) {
        break missingId;
      }
      id = R.id.myListViewPager;
      ViewPager2 myListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (myListViewPager == null) {
        break missingId;
      }
      id = R.id.ivMeSetting;
      ImageView ivMeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMeSetting == null) {
        break missingId;
      }
      return new EvsFragmentMeBinding((CoordinatorLayout) rootView, meAppBar, clMyInfoFull, ivMyHeader, tvMyName, tvMyId, meMenuVipView, meMenuVipIconIv, meMenuVipTip1Tv, meMenuVipTip2Tv, meMenuVipExpireDateTv, meMenuVipActivateTv, llMeMenu, llMeMenuOrders, llMeMenuPreferences, clMyMenuTop, clMyInfoMini, ivMyHeaderMini, tvMyNameMini, clMyListTab, myListTabLayout, tvMyListEdit, myListViewPager, ivMeSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
