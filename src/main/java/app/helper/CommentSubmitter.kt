/*
 * Submits a comment, screening its text first when the extended config's sensitiveState is "1" or
 * "2". With a hit from checkContent, "1" asks the user to confirm in a dialog and "2" blocks the
 * post with a toast. Any other outcome, including a failed check, falls through to submitDirectly.
 * submitDirectly posts the params and hands a response to the callback on the main thread.
 */
package app.helper

import android.app.Activity
import android.content.Context
import app.api.NewsApi
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.ContentCheckResponse
import dialog.ShareDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object CommentSubmitter {

    fun submitComment(
        context: Context,
        params: AddCommentParams,
        function: (AddCommentResponse) -> Unit
    ) {
        // A missing config or state becomes "", which matches neither screening mode and skips the
        // check.
        val sensitiveState = AppThemeInstance.getInstance().getExtendConfigInfo()?.sensitiveState
            ?: ""
        if ("1" == sensitiveState || "2" == sensitiveState) {
            // The check request uses the comment's parameter map with the text added under
            // "content"; the !! throws if mapNotNull is null.
            val map = params.mapNotNull!!
            map["content"] = params.txt

            RetrofitManager.getInstance().getServiceFactory().create(NewsApi::class.java)
                .checkContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ContentCheckResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: ContentCheckResponse) {
                        // An unsuccessful check or an empty word list is treated as clean, so the
                        // comment is posted unchanged.
                        if (t.isSuccess) {
                            if (!t.list.isNullOrEmpty()) {
                                if ("1" == sensitiveState) { //只提醒
                                    // context must be an Activity here because the dialog is built
                                    // on it; any other Context type throws a ClassCastException.
                                    ShareDialog.DialogBuilder(context as Activity)
                                        .setPadding(
                                            SizeUtils.dp2px(10f),
                                            SizeUtils.dp2px(25f),
                                            SizeUtils.dp2px(10f),
                                            SizeUtils.dp2px(25f)
                                        )
                                        .setContent("评论内容中含有敏感词，确认发布？")
                                        .setCancelText("取消").setCancelTextSize(16).setCancelTextColor(com.dravator.basic.dao.R.color.black_40)
                                        .setConfirmText("确认").setConfirmTextSize(16)
                                        .setConfirmTextColor(com.dravator.basic.dao.R.color.color_theme_blue)
                                        .setCancelable(false).setCanceledOnTouchOutside(false)
                                        .setCallback(object : ShareDialog.ActionCallback {
                                            override fun onConfirm() {
                                                // Joins the flagged words with commas and drops the
                                                // trailing one, so ["a", "b"] gives "a,b". The list
                                                // is non-empty here, so the substring length never
                                                // goes negative.
                                                var sensitivity = ""
                                                t.list.forEach {
                                                    sensitivity += "$it,"
                                                }
                                                sensitivity =
                                                    sensitivity.substring(0, sensitivity.length - 1)
                                                // The flagged words are stored on params only after
                                                // the user confirms, just before submitDirectly
                                                // posts.
                                                params.words = sensitivity
                                                submitDirectly(params, function)
                                            }

                                            // Cancelling drops the comment, and the callback is
                                            // never invoked.
                                            override fun onCancel() {}

                                            override fun onInput(message: String) {}
                                        })
                                        .build()
                                        .show()
                                } else {
                                    // In mode "2" the comment is refused and function is not
                                    // called.
                                    ToastUtils2.show("评论内容中含有敏感词，不允许发布")
                                }
                            } else {
                                submitDirectly(params, function)
                            }
                        } else {
                            submitDirectly(params, function)
                        }

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // A failed check does not block posting; the comment goes out unscreened.
                        submitDirectly(params, function)
                    }

                    override fun onComplete() {}

                })
        } else {
            submitDirectly(params, function)
        }
    }

    fun submitDirectly(
        params: AddCommentParams,
        function: (AddCommentResponse) -> Unit
    ) {
        RetrofitManager.getInstance().getServiceFactory().create(NewsApi::class.java)
            .addCommentRx(params.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AddCommentResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: AddCommentResponse) {
                    function.invoke(t)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // On a network or parsing failure the callback still runs, with a
                    // default-constructed response.
                    function.invoke(AddCommentResponse())
                }

                override fun onComplete() {}

            })
    }
}
