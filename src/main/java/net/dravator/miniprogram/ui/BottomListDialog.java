/*
 * Shows a bottom sheet of text options in a RecyclerView, optionally as a single-choice list with
 * a check mark beside the chosen row. The Builder fills the dialog's fields directly and captures
 * the activity's FragmentManager and a tag, which show() uses. initWidget then copies the cancel
 * settings onto the Dialog and builds the adapter and divider decoration from those fields. Each
 * row's look comes from a BottomData, where zero means "use the default", and its pressed
 * background comes from the static selector helpers. A row click runs a listener added for that
 * position through addOption, or else the shared listener, and then dismisses the dialog.
 */
package net.dravator.miniprogram.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.miniprogram.R;
import net.dravator.miniprogram.container.BaseBottomDialog;

/**
 * 底部列表弹窗
 */
public class BottomListDialog extends BaseBottomDialog {
    /**
     * 默认Choice模式下选择的位置，选择的Item前面会带√
     */
    private int choiceDefaultPosition;
    /**
     * 分割线
     */
    private int dividerMargin;
    /**
     * 是否可以点击背景消失
     */
    private boolean mCanceledOnTouchOutside = true;
    /**
     * 是否可以返回键关闭
     */
    private boolean mCancelable = true;
    /**
     * 选择模式，不可动态设置，默认不是选择模式
     */
    private boolean isChoice;
    /**
     * Listeners added by addOption, keyed by adapter position. shiftDynamicListeners renumbers
     * them on each insert, so a key keeps pointing at the row it was added with. A listener found
     * here replaces mOnItemClickListener for that row.
     */
    private Map<Integer, OnItemClickListener> mDynamicListeners;
    private FragmentManager mFragmentManager;
    /**
     * Rows collected before the view exists. When non-null, the adapter keeps this same list, so
     * later adapter inserts also land here.
     */
    private List<BottomData> mListData;
    /**
     * 监听所有的item点击
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Fragment tag used by show(); the Builder sets it to the activity's simple class name.
     */
    private String mTag;
    private DialogInterface.OnCancelListener onCancelListener;

