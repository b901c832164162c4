/*
 * Holds the state behind two paged album lists, a chasing list and a watch history, plus the
 * edit-mode selection used by both. The fetch methods choose a page number and start a request
 * through launchRequest. The reply goes to separate success and error handler objects, which write
 * the resulting ListState back into the matching LiveData. The delete methods post the chosen ids
 * and, on success, remove those ids from the list already loaded. In selectedVideoIds, null means
 * not editing and a set, even an empty one, means editing, so selectAll and unselectAll do nothing
 * until setEditState(true) has run.
 */
package com.ex.videosdk.ui.mylist.viewModel

import androidx.lifecycle.MutableLiveData
import state.ListState
import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.launchRequest
import com.ex.videosdk.ui.home.model.BCAlbumItem

class BCMyListViewModel : BaseViewModel() {
    /**
     * The handlers replace this state whole, while a delete changes it in place and then sets it
     * again to notify observers.
     */
    val liveDataChasingList: MutableLiveData<ListState<BCAlbumItem>> = MutableLiveData()
    val liveDataHistoryList: MutableLiveData<ListState<BCAlbumItem>> = MutableLiveData()
    /**
     * Null outside edit mode. selectItem is the only method here that creates a set while it is
     * null.
     */
    val selectedVideoIds = MutableLiveData<MutableSet<Int>>()
    /**
     * The success handlers read this flag: when it is true during editing, a newly loaded page is
     * selected as well. Deselecting any single item resets it to false.
     */
    val liveDataSelectedAll = MutableLiveData<Boolean?>()

    /**
     * 删除追看历次记录
     */
    fun deleteFavoriteAlbums(
        videoIds: List<Int>, onSuccess: () -> Unit, onError: (String) -> Unit
    ) {
        val params = createParams()
        params["video_ids"] = videoIds
        launchRequest({
            ApiServiceProvider.service().deleteFavorite(toJson(params))
        }, {
            // On success, the local list is trimmed by the deleted ids rather than reloaded,
            // then the selection is emptied.
            val list = if (liveDataChasingList.value == null || liveDataChasingList.value!!.list == null) {
                listOf()
            } else {
                liveDataChasingList.value!!.list as List<BCAlbumItem>
            }.filter { album -> !videoIds.contains(album.video_id) }
            // If no state exists yet, nothing is stored, and the same null value is emitted again
            // below.
            val listState = liveDataChasingList.value
            listState?.list = list.toMutableList()
            // Setting the same object again makes LiveData notify observers of the change made in
            // place.
            liveDataChasingList.value = liveDataChasingList.value
            selectedVideoIds.value = mutableSetOf()
            onSuccess.invoke()
        }, DeleteFavoriteErrorHandler(onError), isShowError = true)
    }

    /**
     * 删除观看历次记录
     */
    fun deleteWatchedAlbums(
        videoIds: List<Int>, onSuccess: () -> Unit, onError: (String) -> Unit
    ) {
        val params = createParams()
        params["video_ids"] = videoIds
        launchRequest({
            ApiServiceProvider.service().deleteWatched(toJson(params))
        }, {
            // This trims the list the same way as the chasing delete: loaded ids 1, 2, 3 minus
            // deleted id 2 leaves 1, 3.
            val list = if (liveDataHistoryList.value == null || liveDataHistoryList.value!!.list == null) {
                listOf()
            } else {
                liveDataHistoryList.value!!.list as List<BCAlbumItem>
            }.filter { album -> !videoIds.contains(album.video_id) }
            val listState = liveDataHistoryList.value
            listState?.list = list.toMutableList()
            liveDataHistoryList.value = liveDataHistoryList.value
            selectedVideoIds.value = mutableSetOf()
            onSuccess.invoke()
        }, DeleteWatchedErrorHandler(onError), isShowError = true)
    }

    /**
     * 获取追看列表
     */
    fun getChasingList(isRefresh: Boolean) {
        // A refresh restarts at page 1, and a load-more asks for the next page. getHistoryList
        // writes the same page counter.
        page = if (isRefresh) {
            1
        } else {
            page + 1
        }

        launchRequest({
            ApiServiceProvider.service().chasingList(toJson(createListParams(page)))
        }, ChasingListSuccessHandler(isRefresh, this), ChasingListErrorHandler(isRefresh, this), isShowError = true)
    }


    /**
     * 获取观看历史列表
     */
    fun getHistoryList(isRefresh: Boolean) {
        page = if (isRefresh) {
            1
        } else {
            page + 1
        }

        launchRequest({
            ApiServiceProvider.service().historyList(toJson(createListParams(page)))
        }, HistoryListSuccessHandler(isRefresh, this), HistoryListErrorHandler(isRefresh, this), isShowError = true)
    }

    fun selectAll() {
        if (selectedVideoIds.value == null) {
            return
        }
        // A non-null chasing state takes priority, so the history list is used only while the
        // chasing state is null.
        val list = if (liveDataChasingList.value != null) {
            liveDataChasingList.value?.list ?: listOf()
        } else {
            liveDataHistoryList.value?.list ?: listOf()
        }
        selectedVideoIds.value = list.map { album ->
            album.video_id
        }.toMutableSet()
    }

    fun unselectAll() {
        if (selectedVideoIds.value == null) {
            return
        }
        selectedVideoIds.value = mutableSetOf()
    }

    fun selectItem(videoId: Int) {
        // A null selection starts a new set here, which leaves selectedVideoIds non-null
        // afterwards.
        val selectVideoIds = selectedVideoIds.value ?: mutableSetOf()
        if (selectVideoIds.contains(videoId)) {
            selectVideoIds.remove(videoId)
            liveDataSelectedAll.value = false
        } else {
            selectVideoIds.add(videoId)
        }
        // The same changed set is assigned again so that observers are notified.
        selectedVideoIds.value = selectVideoIds
    }

    fun setEditState(isEditing: Boolean) {
        selectedVideoIds.value = if (isEditing) {
            mutableSetOf()
        } else {
            null
        }
        liveDataSelectedAll.value = false
    }

}
