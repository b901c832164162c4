/*
 * Bottom dialog that shows a program name and embeds an EPGFragment for one channel, built from
 * this dialog's arguments with live following turned off. It registers on EventBus in onCreate and
 * unregisters in onDestroy. When a ChangeProgramEvent for the same channel arrives, it shows that
 * program's title and dismisses itself. onStart makes the window undimmed, transparent,
 * bottom-aligned and as wide as the screen.
 */
package com.dravator.basic.rft.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgramGuidesDialogFragment extends DialogFragment {

    public TextView programNameView;
    /**
     * Filters incoming events so that only this channel's program changes close the dialog.
     */
    public String channelId;
    public boolean isOpenRecord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_BaseBottom_DimFalse);
        setCancelable(true);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These keys match EPGFragment's SELECT_IDX and SELECT_PROGRAM_ID, but the channel is read
        // from "channelId".
        int idx = getArguments().getInt("SELECT_IDX");
        String protraitId = getArguments().getString("SELECT_PROGRAM_ID");
        if (getDialog() != null) {
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        Window win = getDialog().getWindow();
        View decor = win.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        win.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.layout_dialog_program_guides, container, false);
        // Tapping the dialog's root view closes it.
        view.setOnClickListener(v -> dismiss());

        Bundle arguments = getArguments();
        if (arguments != null) {
            channelId = arguments.getString("channelId");
            isOpenRecord = arguments.getBoolean("IS_OPEN_RECORD");
            LinearLayout layout = view.findViewById(R.id.content_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Offsets the content layout from the top by the topMargin given in the arguments.
            layoutParams.topMargin = arguments.getInt("topMargin");
        }
        programNameView = view.findViewById(R.id.tv_current_program_name);
        Bundle args = getArguments();
        programNameView.setText(args.getString("programName"));

        // isTimerTask is false, so the embedded guide's startTimerTask returns at once and that
        // guide posts a ChangeProgramEvent only from its program tap handler.
        EPGFragment fragment = EPGFragment.newInstance(isOpenRecord, channelId, idx, protraitId, false, 0);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.epg_fragment_container, fragment)
                .commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeProgramEvent event) {
        // Events for other channels are ignored.
        if (TextUtils.equals(event.getBelongToChannelId(), channelId) && programNameView != null) {
            programNameView.setText(event.getEpgBean().getTitle());
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.dialog_anim);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            ViewGroup.LayoutParams decorParams = dialogWindow.getDecorView().getLayoutParams();
            final WindowManager.LayoutParams attr = dialogWindow.getAttributes();
            if (attr != null) {
                // Zero dim leaves the screen behind the dialog undarkened.
                attr.dimAmount = 0.0f;
                attr.gravity = Gravity.BOTTOM;
                attr.width = DeviceUtils.getScreenWidth(getContext());
                dialogWindow.setAttributes(attr);
            }
        }
    }
}
