package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of a long description or comment in the layouts; its callers set its text as on
 * any text view.
 */
public class FolderTextView extends AppCompatTextView {

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
