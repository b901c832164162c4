package app.nav;

import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.BaseCardItem;
import com.beyondsw.lib.widget.StackCardsView;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves BaseCardItem entries to a StackCardsView. getCardCount() reports 0 while cards is null; the other
 * overrides expect a list.
 */
public class StackCardsAdapter extends StackCardsView.Adapter {

    public List<BaseCardItem> cards;

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    @Override
    public int getCardCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        BaseCardItem cardItem = cards.get(pos);
        View view = cardItem.getView(convertView, parent);
        // The lambda captures the returned view so a click can be matched against the parent's
        // current children.
        view.setOnClickListener(v -> dispatchItemClick(parent, view, v));
        return view;
    }

    @Override
    public int getSwipeDirection(int pos) {
        return cards.get(pos).swipeDir;
    }

    @Override
    public int getDismissDirection(int pos) {
        return cards.get(pos).dismissDir;
    }

    @Override
    public int getMaxRotation(int pos) {
        return cards.get(pos).maxRotation;
    }

    @Override
    public boolean isFastDismissAllowed(int pos) {
        return cards.get(pos).fastDismissAllowed;
    }

    /**
     * 增加卡片
     */
    public void addCards(List<BaseCardItem> newCards) {
        // A null or empty list is ignored: no list is created and notifyDataSetChanged() is not called.
        int addSize = newCards == null ? 0 : newCards.size();
        if (addSize == 0) {
            return;
        }
        if (cards == null) {
            cards = new ArrayList<>(addSize);
        }
        cards.addAll(newCards);
        notifyDataSetChanged();
    }

    /**
     * 移除一个卡片
     */
    public void removeCard(int pos) {
        // cards must be non-null and pos must be a valid index; remove(int) removes by position.
        cards.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * 分发点击事件
     */
    public final void dispatchItemClick(ViewGroup parent, View convertView, View itemView) {
        // The position reported is the child's index in parent, matched by identity, not the pos
        // given to getView(). Views that are no longer children are ignored.
        if (parent != null) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = parent.getChildAt(i);
                if (convertView == childView) {
                    if (itemClickListener != null && i < cards.size()) {
                        itemClickListener.itemClick(i, cards.get(i), convertView);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 设置点击事件
     */
    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
