// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served here): a refresh listener whose two reports do nothing unless overridden.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
