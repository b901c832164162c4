package card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beyondsw.lib.widget.BaseCardItem;
import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * One recommended news item in the card stack: its cover, title and summary, with an optional hide
 * button in the corner.
 */
public class StackCardItem extends BaseCardItem<NewsItemBean> {

    public NewsItemBean bean;
    public int type;
    public boolean isHideable;
    private final String coverUrl;
    private final String title;
    private final String summary;
    private View.OnClickListener onHideClickListener;

    public StackCardItem(Context context, String coverUrl, String title, String summary) {
        super(context);
        this.coverUrl = coverUrl;
        this.title = title;
        this.summary = summary;
    }

    public void setOnHideClickListener(View.OnClickListener onHideClickListener) {
        this.onHideClickListener = onHideClickListener;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        FrameLayout card = new FrameLayout(context);
        card.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Glide.with(context).load(coverUrl).into(cover);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(2);
        content.addView(titleView);
        TextView summaryView = new TextView(context);
        summaryView.setText(summary);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        summaryView.setTextColor(Color.GRAY);
        summaryView.setMaxLines(2);
        content.addView(summaryView);
        card.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isHideable) {
            TextView hide = new TextView(context);
            hide.setText("×");
            hide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            hide.setTextColor(Color.DKGRAY);
            hide.setOnClickListener(onHideClickListener);
            card.addView(hide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return card;
    }
}
