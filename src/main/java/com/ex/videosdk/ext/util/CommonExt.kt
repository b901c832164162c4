/*
 * Top-level helpers used across the app: they wrap values as OkHttp text bodies, read resources,
 * convert units and format numbers, and run callbacks through coroutines that do work off the main
 * thread and report on Dispatchers.Main. saveSP, readSP and clearSP share one naming scheme. Each
 * model gets the preferences file "base64" plus its name, and the value is stored under the model
 * name itself. The stored value is a Java-serialized object encoded as Base64. The click helpers
 * wire listeners that ignore rapid repeat taps.
 */
package com.ex.videosdk.ext.util

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.util.ToastUtil
import com.google.gson.Gson
import util.ResourceUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 将对象转成RequestBody
 */
fun Any.toRequestBody(): RequestBody {
    // Strings are sent unchanged; any other value is sent as its toString() text, so an object is
    // not turned into JSON here.
    return if (this is String) {
        this.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    } else {
        this.toString().toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    }
}

/**
 * 将String按指定类型转成RequestBody
 */
fun String.toRequestBody(type: MediaType?): RequestBody {
    // The media type comes first in this OkHttp overload; it is null when toMediaTypeOrNull could
    // not parse the type string.
    return RequestBody.create(type, this)
}


/**
 * 获取资源颜色
 */
fun Context.getResourcesColor(@ColorRes res: Int) = getColor(res)

/**
 * 获取资源图片
 */
fun Context.getResourcesDra(@DrawableRes res: Int) = ContextCompat.getDrawable(this, res)


/**
 * 获取资源文字
 */
fun Context.getResourcesString(@StringRes res: Int): String = ResourceUtils.getString(res)

/** 获取资源颜色 */
@JvmName("getResourcesColorOf")
fun getResourcesColor(context: Context, @ColorRes res: Int) = context.getResourcesColor(res)

/** 获取资源图片 */
@JvmName("getResourcesDraOf")
fun getResourcesDra(context: Context, @DrawableRes res: Int) = context.getResourcesDra(res)

/** 获取资源文字 */
@JvmName("getResourcesStringOf")
fun getResourcesString(context: Context, @StringRes res: Int): String = context.getResourcesString(res)

/**
 * 显示Toast
 */
fun showToast(message: String) {
    ToastUtil.show(message)
}

/**
 * 从 Json 转成 Bean
 */
fun <T> jsonToBean(json: String, classOf: Class<T>): T {
    // Malformed JSON makes Gson throw, and nothing here catches it.
    return Gson().fromJson(json, classOf)
}


/**
 * 加载数据，默认放在子线程
 * @param dispatcher 开启协程的线程
 * @param onDoing 执行的数据请求逻辑
 * @param onSuccess 成功后的回调
 * @param onError 失败后的回调
 */
fun loadingChildThread(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    onDoing: () -> Unit,
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit
) {
    //开启协程
    CoroutineScope(dispatcher).launch {
        //运行异常捕获
        runCatching {
            // runCatching catches every Throwable from onDoing, so a failure reaches onError
            // instead of crashing the coroutine.
            onDoing()
        }.onSuccess {
            //返回主线程
            launch(Dispatchers.Main) {
                // Each callback is launched as a child coroutine on Main so it can touch views;
                // the scope is created per call and not returned to the caller.
                onSuccess()
            }
        }.onFailure {
            //返回主线程
            launch(Dispatchers.Main) {
                onError(it)
            }
        }
    }
}

/**
 * 根据时间延迟
 */
fun loadingDelay(times : Long = 300, onCallBack : () -> Unit){
    // The wait runs on Default and the callback is then dispatched to Main, so onCallBack may
    // update the UI after the given milliseconds.
    CoroutineScope(Dispatchers.Default).launch {
        //延迟执行
        delay(times)
        //返回主线程
        launch(Dispatchers.Main) {
            onCallBack()
            this.cancel()
        }
    }
}


/**
 * 如果一个条件为空，走指定条件
 */
