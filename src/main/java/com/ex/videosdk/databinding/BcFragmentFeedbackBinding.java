/*
 * Wraps the feedback form layout. It exposes the top bar, the feedback type radios, the problem
 * type spinner, the suggestion and contact inputs, the screenshot strip, a result panel with a
 * countdown text and the submit control as nineteen typed fields. inflate builds the tree from
 * R.layout.bc_fragment_feedback and passes it to bind, which can also bind an existing tree. bind
 * checks the nineteen ids one after another; the first absent one stops the rest and is named in a
 * NullPointerException, so an instance exists only when every view was found. The class holds
 * references only and sets no listeners or values.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcFragmentFeedbackBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so the view with id btn_submit must be a TextView or a subclass; a
     * Button qualifies because Button extends TextView.
     */
    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final ConstraintLayout clTopBar;

    @NonNull
    public final EditText etContact;

    @NonNull
    public final EditText etSuggestion;

    @NonNull
    public final HorizontalScrollView hsvScreenshots;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llFeedbackResult;

    @NonNull
    public final LinearLayout llScreenshotList;

    /**
     * rbContentIssue, rbPlayIssue and rgFeedbackType are kept as separate fields, so a caller can
     * read the checked id from the group or the state of each button; the binding links none of
     * them itself.
     */
    @NonNull
    public final RadioButton rbContentIssue;

    @NonNull
    public final RadioButton rbPlayIssue;

    @NonNull
    public final RadioGroup rgFeedbackType;

    /**
     * The binding sets no adapter on this Spinner, so its entries and selection handling come from
     * whatever uses this field.
     */
    @NonNull
    public final Spinner spProblemType;

    @NonNull
    public final TextView tvContactLabel;

    /**
     * A plain TextView; the binding holds no timer, so any countdown text must be written into it
     * through this field.
     */
    @NonNull
    public final TextView tvFeedbackResultCountdown;

    @NonNull
    public final TextView tvFeedbackTypeLabel;

    @NonNull
    public final TextView tvProblemTypeLabel;

    @NonNull
    public final TextView tvScreenshotLabel;

    @NonNull
    public final TextView tvSuggestionLabel;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private and called only from bind with the nineteen resolved views in field order. Adding or
     * removing a view means changing the fields, this parameter list, the assignments and the call
     * in bind together, or the arguments land in the wrong fields.
     */
    private BcFragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
                                      @NonNull ConstraintLayout clTopBar, @NonNull EditText etContact,
                                      @NonNull EditText etSuggestion,
                                      @NonNull HorizontalScrollView hsvScreenshots,
                                      @NonNull ImageView ivBack,
                                      @NonNull LinearLayout llFeedbackResult,
                                      @NonNull LinearLayout llScreenshotList,
                                      @NonNull RadioButton rbContentIssue,
                                      @NonNull RadioButton rbPlayIssue,
                                      @NonNull RadioGroup rgFeedbackType,
                                      @NonNull Spinner spProblemType,
                                      @NonNull TextView tvContactLabel,
                                      @NonNull TextView tvFeedbackResultCountdown,
                                      @NonNull TextView tvFeedbackTypeLabel,
                                      @NonNull TextView tvProblemTypeLabel,
                                      @NonNull TextView tvScreenshotLabel,
                                      @NonNull TextView tvSuggestionLabel, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.clTopBar = clTopBar;
        this.etContact = etContact;
        this.etSuggestion = etSuggestion;
        this.hsvScreenshots = hsvScreenshots;
        this.ivBack = ivBack;
        this.llFeedbackResult = llFeedbackResult;
        this.llScreenshotList = llScreenshotList;
        this.rbContentIssue = rbContentIssue;
        this.rbPlayIssue = rbPlayIssue;
        this.rgFeedbackType = rgFeedbackType;
        this.spProblemType = spProblemType;
        this.tvContactLabel = tvContactLabel;
        this.tvFeedbackResultCountdown = tvFeedbackResultCountdown;
        this.tvFeedbackTypeLabel = tvFeedbackTypeLabel;
        this.tvProblemTypeLabel = tvProblemTypeLabel;
        this.tvScreenshotLabel = tvScreenshotLabel;
        this.tvSuggestionLabel = tvSuggestionLabel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BcFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment, so the root gets no
        // parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BcFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // false keeps the inflater from attaching the root, so the addView below is the only
        // attach point; a true flag with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.bc_fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BcFragmentFeedbackBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id left in "id".
        int id;
        missingId: {
            id = R.id.btn_submit;
            // Each lookup result is cast to its declared type on assignment; a view of the wrong
            // class under this id throws ClassCastException instead of reaching the null check.
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cl_top_bar;
            ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
            if (clTopBar == null) {
                break missingId;
            }

            id = R.id.et_contact;
            EditText etContact = ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) {
                break missingId;
            }

            id = R.id.et_suggestion;
            EditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (etSuggestion == null) {
                break missingId;
            }

            id = R.id.hsv_screenshots;
            // Must be a HorizontalScrollView or a subclass; a plain ScrollView under
            // hsv_screenshots would throw ClassCastException here.
            HorizontalScrollView hsvScreenshots = ViewBindings.findChildViewById(rootView, id);
            if (hsvScreenshots == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_feedback_result;
            LinearLayout llFeedbackResult = ViewBindings.findChildViewById(rootView, id);
            if (llFeedbackResult == null) {
                break missingId;
            }

            id = R.id.ll_screenshot_list;
            LinearLayout llScreenshotList = ViewBindings.findChildViewById(rootView, id);
            if (llScreenshotList == null) {
                break missingId;
            }

            id = R.id.rb_content_issue;
            RadioButton rbContentIssue = ViewBindings.findChildViewById(rootView, id);
            if (rbContentIssue == null) {
                break missingId;
            }

            id = R.id.rb_play_issue;
            RadioButton rbPlayIssue = ViewBindings.findChildViewById(rootView, id);
            if (rbPlayIssue == null) {
                break missingId;
            }

            id = R.id.rg_feedback_type;
            // The group is checked after both of its buttons, so if rb_play_issue and
            // rg_feedback_type are both missing, the error names rb_play_issue.
            RadioGroup rgFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (rgFeedbackType == null) {
                break missingId;
            }

            id = R.id.sp_problem_type;
            // Must be a Spinner or a subclass; a different view type under sp_problem_type throws
            // ClassCastException rather than being reported as missing.
            Spinner spProblemType = ViewBindings.findChildViewById(rootView, id);
            if (spProblemType == null) {
                break missingId;
            }

            id = R.id.tv_contact_label;
            TextView tvContactLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvContactLabel == null) {
                break missingId;
            }

            id = R.id.tv_feedback_result_countdown;
            TextView tvFeedbackResultCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackResultCountdown == null) {
                break missingId;
            }

            id = R.id.tv_feedback_type_label;
            TextView tvFeedbackTypeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackTypeLabel == null) {
                break missingId;
            }

            id = R.id.tv_problem_type_label;
            TextView tvProblemTypeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvProblemTypeLabel == null) {
                break missingId;
            }

            id = R.id.tv_screenshot_label;
            TextView tvScreenshotLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenshotLabel == null) {
                break missingId;
            }

            id = R.id.tv_suggestion_label;
            TextView tvSuggestionLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggestionLabel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // This is the last lookup, so reaching the return below means all nineteen views were
            // found.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
            // even though every child was found.
            return new BcFragmentFeedbackBinding((ConstraintLayout) rootView, btnSubmit, clTopBar,
                    etContact, etSuggestion, hsvScreenshots, ivBack, llFeedbackResult,
                    llScreenshotList, rbContentIssue, rbPlayIssue, rgFeedbackType, spProblemType,
                    tvContactLabel, tvFeedbackResultCountdown, tvFeedbackTypeLabel,
                    tvProblemTypeLabel, tvScreenshotLabel, tvSuggestionLabel, tvTitle);
        }
        // Reached only by a break. id holds the first id that failed in check order; for example,
        // if only tv_contact_label is missing, every earlier view has already been found and the
        // message ends in id/tv_contact_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
