@file:JvmName("ToastUtils")

package toast

import com.ex.videosdk.util.ToastUtil

/** Shows this text as a toast. */
fun String.show() = ToastUtil.show(this)