fun <T : Any> T?.notNull(notNullAction: T.() -> Unit, nullAction: () -> Unit = {}) {
    // notNullAction runs with the non-null value as its receiver; nullAction defaults to doing
    // nothing.
    if (null != this) {
        notNullAction()
    } else {
        nullAction()
    }
}


/**
 * dp转px
 */
fun Context.dp2px(dp: Int) = (resources.displayMetrics.density * dp + 0.5f).toInt()

/**
 * px转换dip
 */
fun Context.px2dp(px: Int) = (px / resources.displayMetrics.density + 0.5f).toInt()

/**
 * dp转px
 */
fun View.dp2px(dp: Int) = (resources.displayMetrics.density * dp + 0.5f).toInt()


/**
 * px转换dip
 */
fun View.px2dp(px: Int) = (px / resources.displayMetrics.density + 0.5f).toInt()


fun String?.to2Double(): String {
    // A null, blank or unparseable string becomes 0.0, so "abc" yields "0.00".
    val v: Double = this.toDoubleSafe()
    // String.format uses the default locale, so 3.14159 gives "3.14", or "3,14" where the comma is
    // the decimal separator.
    return String.format("%.2f", v)
}

fun Double.to2Double(): String {
    return String.format("%.2f", this)
}

fun String.toHtml(flag: Int = 0): Spanned {
    return Html.fromHtml(this, flag)
}

fun String?.toDoubleSafe(): Double {
    var result: Double=0.0
    // The value is trimmed before the check and before parsing, so " 12.5 " parses to 12.5.
    if (this?.trim()?.isNotEmpty() == true) {
        result = this.trim().toDoubleOrNull() ?: 0.0
    }
    return result
}

val Context.screenHeight: Int
    get() = this.resources.displayMetrics.heightPixels

val Context.screenWidth: Int
    get() = this.resources.displayMetrics.widthPixels

fun Double.toPercent(): String {
    // A fraction is scaled to percent before formatting: 0.1234 becomes "12.34%".
    val d = this * 100
    return d.to2Double() + "%"
}

/**
 * 转换为以万为单位的富文本
 */
fun Double.toWan(): Spanned {
    // Values strictly between -10000 and 10000 are shown as plain two-decimal text.
    return if (this < 10000.0 && this > -10000.0) {
        Html.fromHtml(this.to2Double())
    } else {
        // Both branches divide by 10000 in the same way, so 12345.0 becomes "1.23" followed by a
        // small 万 in either case.
        val wan = if (this < 1E7 && this > -1E7) {
            (this / 10000).to2Double()
        } else {
            (this / 10000).to2Double()
        }
        Html.fromHtml(wan + "<font><small>万</small></font>")
    }
}

fun clearSP() {
    val modelnames = java.util.ArrayList<String>()
    modelnames.add("User")
    modelnames.add("shoppingcartlist-C")
    modelnames.add("shoppingcartlist-B")
    modelnames.add("shoppingcartlist-RDC")
    modelnames.add("shoppingcartlist-GroupProduct")
    modelnames.add("shoppingcartlist-GroupPart")
    // The six names and the "base64" prefix must match the ones saveSP was called with, or those
    // files are left untouched.
    for (modelname in modelnames) {
        val sp: SharedPreferences =
            BCApplication.instance.getSharedPreferences("base64$modelname", Context.MODE_PRIVATE)
        val sharedPreferencesEditor = sp.edit()
        sharedPreferencesEditor.clear()
        // apply() writes in the background, so a read made right after this call still goes
        // through the in-memory preferences.
        sharedPreferencesEditor.apply()
    }
}

/**
 * 保存数据
 */
fun saveSP(data: Any?, modelname: String) {
    val sp: SharedPreferences =
        BCApplication.instance.getSharedPreferences("base64$modelname", Context.MODE_PRIVATE)

    // 创建字节输出流
    val baos = ByteArrayOutputStream()
    try { // 创建对象输出流，并封装字节流
        // data must be Serializable. Otherwise writeObject throws NotSerializableException, an
        // IOException, and the catch below prints it, so nothing is stored.
        val oos = ObjectOutputStream(baos)
        // 将对象写入字节流
        oos.writeObject(data)
        // 将字节流编码成base64的字符窜
        val oAuth_Base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        val sharedPreferencesEditor = sp.edit()
        // The key equals the model name, which is the key readSP looks up.
        sharedPreferencesEditor.putString(modelname, oAuth_Base64)
        sharedPreferencesEditor.apply()
    } catch (e: IOException) {
        val msg = e.toString()
        print(msg)
    }
}

