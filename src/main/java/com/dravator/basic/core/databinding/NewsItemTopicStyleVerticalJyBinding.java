/*
 * Binds a news_item_topic_style_vertical_jy view tree, a RelativeLayout root holding an
 * RCImageView picture, a tag image, a "more" text and a RecyclerView, to typed public fields. The
 * inflate overloads create the view and call bind, which finds the four children in order, reuses
 * the root itself as rlItemRoot, and passes all of them to the private constructor. A missing
 * child raises a NullPointerException naming its id.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public final class NewsItemTopicStyleVerticalJyBinding implements ViewBinding {
  /**
   * Same view as rlItemRoot, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RCImageView ivNewsPic;

  @NonNull
  public final ImageView ivTag1;

  @NonNull
  public final TextView recommendMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlItemRoot;

  private NewsItemTopicStyleVerticalJyBinding(@NonNull RelativeLayout rootView,
      @NonNull RCImageView ivNewsPic, @NonNull ImageView ivTag1, @NonNull TextView recommendMore,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlItemRoot) {
    this.rootView = rootView;
    this.ivNewsPic = ivNewsPic;
    this.ivTag1 = ivTag1;
    this.recommendMore = recommendMore;
    this.recyclerView = recyclerView;
    this.rlItemRoot = rlItemRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemTopicStyleVerticalJyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemTopicStyleVerticalJyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView attaches the view, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.news_item_topic_style_vertical_jy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemTopicStyleVerticalJyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break reports the first missing view in order; if
    // iv_news_pic is found but iv_tag_1 is not, the message names iv_tag_1.
    missingId: {
      id = R.id.iv_news_pic;
      RCImageView ivNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsPic == null) {
        break missingId;
      }

      id = R.id.iv_tag_1;
      ImageView ivTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag1 == null) {
        break missingId;
      }

      id = R.id.recommend_more;
      TextView recommendMore = ViewBindings.findChildViewById(rootView, id);
      if (recommendMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root doubles as rlItemRoot without a lookup; the cast requires the root to be a
      // RelativeLayout.
      RelativeLayout rlItemRoot = (RelativeLayout) rootView;

      return new NewsItemTopicStyleVerticalJyBinding((RelativeLayout) rootView, ivNewsPic, ivTag1,
          recommendMore, recyclerView, rlItemRoot);
    }
    // Names the missing view by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
