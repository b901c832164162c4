package ek;

/** Told by the refresh content (ck.RefreshContent) when its list pages. */
public interface OnPagingListener {
}
