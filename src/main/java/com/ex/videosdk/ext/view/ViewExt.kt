package com.ex.videosdk.ext.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 防重复点击：两次点击间隔小于 interval 毫秒时忽略后一次
 */
fun View.clickNoRepeat(interval: Long = 500, click: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return@setOnClickListener
        }
        lastClickTime = now
        click(it)
    }
}

/**
 * 设置 RecyclerView 的布局管理器与适配器；isScroll 为 false 时不可嵌套滑动，isAnim 为 false 时
 * 不做条目动画
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true,
    isAnim: Boolean = true,
): RecyclerView {
    layoutManager = layoutManger
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    if (!isAnim) itemAnimator = null
    return this
}

/** dp 转 px */
fun getDp2px(dp: Int): Int = (Resources.getSystem().displayMetrics.density * dp + 0.5f).toInt()

/** dp 转 px */
@JvmName("intGetDp2px")
fun Int.getDp2px(): Int = getDp2px(this)

/** dp 转 px */
val Int.getDp2px: Int get() = getDp2px(this)

/** dp 转 px */
fun Float.getDp2px(): Int = (Resources.getSystem().displayMetrics.density * this + 0.5f).toInt()

/** dp 转 px */
val Int.dp2px: Int @JvmName("intDp2px") get() = getDp2px(this)

/** 状态栏高度 */
fun statusBarHeights(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

/** 设置文字，返回自身以便继续设置 */
fun TextView.setTextEx(text: CharSequence?): TextView {
    setText(text)
    return this
}

/** 输入变化后回调当前文字 */
fun EditText.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            action(s?.toString() ?: "")
        }
    })
}

private fun ImageView.canLoad(): Boolean = !(context is Activity && (context as Activity).isDestroyed)

/** 加载图片（地址、资源 id 或文件） */
fun ImageView.load(source: Any?) {
    if (canLoad()) Glide.with(this).load(source).into(this)
}

/** 加载图片，加载前后显示 placeholder */
fun ImageView.loads(source: Any?, @DrawableRes placeholder: Int = 0) {
    if (!canLoad()) return
    val request = Glide.with(this).load(source)
    if (placeholder != 0) request.placeholder(placeholder).error(placeholder)
    request.into(this)
}

/** 加载图片，按宽度 width（像素）解码，加载前后显示 placeholder */
fun ImageView.load(source: Any?, width: Int, @DrawableRes placeholder: Int) {
    if (!canLoad()) return
    var request = Glide.with(this).load(source)
    if (width > 0) request = request.override(width, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
    if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
    request.into(this)
}

/** 加载圆形图片，地址为空时显示 placeholder */
fun ImageView.loadCircle(source: Any?, @DrawableRes placeholder: Int = 0) {
    if (!canLoad()) return
    var options = RequestOptions.circleCropTransform()
    if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder)
    Glide.with(this).load(if (source == "") null else source).apply(options).into(this)
}
