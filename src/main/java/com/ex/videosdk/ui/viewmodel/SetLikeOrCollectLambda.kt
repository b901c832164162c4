/*
 * Applies a like or favorite result: actionType chooses which bean flag sets model.isLike, which
 * change-counter LiveData is bumped, and which boolean reaches the optional callback.
 */
package com.ex.videosdk.ui.viewmodel

import app.home.state.GlobalViewModels as HomeStateViewModels

import com.ex.videosdk.bean.SetLikeOrCollectBean

/**
 * 点赞/收藏操作成功
 */
class SetLikeOrCollectLambda(
    private val actionType: String,
    private val model: HomeVideoViewModel,
    private val resultCallback: ((Boolean) -> Unit)?
) : Function1<SetLikeOrCollectBean, Unit> {

    override fun invoke(bean: SetLikeOrCollectBean) {
        // An actionType other than "1", "2" or "4" changes nothing and skips the callback.
        when (actionType) {
            "1" -> {
                model.isLike = bean.is_like == 1
                val value = model.liveDataSetLikeChangeEvent
                // The counter starts at 1 when unset and then increments, so each success posts a
                // new value, e.g. 3 becomes 4.
                if (value.value == null){
                    value.value=1
                }else{
                    value.value=value.value!!+1
                }
                resultCallback?.invoke(bean.is_like == 1)
            }
            "2" -> {
                // For action "2" the favorites flag is also written to isLike, replacing the like
                // state.
                model.isLike = bean.is_favorites == 1
                val value = model.liveDataSetCollectChangeEvent
                if (value.value == null){
                    value.value=1
                }else{
                    value.value=value.value?.plus(1)
                }
                // The global favorite event only ever holds 1 and is not reassigned when it
                // already holds 1.
                val liveDataMyFavoriteChangeEvent = HomeStateViewModels.getEventViewModel().myFavoriteChangeEvent
                if (liveDataMyFavoriteChangeEvent.value == null) {
                    liveDataMyFavoriteChangeEvent.value=1
                }else{
                    if (liveDataMyFavoriteChangeEvent.value!=1)
                        liveDataMyFavoriteChangeEvent.value=1
                }
                resultCallback?.invoke(bean.is_favorites == 1)
            }
            "4" -> {
                // Action "4" repeats the steps of action "1".
                model.isLike = bean.is_like == 1
                val value = model.liveDataSetLikeChangeEvent
                if (value.value == null){
                    value.value=1
                }else{
                    value.value=value.value!!+1
                }
                resultCallback?.invoke(bean.is_like == 1)
            }
        }
    }
}
