/*
 * Wraps the activity_news_detail layout and hands out typed references to fourteen named views
 * plus the root RelativeLayout. Callers either call inflate, which creates the view tree and then
 * calls bind, or call bind on a tree that already exists. bind looks up every required view by id
 * under the root and runs the constructor only once all of them are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing. The finished object holds only final
 * fields, so the references stay the same for as long as the binding lives.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.CustomerScrollView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.core.widget.IntegralRewardCountDownRing;
import com.dravator.basic.news.R;

/**
 * A binding object is created only by bind, because the constructor is private, so every field
 * below is non-null once a caller sees it.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets this and rlNewsContainer to the same RelativeLayout object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBar bbBottom;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final View divider;

  @NonNull
  public final EmptyLayout emptyView;

  @NonNull
  public final FrameLayout flAiSummaryPanel;

  @NonNull
  public final MaterialCardView fragmentAiContent;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout linkFrameLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final IntegralRewardCountDownRing rewardRing;

  /**
   * Not found by id: bind fills this with the root view itself.
   */
  @NonNull
  public final RelativeLayout rlNewsContainer;

  @NonNull
  public final CustomerScrollView scrollView;

  @NonNull
  public final View viewDividerBottom;

  private ActivityNewsDetailBinding(@NonNull RelativeLayout rootView, @NonNull BottomBar bbBottom,
      @NonNull LinearLayout contentView, @NonNull View divider, @NonNull EmptyLayout emptyView,
      @NonNull FrameLayout flAiSummaryPanel, @NonNull MaterialCardView fragmentAiContent,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout linkFrameLayout,
      @NonNull LottieAnimationView lottieView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull IntegralRewardCountDownRing rewardRing, @NonNull RelativeLayout rlNewsContainer,
      @NonNull CustomerScrollView scrollView, @NonNull View viewDividerBottom) {
    this.rootView = rootView;
    this.bbBottom = bbBottom;
    this.contentView = contentView;
    this.divider = divider;
    this.emptyView = emptyView;
    this.flAiSummaryPanel = flAiSummaryPanel;
    this.fragmentAiContent = fragmentAiContent;
    this.frameLayout = frameLayout;
    this.linkFrameLayout = linkFrameLayout;
    this.lottieView = lottieView;
    this.refreshLayout = refreshLayout;
    this.rewardRing = rewardRing;
    this.rlNewsContainer = rlNewsContainer;
    this.scrollView = scrollView;
    this.viewDividerBottom = viewDividerBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the root gets no layout params from a container and nothing is attached; the
   * caller must add getRoot() somewhere, for example with setContentView.
   */
  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it,
    // while attachToRoot stays false; attaching is done below so that getRoot() always returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants hold all fourteen ids; a root of another
   * class fails with a ClassCastException at the casts below.
   */
  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that, after a break, it still names the view that
      // could not be found.
      id = R.id.bb_bottom;
      // findChildViewById searches the root's children and their subtrees, not the root itself; a
      // view of another class under this id fails with a ClassCastException when it is assigned to
      // the typed local.
      BottomBar bbBottom = ViewBindings.findChildViewById(rootView, id);
      if (bbBottom == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_ai_summary_panel;
      FrameLayout flAiSummaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (flAiSummaryPanel == null) {
        break missingId;
      }

      id = R.id.fragment_ai_content;
      MaterialCardView fragmentAiContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAiContent == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.link_frame_layout;
      FrameLayout linkFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkFrameLayout == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reward_ring;
      IntegralRewardCountDownRing rewardRing = ViewBindings.findChildViewById(rootView, id);
      if (rewardRing == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the cast root cannot be missing.
      RelativeLayout rlNewsContainer = (RelativeLayout) rootView;

      id = R.id.scrollView;
      CustomerScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_divider_bottom;
      View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottom == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and because several of them share a
      // type, swapping two would still compile.
      return new ActivityNewsDetailBinding((RelativeLayout) rootView, bbBottom, contentView,
          divider, emptyView, flAiSummaryPanel, fragmentAiContent, frameLayout, linkFrameLayout,
          lottieView, refreshLayout, rewardRing, rlNewsContainer, scrollView, viewDividerBottom);
    }
    // Example: if bb_bottom is found but content_view is not, id still holds content_view's id,
    // and getResourceName turns it into a name of the form package:id/content_view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
