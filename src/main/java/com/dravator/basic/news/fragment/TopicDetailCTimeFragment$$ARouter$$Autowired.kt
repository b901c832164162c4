/*
 * Copies values from the fragment's argument Bundle into its fields when ARouter injects it. A
 * missing key or a null value leaves the field as it was. inject first fetches a
 * SerializationService and rejects any target that is not a TopicDetailCTimeFragment. It then
 * reads isChild as an int, three strings and two parcelables.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * This is generated code. Do not modify!
 */

class `TopicDetailCTimeFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other type, including null, fails fast with IllegalStateException before any field
        // is touched.
        if (target !is TopicDetailCTimeFragment) {
            throw IllegalStateException("The target that needs to be injected must be TopicDetailCTimeFragment, please check your code!")
        }
        // The current value is passed as the getInt default and as the fallback for null
        // arguments, so with no "isChild" key the field keeps -1.
        target.isChild = target.arguments?.getInt("isChild", target.isChild) ?: target.isChild
        val argument = target.arguments
        // A string is assigned only when its key exists and holds a non-null value, so a stored
        // null never clears a field.
        if (null != argument && argument.containsKey("longTitle")) {
            (argument.getString("longTitle"))?.let{
                target.longTitle = it
            }
        }
        if (null != argument && argument.containsKey("channelId")) {
            (argument.getString("channelId"))?.let{
                target.channelId = it
            }
        }
        if (null != argument && argument.containsKey("channelName")) {
            (argument.getString("channelName"))?.let{
                target.channelName = it
            }
        }
        // getParcelable returning null falls back to the current field, so a missing key keeps the
        // existing object.
        target.arguments?.let{
            target.mTopicDetail = it.getParcelable("mTopicDetail") ?: target.mTopicDetail
        }
        target.arguments?.let{
            target.mTopicDetailJsonResponse = it.getParcelable("mTopicDetailJsonResponse") ?: target.mTopicDetailJsonResponse
        }
    }
}
