package app.route

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.module_uar.bean.param.PageInfoBean

/**
 * Reads the "name=value&..." part of an in-app link, and opens a link in the app's web page.
 */
object QueryParser {

    /** The parameters of a query string, decoded; a name without "=" gets "". */
    @JvmStatic
    fun parse(query: String?): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        if (TextUtils.isEmpty(query)) {
            return params
        }
        for (pair in query!!.split("&")) {
            if (pair.isEmpty()) continue
            val index = pair.indexOf('=')
            val name = if (index < 0) pair else pair.substring(0, index)
            val value = if (index < 0) "" else pair.substring(index + 1)
            params[Uri.decode(name)] = Uri.decode(value)
        }
        return params
    }

    @JvmStatic
    fun parseQuery(query: String?): MutableMap<String, String>? = parse(query)

    /** Opens the address in the app's web page (/main/url), under the title when one is given. */
    @JvmStatic
    fun openWebPage(context: Context, title: String?, url: String?, source: String?, pageInfo: PageInfoBean?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        ARouter.getInstance().build("/main/url")
            .withParcelable("web_bean", WebBean(4, title ?: "", url))
            .withBoolean("getHtmlTitle", TextUtils.isEmpty(title))
            .withParcelable("page_info", pageInfo)
            .navigation(context)
    }
}
