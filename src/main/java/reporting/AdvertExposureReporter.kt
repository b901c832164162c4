package reporting

import com.ex.videosdk.bean.VideoDetailBean

/**
 * A page of the episode pager that is handed the item it shows.
 */
interface AdvertExposureReporter {
    fun initSmartFragmentData(bean: VideoDetailBean)
}
