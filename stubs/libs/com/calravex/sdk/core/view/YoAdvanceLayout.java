/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of an advance ad's picture or video: with a ratio (width / height) above 0 its height follows its width. */
public class YoAdvanceLayout extends FrameLayout {
  private float ratio;

  public YoAdvanceLayout(Context context) {
    super(context);
  }

  public YoAdvanceLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    if (ratio > 0 && width > 0) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / ratio), MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
