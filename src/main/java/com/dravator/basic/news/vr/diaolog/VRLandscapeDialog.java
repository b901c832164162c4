/*
 * Shows a narrow, right-docked, non-dimming panel of eight model buttons and reports which one the
 * user taps. newInstance() stores the starting index in the arguments. onCreateView() reads that
 * index back, wires every button to onClick() and highlights the initial choice. A tap forwards
 * the button's zero-based index to the registered listener and re-highlights, and both happen only
 * while a listener is set. onStart() then sizes and places the window each time the dialog starts.
 */
package com.dravator.basic.news.vr.diaolog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

public class VRLandscapeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The eight buttons in layout order; modelViews holds the same views so that list position N
     * matches button N+1.
     */
    public TextView modelView1, modelView2, modelView3,
            modelView4, modelView5, modelView6, modelView7, modelView8;
    public VRLandscapeDialog.OnModelSelectedListener listener;

    /**
     * Overwritten from the "select" argument in onCreateView() whenever arguments exist; otherwise
     * it keeps its current value, which starts at 0.
     */
    public int selectedIndex;
    public int defaultIndex = 0;

    public List<TextView> modelViews = new ArrayList<>();

    /**
     * The index travels in the arguments under "select" rather than in a field, so onCreateView()
     * reads it from the Bundle the fragment is given.
     */
    public static VRLandscapeDialog newInstance(int selectedIndex) {
        VRLandscapeDialog dialog = new VRLandscapeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("select", selectedIndex);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnModelSelectedListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Full opacity for the chosen entry and half opacity for the rest. An index outside 0..7, such
     * as -1 or 8, dims all eight. Before onCreateView() fills modelViews, the loop does nothing.
     */
    public final void highlightModel(int selectedIndex) {
        for (int i = 0; i < modelViews.size(); i++) {
            if (i == selectedIndex) {
                modelViews.get(i).setAlpha(1f);
            } else {
                modelViews.get(i).setAlpha(0.5f);
            }
        }
    }

    /**
     * The body is empty, so a call to dismiss() on this dialog does not close it.
     */
    @Override
    public void dismiss() {
    }

    public interface OnModelSelectedListener {
        void onModelSelected(int index);
    }

    /**
     * Each button id maps to a fixed index: vr_model_3 sends onModelSelected(2) and then
     * highlightModel(2). With no listener set, the tap changes neither the callback nor the
     * highlight.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vr_model_1) {
            if (listener != null) {
                listener.onModelSelected(0);
                highlightModel(0);
            }
        } else if (id == R.id.vr_model_2) {
            if (listener != null) {
                listener.onModelSelected(1);
                highlightModel(1);
            }
        } else if (id == R.id.vr_model_3) {
            if (listener != null) {
                listener.onModelSelected(2);
                highlightModel(2);
            }
        } else if (id == R.id.vr_model_4) {
            if (listener != null) {
                listener.onModelSelected(3);
                highlightModel(3);
            }
        } else if (id == R.id.vr_model_5) {
            if (listener != null) {
                listener.onModelSelected(4);
                highlightModel(4);
            }
        } else if (id == R.id.vr_model_6) {
            if (listener != null) {
                listener.onModelSelected(5);
                highlightModel(5);
            }
        } else if (id == R.id.vr_model_7) {
            if (listener != null) {
                listener.onModelSelected(6);
                highlightModel(6);
            }
        } else if (id == R.id.vr_model_8) {
            if (listener != null) {
                listener.onModelSelected(7);
                highlightModel(7);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.dialog_vr_landscape, null);
        modelView1 = root.findViewById(R.id.vr_model_1);
        modelView2 = root.findViewById(R.id.vr_model_2);
        modelView3 = root.findViewById(R.id.vr_model_3);
        modelView4 = root.findViewById(R.id.vr_model_4);
        modelView5 = root.findViewById(R.id.vr_model_5);
        modelView6 = root.findViewById(R.id.vr_model_6);
        modelView7 = root.findViewById(R.id.vr_model_7);
        modelView8 = root.findViewById(R.id.vr_model_8);
        modelView8.setOnClickListener(this);
        modelView1.setOnClickListener(this);
        modelView2.setOnClickListener(this);
        modelView3.setOnClickListener(this);
        modelView4.setOnClickListener(this);
        modelView5.setOnClickListener(this);
        modelView6.setOnClickListener(this);
        modelView7.setOnClickListener(this);

        // Cleared first because onCreateView() can run again for the same fragment; appending
        // would put the old views at indices 0..7 and leave the new ones unhighlighted at 8..15.
        modelViews.clear();
        modelViews.add(modelView1);
        modelViews.add(modelView2);
        modelViews.add(modelView3);
        modelViews.add(modelView4);
        modelViews.add(modelView5);
        modelViews.add(modelView6);
        modelViews.add(modelView7);
        modelViews.add(modelView8);

        if (getArguments() != null) {
            selectedIndex = getArguments().getInt("select", 0);
        }
        // Highlight after modelViews is filled, since highlightModel() walks that list.
        highlightModel(selectedIndex);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the window is adjusted here: no dimming behind it, docked to the right edge, 140 dp
        // wide and full height, with a transparent background so only the inflated layout shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        windowParams.gravity = Gravity.RIGHT;
        windowParams.width = DensityUtils2.dp2px(140.0f);
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
}
