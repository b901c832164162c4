/*
 * Keep-annotated config holding x5core, an x5InitSite list and needInitSelf.
 */
package com.dravator.basic.core.utils

import androidx.annotation.Keep

@Keep
data class TbsConfig(var x5core :String = "", var x5InitSite: MutableList<String>?, var needInitSelf: Boolean = false)
