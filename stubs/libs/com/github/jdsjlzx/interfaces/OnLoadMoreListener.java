// Stand-in for LRecyclerView (com.github.jdsjlzx, not served here): called when the list is scrolled
// to its end and more items may load.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
