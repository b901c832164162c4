package listener;

import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The end of editing the channel subscriptions: the selected and unselected channels, the fixed
 * ones, the cities and the rows shown.
 */
public interface EditFinishListener {

    void onEditFinish(List<ChannelBean> selected, List<ChannelBean> unselected, List<ChannelBean> alwaysSelected,
                      ArrayList<ChannelBean> cityList, ArrayList<LabelSelectionItem> currentList);
}
