package com.dravator.basic.rft.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.fragment.RftProgramCommentFragment;
import com.dravator.basic.rft.fragment.RftProgramVodListFragment;

/**
 * The two pages of a radio programme's recordings: its episodes (the recording of vodId first
 * chosen) and the comments on that recording.
 */
public class RTFRadioVodDetailPageAdapter extends FragmentStateAdapter {

    /** The radio type of the programme lists. */
    private static final int TYPE_RADIO = 2;

    private final ProgramBean programBean;
    private final String vodId;

    public RTFRadioVodDetailPageAdapter(@NonNull FragmentActivity activity, ProgramBean programBean, String vodId) {
        super(activity);
        this.programBean = programBean;
        this.vodId = vodId;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return RftProgramVodListFragment.newInstance(programBean.getId(), vodId, TYPE_RADIO);
        }
        return RftProgramCommentFragment.newInstance(vodId);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
