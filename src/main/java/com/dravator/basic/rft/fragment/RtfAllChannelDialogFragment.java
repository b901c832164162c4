/*
 * Shows a bottom-styled dialog, without background dim, that lists channels in a grid and reports
 * which channel the user picks. newInstance stores a top margin, the selected channel and the
 * channel list in the arguments. onCreateView uses them to offset the content and fill the
 * adapter. onViewCreated and onStart size the window to the activity's visible area and remove the
 * dim. Choosing a channel other than the selected one marks it, then 100 ms later notifies the
 * listener and closes the dialog. Choosing the selected channel only closes the dialog.
 */
package com.dravator.basic.rft.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RtfRadioChannelListAdapter;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class RtfAllChannelDialogFragment extends DialogFragment {

    /**
     * Optional. Set through setListener, and checked for null before the callback runs.
     */
    private OnChannelSelectListener listener;

    /**
     * The keys used here, "topMargin", "KEY_DATA" and "KEY_LIST", are the ones onCreateView reads
     * back.
     */
    public static RtfAllChannelDialogFragment newInstance(int topMargin, RTFLiveBean data, ArrayList<RTFLiveBean> list) {
        Bundle bundle = new Bundle();
        bundle.putInt("topMargin", topMargin);
        bundle.putParcelable("KEY_DATA", data);
        bundle.putParcelableArrayList("KEY_LIST", list);
        RtfAllChannelDialogFragment fragment = new RtfAllChannelDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_TITLE;
        setStyle(style, R.style.Theme_Dialog_BaseBottom_DimFalse);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
        }
        // Removes the decor view's padding so the inflated layout can reach the window edges.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View view = inflater.inflate(R.layout.rtf_layout_dialog_all_channel, container, false);
        // A tap on the root view, outside any child that handles its own clicks, closes the
        // dialog.
        view.setOnClickListener(v -> dismiss());
        Bundle args = getArguments();
        if (args != null) {
            LinearLayout contentLayout = view.findViewById(R.id.content_layout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Moves the channel panel down by the margin the caller passed in newInstance.
            lp.topMargin = args.getInt("topMargin");
            RTFLiveBean selectedChannel = args.getParcelable("KEY_DATA");
            ArrayList<RTFLiveBean> list = args.getParcelableArrayList("KEY_LIST");
            if (list != null) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.addItemDecoration(new GridItemDecoration((int) DeviceUtils.dpToPx(getContext(), 12.0F)));
                RtfRadioChannelListAdapter channelAdapter = new RtfRadioChannelListAdapter();
                channelAdapter.setSelectedChannel(selectedChannel);
                channelAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        RTFLiveBean selectedChannel = channelAdapter.getSelectedChannel();
                        // With no channel selected yet, a new empty bean is used so there is an
                        // object to call getId on in the comparison below.
                        if (selectedChannel == null) {
                            selectedChannel = new RTFLiveBean();
                        }
                        RTFLiveBean item = (RTFLiveBean) adapter.getItem(position);
                        // TextUtils.equals is null-safe: two null ids count as equal, so the
                        // dialog closes without reporting a selection.
                        if (TextUtils.equals(selectedChannel.getId(), item.getId())) {
                            RtfAllChannelDialogFragment.this.dismiss();
                        } else {
                            channelAdapter.setSelectedChannel(item);
                            // The selection is updated at once, while the listener call and
                            // dismiss run 100 ms later on the RecyclerView's handler.
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onChannelSelected(item);
                                    }
                                    RtfAllChannelDialogFragment.this.dismiss();
                                }
                            }, 100L);
                        }
                    }
                });
                recyclerView.setAdapter(channelAdapter);
                // The list is set after the adapter is attached to the RecyclerView. With a null
                // list, no adapter is attached.
                channelAdapter.setList(list);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // A dim amount of 0 keeps the content behind the dialog fully visible.
                layoutParams.dimAmount = 0f;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Rect displayRect = new Rect();
        Activity activityRoot = getActivity();
        if (activityRoot != null) {
            activityRoot.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRect);
            if (getDialog() != null) {
                // The window fills the full width and takes the height of the activity's visible
                // display frame, so the dialog covers only the visible area, without the system
                // bars.
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, displayRect.height());
            }
        }
    }

    /**
     * Must be called by the owner before the user picks a channel, or the selection is not
     * reported.
     */
    public void setListener(OnChannelSelectListener listener){
        this.listener = listener;
    }

    public interface OnChannelSelectListener{
        void onChannelSelected(RTFLiveBean channel);
    }
}
