package com.ex.videosdk.ext.util

import android.content.Context
import android.view.LayoutInflater

/** 屏幕宽度（像素） */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** 此 Context 的 LayoutInflater */
fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

/** 此 Context 的 LayoutInflater */
val Context.layoutInflater: LayoutInflater @JvmName("contextLayoutInflater") get() = LayoutInflater.from(this)

/** 剪贴板服务 */
fun getClipboardManager(context: Context): android.content.ClipboardManager? =
    context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
