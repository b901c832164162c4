package listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag sorting of the channel editor: a row is moved from one place to another, and a drag
 * starts on a row.
 */
public interface DragListener {

    void onItemMove(int fromPosition, int toPosition);

    void onStarDrag(RecyclerView.ViewHolder viewHolder);
}
