// Stand-in for LRecyclerView (com.github.jdsjlzx, not served here): called when the list is refreshed.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
