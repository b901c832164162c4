/*
 * Registers the routes of the "subscribe" group into a route table owned by the caller. Each entry
 * maps a path key to a RouteMeta that names the target Activity, Fragment or provider class, the
 * group, and a map from argument name to a type code. The router passes a mutable map to loadInto,
 * which fills it in place and returns nothing, so the entries are visible only after the call
 * returns. A lookup by path then reads the RouteMeta to decide whether to start an Activity, build
 * a Fragment or create a provider, and which extras to supply. Every entry passes the same
 * priority of -1 and extra of Int.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.subscribe.activity.AQMediaDetailActivity
import com.dravator.basic.subscribe.activity.InputQuestionActivity
import com.dravator.basic.subscribe.activity.MCommentsActivity
import com.dravator.basic.subscribe.activity.MCommentsDetailActivity
import com.dravator.basic.subscribe.activity.MediaChooseActivity
import com.dravator.basic.subscribe.activity.MediaDetailActivity
import com.dravator.basic.subscribe.activity.MediaFollowActivity
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity
import com.dravator.basic.subscribe.activity.MediaVerticalVideoActivity
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity
import com.dravator.basic.subscribe.activity.MyPaiListActivity
import com.dravator.basic.subscribe.activity.NewsRecommendListActivity
import com.dravator.basic.subscribe.activity.PaiPreviewActivity
import com.dravator.basic.subscribe.activity.PaiPublishActivity
import com.dravator.basic.subscribe.activity.PaiSearchSearchActivity
import com.dravator.basic.subscribe.activity.PrivateLettersDetailActivity
import com.dravator.basic.subscribe.activity.QueryQuestionByMediaActivity
import com.dravator.basic.subscribe.activity.QuestionDetailActivity
import com.dravator.basic.subscribe.activity.ReplyQuestionActivity
import com.dravator.basic.subscribe.activity.SendAndReplyMsgActivity
import com.dravator.basic.subscribe.activity.ShortVideoCommitActivity
import com.dravator.basic.subscribe.activity.StyleCardMediaActivity
import com.dravator.basic.subscribe.activity.SubsSearchActivity
import com.dravator.basic.subscribe.activity.SubscribeMoreActivity
import com.dravator.basic.subscribe.fragment.GuiYangPlusFragment
import com.dravator.basic.subscribe.fragment.JiaXiuMediaFragment
import com.dravator.basic.subscribe.fragment.JiaXiuMediaNewsFragment
import com.dravator.basic.subscribe.fragment.MediaFragment
import com.dravator.basic.subscribe.fragment.MediaLiveListFragment
import com.dravator.basic.subscribe.fragment.MediaNewsDetailFragment
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment
import com.dravator.basic.subscribe.fragment.PaiFragment
import com.dravator.basic.subscribe.fragment.PaiSearchFragment
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment
import com.dravator.basic.subscribe.fragment.RecommendListFragment
import com.dravator.basic.subscribe.fragment.ServicePrivateLettersFragment
import com.dravator.basic.subscribe.fragment.SpecialListFragment
import com.dravator.basic.subscribe.fragment.SubcribeMeidaFragment
import com.dravator.basic.subscribe.fragment.SubscribeFragment
import com.dravator.basic.subscribe.fragment.SubscribeListFragment
import com.dravator.basic.subscribe.fragment.SubscribeNewsFragment
import com.dravator.basic.subscribe.fragment.SubscribeSearchFragment
import com.dravator.basic.subscribe.service.SubscribeServiceImp

/**
 * Implements IRouteGroup so the router can call loadInto and add this group's routes to its table;
 * every entry below carries the group name "subscribe".
 */
