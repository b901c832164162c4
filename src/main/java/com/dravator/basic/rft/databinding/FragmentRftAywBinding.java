package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.carousel.CarouselView3;
import com.dravator.basic.rft.R;

/**
 * Holds the views of fragment_rft_ayw: the channel carousel and list, the current program and the featured programs.
 */
public final class FragmentRftAywBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CarouselView3 carousel;

  @NonNull
  public final RelativeLayout rlChannelContainer;

  @NonNull
  public final RecyclerView channelRecyclerview;

  @NonNull
  public final TextView tvCurrentProgramName;

  @NonNull
  public final TextView tvProgramGuides;

  @NonNull
  public final RelativeLayout rlFeaturedPrograms;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRftAywBinding(@NonNull LinearLayout rootView, @NonNull CarouselView3 carousel, @NonNull RelativeLayout rlChannelContainer, @NonNull RecyclerView channelRecyclerview, @NonNull TextView tvCurrentProgramName, @NonNull TextView tvProgramGuides, @NonNull RelativeLayout rlFeaturedPrograms, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.rlChannelContainer = rlChannelContainer;
    this.channelRecyclerview = channelRecyclerview;
    this.tvCurrentProgramName = tvCurrentProgramName;
    this.tvProgramGuides = tvProgramGuides;
    this.rlFeaturedPrograms = rlFeaturedPrograms;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRftAywBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRftAywBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rft_ayw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws with the name of the first required view that the layout lacks.
   */
  @NonNull
  public static FragmentRftAywBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carousel;
      CarouselView3 carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.rl_channel_container;
      RelativeLayout rlChannelContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlChannelContainer == null) {
        break missingId;
      }

      id = R.id.channel_recyclerview;
      RecyclerView channelRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_current_program_name;
      TextView tvCurrentProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProgramName == null) {
        break missingId;
      }

      id = R.id.tv_program_guides;
      TextView tvProgramGuides = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramGuides == null) {
        break missingId;
      }

      id = R.id.rl_featured_programs;
      RelativeLayout rlFeaturedPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rlFeaturedPrograms == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRftAywBinding((LinearLayout) rootView, carousel, rlChannelContainer, channelRecyclerview, tvCurrentProgramName, tvProgramGuides, rlFeaturedPrograms, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