    /**
     * Builds the adapter from the collected rows and wires the row click handler. The recyclerView
     * is passed in only so that dismissal can be posted to it.
     */
    @NonNull
    private BottomListAdapter getBottomListAdapter(RecyclerView recyclerView) {
        BottomListAdapter adapter = new BottomListAdapter(mListData, isChoice);
        adapter.setChoosePosition(choiceDefaultPosition);
        adapter.setOnItemClickListener((parent, view, position) -> {
            if (!(parent instanceof BottomListAdapter)) {
                return;
            }
            BottomData bottomData = ((BottomListAdapter) parent).getItem(position);
            // A noClick row returns before anything else, so it neither fires a listener nor
            // closes the sheet.
            if (bottomData != null && bottomData.isNoClick()) {
                return;
            }
            // In choice mode the check mark moves before the listener runs, so the listener sees
            // the new choosePosition. Rows marked noChoice never take the mark.
            if (isChoice && bottomData != null && !bottomData.isNoChoice()) {
                adapter.setChoosePosition(position);
            }
            // A listener added through addOption for this exact position wins. The shared listener
            // runs only when none is registered there.
            OnItemClickListener listener = null;
            if (mDynamicListeners != null && mDynamicListeners.containsKey(position)) {
                listener = mDynamicListeners.get(position);
            }
            if (listener != null) {
                listener.onItemClick(parent, view, position);
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position);
            }
            // Dismissal is posted instead of called directly, so it runs after the current click
            // event has returned.
            recyclerView.post(this::dismiss);
        });
        return adapter;
    }

    /**
     * Formats the color as "#AARRGGBB" with exactly eight upper-case hex digits, e.g. 0xFF336699
     * becomes "#FF336699". newSelector relies on the last six digits being the RGB part.
     */
    public static String int2ArgbString(@ColorInt int color) {
        return String.format("#%08X", color);
    }

    /**
     * StateListDrawable uses the first state set that matches, so the enabled entry must come
     * before the empty catch-all that serves disabled views.
     */
    public static StateListDrawable newEnabledSelector(Drawable normal, Drawable enabled) {
        StateListDrawable drawable = new StateListDrawable();
        try {
            drawable.addState(new int[]{android.R.attr.state_enabled}, enabled);
            drawable.addState(new int[]{}, normal);
        } catch (Exception ignored) {

        }
        return drawable;
    }

    public static StateListDrawable newSelector(int defaultColor, int pressedColor) {
        // A pressedColor of 0 is treated as unset and passed as null, which makes the String
        // overload derive a darker pressed color from defaultColor.
        return newSelector(int2ArgbString(defaultColor), pressedColor == 0 ? null : int2ArgbString(pressedColor));
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mp_layout_dialog_bottom_list;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // The cancel flags and cancel listener exist only as fields until this point, where they
        // are applied to the fragment and its Dialog.
        super.initWidget(savedInstanceState);
        //设置是否可以返回键关闭
        setCancelable(mCancelable);
        //设置是否可以点击背景消失
        Dialog dialog = getDialog();
        // When getDialog() returns null, the touch-outside flag and cancel listener are skipped.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setOnCancelListener(onCancelListener);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        // 关闭滚动到边缘时的回弹效果
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BottomListAdapter adapter = getBottomListAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        // dividerMargin is read once here, so changing it later does not affect a list that is
        // already shown.
        recyclerView.addItemDecoration(new BottomListDividerItemDecoration(context, dividerMargin));
    }

    /**
     * Inserts a text row at position and binds a listener to that row alone; position must lie
     * between 0 and the current row count, or List.add throws. Before the content view exists
     * (rootView is null), the row goes into mListData for initWidget. Afterwards it goes straight
     * into the live adapter, and if the RecyclerView or adapter is missing, the call does nothing.
     */
    public void addOption(String item, int position, OnItemClickListener onItemClickListener) {
        if (rootView == null) {
            if (mListData == null) {
                mListData = new ArrayList<>();
            }
            mListData.add(position, new BottomData(item));
            if (mDynamicListeners == null) {
                mDynamicListeners = new HashMap<>();
            }
            // Keys at or after position are shifted first, so the new key does not overwrite the
            // listener of the row it pushes down.
            shiftDynamicListeners(position);
            mDynamicListeners.put(position, onItemClickListener);
            return;
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BottomListAdapter)) {
            return;
        }
        if (mDynamicListeners == null) {
            mDynamicListeners = new HashMap<>();
        }
        shiftDynamicListeners(position);
        mDynamicListeners.put(position, onItemClickListener);
        ((BottomListAdapter) recyclerView.getAdapter()).add(position, new BottomData(item));
    }

    /**
     * Builds a fresh map in which every key at or above position moves up by one, matching the
     * list insert. For example, keys {1, 3} with an insert at 2 become {1, 4}, leaving 2 free for
     * the new row.
     */
    private void shiftDynamicListeners(int position) {
        Map<Integer, OnItemClickListener> shifted = new HashMap<>();
        for (Map.Entry<Integer, OnItemClickListener> entry : mDynamicListeners.entrySet()) {
            int key = entry.getKey();
            shifted.put(key >= position ? key + 1 : key, entry.getValue());
        }
        mDynamicListeners = shifted;
    }

    /**
     * Stores the value for initWidget and, if the list is already shown, moves the check mark at
     * once.
     */
    public void setChoiceDefaultPosition(int choiceDefaultPosition) {
        this.choiceDefaultPosition = choiceDefaultPosition;
        if (rootView != null) {
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView != null && recyclerView.getAdapter() instanceof BottomListAdapter) {
                ((BottomListAdapter) recyclerView.getAdapter()).setChoosePosition(choiceDefaultPosition);
            }
        }
    }

    /**
     * Needs the FragmentManager and tag that only the Builder sets; a dialog created with plain
     * new has both as null.
     */
    public void show() {
        this.show(mFragmentManager, mTag);
    }

    /**
     * Expects a parseable color string whose last six characters are RRGGBB, as int2ArgbString
     * produces. Any exception, such as an unparseable color, is swallowed, and the drawable is
     * returned with whatever states were added before it, possibly none.
     */
    public static StateListDrawable newSelector(String color, String focusedColor) {
        StateListDrawable drawable = new StateListDrawable();
        try {
            ColorDrawable defaultDrawable = new ColorDrawable(Color.parseColor(color));
            ColorDrawable pressedDrawable;
            if (TextUtils.isEmpty(focusedColor)) {
                // 未指定按下颜色时，取前三组色值的80%
                int start = color.length() - 6;
                String redHex = color.substring(start, start + 2);
                String greenHex = color.substring(start + 2, start + 4);
                String blueHex = color.substring(start + 4, start + 6);
                int red = (int) (Integer.parseInt("" + redHex, 16) * 0.8 % 256.0);
                int green = (int) (Integer.parseInt("" + greenHex, 16) * 0.8 % 256.0);
                int blue = (int) (Integer.parseInt("" + blueHex, 16) * 0.8 % 256.0);
                pressedDrawable = new ColorDrawable(Color.rgb(red, green, blue));
            } else {
                pressedDrawable = new ColorDrawable(Color.parseColor(focusedColor));
            }

            // Order matters because the first matching set wins. Pressed or focused while enabled
            // shows the pressed color, any other enabled state shows the default, and the later
            // entries cover disabled views.
            drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, pressedDrawable);
            drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
            drawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            drawable.addState(new int[]{android.R.attr.state_window_focused}, defaultDrawable);
            drawable.addState(new int[]{}, defaultDrawable);
        } catch (Exception ignored) {
        }

        return drawable;
    }

    /**
     * parent is the adapter that raised the click, and position is its adapter position at the
     * moment of the click.
     */
    public interface OnItemClickListener {
        /**
         * 点击
         *
         * @param position 位置
         * @param parent   适配器
         * @param itemView 点击的View
         */
        void onItemClick(RecyclerView.Adapter parent, View itemView, int position);
    }

    /**
     * Binds BottomData rows to item views and tracks a single chosen position. It is non-static so
     * that binding can call the enclosing dialog's dpToPx.
     */
    public class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.BottomViewHolder> {
        private final List<BottomData> data;
        private final boolean isChoice;
        /**
         * 选中的位置
         */
        private int choosePosition = -1;

        private OnItemClickListener onItemClickListener;

        /**
         * A null list is replaced by an empty one; otherwise the caller's list is kept as is, so
         * add() changes it too.
         */
        public BottomListAdapter(@Nullable List<BottomData> data, boolean isChoice) {
            this.data = data == null ? new ArrayList<>() : data;
            this.isChoice = isChoice;
        }

        /**
         * After the insert, rows from position onward are rebound, because their positions, and
         * with them check-mark visibility, have changed.
         */
        public void add(int position, BottomData data) {
            this.data.add(position, data);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, this.data.size());
        }

        /**
         * Returns null instead of throwing for an out-of-range position, such as -1 from a holder
         * that is being removed.
         */
        public BottomData getItem(int position) {
            if (position >= 0 && position < data.size()) {
                return data.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * -1 means nothing is chosen. Only the old and new rows are notified; for example, moving
         * from 2 to 4 rebinds rows 2 and 4.
         */
        public void setChoosePosition(int position) {
            int notifyPosition = choosePosition;
            choosePosition = position;
            if (notifyPosition != -1) {
                notifyItemChanged(notifyPosition);
            }
            if (choosePosition != -1) {
                notifyItemChanged(choosePosition);
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(BottomViewHolder holder, int position) {
            BottomData bottomData = data.get(position);
            if (bottomData == null) {
                return;
            }
            // 1.设置相关的样式...
            holder.textView.setText(bottomData.getText());
            // Zero fields mean unset: text size falls back to 16 and color to black, so a color of
            // exactly 0 cannot be chosen.
            holder.textView.setTextSize(bottomData.getTextSize() == 0 ?
                    16 : bottomData.getTextSize());
            holder.textView.setTextColor(bottomData.getTextColor() == 0 ?
                    Color.BLACK : bottomData.getTextColor());
            holder.textView.setTypeface(Typeface.defaultFromStyle(bottomData.isBold() ?
                    Typeface.BOLD : Typeface.NORMAL));
            // 2.设置图片
            if (bottomData.getIcon() == 0) {
                // Clears any icon left on a recycled holder.
                holder.textView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable icon = ContextCompat.getDrawable(holder.itemView.getContext(), bottomData.getIcon());
                holder.textView.setCompoundDrawablePadding(bottomData.getIconMargin());
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            // 3.设置点击效果，也就是根据样式动态设置点击....
            int backgroundColor = bottomData.getBackgroundColor() == 0 ?
                    Color.WHITE : bottomData.getBackgroundColor();
            // A noClick row uses its background as its pressed color, so touching it shows no
            // change. Otherwise a pressedColor of 0 lets newSelector derive one.
            int pressedColor = bottomData.isNoClick() ?
                    backgroundColor : bottomData.getPressedColor();
            holder.containerLayout.setBackground(newSelector(backgroundColor, pressedColor));
            // 4.设置高度
            ViewGroup.LayoutParams params = holder.containerLayout.getLayoutParams();
            // A height of 0 means the default of 50 dp; any set height is used as pixels.
            params.height = bottomData.getHeight() == 0 ? (int) dpToPx(50) : bottomData.getHeight();
            holder.containerLayout.setLayoutParams(params);
            // 6.选择模式的话，需要判断相关的设置...
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
            // Outside choice mode, or for noChoice rows, the text is centered and the check icon
            // is GONE. Rows that can be chosen keep the icon INVISIBLE when unchosen, so their
            // text stays aligned.
            if (!isChoice || bottomData.isNoChoice()) {
                textViewParams.leftMargin = 0;
                textViewParams.gravity = Gravity.CENTER;
                holder.chosenView.setVisibility(View.GONE);
            } else {
                textViewParams.leftMargin = (int) dpToPx(20);
                textViewParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                holder.chosenView.setVisibility(position == choosePosition ? View.VISIBLE : View.INVISIBLE);
            }
            holder.textView.setLayoutParams(textViewParams);
            // 7.点击事件
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at click time, not captured at bind, so it stays
                    // correct after inserts shift the rows.
                    onItemClickListener.onItemClick(BottomListAdapter.this, v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_layout_dialog_bottom_list_item, parent, false);
            return new BottomViewHolder(view);
        }

        public class BottomViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView chosenView;
            LinearLayout containerLayout;

            public BottomViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_button);
                chosenView = itemView.findViewById(R.id.iv_choice);
                containerLayout = itemView.findViewById(R.id.fl_container);
            }
        }
    }

    /**
     * Paints the gaps between rows: a thin inset line under ordinary rows, a thicker full-width
     * band above the last row, and nothing after the last row.
     */
    public static class BottomListDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint;
        private final int mDefaultDividerHeight;
        private final int mSpecialDividerHeight;
        private final int mDividerMargin;

        public BottomListDividerItemDecoration(Context context, int dividerMargin) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.parseColor("#F7F7F7"));
            mPaint.setStyle(Paint.Style.FILL);
            // 里面的项目的margin
            mDividerMargin = dividerMargin;
            // 分割线高度
            float pxPerDp = context.getResources().getDisplayMetrics().density;
            // Heights are truncated to whole pixels. For example, density 3 gives 1 px and 15 px,
            // while density 1 makes the thin divider 0 px.
            mDefaultDividerHeight = (int) (0.5f * pxPerDp);
            mSpecialDividerHeight = (int) (5 * pxPerDp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The offset reserves the space that onDraw paints into. The row before the last gets
            // the thick gap, and the last row gets none.
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (adapter == null || position == adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(0, 0, 0, position == adapter.getItemCount() - 2 ? mSpecialDividerHeight : mDefaultDividerHeight);
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }
            int count = parent.getChildCount();
            int startX = parent.getPaddingLeft();
            int endX = parent.getRight() - parent.getPaddingRight();
            for (int i = 0; i < count; ++i) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == adapter.getItemCount() - 1) {
                    continue;
                }
                RecyclerView.LayoutParams layoutParam = (RecyclerView.LayoutParams) child.getLayoutParams();
                int currentDividerHeight = mDefaultDividerHeight;
                // The row before the last gets the thick band across the full width. Other rows
                // get the thin line, inset by mDividerMargin on both sides.
                if (position == adapter.getItemCount() - 2) {
                    startX = parent.getPaddingLeft();
                    endX = parent.getRight() - parent.getPaddingRight();
                    currentDividerHeight = mSpecialDividerHeight;
                } else {
                    startX = parent.getPaddingLeft() + mDividerMargin;
                    endX = parent.getRight() - parent.getPaddingRight() - mDividerMargin;
                }
                // The divider starts just below the child's bottom margin, inside the gap reserved
                // by getItemOffsets.
                int top = child.getBottom() + layoutParam.bottomMargin;
                int bottom = top + currentDividerHeight;
                canvas.drawRect(startX, top, endX, bottom, mPaint);
            }
        }
    }

    /***************************************************************************
     /* 这下面主要是图片，背景，提示等相关的数据 -start
     ***************************************************************************/
    public static class BottomData {
        /**
         * Style of one row. Each numeric field left at 0 makes onBindViewHolder use its default,
         * and each setter returns this for chaining.
         */
        private int backgroundColor;
        /**
         * Row height in pixels; 0 means 50 dp.
         */
        private int height;
        private String text;
        private int icon;
        /**
         * Padding between the icon and the text, in pixels.
         */
        private int iconMargin;
        /**
         * When true, the row ignores clicks, does not dismiss the dialog and shows no pressed
         * color.
         */
        private boolean noClick;
        private boolean isBold;
        /**
         * 去掉Choice模式下某个选项,不是该种模式会无效......
         */
        private boolean noChoice;
        private int pressedColor;
        private int textColor;
        private int textSize;

        public BottomData() {

        }

        public BottomData(String text) {
            this(text, 0);
        }

        /**
         * icon is a drawable resource id; 0 means no icon.
         */
        public BottomData(String text, @DrawableRes int icon) {
            this.text = text;
            this.icon = icon;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getHeight() {
            return height;
        }

        public int getIcon() {
            return icon;
        }

        public int getIconMargin() {
            return iconMargin;
        }

        public int getPressedColor() {
            return pressedColor;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public boolean isBold() {
            return isBold;
        }

        public boolean isNoChoice() {
            return noChoice;
        }

        public boolean isNoClick() {
            return noClick;
        }

        public BottomData setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public BottomData setHeight(int height) {
            this.height = height;
            return this;
        }

        public BottomData setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public BottomData setIconMargin(int margin) {
            this.iconMargin = margin;
            return this;
        }

        public BottomData setNoChoice(boolean noChoice) {
            this.noChoice = noChoice;
            return this;
        }

        public BottomData setNoClick(boolean noClick) {
            this.noClick = noClick;
            return this;
        }

        public BottomData setPressedColor(int pressedColor) {
            this.pressedColor = pressedColor;
            return this;
        }

        public BottomData setText(String text) {
            this.text = text;
            return this;
        }

        public BottomData setTextBold(boolean isBold) {
            this.isBold = isBold;
            return this;
        }

        public BottomData setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public BottomData setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    /***************************************************************************
     /* 这下面主要是图片，背景，提示等相关的数据 -end
     ***************************************************************************/
    public static class Builder {
        /**
         * The Builder writes straight into this instance's private fields, and those values are
         * what initWidget later reads.
         */
        private BottomListDialog dialog = new BottomListDialog();

        /**
         * The activity supplies both the FragmentManager and the tag that the dialog's show()
         * uses.
         */
        public Builder(@NonNull FragmentActivity context) {
            dialog.mTag = context.getClass().getSimpleName();
            dialog.mFragmentManager = context.getSupportFragmentManager();
        }

        /**
         * Rows are appended in call order.
         */
        public Builder addData(BottomData data) {
            if (dialog.mListData == null) {
                dialog.mListData = new ArrayList<>();
            }
            dialog.mListData.add(data);
            return this;
        }

        public BottomListDialog build() {
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Has an effect only with useChoiceMode; outside choice mode the check icon is hidden
         * regardless.
         */
        public Builder setChoiceDefaultPosition(int position) {
            dialog.choiceDefaultPosition = position;
            return this;
        }

        /**
         * Inset in pixels applied on both sides of the thin dividers; the thick band is always
         * full width.
         */
        public Builder setDividerMargin(int margin) {
            dialog.dividerMargin = margin;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            dialog.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            dialog.mOnItemClickListener = listener;
            return this;
        }

        /**
         * Can be turned on only through the Builder. The adapter reads the flag once, when it is
         * built.
         */
        public Builder useChoiceMode() {
            dialog.isChoice = true;
            return this;
        }
    }
}
