/*
 * Loads e-card data and checks whether the user has opened e-card payment, using the Retrofit
 * service ECardService with requests on the io scheduler and callbacks on the Android main thread.
 * loadECardData reports its result only as a sticky ECardData event on the default EventBus.
 * checkPayStatus reports nothing back: its observer either opens a web page under
 * ApiSignHelper.getBaseUrl() or shows a dialog. No state is kept in this object between calls.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import org.greenrobot.eventbus.EventBus
import apisign.ApiSignHelper
import ecard.ECardService
import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.hz.ECardParam
import com.dravator.basic.dao.model.response.hz.ECardData
import dialog.ShareDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object ECardUtils{
    /**
     * 获取e卡数据
     */
    fun loadECardData() {
        // Without a user id no request is made; ECardData(null) goes to EventBus.getDefault().o instead.
        if (!UserManager2.getInstance().hasUserId()) {
            // A sticky post is kept by the bus, so a subscriber that registers after this call
            // still gets this ECardData(null) as the latest value.
            EventBus.getDefault().postSticky(ECardData(null))
            return
        }
        var eCardService = RetrofitManager.getInstance().create(ECardService::class.java)
        // No request runs without a user id, so this line is reached only when UserManager2
        // reports one.
        eCardService.loadECardData(ECardParam()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ECardDataObserver())
    }

    /**
     * Only a response with isSuccess posts an event, holding the response's map. A failed
     * response, an error or completion posts nothing, so subscribers keep whatever sticky
     * ECardData was posted last.
     */
    class ECardDataObserver : Observer<BaseResponse3<HashMap<String, String>>> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: BaseResponse3<HashMap<String, String>>) {
            if (t.isSuccess) {

                EventBus.getDefault().postSticky(ECardData(t.data))
            }
        }

        override fun onError(e: Throwable) {
        }

    }

    /**
     * 校验是否购买电子卡
     * @param type 1:携带qrCode打开支付页 2:打开payCode页
     */
    fun checkPayStatus(context: Context, type: Int, userId: String, qrCode: String = "") {
        // qrCode defaults to empty and is used only when type is 1.
        val eCardService = RetrofitManager.getInstance().create(ECardService::class.java)
        eCardService.checkStatus(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ECardPayObserver(type, context, qrCode))
    }

    /**
     * Maps the check result to an action. On success with true, type 1 opens the pay page and type
     * 2 opens the payCode page. On success with false, types 1 and 2 show a dialog. Any other type
     * does nothing in both success cases. A response without success, or an error, opens the base
     * URL.
     */
    internal class ECardPayObserver(private val type: Int, private val context: Context, private val qrCode: String) : Observer<BaseResponse3<Boolean>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(listBaseResponse: BaseResponse3<Boolean>) {
            if (listBaseResponse.isSuccess) {
                if (listBaseResponse.data) {
                    if (type == 1) {
                        // qrCode is appended as given, so qrCode "abc" yields base URL +
                        // "#/pay?qrCode=abc".
                        NavigationUtils.openUrl(context, ApiSignHelper.getBaseUrl() + "#/pay?qrCode=" + qrCode)
                    } else if (type == 2) {
                        NavigationUtils.openUrl(context, ApiSignHelper.getBaseUrl() + "#/?payCode=1")
                    }
                } else {
                    if (type == 1 || type == 2) {
                        // The context must be an Activity here: any other Context throws a
                        // ClassCastException at this cast.
                        ShareDialog.DialogBuilder(context as Activity)
                                .setMessage("您暂未开通示例号支付")
                                .setPadding(40, 40, 40, 40)
                                .setCancelable(true)
                                .setPositiveText("确认")
                                .setCallback(
                                        object : ShareDialog.ActionCallback {
                                            override fun onCancel() {

                                            }

                                            // Only confirming leads anywhere: it opens the base
                                            // URL. Cancelling or input just closes the dialog.
                                            override fun onConfirm() {
                                                NavigationUtils.openUrl(context, ApiSignHelper.getBaseUrl())
                                            }

                                            override fun onInput(value: String) {

                                            }

                                        }
                                )
                                .build()
                                .show()
                    }
                }
            } else {
                NavigationUtils.openUrl(context, ApiSignHelper.getBaseUrl())
            }
        }

        override fun onError(e: Throwable) {
            NavigationUtils.openUrl(context, ApiSignHelper.getBaseUrl())
        }

        override fun onComplete() {

        }
    }
}
