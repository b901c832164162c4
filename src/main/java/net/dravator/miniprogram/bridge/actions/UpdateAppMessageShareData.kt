package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import net.dravator.miniprogram.ShareData
import net.dravator.miniprogram.beans.MPShareInfo
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment

/**
 * JSBridge JS 方法: `updateAppMessageShareData(shareObject)`
 * @params shareObject
 * {
 *      title: '测试分享标题',
 *      desc: '测试分享描述',
 *      link: '...',
 *      imgUrl: '...',
 *      success: (res) => {
 *          // 为展示分享组件一批参与者再分享
 *      },
 *      cancel: (err) => {
 *          // 分享失败
 *      }
 *  }
 * title	string	分享标题
 * desc	string	分享描述
 * link	string	分享链接
 * imgUrl	string	分享图片的路径
 * [Native] 更新客户端的分享数据 / updateAppMessageShareData({title:"分享标题",desc:"分享描述", imgUrl:""});
 * [Web] updateAppMessageShareData = (shareObject) => { return bridge("updateAppMessageShareData", shareObject); }
 * @see UpdateTimelineShareData
 */
class UpdateAppMessageShareData(
    private val onUpdate: (sharaDtata: ShareData) -> Unit
) : MiniProgramAction {

    companion object {

        /**
         * One Gson instance is shared by every instance, because it is held in the companion.
         */
        private val gson = Gson()

        @JvmStatic
        fun create(fragment: BaseWebViewFragment): UpdateAppMessageShareData {
            return UpdateAppMessageShareData { shareData ->
                val mpShare = MPShareInfo()
                // Maps the JS field names onto the share bean: imgUrl becomes sharePic, link
                // becomes shareUrl, title becomes shareTitle, desc becomes shareSummary.
                mpShare.sharePic = shareData.imgUrl
                mpShare.shareUrl = shareData.link
                mpShare.shareTitle = shareData.title
                mpShare.shareSummary = shareData.desc
                fragment.updateShareData(mpShare)
            }
        }
    }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // A JSON null is rejected the same way as an absent argument.
        if (params == null || params.isJsonNull) {
            callback.error("分享参数不能为空")
            return
        }

        // The try also covers onUpdate, so an exception thrown while updating the fragment is
        // reported here as a parameter format error.
        try {
            // 将JsonElement转换为ShareData对象
            val shareData = gson.fromJson(params, ShareData::class.java)
            // 调用实际的更新方法
            onUpdate(shareData)
        } catch (e: Exception) {
            callback.error("参数格式错误: ${e.message}")
        }
    }
}
