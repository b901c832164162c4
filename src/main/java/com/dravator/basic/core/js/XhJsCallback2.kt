/*
 * Turns answers to requests from a web page back into JavaScript calls on the hosting
 * BaseWebViewFragment. Each nested listener or observer keeps the owning XhJsCallback2 and a
 * JsCallback2. When its result arrives, it builds a response, turns it into an action with
 * getCallbackJsAction and passes that to the fragment's evaluateJavascript. After a login screen
 * returns, ActivityResultHandler removes the ghost fragment and schedules JsCallbackRunnable. That
 * runnable either sends an authorized user on to one of the two delegate methods or answers the
 * page without data. FollowObserver updates the local follow table only after the server has
 * answered.
 */
package com.dravator.basic.core.js

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.PhoneUtils
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.base.BaseWebViewFragment
import net.dravator.miniprogram.beans.MPAppBean
import com.dravator.basic.common.service.TtsService
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.others.jsbridge.JsChooseFile
import com.dravator.basic.dao.model.others.jsbridge.XhJsSubscribeBean
import com.dravator.basic.dao.model.response.user.MediaFollowData

import dialog.ShareDialog

import net.dravator.miniprogram.beans.MPMediaFile
import net.dravator.miniprogram.utils.FileCopyHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

import org.json.JSONObject

import net.dravator.jssdk.JsCallback2

import retrofit2.Response

import shortcut.ShortcutHelper

import java.util.ArrayList

