package app.nav;

import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.BaseCardItem;
import com.beyondsw.lib.widget.StackCardsView;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves BaseCardItem entries to a StackCardsView. a() reports 0 while cards is null; the other
 * overrides expect a list.
 */
public class StackCardsAdapter extends StackCardsView.c_2 {

    public List<BaseCardItem> cards;

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    @Override
    public int a() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public View e(int pos, View convertView, ViewGroup parent) {
        BaseCardItem cardItem = cards.get(pos);
        View view = cardItem.a(convertView, parent);
        // The lambda captures the returned view so a click can be matched against the parent's
        // current children.
        view.setOnClickListener(v -> dispatchItemClick(parent, view, v));
        return view;
    }

    @Override
    public int b(int pos) {
        return cards.get(pos).c;
    }

    @Override
    public int c(int pos) {
        return cards.get(pos).d;
    }

    @Override
    public int d(int pos) {
        return cards.get(pos).b;
    }

    @Override
    public boolean f(int pos) {
        return cards.get(pos).a;
    }

    /**
     * 增加卡片
     */
    public void addCards(List<BaseCardItem> newCards) {
        // A null or empty list is ignored: no list is created and g() is not called.
        int addSize = newCards == null ? 0 : newCards.size();
        if (addSize == 0) {
            return;
        }
        if (cards == null) {
            cards = new ArrayList<>(addSize);
        }
        cards.addAll(newCards);
        g();
    }

    /**
     * 移除一个卡片
     */
    public void removeCard(int pos) {
        // cards must be non-null and pos must be a valid index; remove(int) removes by position.
        cards.remove(pos);
        h(pos);
    }

    /**
     * 分发点击事件
     */
    public final void dispatchItemClick(ViewGroup parent, View convertView, View itemView) {
        // The position reported is the child's index in parent, matched by identity, not the pos
        // given to e(). Views that are no longer children are ignored.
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
