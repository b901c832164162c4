/*
 * Binds the views of the layout_live_new_preview_banner layout to typed final fields, so callers
 * read views from fields instead of calling findViewById. Callers either inflate the layout
 * through one of the inflate overloads or pass an already inflated root to bind. Both paths end in
 * bind, which looks up every required child by id in a fixed order. The private constructor then
 * stores the results. If any child is absent, no binding is created; the lookup stops and a
 * NullPointerException names the first missing id.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public final class LayoutLiveNewPreviewBannerBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout and handed back by getRoot; it is the same
   * object as clContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so clContainer and getRoot()
   * always return the same instance.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Every public field is non-null because bind only reaches the constructor after each lookup has
   * returned a view.
   */
  @NonNull
  public final ConstraintLayout clLivePreview;

  @NonNull
  public final ConstraintLayout clLivePreview2;

  @NonNull
  public final ConstraintLayout clLivePreview3;

  @NonNull
  public final ConstraintLayout clOnLive;

  @NonNull
  public final ConstraintLayout clOnLive2;

  @NonNull
  public final ConstraintLayout clRecommend;

  /**
   * Lookups use a generic findChildViewById, so the declared field type acts as a checked cast. A
   * view of another class under this id fails with ClassCastException inside bind.
   */
  @NonNull
  public final CarouselView3 cvLivePreview;

  @NonNull
  public final CarouselView3 cvLivePreview3;

  @NonNull
  public final CarouselView3 cvOnLive;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivLivePlaybackTitleBg;

  @NonNull
  public final ImageView ivLivePreview2;

  @NonNull
  public final ImageView ivOnLiveState;

  @NonNull
  public final ImageView ivOnLiveState2;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRecommendState;

  @NonNull
  public final LinearLayout llOnLiveCount;

  @NonNull
  public final MaterialCardView mcCvOnLive;

  @NonNull
  public final RCImageView rcPreview3;

  @NonNull
  public final RecyclerView rlPreview2;

  @NonNull
  public final RecyclerView rlRecommend;

  @NonNull
  public final RecyclerView rvLiveChannel;

  @NonNull
  public final RecyclerView rvOnLive2;

  @NonNull
  public final CarouselView3 topBanner;

  @NonNull
  public final TextView tvLivePlaybackTitle;

  @NonNull
  public final TextView tvLivePreviewCount;

  @NonNull
  public final TextView tvLivePreviewCount2;

  @NonNull
  public final TextView tvLivePreviewCount3;

  @NonNull
  public final TextView tvLivePreviewCount3Tip;

  @NonNull
  public final TextView tvOnLiveCount;

  @NonNull
  public final TextView tvOnLiveCount2;

  @NonNull
  public final TextView tvOnLiveCountTip;

  @NonNull
  public final TextView tvOnLiveState;

  @NonNull
  public final TextView tvOnLiveState2;

  @NonNull
  public final TextView tvPreview2;

  @NonNull
  public final TextView tvPreview3;

  @NonNull
  public final TextView tvRecommendState;

  /**
   * Declared as plain View, so any view class under v_theme_bg is accepted without a cast failure.
   */
  @NonNull
  public final View vThemeBg;

  @NonNull
  public final View vThemeBg3;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, and the fields are final and set exactly once.
   */
  private LayoutLiveNewPreviewBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clLivePreview,
      @NonNull ConstraintLayout clLivePreview2, @NonNull ConstraintLayout clLivePreview3,
      @NonNull ConstraintLayout clOnLive, @NonNull ConstraintLayout clOnLive2,
      @NonNull ConstraintLayout clRecommend, @NonNull CarouselView3 cvLivePreview,
      @NonNull CarouselView3 cvLivePreview3, @NonNull CarouselView3 cvOnLive,
      @NonNull ImageView ivLive, @NonNull ImageView ivLivePlaybackTitleBg,
      @NonNull ImageView ivLivePreview2, @NonNull ImageView ivOnLiveState,
      @NonNull ImageView ivOnLiveState2, @NonNull ImageView ivPreview,
      @NonNull ImageView ivRecommendState, @NonNull LinearLayout llOnLiveCount,
      @NonNull MaterialCardView mcCvOnLive, @NonNull RCImageView rcPreview3,
      @NonNull RecyclerView rlPreview2, @NonNull RecyclerView rlRecommend,
      @NonNull RecyclerView rvLiveChannel, @NonNull RecyclerView rvOnLive2,
      @NonNull CarouselView3 topBanner, @NonNull TextView tvLivePlaybackTitle,
      @NonNull TextView tvLivePreviewCount, @NonNull TextView tvLivePreviewCount2,
      @NonNull TextView tvLivePreviewCount3, @NonNull TextView tvLivePreviewCount3Tip,
      @NonNull TextView tvOnLiveCount, @NonNull TextView tvOnLiveCount2,
      @NonNull TextView tvOnLiveCountTip, @NonNull TextView tvOnLiveState,
      @NonNull TextView tvOnLiveState2, @NonNull TextView tvPreview2, @NonNull TextView tvPreview3,
      @NonNull TextView tvRecommendState, @NonNull View vThemeBg, @NonNull View vThemeBg3,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clLivePreview = clLivePreview;
    this.clLivePreview2 = clLivePreview2;
    this.clLivePreview3 = clLivePreview3;
    this.clOnLive = clOnLive;
    this.clOnLive2 = clOnLive2;
    this.clRecommend = clRecommend;
    this.cvLivePreview = cvLivePreview;
    this.cvLivePreview3 = cvLivePreview3;
    this.cvOnLive = cvOnLive;
    this.ivLive = ivLive;
    this.ivLivePlaybackTitleBg = ivLivePlaybackTitleBg;
    this.ivLivePreview2 = ivLivePreview2;
    this.ivOnLiveState = ivOnLiveState;
    this.ivOnLiveState2 = ivOnLiveState2;
    this.ivPreview = ivPreview;
    this.ivRecommendState = ivRecommendState;
    this.llOnLiveCount = llOnLiveCount;
    this.mcCvOnLive = mcCvOnLive;
    this.rcPreview3 = rcPreview3;
    this.rlPreview2 = rlPreview2;
    this.rlRecommend = rlRecommend;
    this.rvLiveChannel = rvLiveChannel;
    this.rvOnLive2 = rvOnLive2;
    this.topBanner = topBanner;
    this.tvLivePlaybackTitle = tvLivePlaybackTitle;
    this.tvLivePreviewCount = tvLivePreviewCount;
    this.tvLivePreviewCount2 = tvLivePreviewCount2;
    this.tvLivePreviewCount3 = tvLivePreviewCount3;
    this.tvLivePreviewCount3Tip = tvLivePreviewCount3Tip;
    this.tvOnLiveCount = tvOnLiveCount;
    this.tvOnLiveCount2 = tvOnLiveCount2;
    this.tvOnLiveCountTip = tvOnLiveCountTip;
    this.tvOnLiveState = tvOnLiveState;
    this.tvOnLiveState2 = tvOnLiveState2;
    this.tvPreview2 = tvPreview2;
    this.tvPreview3 = tvPreview3;
    this.tvRecommendState = tvRecommendState;
    this.vThemeBg = vThemeBg;
    this.vThemeBg3 = vThemeBg3;
    this.viewLine = viewLine;
  }

  /**
   * Satisfies ViewBinding; this is the view a caller adds to a hierarchy or returns from a
   * fragment or adapter.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutLiveNewPreviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout params even if
   * attachToParent is false.
   */
  @NonNull
  public static LayoutLiveNewPreviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_live_new_preview_banner, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException before any
    // binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills the fields from an existing view tree. The root must be a ConstraintLayout or the first
   * cast throws ClassCastException. Each required id is then resolved in turn. For example, if the
   * first five lookups succeed and cl_recommend is absent, the block is left with id still holding
   * R.id.cl_recommend, and the exception message ends in the resource name
   * "<package>:id/cl_recommend".
   */
  @NonNull
  public static LayoutLiveNewPreviewBannerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies exactly which view was missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      // The root doubles as clContainer; this cast happens before any lookup, so a wrong root type
      // fails before missing ids are checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.cl_live_preview;
      // Searches the children of rootView and their subtrees for the id; a null result means the
      // layout has no such view.
      ConstraintLayout clLivePreview = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view, so only that id is reported even if later ones are also
      // absent.
      if (clLivePreview == null) {
        break missingId;
      }

      id = R.id.cl_live_preview2;
      ConstraintLayout clLivePreview2 = ViewBindings.findChildViewById(rootView, id);
      if (clLivePreview2 == null) {
        break missingId;
      }

      id = R.id.cl_live_preview3;
      ConstraintLayout clLivePreview3 = ViewBindings.findChildViewById(rootView, id);
      if (clLivePreview3 == null) {
        break missingId;
      }

      id = R.id.cl_on_live;
      ConstraintLayout clOnLive = ViewBindings.findChildViewById(rootView, id);
      if (clOnLive == null) {
        break missingId;
      }

      id = R.id.cl_on_live2;
      ConstraintLayout clOnLive2 = ViewBindings.findChildViewById(rootView, id);
      if (clOnLive2 == null) {
        break missingId;
      }

      id = R.id.cl_recommend;
      ConstraintLayout clRecommend = ViewBindings.findChildViewById(rootView, id);
      if (clRecommend == null) {
        break missingId;
      }

      id = R.id.cv_live_preview;
      CarouselView3 cvLivePreview = ViewBindings.findChildViewById(rootView, id);
      if (cvLivePreview == null) {
        break missingId;
      }

      id = R.id.cv_live_preview3;
      CarouselView3 cvLivePreview3 = ViewBindings.findChildViewById(rootView, id);
      if (cvLivePreview3 == null) {
        break missingId;
      }

      id = R.id.cv_on_live;
      CarouselView3 cvOnLive = ViewBindings.findChildViewById(rootView, id);
      if (cvOnLive == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_live_playback_title_bg;
      ImageView ivLivePlaybackTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLivePlaybackTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_live_preview2;
      ImageView ivLivePreview2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLivePreview2 == null) {
        break missingId;
      }

      id = R.id.iv_on_live_state;
      ImageView ivOnLiveState = ViewBindings.findChildViewById(rootView, id);
      if (ivOnLiveState == null) {
        break missingId;
      }

      id = R.id.iv_on_live_state2;
      ImageView ivOnLiveState2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOnLiveState2 == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_recommend_state;
      ImageView ivRecommendState = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendState == null) {
        break missingId;
      }

      id = R.id.ll_on_live_count;
      LinearLayout llOnLiveCount = ViewBindings.findChildViewById(rootView, id);
      if (llOnLiveCount == null) {
        break missingId;
      }

      id = R.id.mc_cv_on_live;
      MaterialCardView mcCvOnLive = ViewBindings.findChildViewById(rootView, id);
      if (mcCvOnLive == null) {
        break missingId;
      }

      id = R.id.rc_preview3;
      RCImageView rcPreview3 = ViewBindings.findChildViewById(rootView, id);
      if (rcPreview3 == null) {
        break missingId;
      }

      id = R.id.rl_preview2;
      RecyclerView rlPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview2 == null) {
        break missingId;
      }

      id = R.id.rl_recommend;
      RecyclerView rlRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommend == null) {
        break missingId;
      }

      id = R.id.rv_live_channel;
      RecyclerView rvLiveChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveChannel == null) {
        break missingId;
      }

      id = R.id.rv_on_live2;
      RecyclerView rvOnLive2 = ViewBindings.findChildViewById(rootView, id);
      if (rvOnLive2 == null) {
        break missingId;
      }

      // Lookup order only decides which missing id is reported first; it has no effect on a
      // successful bind.
      id = R.id.top_banner;
      CarouselView3 topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.tv_live_playback_title;
      TextView tvLivePlaybackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePlaybackTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_preview_count;
      TextView tvLivePreviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewCount == null) {
        break missingId;
      }

      id = R.id.tv_live_preview_count2;
      TextView tvLivePreviewCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewCount2 == null) {
        break missingId;
      }

      id = R.id.tv_live_preview_count3;
      TextView tvLivePreviewCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewCount3 == null) {
        break missingId;
      }

      id = R.id.tv_live_preview_count3_tip;
      TextView tvLivePreviewCount3Tip = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewCount3Tip == null) {
        break missingId;
      }

      id = R.id.tv_on_live_count;
      TextView tvOnLiveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLiveCount == null) {
        break missingId;
      }

      id = R.id.tv_on_live_count2;
      TextView tvOnLiveCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLiveCount2 == null) {
        break missingId;
      }

      id = R.id.tv_on_live_count_tip;
      TextView tvOnLiveCountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLiveCountTip == null) {
        break missingId;
      }

      id = R.id.tv_on_live_state;
      TextView tvOnLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLiveState == null) {
        break missingId;
      }

      id = R.id.tv_on_live_state2;
      TextView tvOnLiveState2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLiveState2 == null) {
        break missingId;
      }

      id = R.id.tv_preview2;
      TextView tvPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview2 == null) {
        break missingId;
      }

      id = R.id.tv_preview3;
      TextView tvPreview3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview3 == null) {
        break missingId;
      }

      id = R.id.tv_recommend_state;
      TextView tvRecommendState = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendState == null) {
        break missingId;
      }

      id = R.id.v_theme_bg;
      View vThemeBg = ViewBindings.findChildViewById(rootView, id);
      if (vThemeBg == null) {
        break missingId;
      }

      id = R.id.v_theme_bg3;
      View vThemeBg3 = ViewBindings.findChildViewById(rootView, id);
      if (vThemeBg3 == null) {
        break missingId;
      }

      // Last required lookup; passing it means all views were found and the binding can be built.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as clContainer, so both
      // fields share one object.
      return new LayoutLiveNewPreviewBannerBinding((ConstraintLayout) rootView, clContainer,
          clLivePreview, clLivePreview2, clLivePreview3, clOnLive, clOnLive2, clRecommend,
          cvLivePreview, cvLivePreview3, cvOnLive, ivLive, ivLivePlaybackTitleBg, ivLivePreview2,
          ivOnLiveState, ivOnLiveState2, ivPreview, ivRecommendState, llOnLiveCount, mcCvOnLive,
          rcPreview3, rlPreview2, rlRecommend, rvLiveChannel, rvOnLive2, topBanner,
          tvLivePlaybackTitle, tvLivePreviewCount, tvLivePreviewCount2, tvLivePreviewCount3,
          tvLivePreviewCount3Tip, tvOnLiveCount, tvOnLiveCount2, tvOnLiveCountTip, tvOnLiveState,
          tvOnLiveState2, tvPreview2, tvPreview3, tvRecommendState, vThemeBg, vThemeBg3, viewLine);
    }
    // Reached only through a break, with id set to the view that could not be found;
    // getResourceName turns it into a readable "package:type/entry" string.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
