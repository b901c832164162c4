package apisign

import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2

/**
 * The site's web addresses for the signed pages: the e card pages (baseUrl) and the integral page.
 * Both come from the site options (AppTheme options "eCardBaseUrl" and "integralUrl"). Also the
 * signed-in user's token for the pages that ask for it ("" when nobody is signed in).
 */
object ApiSignHelper {

    fun getBaseUrl(): String = option("eCardBaseUrl")

    fun getIntegralUrl(): String = option("integralUrl")

    fun getUserToken(): String = UserManager2.getInstance().userInfo?.utoken ?: ""

    private fun option(name: String): String {
        val options = AppThemeInstance.getInstance().appTheme?.options ?: return ""
        val value = options.get(name)
        return if (value != null && value.isJsonPrimitive) value.asString else ""
    }
}
