/*
 * Bottom list dialog built through BottomListBuilder. The builder creates the dialog, stores the
 * activity's simple class name as the tag along with its support FragmentManager, and collects
 * BottomListItem rows. initWidget applies the cancel settings and binds the rows to a
 * BottomListAdapter in a RecyclerView with custom dividers. A tap goes to onItemClick, which
 * ignores disabled rows, can move the check mark in choice mode, posts the dismissal and then
 * calls the caller's listener. The static newSelector helpers build each row's background for the
 * normal and pressed states.
 */
package com.dravator.basic.common.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表对话框
 */
public class BottomListDialog extends BaseBottomDialog {

    /**
     * Rows in display order, created by the first addItem. The divider providers read its size.
     */
    public List<BottomListItem> items;

    /**
     * Start and end margin in pixels for each divider except the one at index items.size() - 2,
     * which gets zero.
     */
    public int dividerMargin;

    /**
     * The builder stores these flags here, and initWidget applies them once the view is set up.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    public DialogInterface.OnCancelListener cancelListener;
    public OnItemClickListener itemClickListener;

    public String tag;
    public FragmentManager fragmentManager;

    public boolean choiceMode;
    /**
     * Passed to the adapter as the first checked row. It defaults to 0, so in choice mode the
     * first row starts checked unless this is changed.
     */
    public int choosePosition;

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_dialog_bottom_list;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // setCancelable belongs to the DialogFragment, while the touch-outside flag and the cancel
        // listener are set on the Dialog itself.
        setCancelable(cancelable);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
        }

        RecyclerView view = rootView.findViewById(R.id.recycler_view);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setLayoutManager(new LinearLayoutManager(context));

        BottomListAdapter adapter = new BottomListAdapter(items, choiceMode);
        adapter.setChoosePosition(choosePosition);
        // The lambda passes both adapters: the typed one, needed for setChoosePosition, and the
        // generic one from the click callback.
        adapter.setOnItemClickListener((adapter1, view1, position) -> onItemClick(adapter, view, adapter1, view1, position));
        view.setAdapter(adapter);

        view.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {

                            public int dividerSize = SizeUtils.dp2px(0.5f);
                            // Ten times the normal divider size. At density 2.0, dp2px(0.5) rounds
                            // 1.5 down to 1 px, so this one is 10 px.
                            public int lastSize = dividerSize * 10;

                            @Override
                            public int getSize(int position, RecyclerView parent) {
                                // Only the divider at index items.size() - 2 is thick; with 4 rows
                                // that is index 2. With a single row the index is -1, which never
                                // matches.
                                if (position == items.size() - 2) {
                                    return lastSize;
                                }
                                return dividerSize;
                            }
                        })
                        .colorProvider(new FlexibleDividerDecoration.ColorProvider() {

                            // Parsed once when the provider is created, not on every getColor
                            // call.
                            public int color = Color.parseColor("#F7F7F7");

                            @Override
                            public int getColor(int position, RecyclerView parent) {
                                return color;
                            }
                        })
                        .marginProvider(
                                new HorizontalDividerItemDecoration.MarginProvider() {
                                    @Override
                                    public int getStartMargin(int i, RecyclerView recyclerView) {
                                        // The thick divider has zero start and end margin; every
                                        // other divider is inset by dividerMargin on both sides.
                                        if (i == items.size() - 2) {
                                            return 0;
                                        }
                                        return dividerMargin;
                                    }

                                    @Override
                                    public int getEndMargin(int i, RecyclerView recyclerView) {
                                        if (i == items.size() - 2) {
                                            return 0;
                                        }
                                        return dividerMargin;
                                    }
                                }
                        ).build()
        );

    }

    /**
     * quickAdapter and adapter are the same list adapter. The first one is typed so that the check
     * mark can be moved.
     */
    public final void onItemClick(BottomListAdapter adapter, RecyclerView view, BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
        Object itemData = quickAdapter.getItem(position);
        // Disabled rows do nothing at all: the check mark stays, the dialog stays open and no
        // callback runs.
        if (itemData instanceof BottomListItem && ((BottomListItem) itemData).isDisabled()) {
            return;
        }
        if (itemData instanceof BottomListItem) {
            BottomListItem item = (BottomListItem) itemData;
            // The check mark moves only for rows that are not choosable, which are the same rows
            // the adapter draws with a check slot.
            if (choiceMode && !item.isChoosable()) {
                adapter.setChoosePosition(position);
            }
        }
        // Dismissal is posted to the list so that it runs after this click returns. The listener
        // below therefore runs while the dialog is still showing.
        view.post(BottomListDialog.this::dismiss);
        OnItemClickListener itemClickListener = this.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(quickAdapter, itemView, position);
        }
    }

    public void show() {
        // Uses the manager and tag stored by BottomListBuilder; a dialog created without the
        // builder has both set to null.
        show(fragmentManager, tag);
    }

    public static StateListDrawable newSelector(int colorNormal, int colorSelected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable normal = new ColorDrawable(colorNormal);
        // A selected color of zero means one is derived: each channel of the normal color is
        // multiplied by 0.8 and truncated, so white 255,255,255 becomes 204,204,204. Color.rgb
        // makes the result opaque.
        ColorDrawable selected = new ColorDrawable(colorSelected != 0 ? colorSelected
                : Color.rgb((int) (Color.red(colorNormal) * 0.8), (int) (Color.green(colorNormal) * 0.8),
                (int) (Color.blue(colorNormal) * 0.8)));
        addStates(stateListDrawable, normal, selected);
        return stateListDrawable;
    }

    public static StateListDrawable newSelector(String colorNormal, String colorSelected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            ColorDrawable normal = new ColorDrawable(Color.parseColor(colorNormal));
            ColorDrawable selected;
            // Derives the pressed color from #RRGGBB text: "#FF8040" gives 255,128,64, which
            // becomes 204,102,51 after multiplying by 0.8 and truncating.
            if (TextUtils.isEmpty(colorSelected)) {
                String rh = colorNormal.substring(1, 3);
                String gh = colorNormal.substring(3, 5);
                String bh = colorNormal.substring(5, 7);
                String rd = "" + rh;
                String gd = "" + gh;
                String bd = "" + bh;
                int rlh = Integer.parseInt(rd, 16);
                int glh = Integer.parseInt(gd, 16);
                int blh = Integer.parseInt(bd, 16);
                int rl = (int) (rlh * 0.8 % 256);
                int gl = (int) (glh * 0.8 % 256);
                int bl = (int) (blh * 0.8 % 256);
                selected = new ColorDrawable(Color.rgb(rl, gl, bl));
            } else {
                selected = new ColorDrawable(Color.parseColor(colorSelected));
            }
            addStates(stateListDrawable, normal, selected);
        } catch (Exception e) {
            // 颜色解析失败时忽略
        }
        // If parsing throws, for example on null or a string too short to slice, no state has been
        // added yet, so an empty selector is returned.
        return stateListDrawable;
    }

    private static void addStates(StateListDrawable stateListDrawable, ColorDrawable normal, ColorDrawable selected) {
        // StateListDrawable uses the first entry whose states all match, so the order matters. An
        // enabled view gets the selected color when it is pressed or focused and the normal color
        // otherwise. The focused-only and window-focused entries matter only for views that are
        // not enabled, and the empty set catches everything else.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selected);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, selected);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, selected);
        stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, normal);
        stateListDrawable.addState(new int[]{}, normal);
    }

    public static class BottomListBuilder {

        /**
         * Created at once and filled in by the setters; build returns this same instance.
         */
        public BottomListDialog dialog;

        public BottomListBuilder(FragmentActivity activity) {
            dialog = new BottomListDialog();
            dialog.tag = activity.getClass().getSimpleName();
            dialog.fragmentManager = activity.getSupportFragmentManager();
        }

        public BottomListBuilder addItem(BottomListItem item) {
            // With no addItem call, items stays null.
            if (dialog.items == null) {
                dialog.items = new ArrayList<>();
            }
            dialog.items.add(item);
            return this;
        }

        public BottomListDialog build() {
            return dialog;
        }

        /**
         * Stored only; initWidget passes it to setCancelable.
         */
        public BottomListBuilder setCancelable2(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public BottomListBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public BottomListBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            dialog.cancelListener = cancelListener;
            return this;
        }

        public BottomListBuilder setOnItemClickListener(OnItemClickListener itemClickListener) {
            dialog.itemClickListener = itemClickListener;
            return this;
        }

    }

    /**
     * item实体
     */
    public static class BottomListItem {

        /**
         * In the numeric fields, 0 means the adapter's default: no icon, black text, text size 16,
         * height 50dp and a white background.
         */
        public String title;
        public int iconRes;
        public boolean bold;

        public int textColor;
        public int textSize;
        public int iconPadding;

        /**
         * Rows with choosable false get a check slot in choice mode. Disabled rows ignore taps and
         * do not change color when pressed.
         */
        public boolean choosable;
        public boolean disabled;

        /**
         * Pressed color of the row. 0 makes newSelector darken the background color instead.
         */
        public int normalColor;

        public int height;
        public int backgroundColor;

        public BottomListItem() {
        }

        public BottomListItem(String title) {
            this(title, 0);
        }

        public BottomListItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isBold() {
            return bold;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getIconPadding() {
            return iconPadding;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public boolean isChoosable() {
            return choosable;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getHeight() {
            return height;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

    }

    /**
     * Inner adapter that draws each BottomListItem with its fallback values and keeps one checked
     * row.
     */
    public class BottomListAdapter extends BaseQuickAdapter<BottomListItem, BaseViewHolderKt> {

        /**
         * -1 means no row is checked.
         */
        public int checkedPosition = -1;
        public boolean showChoice;

        public BottomListAdapter(@Nullable List<BottomListItem> data, boolean showChoice) {
            super(R.layout.layout_dialog_bottom_list_item, data);
            this.showChoice = showChoice;
        }

        @Override
        public void convert(BaseViewHolderKt baseViewHolderKt, BottomListItem item) {
            TextView textView = baseViewHolderKt.getView(R.id.tv_button);
            textView.setText(item.getTitle());
            // TextView.setTextSize takes sp, so the fallback is 16sp.
            textView.setTextSize(item.getTextSize() == 0 ? 16 : item.getTextSize());
            textView.setTextColor(item.getTextColor() == 0 ? Color.BLACK : item.getTextColor());
            textView.setTypeface(Typeface.defaultFromStyle(item.isBold() ? Typeface.BOLD : Typeface.NORMAL));
            if (item.getIconRes() == 0) {
                textView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getContext(), item.getIconRes());
                textView.setCompoundDrawablePadding(item.getIconPadding());
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            LinearLayout layout = baseViewHolderKt.getView(R.id.fl_container);
            // The background is the item's color, or white. When pressed, a disabled row shows
            // that same background. Other rows show normalColor, and if that is 0, newSelector
            // darkens the background, so white becomes 204,204,204.
            layout.setBackground(
                    newSelector(
                            //背景色
                            item.getBackgroundColor() == 0 ? Color.WHITE : item.getBackgroundColor(),
                            //按压状态色
                            item.isDisabled() ? item.getBackgroundColor() == 0 ? Color.WHITE : item.getBackgroundColor() : item.getNormalColor())
            );
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            // A height that is set is used in pixels as given; 0 falls back to 50dp.
            lp.height = item.getHeight() == 0 ? SizeUtils.dp2px(50.0f) : item.getHeight();
            layout.setLayoutParams(lp);
            ImageView ivChoice = baseViewHolderKt.getView(R.id.iv_choice);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Check rows are left aligned 20dp in, with an icon that is INVISIBLE when unchecked
            // so that its space is kept. Other rows are centered, with the icon GONE.
            if (showChoice && !item.isChoosable()) {
                params.leftMargin = SizeUtils.dp2px(20.0f);
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                // Compares the holder's current position, so the check mark follows
                // checkedPosition after a full refresh.
                if (baseViewHolderKt.getItemPosition() == checkedPosition) {
                    ivChoice.setVisibility(View.VISIBLE);
                } else {
                    ivChoice.setVisibility(View.INVISIBLE);
                }
            } else {
                params.leftMargin = 0;
                params.gravity = Gravity.CENTER;
                ivChoice.setVisibility(View.GONE);
            }
            textView.setLayoutParams(params);
        }

        @Override
        public void convert(BaseViewHolderKt helper, BottomListItem item, List<?> payloads) {
            super.convert(helper, item, payloads);
        }

        public void setChoosePosition(int checkedPosition) {
            // Redraws every row, because the previously checked row is not tracked.
            this.checkedPosition = checkedPosition;
            notifyDataSetChanged();
        }

    }

}
