/*
 * Binds one list entry from a ShotBean into a recycled row: the title, the formatted creation
 * time, the visit count, a state label and an image grid. bindData fills the whole row and calls
 * showFileList and the static helpers in turn. escapeExprSpecialWord prepares the search keyword
 * so that matcherSearchTitle can use it as a literal regular expression. The adapter supplies the
 * shared keyword and the first-level flag, and the theme singleton supplies the colours.
 */
package com.dravator.basic.me.shot;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.adapter.NineGridViewClickAdapter;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.BgtListFont;
import com.dravator.basic.dao.model.response.shot.ImageInfo;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.BurstListAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helper.DateUtils2;

/**
 * 爆料列表item
 */
public class ShotListHolder<T> extends BaseItemHolder<BurstListAdapter,
        XYBaseViewHolder, T> {
    public ShotListHolder(BurstListAdapter adapter) {
        super(adapter);
    }

    /**
     * 特殊字符需要转义
     */
    public static String escapeExprSpecialWord(String text) {
        // Null or empty input is returned unchanged. The backslash comes first in the list so that
        // backslashes added for later characters are not escaped again; for example "a.b" becomes
        // "a\.b", not "a\\.b".
        if (!TextUtils.isEmpty(text)) {
            String[] fbsArr = {
                    "\\", "$", "(", ")", "*", "+", ".", "[",
                    "]", "?", "^", "{", "}", "|"
            };
            for (String key : fbsArr) {
                if (text.contains(key)) {
                    text = text.replace(key, "\\" + key);
                }
            }
        }
        return text;
    }

    /**
     * 匹配标题关键字（搜索时）
     */
    public static SpannableString matcherSearchTitle(@ColorInt int color, String text, String keyword) {
        // The spans go on the raw title, while the escaped keyword is compiled as a pattern, so it
        // matches literally in the raw text; for example the keyword "1+1" becomes "1\+1" and
        // highlights each "1+1" in the title.
        SpannableString s = new SpannableString(text);
        keyword = escapeExprSpecialWord(keyword);
        String text2 = escapeExprSpecialWord(text);

        // The escaped title must contain the escaped keyword; otherwise the string comes back with
        // no spans.
        if (!TextUtils.isEmpty(text2) && !TextUtils.isEmpty(keyword) && text2.contains(keyword)) {
            Pattern p;
            // Any exception from compiling or matching is swallowed, which leaves whatever spans
            // were already set.
            try {
                p = Pattern.compile(keyword);
                Matcher m = p.matcher(s);
                // Each non-overlapping match gets its own colour span.
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception ignored) {
            }
        }
        return s;
    }

    /**
     * 显示图片列表
     */
    private void showFileList(@NonNull XYBaseViewHolder holder, ShotBean item) {
        // The grid gets the adapter's first-level flag before any visibility decision, so the flag
        // is set even when the grid ends up hidden.
        NineGridView nineGridView = holder.getView(R.id.nineGridView);
        nineGridView.setFirstLevel(getAdapter().isFirstLevel());
        List<ImageInfo> fileList = item.getFileList();
        if (null != fileList && fileList.size() > 0) {
            // Only the first file's type decides. If it is 1, the whole list goes to the grid;
            // otherwise the image area is hidden, even if later entries have type 1.
            if (fileList.get(0).getFileType() == 1) {
                holder.setVisibility(R.id.item_content_img_layout, View.VISIBLE);
                nineGridView.setVisibility(View.VISIBLE);
                nineGridView.setRounded(BaseApplication.instance().isRoundImg());
                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(holder.getContext(), fileList, true);
                nineGridView.setAdapter(nineGridViewClickAdapter);

                // A single image gives the grid its width-to-height ratio; for example 800 by 400
                // gives 2.0. A zero or negative dimension falls back to a square ratio of 1.0.
                if (fileList.size() == 1) {
                    ImageInfo imageInfo = fileList.get(0);
                    int imgH = imageInfo.getImgH();
                    int imgW = imageInfo.getImgW();
                    if (imgW > 0 && imgH > 0) {
                        float ratio = imgW * 1.0f / imgH;
                        nineGridView.setSingleImageRatio(ratio);
                    } else {
                        nineGridView.setSingleImageRatio(1.0f);
                    }
                }


            } else {
                holder.setVisibility(R.id.item_content_img_layout, View.GONE);
                nineGridView.setVisibility(View.GONE);
            }

        } else {
            // A null or empty list hides both the outer image layout and the grid.
            holder.setVisibility(R.id.item_content_img_layout, View.GONE);
            nineGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(@NonNull XYBaseViewHolder holder, T item, int position) {
        // The holder is generic, but every item bound here is cast to ShotBean, so any other type
        // fails with ClassCastException.
        ShotBean shotBean = (ShotBean) item;

        // With no keyword the title is set as plain text; with one, the matches are coloured with
        // the theme resource colour.
        if (TextUtils.isEmpty(getAdapter().getKeyword())) {
            holder.setText(R.id.tv_title, shotBean.getTitle());
        } else {
            // 关键字高亮效果
            holder.getTextView(R.id.tv_title).setText(matcherSearchTitle(AppThemeInstance.getInstance().getThemeResource(), shotBean.getTitle(), getAdapter().getKeyword()));
        }

        holder.setText(R.id.tv_time, DateUtils2.formatTime(shotBean.getCreatetime()));
        // A count of zero or less removes the view entirely (GONE), unlike the state label, which
        // uses INVISIBLE and keeps its space.
        if (shotBean.getVisitCount() > 0) {
            holder.setVisibility(R.id.tv_browse_count, View.VISIBLE);
            holder.setText(R.id.tv_browse_count, String.valueOf(shotBean.getVisitCount()));
        } else {
            holder.setVisibility(R.id.tv_browse_count, View.GONE);
        }

        // State 1 and any unknown state hide the label but keep its slot; states 2 and 3 both show
        // the handled text.
        switch (shotBean.getState()) {
            case 1: {
                holder.getView(R.id.tv_state).setVisibility(View.INVISIBLE);
            }
            break;
            case 2:
            case 3: {
                holder.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_state, "已处理");
                BgtListFont bgtListFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getLighthouse();
                // The lighthouse list font colour is used when present, otherwise the theme colour
                // name. Either string goes through Color.parseColor, which throws
                // IllegalArgumentException for a string it does not parse, such as one that is not
                // in #RRGGBB form.
                if (bgtListFont != null && !TextUtils.isEmpty(bgtListFont.getListStateFont())) {
                    holder.getTextView(R.id.tv_state).setTextColor(Color.parseColor(bgtListFont.getListStateFont()));
                } else {
                    holder.getTextView(R.id.tv_state).setTextColor(Color.parseColor(AppThemeInstance.getInstance().getThemeColorName()));
                }

            }
            break;
            default: {
                holder.getView(R.id.tv_state).setVisibility(View.INVISIBLE);
            }
            break;
        }

        holder.getTextView(R.id.tv_state);
        // This runs after the switch, so it overrides the state colour chosen above for
        // first-level lists while grey mode is on.
        if (AppThemeInstance.getInstance().isGrayModeOn() && getAdapter().isFirstLevel()) {
            TextView tvCount = holder.getTextView(R.id.tv_state);
            tvCount.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_34));
        }


        // The image grid is handled last and does not depend on the text fields.
        showFileList(holder, shotBean);
    }
}
