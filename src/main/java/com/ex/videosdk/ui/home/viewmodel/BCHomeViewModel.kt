/*
 * Loads the home screen's tab list and hot search words and publishes each result through LiveData
 * for observers. Each fetch goes through two stages. First ApiCallHelper.load runs, and only if it
 * succeeds is the matching service request built and sent. Every outcome, including failure,
 * writes a value to the relevant LiveData. A shared instance is kept in the companion object, and
 * clearInstance drops it.
 */
package com.ex.videosdk.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import state.ListState
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.home.model.BCSearchWords
import com.talledor.common.network.base.AppException
import com.ex.videosdk.util.ToastUtil as ToastUtils2
import api.ApiCallHelper

class BCHomeViewModel : BaseViewModel() {

    /**
     * Written by getHomeTabList on every path, whether success or either failure; failure states
     * always carry an empty list.
     */
    val liveDataTabList = MutableLiveData<ListState<BCHomeTabModel>>()

    val liveDataHotSearchWords = MutableLiveData<List<BCSearchWords>>()

    /**
     * Starts at 0.0 so observers receive a value at once; nothing in this class changes it
     * afterwards.
     */
    val homePageTopBarAlpha = MutableLiveData<Double>().apply { value = 0.0 }

    /**
     * 请求tab列表
     */

    fun getHomeTabList() {

        // The tab fetch is sent only from onSuccess, so a load error skips it and posts an error
        // state, using code -1 and an empty message when e is null.
        ApiCallHelper.load(object: OnApiCallbackListener<String> {

            override fun onError(e: AppException?) {
                liveDataTabList.value = ListState(
                    false,
                    e?.errCode ?: -1,
                    e?.errorMsg?:"",
                    true,
                    false,
                    false,
                    false,
                    arrayListOf()
                )
            }

            override fun onSuccess(data: String?) {

                val requestParams = createParams()

                request({
                    ApiServiceProvider.service().fetchTabList(toJson(requestParams))
                }, {
                    //success
                    liveDataTabList.value = ListState(true,
                        0,
                        "",
                        true,
                        it.isEmpty(),
                        false,
                        it.isEmpty(),
                        it)
                }, {

                    ToastUtils2.show(it.errorMsg)
                    //error
                    liveDataTabList.value = ListState(false,
                        it.errCode,
                        it.errorMsg,
                        true,
                        false,
                        false,
                        false,
                        arrayListOf())

                })

            }
        })
    }

    /**
     * 请求搜索热词
     */
    fun getHotSearchWords() {

        ApiCallHelper.load(object: OnApiCallbackListener<String> {

            override fun onError(e: AppException?) {

                this@BCHomeViewModel.liveDataHotSearchWords.value = emptyList()
            }

            override fun onSuccess(data: String?) {

                val requestParams = createParams()

                request({
                    ApiServiceProvider.service().fetchHotSearchWords(toJson(requestParams))
                }, {
                    // Words are published only when the flag equals 1 and the list is non-empty;
                    // otherwise an empty list is posted so observers clear.
                    if (it.is_show_search_word == 1 && it.search_candidate_words.isNotEmpty()) {
                        this@BCHomeViewModel.liveDataHotSearchWords.value = it.search_candidate_words
                    } else {
                        this@BCHomeViewModel.liveDataHotSearchWords.value = emptyList()
                    }

                }, {

                    ToastUtils2.show(it.errorMsg)
                    this@BCHomeViewModel.liveDataHotSearchWords.value = emptyList()
                })
            }
        })
    }

    companion object {
        @Volatile
        private var instance: BCHomeViewModel? = null
        fun getInstance(): BCHomeViewModel {
            // The second null check inside synchronized stops two racing threads from each
            // creating an instance.
            return instance ?: synchronized(this) {
                instance ?: BCHomeViewModel().also { instance = it }
            }
        }

        /**
         * The next getInstance call builds a new view model; callers holding the old one keep its
         * LiveData.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