class XhJsCallback2(
    private val context: Context,
    private val fragment: BaseWebViewFragment
) {

    /**
     * Takes the context from the fragment, so the fragment must be attached when this runs;
     * requireContext throws otherwise.
     */
    constructor(fragment: BaseWebViewFragment) : this(fragment.requireContext(), fragment)

    /** The channel the page was opened from (the article page hands it over). */
    var channelId: String? = null

    /** Stops the news being read aloud for the page. */
    fun stopTts() {
        // Because of the safe call, nothing happens when ARouter supplies no TtsService.
        ARouter.getInstance().navigation(TtsService::class.java)?.stopSpeaking()
    }

    private fun delegateAppAuthorization(
        jsCallback: JsCallback2,
        flag: Boolean,
        name: String,
        bean: MPAppBean,
        list: ArrayList<String>
    ) {
    }

    private fun delegateHandleAuthorizedApp(
        jsCallback: JsCallback2,
        flag: Boolean,
        name: String,
        bean: MPAppBean,
        list: ArrayList<String>
    ) {
    }

    /**
     * Called with a result code and an Intent when the ghost fragment gets its result; it ignores
     * both and only passes the stored request values on.
     */
    class ActivityResultHandler(
        private val manager: FragmentManager,
        private val fragment: GhostFragment,
        private val callback: XhJsCallback2,
        private val list: ArrayList<String>,
        private val jsCallback: JsCallback2,
        private val flag: Boolean,
        private val name: String,
        private val bean: MPAppBean
    ) : kotlin.jvm.functions.Function2<Int, Intent?, Unit> {
        override operator fun invoke(p1: Int, p2: Intent?) {
            val webView = callback.fragment.webView
            // The login check runs 500 ms later on the web view's message queue rather than
            // straight away.
            webView.postDelayed(JsCallbackRunnable(list, callback, jsCallback, flag, name, bean), 500)
            // commitAllowingStateLoss lets the ghost fragment be removed even after the host has
            // saved its state.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    // Runs after the ghost fragment returns; answers with null data if the user is still not logged in
    class JsCallbackRunnable(
        private val list: ArrayList<String>,
        private val callback: XhJsCallback2,
        private val jsCallback: JsCallback2,
        private val flag: Boolean,
        private val name: String,
        private val bean: MPAppBean
    ) : Runnable {
        override fun run() {
            if (UserManager2.getInstance().isLoggedIn) {
                // If "CITIZEN" is among the requested items, the request goes to
                // delegateAppAuthorization; any other list goes to delegateHandleAuthorizedApp.
                if (list.contains("CITIZEN")) {
                    callback.delegateAppAuthorization(jsCallback, flag, name, bean, list)
                } else {
                    callback.delegateHandleAuthorizedApp(jsCallback, flag, name, bean, list)
                }
                return
            }
            val oldFragment = callback.fragment
            val resultJson = JSONObject()
            // org.json removes a key whose value is put as null, so the page is actually sent an
            // empty object.
            resultJson.put("data", null)
            oldFragment.evaluateJavascript(jsCallback.getCallbackJsAction(resultJson))
        }
    }

    /**
     * Confirming creates a shortcut through ShortcutHelper; cancelling or typing input does
     * nothing.
     */
    class LoginActionListener(private val context: Context) : ShareDialog.ActionCallback {
        override fun onConfirm() {
            val helper = ShortcutHelper.getInstance()
            helper.createShortcut(context)
        }

        override fun onCancel() {}

        override fun onInput(message: String) {}
    }

    class FilesCopiedListener(
        private val callback: XhJsCallback2,
        private val jsCallback: JsCallback2
    ) : FileCopyHelper.FileCopyCallback {
        /**
         * The copied files are wrapped in a JsChooseFile and returned to the page through its
         * callback.
         */
        override fun onFilesCopied(copiedFiles: List<MPMediaFile>) {
            val response = JsChooseFile(copiedFiles)
            val oldFragment = callback.fragment
            val action = jsCallback.getCallbackJsAction(response)
            oldFragment.evaluateJavascript(action)
        }
    }

    /**
     * Confirming passes the stored text to PhoneUtils.dial as the number; the other two actions do
     * nothing.
     */
    class ToastActionListener(private val text: String) : ShareDialog.ActionCallback {
        override fun onConfirm() {
            PhoneUtils.dial(text)
        }

        override fun onCancel() {}

        override fun onInput(message: String) {}
    }

    class FollowObserver(
        private val flag: Boolean,
        private val callback: XhJsCallback2,
        private val name: String,
        private val jsCallback: JsCallback2
    ) : Observer<CommonResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: CommonResponse) {
            // The local follow table changes only after the server has answered. flag true inserts
            // the name and records a statistic with it as "id", and false deletes the row. onError
            // leaves the table as it is and tells the page the state did not change.
            if (flag) {
                AppDataBase.getInstance(callback.context).mediaFollowDao().insert(MediaFollowData(name))
                AppStatisticUtils.getInstance().mediaFollow(hashMapOf("id" to name))
            } else {
                AppDataBase.getInstance(callback.context).mediaFollowDao().deleteById(name)
            }
            // After a successful request, the page is told 1 for a follow and 0 for an unfollow.
            val xhJsSubscribeBean = XhJsSubscribeBean(if (flag) 1 else 0)
            val oldFragment = callback.fragment
            val action = jsCallback.getCallbackJsAction(xhJsSubscribeBean)
            oldFragment.evaluateJavascript(action)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
            // The request did not go through, so the page gets back the state it had before.
            val xhJsSubscribeBean = XhJsSubscribeBean(if (flag) 0 else 1)
            val oldFragment = callback.fragment
            val action = jsCallback.getCallbackJsAction(xhJsSubscribeBean)
            oldFragment.evaluateJavascript(action)
        }
        override fun onComplete() {}
    }

    /**
     * The callback gets either a JSONObject parsed from the body or, on failure, the fixed string
     * from notifyLoginError, so callers must check which type they received.
     */
    class ResponseBodyObserver(private val callback: (Any) -> Unit) : Observer<Response<ResponseBody>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: Response<ResponseBody>) {
            // Retrofit gives a null body for non-2xx responses, so those also end in
            // notifyLoginError; the JSONObject constructor throws if the text is not a JSON
            // object.
            val body = t.body()
            if (body != null) {
                callback.invoke(JSONObject(body.string()))
            } else {
                notifyLoginError(callback)
            }
        }
        override fun onComplete() {}
        override fun onError(e: Throwable) {
            e.printStackTrace()
            notifyLoginError(callback)
        }
        companion object {
            fun notifyLoginError(callback: (Any) -> Unit) {
                callback.invoke("\u514d\u767b\u9519\u8bef")
            }
        }
    }
}
