/*
 * RxJava 2 observer that, on a DuoCaiBaoResponse with status 200, opens the returned auth URL
 * through NavigationUtils.openWebPageFull with the page info given at construction. Any other
 * status produces no navigation and no message, and errors are only printed.
 */
package app.route

import android.content.Context

import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.allive.DuoCaiBaoResponse
import com.dravator.module_uar.bean.param.PageInfoBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DuoCaiBaoAuthObserver(private val context: Context, private val mPageInfoBean: PageInfoBean?) :
    Observer<DuoCaiBaoResponse> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(duoCaiBaoResponse: DuoCaiBaoResponse) {
        if (duoCaiBaoResponse.status == 200) {
            NavigationUtils.openWebPageFull(
                context,
                4,
                duoCaiBaoResponse.getObj().getAuthUrl(), mPageInfoBean, false, false
            )
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {}
}
