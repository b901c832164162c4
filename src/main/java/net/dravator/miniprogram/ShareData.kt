package net.dravator.miniprogram

import com.google.gson.annotations.JsonAdapter
import net.dravator.miniprogram.utils.ShareTypesAdapter

/**
 * What a page asks to share (the parameters of Share and the share actions). platform is a
 * ShareTypes value as a number; without one the host shows its share panel.
 */
class ShareData {
    var title: String? = null
    var desc: String? = null
    var link: String? = null
    var imgUrl: String? = null

    @JsonAdapter(ShareTypesAdapter::class)
    var platform: ShareTypes? = null
}
