/*
 * Fetches one page of orders for a given status and posts the outcome, success or failure, as a
 * ListState on liveDataOrderList for observers.
 */
package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import state.ListState
import api.ApiServiceProvider
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.order.OrderListItemBeanV2
import com.ex.videosdk.ext.request

class OrderViewModel : BaseViewModel() {

   val liveDataOrderList =MutableLiveData<ListState<OrderListItemBeanV2>>()

    fun getOrderList(isRefresh:Boolean, status:Int){
        // A refresh restarts at page 1; otherwise the inherited page counter advances by one
        // before the request is built.
        page = if (!isRefresh){
            page+1
        }else{
            1
        }
        val param = createListParams(page)
        param["status"] = status

        request({
            ApiServiceProvider.apiService().getOrderList(param.toJson())
        },{
            // More data remains while the response's page is below pages, e.g. page 2 of 3 gives
            // true and page 3 of 3 gives false.
            liveDataOrderList.value =  ListState(isSuccess = true, errorMsg = "", isRefresh = isRefresh, isEmpty = it.list.isEmpty(), isHasMoreData = it.page < it.pages,isEmptyAndRefresh = it.list.isEmpty() && isRefresh,data = it.list)

        },{
            liveDataOrderList.value =  ListState(isSuccess = false, errCode = it.errCode, errorMsg = it.errorMsg, isRefresh = isRefresh, data = emptyList())

        }, showErrorToast = true)
    }


}
