package com.dravator.basic.common.service.statistic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.utils.CommonMarker
import com.dravator.basic.common.utils.UserIdListener

/**
 * Every method except initSdk, isInitSdk and comment has an empty default body, so an
 * implementation overrides only the events it reports and any other call does nothing. Most events
 * pass data as a HashMap of String to String. Some accept null for it and some do not, so check
 * each signature before passing an optional map. The parameter type is HashMap, not Map, so a
 * read-only map has to be copied into a HashMap first.
 */
interface BaseStatisticsService : IProvider {
    /**
     * 初始化SDK.
     *
     * @param context 上下文.
     * @param statisticMap 统计数据Map, 使用内置的Key/Value来传递参数.
     */
    fun initSdk(context: Context, statisticMap: HashMap<String, String>)

    /**
     * 是否SDK已经初始化.
     */
    fun isInitSdk(): Boolean

    /**
     * 关键事件.
     *
     * @param context 上下文.
     */
    fun comment(context: Context, statisticMap: HashMap<String, String>?)

    /**
     * 设置基础信息.
     *
     * @param statisticMap 统计数据Map, 使用内置的Key/Value来传递参数.
     */
    fun setBaseInfo(statisticMap: HashMap<String, String>) {
    }

    /**
     * 设置地理位置信息(经纬度).
     */
    fun setLocation(latitude: Double?, longitude: Double?) {}

    /**
     * 阅读新闻统计信息.
     *
     * @param context 上下文.
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun readNews(
        context: Context,
        owner: LifecycleOwner?,
        statisticMap: HashMap<String, String>
    ) {
    }
    /**
     * 阅读新闻积分.
     *
     * @param context 上下文.
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun applicationVisitIntegral(
        context: Context,
        owner: LifecycleOwner?,
        statisticMap: HashMap<String, String>
    ) {
    }
    /**
     * 跟踪阅读新闻信息.
     */
    fun trackNewsReading(
        context: Context,
        owner: LifecycleOwner?,
        count: Int,statisticMap:HashMap<String, String>
    ) {
    }

    /**
     * 为了适应[S新闻]与[媒体号]两个模块的统计功能
     * 所以特列出1个方法,放.初始化SDK后的,keepOnline()之前被调用
     */
    fun setBaseInfo2(statisticMap: HashMap<String, String>?) {}

    /**
     * 切换主导航.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     * @param action 主导航文本 现在只有“新闻”、“视听”、“专栏”、“峰会”、“我的”等.
     */
    fun switchMainNavigation(statisticMap: HashMap<String, String>?, action: String) {}

    /**
     * 切换频道.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun switchChannel(statisticMap: HashMap<String, String>) {}

    /**
     * 点击首页导航的问答、视频、我的、专题等.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun clickHomeNavigation(statisticMap: HashMap<String, String>) {}

    /**
     * 点击列表新闻 统计方法.
     *
     * @param statisticMap 统计数据Map, 使用内置的Key/Value来传递参数.
     */
    fun clickListNews(statisticMap: HashMap<String, String>) {}

    /**
     * 视频播放.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun videoPlay(statisticMap: HashMap<String, String>?) {}

    /**
     * 短视频播放.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun shortVideoPlay(statisticMap: HashMap<String, String>?) {}

    /**
     * 晚报回看.
     */
    fun playBackEnd() {}

    /**
     * 直播.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun live(statisticMap: HashMap<String, String>?) {}

    /**
     * 音频播放/唤醒
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun audioPlayWakeup(statisticMap: HashMap<String, String>) {}

    /**
     * 直播音视频播放结束 统计方法.
     *
     * @param statisticMap 统计数据Map(必选), 使用内置的Key/Value来传递参数.
     */
    fun videoPlayEnd(statisticMap: HashMap<String, String>?) {
    }

    /**
     * 点击分享统计.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun share(statisticMap: HashMap<String, String>?) {}

    /**
     * 复制链接 统计方法.
     *
     * @param statisticMap 统计数据Map(必选), 使用内置的Key/Value来传递参数.
     */
    fun copyLink(statisticMap: HashMap<String, String>?) {}

    /**
     * 使用搜索 统计方法.
     *
     * @param keyword 搜索关键字(必选).
     */
    fun search(keyword: String) {}

    /**
     * 收藏 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun collect(statisticMap: HashMap<String, String>) {}

    /**
     * 点赞 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun like(statisticMap: HashMap<String, String>?) {
    }

    /**
     * 频道停留时长统计
     *
     * @param isStart    是否为开始记录，开始记录为true, 结束记录为false
     * @param channelName 频道名称
     */
    fun channelStayDuration(isStart: Boolean, channelName: String?) {}

    /**
     * 取消收藏 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun cancelCollect(statisticMap: HashMap<String, String>) {}

    /**
     * 取消点赞 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun cancelLike(statisticMap: HashMap<String, String>?) {}

    /**
     * 查邀请码
     */
    fun inviteCode() {}


    /**
     * 登录
     *
     * @param context    上下文
     */
    fun login(context: Context) {}

    /**
     * 保持在线时间.
     */
    fun keepOnline() {}

