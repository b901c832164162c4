package state

/**
 * One page of a list as a page shows it: whether it loaded, the error, whether it was a refresh
 * (first page) or a load-more, whether it is empty, whether more pages follow, and its items.
 */
class ListState<T>(
    val isSuccess: Boolean,
    val errCode: Int = 0,
    val errorMsg: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val isHasMoreData: Boolean = false,
    val isEmptyAndRefresh: Boolean = false,
    var data: List<T> = ArrayList(),
) {
    /** The items; a page that edits the list in place sets them here. */
    var list: List<T>
        get() = data
        set(value) {
            data = value
        }

    /** Whether a load of this list is still running. */
    var loading: Boolean = false
    val hasMore: Boolean get() = isHasMoreData
    fun hasMore(): Boolean = isHasMoreData
    fun list(): List<T> = data
    val isFirstPage: Boolean get() = isRefresh
    /** A page after the first. */
    val isLoadMore: Boolean get() = !isRefresh
    /** No page follows this one. */
    val isEnd: Boolean get() = !isHasMoreData
    val message: String get() = errorMsg
    val errMessage: String get() = errorMsg
    val code: Int get() = errCode
}
