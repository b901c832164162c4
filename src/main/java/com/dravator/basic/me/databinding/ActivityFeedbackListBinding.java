/*
 * Binds the feedback list layout, whose children are an included announcement section, a
 * RecyclerView and a SmartRefreshLayout. inflate creates the tree from
 * R.layout.activity_feedback_list, and bind resolves each child by ID in order. The included
 * section is found as a plain view and wrapped in its own LayoutFeedbackAnnouncementBinding. bind
 * returns a full object or throws with the first missing ID.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.me.R;

public final class ActivityFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included layout rather than a plain view; the views inside the
   * section are reached through its fields.
   */
  @NonNull
  public final LayoutFeedbackAnnouncementBinding clFeedbackAnnouncement;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityFeedbackListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFeedbackAnnouncementBinding clFeedbackAnnouncement,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.clFeedbackAnnouncement = clFeedbackAnnouncement;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params; attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.cl_feedback_announcement;
      View clFeedbackAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackAnnouncement == null) {
        break missingId;
      }
      // The include's root found under this ID is handed to the nested binding's bind before the
      // remaining lookups run.
      LayoutFeedbackAnnouncementBinding binding_clFeedbackAnnouncement = LayoutFeedbackAnnouncementBinding.bind(clFeedbackAnnouncement);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityFeedbackListBinding((LinearLayout) rootView, binding_clFeedbackAnnouncement,
          recyclerView, refreshLayout);
    }
    // For example, if recyclerView is missing, id is R.id.recyclerView at the break, and that
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