    /**
     * 接收线上推送消息.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun receivedOnlinePush(statisticMap: HashMap<String, String>?) {
    }

    /**
     * 打开推送详情 统计方法.
     *
     * @param statisticMap 统计数据Map(必选), 使用内置的Key/Value来传递参数.
     */
    fun openPushMsg(statisticMap: HashMap<String, String>?) {
    }

    /**
     * 启动小程序(新闻).
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun openMiniProgram(statisticMap: HashMap<String, String>) {
    }

    /**
     * 登录 页面统计方法.
     */
    fun pageLogin() {}

    /**
     * 页面 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun pageStart(statisticMap: HashMap<String, String>?) {}

    /**
     * 页面 统计方法.
     *
     * @param enterTime (必选)进入页面时间.
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun pageEnd(enterTime: Long, statisticMap: HashMap<String, String>?) {}

    /**
     * 提交激活码 action统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun submitBurst(statisticMap: HashMap<String, String>?) {}

    /**
     * 第三方服务(小号申请等) action统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun thirdService(statisticMap: HashMap<String, String>) {}

    /**
     * 拍拍上传 action统计方法.
     */
    fun paipaiUpload() {}

    /**
     * 页面-拍拍开始 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun pagePaiPaiStart(statisticMap: HashMap<String, String>?) {
    }

    /**
     * 页面 统计方法.
     */
    fun pageIntegral() {}

    /**
     * 页面-积分签到 统计方法.
     */
    fun appOpenRecord() {}

    /**
     * 赚取金币 统计方法.
     *
     * @param code 金币赚取标识字段(必选).
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun earnCoin(code: String, statisticMap: HashMap<String, String>?) {
    }

    /**
     * 提交用户的地理位置、性别.
     */
    fun sendUserInfo(userId: String?, sex:String) {}

    /**
     * 新闻页面 统计方法.
     */
    fun pageNews(column: String?, title: String?, url: String?) {}

    /**
     * 设置页面 统计方法.
     */
    fun openSettingPage() {}

    /**
     * 设置我的 页面 统计方法.
     */
    fun pageMineSecondary(itemTxt: String) {}

    /**
     * 我的收藏 页面 统计方法.
     */
    fun pageMineCollection() {}

    /**
     * 我的关注 页面 统计方法.
     */
    fun pageMineAttention() {}

    /**
     * pageMineHistory, pageMineComments and pageNewsComments carry no data, so an implementation
     * learns only that the event happened.
     */
    fun pageMineHistory() {}

    fun pageMineComments() {}

    /**
     * Both columnName and url may be null; the default body ignores them.
     */
    fun pageMainColumn(columnName: String?, url: String?) {}

    /**
     * Same as pageMainColumn plus the parent column name; any of the three may be null.
     */
    fun pageCustomColumn(parentColumnName: String?, columnName: String?, url: String?) {}

    fun pageNewsComments() {}

    /**
     * 评点评 新闻/视听频道详情页.
     */
    fun commentPraiseInNewsDetailPage(statisticMap: HashMap<String, String>?) {}

    /**
     * 点赞 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun commentPraise(statisticMap: HashMap<String, String>?) {
    }

    /**
     * 关注 统计方法.
     *
     * @param statisticMap 统计数据Map(option), 使用内置的Key/Value来传递参数.
     */
    fun mediaFollow(statisticMap: HashMap<String, String>) {}

    /**
     * 媒体问题页面 统计方法.
     */
    fun mediaQuestionDetail() {}

    /**
     * 媒体问答提交 统计方法.
     */
    fun mediaAnswerQuestion() {}

    /**
     * 模拟ondestory
     */
    fun appExit() {}

    /**
     * 添加自定义的事件, 如参数中的eventName.
     */
    fun actionCustom(eventName: String?) {}

    /**
     * 支持添加阅读数
     *
     * @param id         新闻id
     * @param contentType 类型
     */
    fun addReadCount(id: String, contentType: String) {}

    /**
     * 上传积分统计
     *
     * @param statisticMap map
     */
    fun addIntegral(statisticMap: HashMap<String, String>) {}

    /**
     * 注册阅读点赞分享评论回调
     *
     * @param callback 回调
     */
    fun addReadShareCommentPraiseCallback(callback: CommonMarker) {}

    /**
     * 移除阅读点赞分享评论回调
     *
     * @param callback 回调
     */
    fun removeReadShareCommentPraiseCallback(callback: CommonMarker) {}

    /**
     * 注册获取userId的回调
     *
     * @param callback 回调
     */
    fun registerUserIdListener(callback: UserIdListener) {}

    /**
     * 内存不足
     */
    fun onLowMemory() {}

    /**
     * 释放
     *
     * @param level 处理等级
     */
    fun onTrimMemory(level: Int) {}

    /**
     * Both arguments are non-null Strings; the default body ignores them.
     */
    fun appStart(appChannel: String, address: String) {}

    /**
     * The caller passes timeLength alongside startTime, so an implementation does not have to work
     * out the duration itself.
     */
    fun appEnd(startTime: Long, timeLength: Long) {}

    /**
     * 退出登录
     */
    fun loginOut() {}

    /**
     * 服务停留时长
     */
    fun serviceStayDuration(isStart: Boolean) {}

    /**
     * Returns null by default, so callers must handle null as well as an empty map.
     */
    fun getBaseParams(): Map<String, String>? {
        return null
    }
}
