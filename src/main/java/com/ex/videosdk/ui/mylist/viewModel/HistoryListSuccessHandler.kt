/*
 * Handles a successful history page by turning each history item into the album type that the
 * chasing list also uses. The converted items are appended to, or replace, the loaded items and
 * are published as a new ListState.
 */
package com.ex.videosdk.ui.mylist.viewModel

import state.ListState
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.VideoHistoryListItemBean
import com.ex.videosdk.ui.home.model.BCAlbumItem

class HistoryListSuccessHandler(
    private val isRefresh: Boolean,
    private val model: BCMyListViewModel
) : (PageListBean<VideoHistoryListItemBean>) -> Unit {

    override fun invoke(data: PageListBean<VideoHistoryListItemBean>) {
        val list = mutableListOf<BCAlbumItem>()
        if (!isRefresh) {
            list.addAll(model.liveDataHistoryList.value?.list ?: listOf())
        }
        // Only the fields listed here are carried over, and any other BCAlbumItem parameters take
        // their defaults.
        val listItems = data.list.map { item ->
            BCAlbumItem(
                item.logo_img,
                item.video_id,
                item.video_title,
                item.episode_no,
                item.video_total,
                corner_label_name = item.corner_label_name,
                corner_label_type = item.corner_label_type
            )
        }
        list.addAll(listItems)

        // The flags describe only this page: an empty page 3 after a full page 2 gives isEmpty
        // true but isEmptyAndRefresh false.
        model.liveDataHistoryList.value = ListState(
            isSuccess = true,
            isRefresh = isRefresh,
            isEmpty = data.list.isEmpty(),
            isHasMoreData = data.page < data.pages,
            isEmptyAndRefresh = data.list.isEmpty() && isRefresh,
            data = list
        )
        // While editing with select-all on, this runs selectAll again, which rebuilds the
        // selection from the list it chooses.
        if (model.selectedVideoIds.value != null && model.liveDataSelectedAll.value == true) {
            model.selectAll()
        }
    }
}
