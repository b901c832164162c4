package com.dravator.basic.common.widget.divider;

import android.content.Context;

/**
 * The spacing of a single-row horizontal style card: the page margin at both ends and the card
 * gap between the cards.
 */
public class StyleCardSingleColumnDecoration extends StyleCardDecoration {

    public StyleCardSingleColumnDecoration(Context context) {
        super(context);
    }
}
