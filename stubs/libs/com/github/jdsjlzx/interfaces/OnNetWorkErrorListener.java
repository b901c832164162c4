// Stand-in for LRecyclerView (com.github.jdsjlzx, not served here): called when the footer that shows
// a network error is tapped.
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
