package com.dravator.basic.core.widget.flow;

/**
 * The flow layout manager that app.flow.FlowLayoutCallback's hooks are handed: it lays the items
 * out in rows, starting a new row when an item no longer fits, as FlowLayoutManager does.
 */
public class FlowDragLayoutManager extends FlowLayoutManager {
}
