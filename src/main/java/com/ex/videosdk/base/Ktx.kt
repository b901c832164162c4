/*
 * A ContentProvider used only for its startup hook: Android creates registered providers and calls
 * their onCreate before Application.onCreate. It stores the Application, registers a default
 * network callback, and optionally logs activity lifecycles. Its data operations expose nothing.
 */
package com.ex.videosdk.base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.Uri
import androidx.core.content.ContextCompat
import activity.ActivityLifecycleLogger
import network2.NetworkStateCallback

/**
 * 基于 ContentProvider 的自动初始化实现，用于在 Application.onCreate 之前
 * 获取上下文并注册全局组件。
 */
class Ktx : ContentProvider() {

    override fun onCreate(): Boolean {
        // A provider's context is set by the time onCreate runs, which is why the non-null
        // assertion holds here.
        initialize(context!!.applicationContext as Application)
        return true
    }

    fun initialize(application: Application) {
        app = application
        val connectivityManager =
            ContextCompat.getSystemService(application, ConnectivityManager::class.java)
        // The static flag keeps repeat calls to initialize from registering a second callback, and
        // no callback is registered if ConnectivityManager is unavailable.
        if (!networkCallbackRegistered && connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(NetworkStateCallback())
            networkCallbackRegistered = true
        }
        // No guard exists here, so every call with the flag true registers another logger.
        if (lifecycleCallbacksEnabled) {
            application.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        }
    }

    /**
     * This query and the other data operations return null or 0, so the provider holds no data.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    companion object {
        lateinit var app: Application

        /**
         * It is read only inside initialize, so a change made afterwards affects only later calls.
         */
        var lifecycleCallbacksEnabled: Boolean = true
        private var networkCallbackRegistered = false
    }
}
