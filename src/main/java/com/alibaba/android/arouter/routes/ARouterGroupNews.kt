/*
 * Registers every route of the "news" group with ARouter by writing one RouteMeta per path into a
 * map the caller supplies. Each entry pairs a route kind (activity, fragment or provider) with the
 * class the router opens or creates, a lower-cased copy of the path, the group name, and, for some
 * routes, a map from extra name to a type code. The class keeps no state. loadInto only adds to
 * the map it is handed, so calling it again writes the same entries again, replacing them by key.
 * Every key starts with "/news/" and every entry is built with the group "news", so any route
 * added here must follow both patterns.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.Topic.TopicFragment
import com.dravator.basic.news.activity.ChannelEditActivity
import com.dravator.basic.news.activity.CityPickerActivity
import com.dravator.basic.news.activity.CqljPolicyActivity
import com.dravator.basic.news.activity.LettersDetailActivity
import com.dravator.basic.news.activity.LiveNewActivity
import com.dravator.basic.news.activity.LiveNewOnListActivity
import com.dravator.basic.news.activity.LiveNewPreviewActivity
import com.dravator.basic.news.activity.LiveOnListActivity
import com.dravator.basic.news.activity.LivePreviewActivity
import com.dravator.basic.news.activity.OtherSitePayActivity
import com.dravator.basic.news.detail.AudioDetailActivity
import com.dravator.basic.news.detail.FlashHotRankActivity
import com.dravator.basic.news.detail.JiaXiuGuiYangHotDetailActivity
import com.dravator.basic.news.detail.NewsCommentDetailActivity
import com.dravator.basic.news.detail.NewsCommentsActivity
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.detail.NewsFlashActivity
import com.dravator.basic.news.detail.NewsFlashMoreActivity
import com.dravator.basic.news.detail.PhotoDetailActivity
import com.dravator.basic.news.detail.SpecialActivity
import com.dravator.basic.news.detail.TopicChannelListActivity
import com.dravator.basic.news.detail.TopicDetailActivity
import com.dravator.basic.news.detail.VideoDetailActivity
import com.dravator.basic.news.detail.VideoListDarkActivity
import com.dravator.basic.news.detail.VideoSingleActivity
import com.dravator.basic.news.detail.VoteDetailActivity
import com.dravator.basic.news.fragment.ChannelEditFragment
import com.dravator.basic.news.fragment.ChannelSubscribeFragment
import com.dravator.basic.news.fragment.ChildChannelS4Fragment
import com.dravator.basic.news.fragment.CqljPolicyFragment
import com.dravator.basic.news.fragment.CustomRatioNewsFragment
import com.dravator.basic.news.fragment.DgActivityFragment
import com.dravator.basic.news.fragment.DistrictFragment
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.FirstAQNewsFragment
import com.dravator.basic.news.fragment.FirstFocusFragment
import com.dravator.basic.news.fragment.FirstNewsFragment
import com.dravator.basic.news.fragment.GAffairsNewsFragment
import com.dravator.basic.news.fragment.HuTuNewsFragment
import com.dravator.basic.news.fragment.LabelNewsFragment
import com.dravator.basic.news.fragment.LiveFragment
import com.dravator.basic.news.fragment.LiveNewFragment
import com.dravator.basic.news.fragment.LiveNewOnListFragment
import com.dravator.basic.news.fragment.LiveNewSearchFragment
import com.dravator.basic.news.fragment.LiveOnListFragment
import com.dravator.basic.news.fragment.LocalFragment
import com.dravator.basic.news.fragment.NewsCalendarFragment
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.basic.news.fragment.NewsFragment
import com.dravator.basic.news.fragment.NewsLocalJiYunFragment
import com.dravator.basic.news.fragment.NewsTopicOnlyImageFragment
import com.dravator.basic.news.fragment.NonPublicFragment
import com.dravator.basic.news.fragment.NxwJuJiaoNewsFragment
import com.dravator.basic.news.fragment.PhotoDetailFragment
import com.dravator.basic.news.fragment.RecommendNewsFragment
import com.dravator.basic.news.fragment.STNewsListFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.TopicBChannelFragment
import com.dravator.basic.news.fragment.TopicBWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicChannelListFragment
import com.dravator.basic.news.fragment.TopicDetailBFragment
import com.dravator.basic.news.fragment.TopicDetailCTimeFragment
import com.dravator.basic.news.fragment.TopicDetailWithChannel2Fragment
import com.dravator.basic.news.fragment.TopicDetailWithChannelFragment
import com.dravator.basic.news.fragment.TopicDetailWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicTimeChannelFragment
import com.dravator.basic.news.fragment.TopicTimeChannelListFragment
import com.dravator.basic.news.fragment.TwentyFourHoursFragment
import com.dravator.basic.news.fragment.VoteDetailFragment
import com.dravator.basic.news.fragment.WebLiveDetailFragment
import com.dravator.basic.news.fragment.XANewsPaperFragment
import com.dravator.basic.news.fragment.ZZGYAskPoliticsFragment
import com.dravator.basic.news.live.AdDetailActivity
import com.dravator.basic.news.live.LiveActivity
import com.dravator.basic.news.live.LiveChatFragment
import com.dravator.basic.news.live.LiveReportPictureActivity
import com.dravator.basic.news.service.NewsServiceImp
import com.dravator.basic.news.video.VideoListFragment
import com.dravator.basic.news.vr.activity.VRVideoActivity

/**
 * Route table for the "news" group. It has no fields, and all of its behaviour is in loadInto.
 */
