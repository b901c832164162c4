/*
 * Shows navigation channels as icon-and-name cells in a three-column grid. The constructor
 * records, for each column, the longest name of at most six characters. convert uses that length
 * as the name's minimum width, so all cells in a column line up. Longer names are cut to five
 * characters plus an ellipsis. Only the first two columns show a divider.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

/**
 * 新导航
 */
public class ChildChannel1Adapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    // 记录每列名称的最大字数（不超过6个字），用于设置MinEms
    public final HashMap<Integer, Integer> minEmsByColumn = new HashMap<>();

    /**
     * For example, names of length 2, 4, 7 and 3 at indices 0 to 3 give column 0 the value 3 and
     * column 1 the value 4. Column 2 gets no entry because 7 is over the limit, so convert falls
     * back to 6 there. Every name must be non-null, and the map is computed only once, so later
     * data changes do not update it.
     */
    public ChildChannel1Adapter(Context context, List<ChannelBean> datas) {
        super(context, datas);
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            ChannelBean bean = datas.get(i);
            int length = bean.getName().length();
            int columnPos = i % 3; // 考虑宫格布局，只维护相同列的item字宽，不同列之间各自独立
            int minCharCount = minEmsByColumn.get(columnPos) == null ? 0 : minEmsByColumn.get(columnPos); // 该列当前记录的最大字数
            if (length > minCharCount && length <= 6) {
                minEmsByColumn.put(columnPos, length); // 更新该列的最大字数
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_middle_navigation_1;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, final int position, final ChannelBean bean) {
        if (bean != null) {
            ImageView imageView = holder.getView(R.id.iv_channel_logo);
            // A drawable resolved locally from the thumb value is preferred; only when none is
            // found does the image loader fetch it, with default images.
            Drawable drawable = DrawableUtils.getDrawable(getContext(), bean.getThumb());
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                ImageLoader2.load(1, holder.getContext(), imageView, bean.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            String name = bean.getName();
            if (!TextUtils.isEmpty(name) && name.length() > 6) {
                // For example, an eight-character name becomes its first five characters plus "…",
                // six characters in all, which fits the six-em cap.
                name = name.substring(0, 5) + "…";
            }
            TextView textView = holder.getView(R.id.tv_channel_name);
            textView.setText(name);

            // 以该列记录的最大字数作为最小宽度，未记录时默认6
            int columnPos = position % 3;
            textView.setMinEms(minEmsByColumn.get(columnPos) == null ? 6 : minEmsByColumn.get(columnPos));

            // 设置分割线
            View divider = holder.getViewOrNull(R.id.v_divider);
            if (divider != null) {
                // Columns 0 and 1 show the divider and column 2, the last one, hides it. Layouts
                // without a v_divider are skipped.
                if (columnPos < 2) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }
}
