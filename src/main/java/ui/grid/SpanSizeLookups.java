/*
 * Builds SpanSizeProvider views of a grid: one reads a GridLayoutManager live, the other describes
 * a single-span list.
 */
package ui.grid;

import androidx.recyclerview.widget.GridLayoutManager;

public class SpanSizeLookups {
    /**
     * Each call asks the manager again, so a later change to its span count or span size lookup is
     * picked up.
     */
    public static SpanSizeProvider createSpanSizeLookup(final GridLayoutManager layoutManager) {
        return new SpanSizeProvider() {
            @Override
            public int getSpanCount() {
                return layoutManager.getSpanCount();
            }

            @Override
            public int getSpanIndex(int i) {
                return layoutManager.getSpanSizeLookup().getSpanIndex(i, getSpanCount());
            }

            @Override
            public int getSpanSize(int i) {
                return layoutManager.getSpanSizeLookup().getSpanSize(i);
            }
        };
    }

    /**
     * Every item sits at index 0 with size 1 in a one-span grid.
     */
    public static SpanSizeProvider createDefault() {
        return new SpanSizeProvider() {
            @Override
            public int getSpanCount() {
                return 1;
            }

            @Override
            public int getSpanIndex(int i) {
                return 0;
            }

            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        };
    }
}
