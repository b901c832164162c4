/*
 * Binds a home fragment layout rooted at a FrameLayout that holds back and search icons, a
 * ViewPage2Nested container, a SlidingTabLayoutEx tab strip and a ViewPager2. The inflate
 * overloads hand the inflated root to bind. bind takes the root itself as homeRoot without a
 * lookup, then resolves the other five views by ID in order. It returns an instance only when
 * every one is found.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ViewPage2Nested;
import com.ex.videosdk.veiw.tablayout.SlidingTabLayoutEx;

public final class EvsFragmentHomeBinding implements ViewBinding {
  /**
   * Same object as homeRoot; getRoot and homeRoot return one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout homeRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  /**
   * A custom container type; bind casts the found view to it, so the layout must declare this
   * exact class or a subclass.
   */
  @NonNull
  public final ViewPage2Nested layoutHome;

  @NonNull
  public final SlidingTabLayoutEx tabHome;

  @NonNull
  public final ViewPager2 vpHome;

  private EvsFragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout homeRoot,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull ViewPage2Nested layoutHome,
      @NonNull SlidingTabLayoutEx tabHome, @NonNull ViewPager2 vpHome) {
    this.rootView = rootView;
    this.homeRoot = homeRoot;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.layoutHome = layoutHome;
    this.tabHome = tabHome;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the FrameLayout root.
    View root = inflater.inflate(R.layout.evs_fragment_home, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigns no id, so id is still unassigned at this point. This compiles only because every
      // break below follows a statement that sets id.
      FrameLayout homeRoot = (FrameLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutHome;
      ViewPage2Nested layoutHome = (ViewPage2Nested) ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      id = R.id.tabHome;
      SlidingTabLayoutEx tabHome = (SlidingTabLayoutEx) ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.vpHome;
      ViewPager2 vpHome = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; homeRoot was already
      // cast the same way.
      return new EvsFragmentHomeBinding((FrameLayout) rootView, homeRoot, ivBack, ivSearch,
          layoutHome, tabHome, vpHome);
    }
    // Example: if ivBack and ivSearch are found but layoutHome is absent, id is R.id.layoutHome
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
