/*
 * RxJava 2 observer for a JxxwServiceUrlResponse. A successful reply with a non-empty URL is
 * opened through NavigationUtils.openWebPageFull with the page info given at construction. Any
 * other reply shows the server's msg as a toast.
 */
package app.route

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.ToastUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.allive.JxxwServiceUrlResponse
import com.dravator.module_uar.bean.param.PageInfoBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ServiceUrlObserver(private val context: Context, private val mPageInfoBean: PageInfoBean?) :
    Observer<JxxwServiceUrlResponse> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(response: JxxwServiceUrlResponse) {
        if (response.isSuccess && !TextUtils.isEmpty(response.getUrl())) {
            NavigationUtils.openWebPageFull(
                context,
                4,
                response.getUrl(),
                mPageInfoBean,
                true,
                false
            )
        } else {
            ToastUtils.showShort(response.msg)
        }
    }

    override fun onError(e: Throwable) {
        // Network or parsing errors show a fixed "link error" toast instead of a server message.
        ToastUtils.showShort("链接错误！")
    }

    override fun onComplete() {}
}
