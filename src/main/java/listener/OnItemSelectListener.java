package listener;

import com.dravator.basic.dao.model.others.LabelSelectionItem;

/**
 * A tap on a channel of the channel editor.
 */
public interface OnItemSelectListener {

    void onItemSelected(LabelSelectionItem item);
}
