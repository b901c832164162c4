package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.news.R;

/**
 * The views of activity_city_picker.xml that the screen uses, looked up once in bind.
 */
public final class ActivityCityPickerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton iBtnSearchDelete;

  @NonNull
  public final RecyclerView rcySerachResult;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout llCurrent;

  @NonNull
  public final LinearLayout llTreeContainer;

  @NonNull
  public final RecyclerView rcyHistory;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvCityTitle;

  @NonNull
  public final TextView tvCurrentCity;

  private ActivityCityPickerBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageButton iBtnSearchDelete, @NonNull RecyclerView rcySerachResult, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout llCurrent, @NonNull LinearLayout llTreeContainer, @NonNull RecyclerView rcyHistory, @NonNull LinearLayout llHistory, @NonNull TextView tvHistory, @NonNull TextView tvCityTitle, @NonNull TextView tvCurrentCity) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.iBtnSearchDelete = iBtnSearchDelete;
    this.rcySerachResult = rcySerachResult;
    this.nestedScrollView = nestedScrollView;
    this.llCurrent = llCurrent;
    this.llTreeContainer = llTreeContainer;
    this.rcyHistory = rcyHistory;
    this.llHistory = llHistory;
    this.tvHistory = tvHistory;
    this.tvCityTitle = tvCityTitle;
    this.tvCurrentCity = tvCurrentCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_city_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityPickerBinding bind(@NonNull View rootView) {
    EditText etSearch = ViewBindings.findChildViewById(rootView, R.id.et_search);
    if (etSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_search));
    }
    ImageButton iBtnSearchDelete = ViewBindings.findChildViewById(rootView, R.id.i_btn_search_delete);
    if (iBtnSearchDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.i_btn_search_delete));
    }
    RecyclerView rcySerachResult = ViewBindings.findChildViewById(rootView, R.id.rcy_serach_result);
    if (rcySerachResult == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rcy_serach_result));
    }
    NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, R.id.nested_scroll_view);
    if (nestedScrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nested_scroll_view));
    }
    LinearLayout llCurrent = ViewBindings.findChildViewById(rootView, R.id.ll_current);
    if (llCurrent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_current));
    }
    LinearLayout llTreeContainer = ViewBindings.findChildViewById(rootView, R.id.ll_tree_container);
    if (llTreeContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_tree_container));
    }
    RecyclerView rcyHistory = ViewBindings.findChildViewById(rootView, R.id.rcy_history);
    if (rcyHistory == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rcy_history));
    }
    LinearLayout llHistory = ViewBindings.findChildViewById(rootView, R.id.ll_history);
    if (llHistory == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_history));
    }
    TextView tvHistory = ViewBindings.findChildViewById(rootView, R.id.tv_history);
    if (tvHistory == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_history));
    }
    TextView tvCityTitle = ViewBindings.findChildViewById(rootView, R.id.tv_city_title);
    if (tvCityTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_city_title));
    }
    TextView tvCurrentCity = ViewBindings.findChildViewById(rootView, R.id.tv_current_city);
    if (tvCurrentCity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_current_city));
    }
    return new ActivityCityPickerBinding((LinearLayout) rootView, etSearch, iBtnSearchDelete, rcySerachResult, nestedScrollView, llCurrent, llTreeContainer, rcyHistory, llHistory, tvHistory, tvCityTitle, tvCurrentCity);
  }
}
