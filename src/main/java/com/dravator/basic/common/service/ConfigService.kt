/*
 * ARouter provider contract that exposes one Int value, the site JSON request timeout.
 */
package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ConfigService : IProvider {

    fun getSiteJsonRequestTimeoutTime(): Int

}