class `ARouter$$Group$$news` : IRouteGroup {
  /**
   * Fills atlas with this group's routes and returns nothing. Each indexed assignment replaces any
   * entry already held under the same key, so an entry for one of these paths that was there
   * before the call is overwritten. No key repeats within this method, so the order of the
   * assignments does not change the result.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map gets no entries and raises no error. The method simply returns, leaving the
    // caller with nothing registered for this group.
    if (atlas == null) {
      return
    }
    // RouteMeta.build takes, in this order, the kind, the target class, the path, the group, the
    // parameter map, -1 and Integer.MIN_VALUE. Every entry below passes the same last two values.
    // The key keeps its mixed case ("/news/AdDetailActivity") while the path argument is its
    // lower-cased form ("/news/addetailactivity"), so a lookup in atlas must match the key's case
    // exactly.
    atlas["/news/AdDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, AdDetailActivity::class.java, "/news/addetailactivity", "news", mapOf("ADDetailResponse" to 10), -1, Integer.MIN_VALUE)
    // The key drops the "Activity" suffix that the class name carries, so callers must use
    // "/news/AudioDetail" and not the class name. No parameter map is passed (null).
    atlas["/news/AudioDetail"] = RouteMeta.build(RouteType.ACTIVITY, AudioDetailActivity::class.java, "/news/audiodetail", "news", null, -1, Integer.MIN_VALUE)
    // FRAGMENT entries name a Fragment class rather than one that is started. The key and the
    // lower-cased path follow the same rule as the activity entries.
    atlas["/news/EntryDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, EntryDetailFragment::class.java, "/news/entrydetailfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/FlashHotRankActivity"] = RouteMeta.build(RouteType.ACTIVITY, FlashHotRankActivity::class.java, "/news/flashhotrankactivity", "news", null, -1, Integer.MIN_VALUE)
    // Each extra name maps to a type code, and the same name carries the same code across routes.
    // For example, "styleCardBean" is 10 here and again at 106 and 107. An extra added under an
    // existing name should reuse that name's code.
    atlas["/news/JiaXiuGuiYangHotDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, JiaXiuGuiYangHotDetailActivity::class.java, "/news/jiaxiuguiyanghotdetailactivity", "news", mapOf("styleCardBean" to 10, "isShareChannel" to 0), -1, Integer.MIN_VALUE)
    // The key's wording differs from the class it registers, ChannelEditFragment. Renaming either
    // side would not keep them in step, so callers must look it up by this exact key.
    atlas["/news/LabelEerDuoSiFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChannelEditFragment::class.java, "/news/labeleerduosifragment", "news", null, -1, Integer.MIN_VALUE)
    // As with the entry above, the key text differs from the class, ChannelSubscribeFragment, and
    // only the key is used for lookup.
    atlas["/news/LabelJiYunSubscribeFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChannelSubscribeFragment::class.java, "/news/labeljiyunsubscribefragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/LiveChatFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveChatFragment::class.java, "/news/livechatfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/LiveNewSearchFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveNewSearchFragment::class.java, "/news/livenewsearchfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/LiveReportPictureActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveReportPictureActivity::class.java, "/news/livereportpictureactivity", "news", null, -1, Integer.MIN_VALUE)
    // The comment-detail and comment-list activities are separate routes, and neither declares
    // extras.
    atlas["/news/NewsCommentDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsCommentDetailActivity::class.java, "/news/newscommentdetailactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/NewsCommentsActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsCommentsActivity::class.java, "/news/newscommentsactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/NewsDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsDetailFragment::class.java, "/news/newsdetailfragment", "news", null, -1, Integer.MIN_VALUE)
    // This entry declares three extras. The next entry reuses two of them, "styleCardBean" and
    // "contentId", with the same codes, and leaves out "channelCode".
    atlas["/news/NewsFlashActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsFlashActivity::class.java, "/news/newsflashactivity", "news", mapOf("styleCardBean" to 10, "contentId" to 8, "channelCode" to 8), -1, Integer.MIN_VALUE)
    atlas["/news/NewsFlashMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsFlashMoreActivity::class.java, "/news/newsflashmoreactivity", "news", mapOf("styleCardBean" to 10, "contentId" to 8), -1, Integer.MIN_VALUE)
    // A fragment route can declare extras too. Here "otherSite" and "type" carry two different
    // codes, so the value sent for each must match its listed code.
    atlas["/news/NonPublicFragment"] = RouteMeta.build(RouteType.FRAGMENT, NonPublicFragment::class.java, "/news/nonpublicfragment", "news", mapOf("otherSite" to 8, "type" to 3), -1, Integer.MIN_VALUE)
    // The key is spelled "OherSitePayActivity" while the class is OtherSitePayActivity. Lookups
    // must use the key exactly as written, and the lower-cased path keeps the same spelling.
    atlas["/news/OherSitePayActivity"] = RouteMeta.build(RouteType.ACTIVITY, OtherSitePayActivity::class.java, "/news/ohersitepayactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/PhotoDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, PhotoDetailFragment::class.java, "/news/photodetailfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/SurveyDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, SurveyDetailFragment::class.java, "/news/surveydetailfragment", "news", null, -1, Integer.MIN_VALUE)
    // This four-entry parameter map ("topicDetailJsonResponse", "channelName", "topicDetail",
    // "channelId") is repeated unchanged at 113, 117, 118 and 120. A change to what these topic
    // fragments accept has to be made in each entry.
    atlas["/news/TopicBChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicBChannelFragment::class.java, "/news/topicbchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Integer.MIN_VALUE)
    atlas["/news/TopicBWithoutChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicBWithoutChannelFragment::class.java, "/news/topicbwithoutchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Integer.MIN_VALUE)
    // This is the widest parameter map in the group, with ten extras. The activity is reached only
    // through "/news/TopicDetailActivity". The similar-looking "/news/topicDetail" at 167 opens
    // SpecialActivity instead.
    atlas["/news/TopicDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity::class.java, "/news/topicdetailactivity", "news", mapOf("detailJsonPath" to 8, "contentId" to 8, "eedsBox" to 3, "channelName" to 8, "topicContentId" to 8, "title" to 8, "isChild" to 3, "url" to 8, "channelId" to 8, "longTitle" to 8), -1, Integer.MIN_VALUE)
    // This entry takes the shared topic map from 112 and adds "isChild" and "longTitle".
    atlas["/news/TopicDetailBFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailBFragment::class.java, "/news/topicdetailbfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "isChild" to 3, "channelId" to 8, "longTitle" to 8), -1, Integer.MIN_VALUE)
    // Unlike its sibling topic fragments, this entry lists "mTopicDetail" and
    // "mTopicDetailJsonResponse", with an m prefix. Extras built with the sibling names
    // "topicDetail" or "topicDetailJsonResponse" do not match these entries.
    atlas["/news/TopicDetailCTimeFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailCTimeFragment::class.java, "/news/topicdetailctimefragment", "news", mapOf("mTopicDetail" to 10, "channelName" to 8, "isChild" to 3, "channelId" to 8, "mTopicDetailJsonResponse" to 10, "longTitle" to 8), -1, Integer.MIN_VALUE)
    atlas["/news/TopicDetailWithChannel2Fragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailWithChannel2Fragment::class.java, "/news/topicdetailwithchannel2fragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Integer.MIN_VALUE)
    atlas["/news/TopicDetailWithChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailWithChannelFragment::class.java, "/news/topicdetailwithchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Integer.MIN_VALUE)
    // This entry takes the shared topic map and adds "eedsBox", a name also used by the activity
    // entry at 114 with the same code.
    atlas["/news/TopicDetailWithoutChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicDetailWithoutChannelFragment::class.java, "/news/topicdetailwithoutchannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "eedsBox" to 3, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Integer.MIN_VALUE)
    atlas["/news/TopicTimeChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicTimeChannelFragment::class.java, "/news/topictimechannelfragment", "news", mapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Integer.MIN_VALUE)
    // This fragment declares no extras, while the "TopicTimeChannelFragment" entry above it
    // declares four. The two routes are not interchangeable.
    atlas["/news/TopicTimeChannelListFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicTimeChannelListFragment::class.java, "/news/topictimechannellistfragment", "news", null, -1, Integer.MIN_VALUE)
    // The key keeps the upper-case "VR" prefix, and the path lower-cases it to
    // "/news/vrvideoactivity".
    atlas["/news/VRVideoActivity"] = RouteMeta.build(RouteType.ACTIVITY, VRVideoActivity::class.java, "/news/vrvideoactivity", "news", null, -1, Integer.MIN_VALUE)
    // Like "AudioDetail", the key omits the "Activity" suffix of VideoListDarkActivity.
    atlas["/news/VideoListDark"] = RouteMeta.build(RouteType.ACTIVITY, VideoListDarkActivity::class.java, "/news/videolistdark", "news", null, -1, Integer.MIN_VALUE)
    // This is the fragment route for votes. The activity route is "/news/voteDetail" at 172, and
    // the two declare different extras.
    atlas["/news/VoteDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, VoteDetailFragment::class.java, "/news/votedetailfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/WebLiveDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, WebLiveDetailFragment::class.java, "/news/weblivedetailfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/XANewsPaperFragment"] = RouteMeta.build(RouteType.FRAGMENT, XANewsPaperFragment::class.java, "/news/xanewspaperfragment", "news", null, -1, Integer.MIN_VALUE)
    // Keys under "/news/activity/" keep that extra segment in the lower-cased path as well. The
    // segment is part of the key, not a separate group, since the group stays "news".
    atlas["/news/activity/CityPickerActivity"] = RouteMeta.build(RouteType.ACTIVITY, CityPickerActivity::class.java, "/news/activity/citypickeractivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/CqljPolicyActivity"] = RouteMeta.build(RouteType.ACTIVITY, CqljPolicyActivity::class.java, "/news/activity/cqljpolicyactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/LettersDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, LettersDetailActivity::class.java, "/news/activity/lettersdetailactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/LiveNewActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveNewActivity::class.java, "/news/activity/livenewactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/LiveNewOnListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveNewOnListActivity::class.java, "/news/activity/livenewonlistactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/LiveNewPreviewActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveNewPreviewActivity::class.java, "/news/activity/livenewpreviewactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/LiveOnListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveOnListActivity::class.java, "/news/activity/liveonlistactivity", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/activity/LivePreviewActivity"] = RouteMeta.build(RouteType.ACTIVITY, LivePreviewActivity::class.java, "/news/activity/livepreviewactivity", "news", null, -1, Integer.MIN_VALUE)
    // "changeChannel" opens ChannelEditActivity. The fragment of the same family is reached
    // through "/news/LabelEerDuoSiFragment" at 98.
    atlas["/news/changeChannel"] = RouteMeta.build(RouteType.ACTIVITY, ChannelEditActivity::class.java, "/news/changechannel", "news", null, -1, Integer.MIN_VALUE)
    // The key drops the "Fragment" suffix of ChildChannelS4Fragment, so the lower-cased path is
    // "/news/fragment/childchannels4".
    atlas["/news/fragment/ChildChannelS4"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelS4Fragment::class.java, "/news/fragment/childchannels4", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/CqljPolicyFragment"] = RouteMeta.build(RouteType.FRAGMENT, CqljPolicyFragment::class.java, "/news/fragment/cqljpolicyfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/CustomRatioNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, CustomRatioNewsFragment::class.java, "/news/fragment/customrationewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/DgActivityFragment"] = RouteMeta.build(RouteType.FRAGMENT, DgActivityFragment::class.java, "/news/fragment/dgactivityfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/DistrictFragment"] = RouteMeta.build(RouteType.FRAGMENT, DistrictFragment::class.java, "/news/fragment/districtfragment", "news", null, -1, Integer.MIN_VALUE)
    // The key is spelled "FirsAQtNewsFragment" while the class is FirstAQNewsFragment. The
    // lower-cased path "/news/fragment/firsaqtnewsfragment" keeps the key's spelling.
    atlas["/news/fragment/FirsAQtNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, FirstAQNewsFragment::class.java, "/news/fragment/firsaqtnewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/FirstFocusFragment"] = RouteMeta.build(RouteType.FRAGMENT, FirstFocusFragment::class.java, "/news/fragment/firstfocusfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/FirstNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, FirstNewsFragment::class.java, "/news/fragment/firstnewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/GAffairsNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, GAffairsNewsFragment::class.java, "/news/fragment/gaffairsnewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/HuTuNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, HuTuNewsFragment::class.java, "/news/fragment/hutunewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/LabelNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, LabelNewsFragment::class.java, "/news/fragment/labelnewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/LiveNewOnListFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveNewOnListFragment::class.java, "/news/fragment/livenewonlistfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/LiveOnListFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveOnListFragment::class.java, "/news/fragment/liveonlistfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/LocalFragment"] = RouteMeta.build(RouteType.FRAGMENT, LocalFragment::class.java, "/news/fragment/localfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/NewsCalendarFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsCalendarFragment::class.java, "/news/fragment/newscalendarfragment", "news", null, -1, Integer.MIN_VALUE)
    // The generic "NewsFragment" route sits beside many specific list fragments. Each is a
    // separate key, and none declares extras.
    atlas["/news/fragment/NewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsFragment::class.java, "/news/fragment/newsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/NewsLocalJiYunFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsLocalJiYunFragment::class.java, "/news/fragment/newslocaljiyunfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/NewsTopicOnlyImageFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsTopicOnlyImageFragment::class.java, "/news/fragment/newstopiconlyimagefragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/NxwJuJiaoNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, NxwJuJiaoNewsFragment::class.java, "/news/fragment/nxwjujiaonewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/RecommendNewsFragment"] = RouteMeta.build(RouteType.FRAGMENT, RecommendNewsFragment::class.java, "/news/fragment/recommendnewsfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/STNewsListFragment"] = RouteMeta.build(RouteType.FRAGMENT, STNewsListFragment::class.java, "/news/fragment/stnewslistfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/TwentyFourHoursFragment"] = RouteMeta.build(RouteType.FRAGMENT, TwentyFourHoursFragment::class.java, "/news/fragment/twentyfourhoursfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/ZZGYAskPoliticsFragment"] = RouteMeta.build(RouteType.FRAGMENT, ZZGYAskPoliticsFragment::class.java, "/news/fragment/zzgyaskpoliticsfragment", "news", null, -1, Integer.MIN_VALUE)
    // LiveFragment here resolves through the import from the fragment package. The entry at 162
    // names a second class with the same simple name.
    atlas["/news/fragment/liveFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveFragment::class.java, "/news/fragment/livefragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/fragment/liveNewFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveNewFragment::class.java, "/news/fragment/livenewfragment", "news", null, -1, Integer.MIN_VALUE)
    atlas["/news/liveDetail"] = RouteMeta.build(RouteType.ACTIVITY, LiveActivity::class.java, "/news/livedetail", "news", mapOf("detailJsonPath" to 8, "contentId" to 8, "channelName" to 8, "channelId" to 8, "liveState" to 3), -1, Integer.MIN_VALUE)
    // The fully qualified name picks the LiveFragment in the live package. Without it the short
    // name would resolve to the imported fragment-package class, and "/news/liveFragment" would
    // register the same class as "/news/fragment/liveFragment".
    atlas["/news/liveFragment"] = RouteMeta.build(RouteType.FRAGMENT, com.dravator.basic.news.live.LiveFragment::class.java, "/news/livefragment", "news", null, -1, Integer.MIN_VALUE)
    // This is the only PROVIDER entry. It registers NewsServiceImp as a service implementation
    // rather than a screen, and it declares no extras.
    atlas["/news/newsService"] = RouteMeta.build(RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsservice", "news", null, -1, Integer.MIN_VALUE)
    // The activity route declares seven extras, while the fragment route
    // "/news/PhotoDetailFragment" at 110 declares none. Callers that pass "photo_index" or
    // "mPhotoType" must go through this key.
    atlas["/news/photoDetail"] = RouteMeta.build(RouteType.ACTIVITY, PhotoDetailActivity::class.java, "/news/photodetail", "news", mapOf("mPhotoType" to 3, "mArticleId" to 8, "picString" to 8, "photo_index" to 3, "isBottomNumShow" to 0, "channelName" to 8, "channelId" to 8), -1, Integer.MIN_VALUE)
    // The activity takes a single "topicBean" extra with code 10. Its fragment counterpart at 166
    // is registered with no extras.
    atlas["/news/topicChannelList"] = RouteMeta.build(RouteType.ACTIVITY, TopicChannelListActivity::class.java, "/news/topicchannellist", "news", mapOf("topicBean" to 10), -1, Integer.MIN_VALUE)
    atlas["/news/topicChannelListFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicChannelListFragment::class.java, "/news/topicchannellistfragment", "news", null, -1, Integer.MIN_VALUE)
    // "/news/topicDetail" opens SpecialActivity, not TopicDetailActivity, and declares no extras.
    // Keys that differ only in wording lead to different classes.
    atlas["/news/topicDetail"] = RouteMeta.build(RouteType.ACTIVITY, SpecialActivity::class.java, "/news/topicdetail", "news", null, -1, Integer.MIN_VALUE)
    // "searchKey" appears with the same code here and on "/news/videoFragment" at 170, so one
    // search value can be passed to either fragment.
    atlas["/news/topicFragment"] = RouteMeta.build(RouteType.FRAGMENT, TopicFragment::class.java, "/news/topicfragment", "news", mapOf("searchKey" to 8), -1, Integer.MIN_VALUE)
    // The video detail route declares four extras. The same four names with the same codes appear
    // on "/news/webDetail" at 173.
    atlas["/news/videoDetail"] = RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity::class.java, "/news/videodetail", "news", mapOf("contentId" to 8, "channelName" to 8, "contentType" to 3, "channelId" to 8), -1, Integer.MIN_VALUE)
    atlas["/news/videoFragment"] = RouteMeta.build(RouteType.FRAGMENT, VideoListFragment::class.java, "/news/videofragment", "news", mapOf("searchKey" to 8), -1, Integer.MIN_VALUE)
    // The single-video route takes its own set of extras, "videoUrl", "videoImg" and "showSmall",
    // and shares none with "/news/videoDetail".
    atlas["/news/videoSingleDetail"] = RouteMeta.build(RouteType.ACTIVITY, VideoSingleActivity::class.java, "/news/videosingledetail", "news", mapOf("videoUrl" to 8, "videoImg" to 8, "showSmall" to 0), -1, Integer.MIN_VALUE)
    // This entry declares "webUrl", "contentId" and "contentType". "contentType" has the same code
    // here as on the video and web detail routes.
    atlas["/news/voteDetail"] = RouteMeta.build(RouteType.ACTIVITY, VoteDetailActivity::class.java, "/news/votedetail", "news", mapOf("webUrl" to 8, "contentId" to 8, "contentType" to 3), -1, Integer.MIN_VALUE)
    // Looking up "/news/webDetail" yields an ACTIVITY meta for NewsDetailActivity with path
    // "/news/webdetail", group "news", and four extras ("contentId", "channelName", "contentType",
    // "channelId"). The class name suggests "/news/NewsDetailActivity", but that key is not
    // registered here. The related "/news/NewsDetailFragment" at 105 is a separate fragment route.
    atlas["/news/webDetail"] = RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity::class.java, "/news/webdetail", "news", mapOf("contentId" to 8, "channelName" to 8, "contentType" to 3, "channelId" to 8), -1, Integer.MIN_VALUE)
  }
}
