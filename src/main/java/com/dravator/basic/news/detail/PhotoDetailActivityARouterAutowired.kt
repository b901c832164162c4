/*
 * Copies PhotoDetailActivity's routed fields from its launch intent extras, one key per field, and
 * ARouter runs it when the activity calls inject. A missing intent, extras bundle or key leaves a
 * field at its current value. String fields fall back through the elvis operator, while the int
 * and boolean fields pass their current value as the default. Any target that is not a
 * PhotoDetailActivity raises IllegalStateException.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhotoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: PhotoDetailActivity? = if (target is PhotoDetailActivity) target else null
        substitute ?: throw IllegalStateException("The target that needs to be injected must be PhotoDetailActivity, please check your code!")
        substitute.mArticleId = substitute.intent?.extras?.getString("mArticleId") ?: substitute.mArticleId
        substitute.mPhotoType = substitute.intent?.extras?.getInt("mPhotoType", substitute.mPhotoType) ?: substitute.mPhotoType
        substitute.picString = substitute.intent?.extras?.getString("picString") ?: substitute.picString
        substitute.channelId = substitute.intent?.extras?.getString("channelId") ?: substitute.channelId
        substitute.channelName = substitute.intent?.extras?.getString("channelName") ?: substitute.channelName
        substitute.isBottomNumShow = substitute.intent?.extras?.getBoolean("isBottomNumShow", substitute.isBottomNumShow) ?: substitute.isBottomNumShow
        // The page index is read from the photo_index key rather than from the field's own name.
        substitute.mIndex = substitute.intent?.extras?.getInt("photo_index", substitute.mIndex) ?: substitute.mIndex
    }
}
