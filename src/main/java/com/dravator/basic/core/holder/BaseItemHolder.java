package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.util.List;

/**
 * Binds the rows of one view type of a MultiItemRecyclerAdapter. The adapter makes one for each
 * view type and item key (its public constructor takes the adapter) and hands it each row to bind.
 *
 * @param <A>  the adapter
 * @param <VH> the view holder of the row
 * @param <D>  the item
 */
public abstract class BaseItemHolder<A extends BaseRecyclerAdapter, VH extends XYBaseViewHolder, D> {

    private final A adapter;

    public BaseItemHolder(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return adapter.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Binds the item to the row. */
    public void bindData(VH holder, D item, int position) {
    }

    /** Binds a partial change of the item; by default the whole row is bound again. */
    public void bindDataPayloads(VH holder, D item, int position, List<Object> payloads) {
        bindData(holder, item, position);
    }

    /** Scrolls the horizontal list of a card row by the distance; rows without one ignore it. */
    public void setScrollHor(int distance) {
    }

    /**
     * Puts the play button of a video row (iv_play in cl_container_image) where the theme's
     * play-button position says: 1 and 3 top right, 4 at the top, 5 at the right; any other value
     * keeps the layout's place. Rows without a play button are left as they are.
     */
    public void setVideoPlayBtnPosition(XYBaseViewHolder holder) {
        View playButton = holder.getView(R.id.iv_play);
        View container = holder.getView(R.id.cl_container_image);
        if (playButton == null || !(container instanceof ConstraintLayout)) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) container);
        int position = AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition();
        if (position == 3) {
            constraintSet.clear(R.id.iv_play);
        } else if (position == 4) {
            constraintSet.clear(R.id.iv_play, ConstraintSet.BOTTOM);
        } else if (position == 5) {
            constraintSet.clear(R.id.iv_play, ConstraintSet.LEFT);
        }
        if (position == 1 || position == 3 || position == 4) {
            constraintSet.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        }
        if (position == 1 || position == 3 || position == 5) {
            constraintSet.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }
        constraintSet.applyTo((ConstraintLayout) container);
    }
}
