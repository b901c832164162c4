package listener;

import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor's choices: a channel tapped, the selected (main) channel changed, and the
 * channel lists when editing ends (mine, the others, the fixed ones, the expanded ones). A screen
 * takes the ones it shows.
 */
public interface ChannelSelectListener {

    void onItemSelected(LabelSelectionItem item);

    default void onSelectedChannelChanged(LabelSelectionItem item) {
    }

    default void onEditFinish(List<ChannelBean> myChannels, List<ChannelBean> otherChannels,
                              List<ChannelBean> myAlwaysChannels, ArrayList<ChannelBean> expandChannels) {
    }
}
