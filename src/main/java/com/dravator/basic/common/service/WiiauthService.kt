/*
 * ARouter provider contract that starts auth in a Context and checks a name and ID number,
 * returning a Boolean through onResult.
 */
package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface WiiauthService : IProvider {

    fun startAuth(context: Context)

    fun verifyIdentity(
        context: Context,
        fullName: String,
        idNum: String,
        onResult: (Boolean) -> Unit
    )
}
