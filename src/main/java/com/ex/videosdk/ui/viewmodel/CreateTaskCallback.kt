/*
 * Wraps a success lambda as a function object, handing each CreateTaskBean to it unchanged.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CreateTaskBean

class CreateTaskCallback(private val success: (CreateTaskBean) -> Unit) : (CreateTaskBean) -> Unit {
    override fun invoke(it: CreateTaskBean) { success(it) }
}
