/*
 * Reports a grid's span count and each position's span index and size.
 */
package ui.grid;

public interface SpanSizeProvider {
    int getSpanCount();
    int getSpanIndex(int i);
    int getSpanSize(int i);
}
