/*
 * Starts an activity for a result from a base activity or fragment. Each helper stores the
 * caller's lambda in the host's startActivityBack and then launches the host's pre-registered
 * launcher, so the result reaches that lambda. A host holds one callback at a time, so a second
 * launch before the first result replaces it.
 */
@file:JvmName("ActivityLaunchKt")

package com.dravator.basic.core.base

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat

fun BaseActivityKt.launchActivity(intent: Intent, granted: (result: ActivityResult) -> Unit) {
    startActivityBack = {
        granted.invoke(it)
    }
    startActivityLauncher.launch(intent)
}

fun BaseFragmentKt.launchFragmentWithOptions(
    intent: Intent,
    options: ActivityOptionsCompat,
    granted: (result: ActivityResult) -> Unit
) {
    startActivityBack = {
        granted.invoke(it)
    }
    startActivityLauncher.launch(intent, options)
}

fun BaseFragmentKt.launchFragment(intent: Intent, granted: (result: ActivityResult) -> Unit) {
    startActivityBack = {
        granted.invoke(it)
    }
    startActivityLauncher.launch(intent)
}
