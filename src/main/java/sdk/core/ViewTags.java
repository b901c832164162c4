/*
 * Holds resource ids used as view tag keys, plus a display density cached once by initDensity.
 */
package sdk.core;

import android.content.Context;

import com.elrinor.dynamic.sdk.R;
import com.prirara.ad.sdk.core.util.DisplayUtils;

public class ViewTags {

	public static final int tag = R.id.lv_tag;

	public static final int tagUrl = R.id.lv_tag_url;

	public static final int tagPosition = R.id.lv_tag_position;

	public static final int tagPinned = R.id.lv_tag_pinned;

	public static final int tagInit = R.id.lv_tag_init;

	/**
	 * Stays -1 until initDensity runs, so readers can detect that it has not been initialized.
	 */
	public static float density = -1;

	public static void initDensity(Context context) {
		density = DisplayUtils.getDensity(context);//初始化视图比例

	}
}