public class `ARouter$$Group$$subscribe` : IRouteGroup {
    /**
     * Fills atlas through put, so a key already in the map is overwritten by the entry here, and
     * entries under other keys are left untouched; nothing is ever removed.
     */
    public override fun loadInto(atlas: MutableMap<String, RouteMeta>?): Unit  {
        // A null map is ignored rather than rejected, so this call registers no routes.
        if(atlas == null) return

        // The key keeps its mixed case, while the path argument is the same string in lowercase;
        // the lookup goes by key, so callers must use exactly this casing. It declares sourceType
        // with code 3 and mediaId with code 8.
        atlas.put("/subscribe/AQMediaDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AQMediaDetailActivity::class.java, "/subscribe/aqmediadetailactivity", "subscribe", mapOf("sourceType" to 3, "mediaId" to 8), -1, Int.MIN_VALUE))

        // A null parameter map means this route declares no typed arguments, unlike the entries
        // built with mapOf.
        atlas.put("/subscribe/InputQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, InputQuestionActivity::class.java, "/subscribe/inputquestionactivity", "subscribe", null, -1, Int.MIN_VALUE))

        // RouteType.FRAGMENT makes the router create this class instead of starting it; code is
        // declared with type code 8, the same code given to code in SubsSearchActivity and
        // JiaXiuMediaNewsFragment.
        atlas.put("/subscribe/JiaXiuMediaFragment", RouteMeta.build(RouteType.FRAGMENT, JiaXiuMediaFragment::class.java, "/subscribe/jiaxiumediafragment", "subscribe", mapOf("code" to 8), -1, Int.MIN_VALUE))

        atlas.put("/subscribe/MCommentsActivity", RouteMeta.build(RouteType.ACTIVITY, MCommentsActivity::class.java, "/subscribe/mcommentsactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/MCommentsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MCommentsDetailActivity::class.java, "/subscribe/mcommentsdetailactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/MediaChooseActivity", RouteMeta.build(RouteType.ACTIVITY, MediaChooseActivity::class.java, "/subscribe/mediachooseactivity", "subscribe", null, -1, Int.MIN_VALUE))

        // Declares the same argument names and codes as AQMediaDetailActivity, so both routes
        // accept the same extras.
        atlas.put("/subscribe/MediaDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MediaDetailActivity::class.java, "/subscribe/mediadetailactivity", "subscribe", mapOf("sourceType" to 3, "mediaId" to 8), -1, Int.MIN_VALUE))

        // The key says MediaLiveNewsListFragment but the destination is MediaLiveListFragment, so
        // search by key, not by class name, to find this route; searchKey and mChannelCode are
        // both code 8.
        atlas.put("/subscribe/MediaLiveNewsListFragment", RouteMeta.build(RouteType.FRAGMENT, MediaLiveListFragment::class.java, "/subscribe/medialivenewslistfragment", "subscribe", mapOf("searchKey" to 8, "mChannelCode" to 8), -1, Int.MIN_VALUE))

        atlas.put("/subscribe/MediaShortVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, MediaShortVideoListActivity::class.java, "/subscribe/mediashortvideolistactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/MediaVerticalVideoActivity", RouteMeta.build(RouteType.ACTIVITY, MediaVerticalVideoActivity::class.java, "/subscribe/mediaverticalvideoactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/MyPaiListActivity", RouteMeta.build(RouteType.ACTIVITY, MyPaiListActivity::class.java, "/subscribe/mypailistactivity", "subscribe", null, -1, Int.MIN_VALUE))

        // channel uses type code 10, the same code given to channel in mediaFragment and to
        // bundle, live_media_bean and result elsewhere in this group.
        atlas.put("/subscribe/PaiFragment", RouteMeta.build(RouteType.FRAGMENT, PaiFragment::class.java, "/subscribe/paifragment", "subscribe", mapOf("channel" to 10), -1, Int.MIN_VALUE))

        // Both path arguments, videoPath and coverPath, use code 8.
        atlas.put("/subscribe/PaiPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, PaiPreviewActivity::class.java, "/subscribe/paipreviewactivity", "subscribe", mapOf("videoPath" to 8, "coverPath" to 8), -1, Int.MIN_VALUE))

        atlas.put("/subscribe/PaiPublishActivity", RouteMeta.build(RouteType.ACTIVITY, PaiPublishActivity::class.java, "/subscribe/paipublishactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/PaiSearchSearchActivity", RouteMeta.build(RouteType.ACTIVITY, PaiSearchSearchActivity::class.java, "/subscribe/paisearchsearchactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/PrivateLettersDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PrivateLettersDetailActivity::class.java, "/subscribe/privatelettersdetailactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/QueryQuestionByMediaActivity", RouteMeta.build(RouteType.ACTIVITY, QueryQuestionByMediaActivity::class.java, "/subscribe/queryquestionbymediaactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/QuestionDetailActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailActivity::class.java, "/subscribe/questiondetailactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/ReplyQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, ReplyQuestionActivity::class.java, "/subscribe/replyquestionactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/SendAndReplyMsgActivity", RouteMeta.build(RouteType.ACTIVITY, SendAndReplyMsgActivity::class.java, "/subscribe/sendandreplymsgactivity", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/StyleCardMediaActivity", RouteMeta.build(RouteType.ACTIVITY, StyleCardMediaActivity::class.java, "/subscribe/stylecardmediaactivity", "subscribe", mapOf("styleCardId" to 8), -1, Int.MIN_VALUE))

        // code is declared as 8 here as well, matching its code in the other entries that use it.
        atlas.put("/subscribe/SubsSearchActivity", RouteMeta.build(RouteType.ACTIVITY, SubsSearchActivity::class.java, "/subscribe/subssearchactivity", "subscribe", mapOf("code" to 8), -1, Int.MIN_VALUE))

        // The key contentDetailActivity resolves to MediaNewsDetailActivity, and the class name
        // does not appear in the key.
        atlas.put("/subscribe/contentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MediaNewsDetailActivity::class.java, "/subscribe/contentdetailactivity", "subscribe", null, -1, Int.MIN_VALUE))

        // Keys under /subscribe/fragment/ still belong to group "subscribe", because the group is
        // only the first path segment.
        atlas.put("/subscribe/fragment/GuiYangPlusFragment", RouteMeta.build(RouteType.FRAGMENT, GuiYangPlusFragment::class.java, "/subscribe/fragment/guiyangplusfragment", "subscribe", null, -1, Int.MIN_VALUE))

        // One map can mix codes: code is 8 and type is 3, which is the code type has in every
        // entry that declares it.
        atlas.put("/subscribe/fragment/JiaXiuMediaNewsFragment", RouteMeta.build(RouteType.FRAGMENT, JiaXiuMediaNewsFragment::class.java, "/subscribe/fragment/jiaxiumedianewsfragment", "subscribe", mapOf("code" to 8, "type" to 3), -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/MediaNewsDetailFragment", RouteMeta.build(RouteType.FRAGMENT, MediaNewsDetailFragment::class.java, "/subscribe/fragment/medianewsdetailfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/MediaNewsListFragment", RouteMeta.build(RouteType.FRAGMENT, MediaNewsListFragment::class.java, "/subscribe/fragment/medianewslistfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/PaiSearchFragment", RouteMeta.build(RouteType.FRAGMENT, PaiSearchFragment::class.java, "/subscribe/fragment/paisearchfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/QueryQuestionByMediaFragment", RouteMeta.build(RouteType.FRAGMENT, QueryQuestionByMediaFragment::class.java, "/subscribe/fragment/queryquestionbymediafragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/RecommendListFragment", RouteMeta.build(RouteType.FRAGMENT, RecommendListFragment::class.java, "/subscribe/fragment/recommendlistfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/ServicePrivateLettersFragment", RouteMeta.build(RouteType.FRAGMENT, ServicePrivateLettersFragment::class.java, "/subscribe/fragment/serviceprivatelettersfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/SpecialListFragment", RouteMeta.build(RouteType.FRAGMENT, SpecialListFragment::class.java, "/subscribe/fragment/speciallistfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/SubcribeMeidaFragment", RouteMeta.build(RouteType.FRAGMENT, SubcribeMeidaFragment::class.java, "/subscribe/fragment/subcribemeidafragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/SubscribeListFragment", RouteMeta.build(RouteType.FRAGMENT, SubscribeListFragment::class.java, "/subscribe/fragment/subscribelistfragment", "subscribe", null, -1, Int.MIN_VALUE))

        atlas.put("/subscribe/fragment/SubscribeNewsFragment", RouteMeta.build(RouteType.FRAGMENT, SubscribeNewsFragment::class.java, "/subscribe/fragment/subscribenewsfragment", "subscribe", null, -1, Int.MIN_VALUE))

        // The key begins with lowercase mediaFollowActivity while the class is
        // MediaFollowActivity, and lookups must match the key's case.
        atlas.put("/subscribe/mediaFollowActivity", RouteMeta.build(RouteType.ACTIVITY, MediaFollowActivity::class.java, "/subscribe/mediafollowactivity", "subscribe", null, -1, Int.MIN_VALUE))

        // Declares channel as 10 and type as 3, matching how those names are typed in PaiFragment
        // and subscribeFragment.
        atlas.put("/subscribe/mediaFragment", RouteMeta.build(RouteType.FRAGMENT, MediaFragment::class.java, "/subscribe/mediafragment", "subscribe", mapOf("channel" to 10, "type" to 3), -1, Int.MIN_VALUE))

        // RouteType.PROVIDER registers SubscribeServiceImp as a service rather than a screen, so
        // the router hands back an instance instead of navigating to it; no arguments are
        // declared.
        atlas.put("/subscribe/mediaService", RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaservice", "subscribe", null, -1, Int.MIN_VALUE))

        // shortVideoActivity resolves to ShortVideoCommitActivity and takes a single bundle
        // argument with code 10.
        atlas.put("/subscribe/shortVideoActivity", RouteMeta.build(RouteType.ACTIVITY, ShortVideoCommitActivity::class.java, "/subscribe/shortvideoactivity", "subscribe", mapOf("bundle" to 10), -1, Int.MIN_VALUE))

        atlas.put("/subscribe/subscribeFragment", RouteMeta.build(RouteType.FRAGMENT, SubscribeFragment::class.java, "/subscribe/subscribefragment", "subscribe", mapOf("type" to 3), -1, Int.MIN_VALUE))

        // channelCode is the only argument, with code 8.
        atlas.put("/subscribe/subscribeMoreActivity", RouteMeta.build(RouteType.ACTIVITY, SubscribeMoreActivity::class.java, "/subscribe/subscribemoreactivity", "subscribe", mapOf("channelCode" to 8), -1, Int.MIN_VALUE))

        atlas.put("/subscribe/subscribeSearchFragment", RouteMeta.build(RouteType.FRAGMENT, SubscribeSearchFragment::class.java, "/subscribe/subscribesearchfragment", "subscribe", mapOf("searchKey" to 8), -1, Int.MIN_VALUE))

        // videoDetailActivity resolves to MediaVideoDetailActivity; live_media_bean uses code 10
        // and cId uses code 8, so each name carries its own code within one map.
        atlas.put("/subscribe/videoDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MediaVideoDetailActivity::class.java, "/subscribe/videodetailactivity", "subscribe", mapOf("live_media_bean" to 10, "cId" to 8), -1, Int.MIN_VALUE))

        // The last entry maps webDetailRecommendList to NewsRecommendListActivity, with result as
        // code 10 and contentId as code 8.
        atlas.put("/subscribe/webDetailRecommendList", RouteMeta.build(RouteType.ACTIVITY, NewsRecommendListActivity::class.java, "/subscribe/webdetailrecommendlist", "subscribe", mapOf("result" to 10, "contentId" to 8), -1, Int.MIN_VALUE))
    }
}