/**
 * 读取数据
 */
fun readSP(modelname: String): Any? {
    val sp: SharedPreferences =
        BCApplication.instance
            .getSharedPreferences("base64$modelname", Context.MODE_PRIVATE)
    // A missing key yields "", which skips decoding and makes the function return null.
    val productBase64 = sp.getString(modelname, "")

    //读取字节
    var `object`: Any? = null
    if (!productBase64.isNullOrEmpty()) {
        // Text that is not valid Base64 makes decode throw IllegalArgumentException, which the
        // catches below do not handle.
        val base64 = Base64.decode(productBase64.toByteArray(), Base64.DEFAULT)

        //封装到字节流
        val bais = ByteArrayInputStream(base64)
        try {
            //再次封装
            val bis = ObjectInputStream(bais)
            try {
                //读取对象
                `object` = bis.readObject()
                // Callers get an untyped object and must cast it. Every caught failure falls
                // through to the null return at the end.
                return `object`
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return `object`
}

/**
 * 设置点击事件，防重复点击
 */
fun setOnclickNoRepeat(views: Array<View?>, interval: Long = 1000, onClick: (View) -> Unit) {
    for (`object` in views) {
        // Null entries in the array are skipped.
        `object`?.clickNoRepeat(interval, onClick)
    }
}

/**
 * 设置点击事件，1000 毫秒内的重复点击被忽略
 */
fun setOnclick(views: Array<View?>, onClick: (View) -> Unit) {
    // This timestamp is captured by every listener in the loop. A tap on one view therefore blocks
    // taps on all the other views in the array for 1000 ms.
    var mLastClickTime = 0L
    for (`object` in views) {
        `object`?.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            if (nowTime - mLastClickTime > 1000) {
                mLastClickTime = nowTime
                onClick(it)
            }
        }
    }
}

/**
 * 复制内容到剪贴板
 */
fun Context.copyToClipboard(text: String, label: String = "JetpackMvvm") {
    val clip = ClipData.newPlainText(label, text)
    // When no clipboard manager is returned, the safe call skips the copy.
    getClipboardManager(this)?.setPrimaryClip(clip)
}

/**
 * 转化列表为字符串
 * @param selectedIds Arraylist<String>
 * @return String
 */
fun converToString(selectedIds: java.util.ArrayList<String>): String {
    val selected  = StringBuilder()
    for (selectedId in selectedIds) {
        // For ["a", "b"] the builder holds "a->b->", and the trailing separator is removed to give
        // "a->b"; an empty list gives "".
        selected.append(selectedId).append("->")
    }
    return selected.removeSuffix("->").toString()
}

/**
 * 检查此服务是否启用
 * @param serviceName Service name should conform to package.FriendlyServiceName
 * 　　　　　　　　　　 如：com.google.android.marvin.talkback.TalkBackService
 */
fun Context.checkAccessibilityServiceEnabled(serviceName: String): Boolean {
    // The setting holds the enabled services as one colon-separated string; it is null when none
    // have been set, and then the method returns false.
    val enabledServicesSetting = Settings.Secure.getString(
        this.applicationContext.contentResolver,
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
    )

    val colonSplitter = TextUtils.SimpleStringSplitter(':')

    if (enabledServicesSetting != null) {

        colonSplitter.setString(enabledServicesSetting)
        while (colonSplitter.hasNext()) {
            val componentNameString = colonSplitter.next()
            // Only a whole entry matches, compared ignoring case, so serviceName must be written
            // exactly as the system stores the component name.
            if (componentNameString.equals(serviceName, ignoreCase = true)) {
                return true
            }
        }
    }

    return false
}
