/*
 * Registers the routes of the "main" group with the ARouter runtime by writing one RouteMeta per
 * path into the route table the router passes to loadInto. Each entry ties a path key to an
 * Activity or Fragment class and records the route type, a lowercased copy of the path, the group
 * name, an optional map from declared extra names to integer type codes, a priority of -1 and an
 * extra value of -2147483648 (Int.MIN_VALUE). The class keeps no state of its own. Everything it
 * does lands in the caller's map, so calling loadInto again writes the same keys again with
 * freshly built metas.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.main.activity.AQLeaderDetailActivity
import com.dravator.basic.main.activity.AlreadyPraiseVideoActivity
import com.dravator.basic.main.activity.BasicFunctionsActivity
import com.dravator.basic.main.activity.ClassifySearchActivity
import com.dravator.basic.main.activity.DGServiceSearchActivity
import com.dravator.basic.main.activity.EerDuoSiSearchActivity
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.activity.FlyCardActivity
import com.dravator.basic.main.activity.InnerModule46ChannelActivity
import com.dravator.basic.main.activity.InstitutionsActivity
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity
import com.dravator.basic.main.activity.LabelNewsActivity
import com.dravator.basic.main.activity.LeaderDetailActivity
import com.dravator.basic.main.activity.LeaderListActivity
import com.dravator.basic.main.activity.LeaderMoreActivity
import com.dravator.basic.main.activity.LiveReportActivity
import com.dravator.basic.main.activity.LocalSearchActivity
import com.dravator.basic.main.activity.MASRadioActivity
import com.dravator.basic.main.activity.MainActivity
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.activity.QinLaiNavigationActivity
import com.dravator.basic.main.activity.ReadNewsActivity
import com.dravator.basic.main.activity.SearchActivity
import com.dravator.basic.main.activity.SearchAnQingActivity
import com.dravator.basic.main.activity.SearchHuiZhouActivity
import com.dravator.basic.main.activity.SelectChannelActivity
import com.dravator.basic.main.activity.SelectFirstActivity
import com.dravator.basic.main.activity.SelectLocationActivity
import com.dravator.basic.main.activity.SelectedNewsPaperActivity
import com.dravator.basic.main.activity.ServiceActivity
import com.dravator.basic.main.activity.ServiceManageActivity
import com.dravator.basic.main.activity.SmartRobotActivity
import com.dravator.basic.main.activity.StyleCardMoreActivity
import com.dravator.basic.main.activity.SubstationActivity
import com.dravator.basic.main.activity.SubstationDetailActivity
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment
import com.dravator.basic.main.fragment.ChildChannelFragment
import com.dravator.basic.main.fragment.ChildChannelJiaYuanFragment
import com.dravator.basic.main.fragment.DGServiceFragment
import com.dravator.basic.main.fragment.EmptyChannelFragment
import com.dravator.basic.main.fragment.GovernmentServiceFragment
import com.dravator.basic.main.fragment.HjServiceFragment
import com.dravator.basic.main.fragment.LeaderHomeFragment
import com.dravator.basic.main.fragment.LeaderHomeNthhFragment
import com.dravator.basic.main.fragment.LeaderListNthhFragment
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment
import com.dravator.basic.main.fragment.LeaderNewsContentFragment
import com.dravator.basic.main.fragment.LeaderParentFragment
import com.dravator.basic.main.fragment.LiveExplorationShopFragment
import com.dravator.basic.main.fragment.LiveFullscreenFragment
import com.dravator.basic.main.fragment.MainAQFragment
import com.dravator.basic.main.fragment.MainAiYiWuFragment
import com.dravator.basic.main.fragment.MainBSGCFragment
import com.dravator.basic.main.fragment.MainBeiHaiFragment
import com.dravator.basic.main.fragment.MainCQLJFragment
import com.dravator.basic.main.fragment.MainCanKaoFragment
import com.dravator.basic.main.fragment.MainCollapseFragment
import com.dravator.basic.main.fragment.MainDGFragment
import com.dravator.basic.main.fragment.MainEerDuoSiFragment
import com.dravator.basic.main.fragment.MainFNBFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.basic.main.fragment.MainGSHFragment
import com.dravator.basic.main.fragment.MainHLWDFragment
import com.dravator.basic.main.fragment.MainHouJieFragment
import com.dravator.basic.main.fragment.MainHuiZhouFragment
import com.dravator.basic.main.fragment.MainJNHFragment
import com.dravator.basic.main.fragment.MainJXNMFragment
import com.dravator.basic.main.fragment.MainJXXW2Fragment
import com.dravator.basic.main.fragment.MainJXXWFragment
import com.dravator.basic.main.fragment.MainJYQHFragment
import com.dravator.basic.main.fragment.MainJiYunFragment
import com.dravator.basic.main.fragment.MainJiaXiuFragment
import com.dravator.basic.main.fragment.MainJingMenFragment
import com.dravator.basic.main.fragment.MainMASFragment
import com.dravator.basic.main.fragment.MainNMZXFragment
import com.dravator.basic.main.fragment.MainNTHFragment
import com.dravator.basic.main.fragment.MainNewsBeiHaiFragment
import com.dravator.basic.main.fragment.MainNewsHuiZhouFragment
import com.dravator.basic.main.fragment.MainNewsQinLaiFragment
import com.dravator.basic.main.fragment.MainPZHFragment
import com.dravator.basic.main.fragment.MainQinLaiFragment
import com.dravator.basic.main.fragment.MainSGY2Fragment
import com.dravator.basic.main.fragment.MainSGY3Fragment
import com.dravator.basic.main.fragment.MainSGYFragment
import com.dravator.basic.main.fragment.MainSHSJFragment
import com.dravator.basic.main.fragment.MainSanMenFragment
import com.dravator.basic.main.fragment.MainWAXCFragment
import com.dravator.basic.main.fragment.MainWDXCFragment
import com.dravator.basic.main.fragment.MainWXSJZFragment
import com.dravator.basic.main.fragment.MainWZFragment
import com.dravator.basic.main.fragment.MainZJJFragment
import com.dravator.basic.main.fragment.MainZWFragment
import com.dravator.basic.main.fragment.MainZZGYFragment
import com.dravator.basic.main.fragment.MainZhuoZhouFragment
import com.dravator.basic.main.fragment.NewsShortVideoFragment
import com.dravator.basic.main.fragment.NuanRongRongFragment
import com.dravator.basic.main.fragment.ReadNewsFragment
import com.dravator.basic.main.fragment.ServiceContentFragment
import com.dravator.basic.main.fragment.ServiceListFragment
import com.dravator.basic.main.fragment.ServiceOtherLinkFragment
import com.dravator.basic.main.fragment.ServiceRecommendFragment
import com.dravator.basic.main.fragment.SixShuangFragment
import com.dravator.basic.main.fragment.SjServiceFragment
import com.dravator.basic.main.fragment.SubstationDetailFragment
import com.dravator.basic.main.fragment.SubstationFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.basic.main.fragment.VerticalShortVideoFragment
import com.dravator.basic.main.fragment.VideoLiveListFragment
import com.dravator.basic.main.guide.GuideActivity
import com.dravator.basic.main.guide.SplashActivity
import com.dravator.basic.main.guide.TbsReaderActivity
import com.dravator.basic.main.guide.UrlActivity
import com.dravator.basic.main.search.fragment.SearchProgramFragment
import com.dravator.basic.main.shortvideo.ShortVideoChannelHomeActivity
import com.dravator.basic.main.shortvideo.ShortVideoDetailActivity
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenFragment
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.main.shortvideo.ShortVideoSingleDetailActivity

/**
 * The backtick-quoted name is compiled to the JVM class name ARouter$$Group$$main, dollar signs
 * included. Keep that spelling exactly, because anything that finds this group by class name
 * depends on it. Implementing IRouteGroup lets the router drive this class through loadInto like
 * any other group loader.
 */
class `ARouter$$Group$$main` : IRouteGroup {
    /**
     * Fills the caller's map instead of returning a new one. Each entry uses the map's set
     * operator, so a key that is already present, whether from an earlier call or another group,
     * is replaced rather than merged. Lookups go by exact, case-sensitive key.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // The interface lets the table be null. In that case there is nowhere to register, so the
        // method returns without writing anything and without raising an error.
        atlas ?: return
        // RouteMeta.build takes, in order, the route type, destination class, path, group,
        // parameter-type map, priority and extra. The key keeps its mixed case while the path
        // argument is the same string lowercased. So this route is found only under
        // '/main/AQLeaderDetailActivity', but its meta reports '/main/aqleaderdetailactivity'. A
        // null parameter map means the route declares no typed extras. The -1 and -2147483648
        // values are the same on every line, so a new entry should copy them unchanged.
        atlas["/main/AQLeaderDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, AQLeaderDetailActivity::class.java, "/main/aqleaderdetailactivity", "main", null, -1, -2147483648)
        atlas["/main/AlreadyPraiseVideoActivity"] = RouteMeta.build(RouteType.ACTIVITY, AlreadyPraiseVideoActivity::class.java, "/main/alreadypraisevideoactivity", "main", null, -1, -2147483648)
        atlas["/main/BasicFunctionsActivity"] = RouteMeta.build(RouteType.ACTIVITY, BasicFunctionsActivity::class.java, "/main/basicfunctionsactivity", "main", null, -1, -2147483648)
        // Fragment routes have the same shape as activity routes. Only the first argument changes,
        // to RouteType.FRAGMENT, which is what marks the destination as a fragment class.
        atlas["/main/BeiHaiMinshengFragment"] = RouteMeta.build(RouteType.FRAGMENT, BeiHaiMinshengFragment::class.java, "/main/beihaiminshengfragment", "main", null, -1, -2147483648)
        atlas["/main/DGServiceFragment"] = RouteMeta.build(RouteType.FRAGMENT, DGServiceFragment::class.java, "/main/dgservicefragment", "main", null, -1, -2147483648)
        atlas["/main/DGServiceSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, DGServiceSearchActivity::class.java, "/main/dgservicesearchactivity", "main", null, -1, -2147483648)
        // The map lists each extra this route declares and pairs it with an integer type code.
        // Names with equal codes are declared alike: here 'search_key', 'toolType' and 'channelId'
        // all carry 8, while 'type' carries 3 and 'is_home_news' carries 0. '/main/searchActivity'
        // declares the same five pairs. The AnQing and HuiZhou search routes declare them too,
        // plus 'pageType'.
        atlas["/main/EerDuoSiSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, EerDuoSiSearchActivity::class.java, "/main/eerduosisearchactivity", "main", mapOf(Pair("search_key", 8), Pair("is_home_news", 0), Pair("type", 3), Pair("toolType", 8), Pair("channelId", 8)), -1, -2147483648)
        // Declares no extras. The JYQH elder-edition route further down has the same shape with a
        // different destination class.
        atlas["/main/ElderEditionMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, ElderEditionMainActivity::class.java, "/main/eldereditionmainactivity", "main", null, -1, -2147483648)
        atlas["/main/EmptyChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, EmptyChannelFragment::class.java, "/main/emptychannelfragment", "main", null, -1, -2147483648)
        atlas["/main/FlyCardActivity"] = RouteMeta.build(RouteType.ACTIVITY, FlyCardActivity::class.java, "/main/flycardactivity", "main", null, -1, -2147483648)
        // 'tabName' with code 8 is the only declared extra. The same single pair appears on
        // '/main/HJServiceListFragment' and '/main/SjServiceFragment'. '/main/serviceListFragment'
        // declares it as well, alongside 'serviceTitle'.
        atlas["/main/GovernmentServiceFragment"] = RouteMeta.build(RouteType.FRAGMENT, GovernmentServiceFragment::class.java, "/main/governmentservicefragment", "main", mapOf(Pair("tabName", 8)), -1, -2147483648)
        // The key names a GovernmentServiceSearchActivity, but the destination is
        // LocalSearchActivity. Because lookups use the key, callers of this path reach
        // LocalSearchActivity. Renaming the class or the key alone does not change the other.
        atlas["/main/GovernmentServiceSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, LocalSearchActivity::class.java, "/main/governmentservicesearchactivity", "main", null, -1, -2147483648)
        atlas["/main/GuideActivity"] = RouteMeta.build(RouteType.ACTIVITY, GuideActivity::class.java, "/main/guideactivity", "main", null, -1, -2147483648)
        // The key and the class differ in both case and wording ('HJServiceList' versus
        // HjService). The stored path follows the key, lowercased to
        // '/main/hjservicelistfragment', not the class name.
        atlas["/main/HJServiceListFragment"] = RouteMeta.build(RouteType.FRAGMENT, HjServiceFragment::class.java, "/main/hjservicelistfragment", "main", mapOf(Pair("tabName", 8)), -1, -2147483648)
        // 'channelCode' is declared with code 8, the same code it carries on
        // '/main/MasRadioActivity' and '/main/NewsActivity'.
        atlas["/main/InnerModule46ChannelActivity"] = RouteMeta.build(RouteType.ACTIVITY, InnerModule46ChannelActivity::class.java, "/main/innermodule46channelactivity", "main", mapOf(Pair("channelCode", 8)), -1, -2147483648)
        atlas["/main/JYQHElderEditionMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, JYQHElderEditionMainActivity::class.java, "/main/jyqheldereditionmainactivity", "main", null, -1, -2147483648)
        // Extra names are matched as written, so the upper-case 'KEY_NEWS_LABEL' must be used with
        // exactly this spelling and case.
        atlas["/main/LabelNewsActivity"] = RouteMeta.build(RouteType.ACTIVITY, LabelNewsActivity::class.java, "/main/labelnewsactivity", "main", mapOf(Pair("KEY_NEWS_LABEL", 8)), -1, -2147483648)
        atlas["/main/LeaderDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderDetailActivity::class.java, "/main/leaderdetailactivity", "main", null, -1, -2147483648)
        // The key '/main/LeaderFragment' resolves to LeaderParentFragment. The key
        // '/main/LeaderParentFragment' further down resolves to LeaderHomeFragment instead. A path
        // named after a class does not always reach that class, so read the destination argument,
        // not the key, before changing either route.
        atlas["/main/LeaderFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderfragment", "main", null, -1, -2147483648)
        atlas["/main/LeaderHomeNthhFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderHomeNthhFragment::class.java, "/main/leaderhomenthhfragment", "main", null, -1, -2147483648)
        atlas["/main/LeaderListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderListActivity::class.java, "/main/leaderlistactivity", "main", null, -1, -2147483648)
        atlas["/main/LeaderListNthhFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderListNthhFragment::class.java, "/main/leaderlistnthhfragment", "main", null, -1, -2147483648)
        atlas["/main/LeaderListStyle4Fragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderListStyle4Fragment::class.java, "/main/leaderliststyle4fragment", "main", null, -1, -2147483648)
        // 'title' is declared with code 8 here. It carries the same code on
        // '/main/LiveReportActivity' and '/main/url'.
        atlas["/main/LeaderMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderMoreActivity::class.java, "/main/leadermoreactivity", "main", mapOf(Pair("title", 8)), -1, -2147483648)
        atlas["/main/LeaderNewsContentFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderNewsContentFragment::class.java, "/main/leadernewscontentfragment", "main", null, -1, -2147483648)
        // The destination is LeaderHomeFragment even though the key carries the
        // LeaderParentFragment name. The route that reaches LeaderParentFragment is
        // '/main/LeaderFragment' above.
        atlas["/main/LeaderParentFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderHomeFragment::class.java, "/main/leaderparentfragment", "main", null, -1, -2147483648)
        // The key says LinkChannelFragment while the destination is UrlChannelFragment. Callers
        // must ask for '/main/LinkChannelFragment' to get UrlChannelFragment.
        atlas["/main/LinkChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlChannelFragment::class.java, "/main/linkchannelfragment", "main", null, -1, -2147483648)
        atlas["/main/LiveExplorationShopFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveExplorationShopFragment::class.java, "/main/liveexplorationshopfragment", "main", null, -1, -2147483648)
        // 'channel' is declared with code 10. Every route in this group that declares 'channel'
        // gives it 10: this one, both full-screen fragments, the MasRadio and News activities, and
        // the three '/main/fragment/' routes.
        atlas["/main/LiveFullscreenFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveFullscreenFragment::class.java, "/main/livefullscreenfragment", "main", mapOf(Pair("channel", 10)), -1, -2147483648)
        // Declares four extras. 'contentId' with 8 and 'contentType' with 3 are the same pair that
        // '/main/shortVideoSingleDetail' declares, so both routes take those two extras with
        // matching codes.
        atlas["/main/LiveReportActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveReportActivity::class.java, "/main/livereportactivity", "main", mapOf(Pair("contentId", 8), Pair("title", 8), Pair("mediaId", 8), Pair("contentType", 3)), -1, -2147483648)
        // From here through '/main/MainZhuoZhouFragment', each Main… key maps to the fragment
        // class of the same name with no declared extras. The one exception is
        // '/main/MainYiWuFragment', whose destination is MainAiYiWuFragment.
        atlas["/main/MainAQFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainAQFragment::class.java, "/main/mainaqfragment", "main", null, -1, -2147483648)
        atlas["/main/MainBSGCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainBSGCFragment::class.java, "/main/mainbsgcfragment", "main", null, -1, -2147483648)
        atlas["/main/MainBeiHaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainBeiHaiFragment::class.java, "/main/mainbeihaifragment", "main", null, -1, -2147483648)
        atlas["/main/MainCQLJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCQLJFragment::class.java, "/main/maincqljfragment", "main", null, -1, -2147483648)
        atlas["/main/MainCanKaoFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCanKaoFragment::class.java, "/main/maincankaofragment", "main", null, -1, -2147483648)
        atlas["/main/MainCollapseFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCollapseFragment::class.java, "/main/maincollapsefragment", "main", null, -1, -2147483648)
        atlas["/main/MainDGFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainDGFragment::class.java, "/main/maindgfragment", "main", null, -1, -2147483648)
        atlas["/main/MainEerDuoSiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainEerDuoSiFragment::class.java, "/main/maineerduosifragment", "main", null, -1, -2147483648)
        atlas["/main/MainFNBFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainFNBFragment::class.java, "/main/mainfnbfragment", "main", null, -1, -2147483648)
        // This route targets the MainFragment class. It is separate from '/main/main' near the
        // end, which opens MainActivity.
        atlas["/main/MainFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainFragment::class.java, "/main/mainfragment", "main", null, -1, -2147483648)
        atlas["/main/MainGSHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainGSHFragment::class.java, "/main/maingshfragment", "main", null, -1, -2147483648)
        atlas["/main/MainHLWDFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHLWDFragment::class.java, "/main/mainhlwdfragment", "main", null, -1, -2147483648)
        atlas["/main/MainHouJieFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHouJieFragment::class.java, "/main/mainhoujiefragment", "main", null, -1, -2147483648)
        atlas["/main/MainHuiZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHuiZhouFragment::class.java, "/main/mainhuizhoufragment", "main", null, -1, -2147483648)
        atlas["/main/MainJNHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJNHFragment::class.java, "/main/mainjnhfragment", "main", null, -1, -2147483648)
        atlas["/main/MainJXNMFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJXNMFragment::class.java, "/main/mainjxnmfragment", "main", null, -1, -2147483648)
        // '/main/MainJXXW2Fragment' comes before '/main/MainJXXWFragment' because the digit '2'
        // precedes 'F' in character order. The whole list follows that character ordering of keys,
        // with every upper-case key ahead of the lower-case ones that start at '/main/activity/'.
        // Insertion order has no effect on lookups.
        atlas["/main/MainJXXW2Fragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJXXW2Fragment::class.java, "/main/mainjxxw2fragment", "main", null, -1, -2147483648)
        atlas["/main/MainJXXWFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJXXWFragment::class.java, "/main/mainjxxwfragment", "main", null, -1, -2147483648)
        atlas["/main/MainJYQHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJYQHFragment::class.java, "/main/mainjyqhfragment", "main", null, -1, -2147483648)
        atlas["/main/MainJiYunFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJiYunFragment::class.java, "/main/mainjiyunfragment", "main", null, -1, -2147483648)
        atlas["/main/MainJiaXiuFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJiaXiuFragment::class.java, "/main/mainjiaxiufragment", "main", null, -1, -2147483648)
        atlas["/main/MainJingMenFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJingMenFragment::class.java, "/main/mainjingmenfragment", "main", null, -1, -2147483648)
        atlas["/main/MainMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainMASFragment::class.java, "/main/mainmasfragment", "main", null, -1, -2147483648)
        atlas["/main/MainNMZXFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNMZXFragment::class.java, "/main/mainnmzxfragment", "main", null, -1, -2147483648)
        atlas["/main/MainNTHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNTHFragment::class.java, "/main/mainnthfragment", "main", null, -1, -2147483648)
        atlas["/main/MainNewsBeiHaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsBeiHaiFragment::class.java, "/main/mainnewsbeihaifragment", "main", null, -1, -2147483648)
        atlas["/main/MainNewsHuiZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsHuiZhouFragment::class.java, "/main/mainnewshuizhoufragment", "main", null, -1, -2147483648)
        atlas["/main/MainNewsQinLaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsQinLaiFragment::class.java, "/main/mainnewsqinlaifragment", "main", null, -1, -2147483648)
        atlas["/main/MainPZHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainPZHFragment::class.java, "/main/mainpzhfragment", "main", null, -1, -2147483648)
        atlas["/main/MainQinLaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainQinLaiFragment::class.java, "/main/mainqinlaifragment", "main", null, -1, -2147483648)
        atlas["/main/MainSGY2Fragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSGY2Fragment::class.java, "/main/mainsgy2fragment", "main", null, -1, -2147483648)
        atlas["/main/MainSGY3Fragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSGY3Fragment::class.java, "/main/mainsgy3fragment", "main", null, -1, -2147483648)
        atlas["/main/MainSGYFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSGYFragment::class.java, "/main/mainsgyfragment", "main", null, -1, -2147483648)
        atlas["/main/MainSHSJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSHSJFragment::class.java, "/main/mainshsjfragment", "main", null, -1, -2147483648)
        atlas["/main/MainSanMenFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSanMenFragment::class.java, "/main/mainsanmenfragment", "main", null, -1, -2147483648)
        atlas["/main/MainWAXCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainWAXCFragment::class.java, "/main/mainwaxcfragment", "main", null, -1, -2147483648)
        atlas["/main/MainWDXCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainWDXCFragment::class.java, "/main/mainwdxcfragment", "main", null, -1, -2147483648)
        atlas["/main/MainWXSJZFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainWXSJZFragment::class.java, "/main/mainwxsjzfragment", "main", null, -1, -2147483648)
        atlas["/main/MainWZFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainWZFragment::class.java, "/main/mainwzfragment", "main", null, -1, -2147483648)
        // The key drops the 'Ai' in the class name: '/main/MainYiWuFragment' leads to
        // MainAiYiWuFragment. Asking for '/main/MainAiYiWuFragment' finds no entry in this group.
        atlas["/main/MainYiWuFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainAiYiWuFragment::class.java, "/main/mainyiwufragment", "main", null, -1, -2147483648)
        atlas["/main/MainZJJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZJJFragment::class.java, "/main/mainzjjfragment", "main", null, -1, -2147483648)
        atlas["/main/MainZWFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZWFragment::class.java, "/main/mainzwfragment", "main", null, -1, -2147483648)
        atlas["/main/MainZZGYFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZZGYFragment::class.java, "/main/mainzzgyfragment", "main", null, -1, -2147483648)
        atlas["/main/MainZhuoZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZhuoZhouFragment::class.java, "/main/mainzhuozhoufragment", "main", null, -1, -2147483648)
        // The key spells 'MasRadio' while the class is MASRadioActivity. Because keys are
        // case-sensitive, '/main/MASRadioActivity' would not match. The four extras, with
        // 'channel' on 10 and 'channelName', 'channelId' and 'channelCode' on 8, are the same set
        // declared for '/main/NewsActivity' on the next line.
        atlas["/main/MasRadioActivity"] = RouteMeta.build(RouteType.ACTIVITY, MASRadioActivity::class.java, "/main/masradioactivity", "main", mapOf(Pair("channel", 10), Pair("channelName", 8), Pair("channelId", 8), Pair("channelCode", 8)), -1, -2147483648)
        atlas["/main/NewsActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsActivity::class.java, "/main/newsactivity", "main", mapOf(Pair("channel", 10), Pair("channelName", 8), Pair("channelId", 8), Pair("channelCode", 8)), -1, -2147483648)
        atlas["/main/NewsShortVideoFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsShortVideoFragment::class.java, "/main/newsshortvideofragment", "main", null, -1, -2147483648)
        // The key spells 'QinLaiNagivationActivity' while the class is QinLaiNavigationActivity.
        // Callers must use the key's spelling, and the stored path carries it lowercased as
        // '/main/qinlainagivationactivity'.
        atlas["/main/QinLaiNagivationActivity"] = RouteMeta.build(RouteType.ACTIVITY, QinLaiNavigationActivity::class.java, "/main/qinlainagivationactivity", "main", null, -1, -2147483648)
        // Declares the five pairs of '/main/searchActivity' with 'pageType' (code 3) listed first.
        // mapOf keeps the listed order when the map is iterated. The HuiZhou search route on the
        // next line repeats the same six pairs for its own destination.
        atlas["/main/SearchAnQingActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchAnQingActivity::class.java, "/main/searchanqingactivity", "main", mapOf(Pair("pageType", 3), Pair("search_key", 8), Pair("is_home_news", 0), Pair("type", 3), Pair("toolType", 8), Pair("channelId", 8)), -1, -2147483648)
        atlas["/main/SearchHuiZhouActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchHuiZhouActivity::class.java, "/main/searchhuizhouactivity", "main", mapOf(Pair("pageType", 3), Pair("search_key", 8), Pair("is_home_news", 0), Pair("type", 3), Pair("toolType", 8), Pair("channelId", 8)), -1, -2147483648)
        atlas["/main/SearchProgramFragment"] = RouteMeta.build(RouteType.FRAGMENT, SearchProgramFragment::class.java, "/main/searchprogramfragment", "main", null, -1, -2147483648)
        atlas["/main/SelectFirstActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectFirstActivity::class.java, "/main/selectfirstactivity", "main", null, -1, -2147483648)
        // 'openList' is the only extra, declared with code 0. That is the same code given to
        // 'is_home_news' on the search routes and to 'getHtmlTitle' on '/main/url'.
        atlas["/main/SelectedNewsPaperActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectedNewsPaperActivity::class.java, "/main/selectednewspaperactivity", "main", mapOf(Pair("openList", 0)), -1, -2147483648)
        atlas["/main/ServiceContentFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceContentFragment::class.java, "/main/servicecontentfragment", "main", null, -1, -2147483648)
        atlas["/main/ServiceManageActivity"] = RouteMeta.build(RouteType.ACTIVITY, ServiceManageActivity::class.java, "/main/servicemanageactivity", "main", null, -1, -2147483648)
        atlas["/main/ServiceRecommendFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceRecommendFragment::class.java, "/main/servicerecommendfragment", "main", null, -1, -2147483648)
        atlas["/main/ShortVideoChannelHomeActivity"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoChannelHomeActivity::class.java, "/main/shortvideochannelhomeactivity", "main", null, -1, -2147483648)
        // Declares no extras, unlike '/main/shortVideoSingleDetail' near the end, which declares
        // 'contentId' and 'contentType'. The two keys differ in case and wording and lead to
        // different classes.
        atlas["/main/ShortVideoDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoDetailActivity::class.java, "/main/shortvideodetailactivity", "main", null, -1, -2147483648)
        // Declares the same single 'channel' extra, with code 10, as
        // '/main/LiveFullscreenFragment'.
        atlas["/main/ShortVideoFullscreenFragment"] = RouteMeta.build(RouteType.FRAGMENT, ShortVideoFullscreenFragment::class.java, "/main/shortvideofullscreenfragment", "main", mapOf(Pair("channel", 10)), -1, -2147483648)
        atlas["/main/ShortVideoListFragment"] = RouteMeta.build(RouteType.FRAGMENT, ShortVideoListFragment::class.java, "/main/shortvideolistfragment", "main", null, -1, -2147483648)
        atlas["/main/SixShuangFragment"] = RouteMeta.build(RouteType.FRAGMENT, SixShuangFragment::class.java, "/main/sixshuangfragment", "main", null, -1, -2147483648)
        // 'tabName' with code 8 again, matching '/main/GovernmentServiceFragment' and
        // '/main/HJServiceListFragment'.
        atlas["/main/SjServiceFragment"] = RouteMeta.build(RouteType.FRAGMENT, SjServiceFragment::class.java, "/main/sjservicefragment", "main", mapOf(Pair("tabName", 8)), -1, -2147483648)
        atlas["/main/SmartRobotActivity"] = RouteMeta.build(RouteType.ACTIVITY, SmartRobotActivity::class.java, "/main/smartrobotactivity", "main", null, -1, -2147483648)
        atlas["/main/SplashActivity"] = RouteMeta.build(RouteType.ACTIVITY, SplashActivity::class.java, "/main/splashactivity", "main", null, -1, -2147483648)
        atlas["/main/SubstationActivity"] = RouteMeta.build(RouteType.ACTIVITY, SubstationActivity::class.java, "/main/substationactivity", "main", null, -1, -2147483648)
        atlas["/main/SubstationDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, SubstationDetailActivity::class.java, "/main/substationdetailactivity", "main", null, -1, -2147483648)
        atlas["/main/SubstationDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, SubstationDetailFragment::class.java, "/main/substationdetailfragment", "main", null, -1, -2147483648)
        atlas["/main/SubstationFragment"] = RouteMeta.build(RouteType.FRAGMENT, SubstationFragment::class.java, "/main/substationfragment", "main", null, -1, -2147483648)
        // The key ends in 'TbsReaderurl' while the destination is TbsReaderActivity. 'officeUrl'
        // is the only declared extra, on code 8.
        atlas["/main/TbsReaderurl"] = RouteMeta.build(RouteType.ACTIVITY, TbsReaderActivity::class.java, "/main/tbsreaderurl", "main", mapOf(Pair("officeUrl", 8)), -1, -2147483648)
        atlas["/main/UrlChannelOrdosBroadcastFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlChannelOrdosBroadcastFragment::class.java, "/main/urlchannelordosbroadcastfragment", "main", null, -1, -2147483648)
        atlas["/main/UrlFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlFragment::class.java, "/main/urlfragment", "main", null, -1, -2147483648)
        atlas["/main/VerticalShortVideoFragment"] = RouteMeta.build(RouteType.FRAGMENT, VerticalShortVideoFragment::class.java, "/main/verticalshortvideofragment", "main", null, -1, -2147483648)
        atlas["/main/VideoLiveListFragment"] = RouteMeta.build(RouteType.FRAGMENT, VideoLiveListFragment::class.java, "/main/videolivelistfragment", "main", null, -1, -2147483648)
        // Keys with an extra '/activity/' segment still use 'main' as the group argument. That
        // argument is the same for every entry here, however many segments the path has.
        atlas["/main/activity/InstitutionsActivity"] = RouteMeta.build(RouteType.ACTIVITY, InstitutionsActivity::class.java, "/main/activity/institutionsactivity", "main", null, -1, -2147483648)
        // 'newsItemBean' uses code 10. That code is also given to 'channel', 'styleCardBean',
        // 'lastPeriod', 'webBean' and 'page_info' in this group.
        atlas["/main/activity/ServiceActivity"] = RouteMeta.build(RouteType.ACTIVITY, ServiceActivity::class.java, "/main/activity/serviceactivity", "main", mapOf(Pair("newsItemBean", 10)), -1, -2147483648)
        // This route sits under the '/main/activity/' prefix but is a FRAGMENT route whose
        // destination is ServiceOtherLinkFragment. The first argument sets the route type, not the
        // prefix.
        atlas["/main/activity/ServiceOtherLinkFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceOtherLinkFragment::class.java, "/main/activity/serviceotherlinkfragment", "main", null, -1, -2147483648)
        // The key '/main/epaperActivity' opens ReadNewsActivity and declares 'lastPeriod' with
        // code 10. The matching fragment, ReadNewsFragment, is registered under
        // '/main/paperFragment'.
        atlas["/main/epaperActivity"] = RouteMeta.build(RouteType.ACTIVITY, ReadNewsActivity::class.java, "/main/epaperactivity", "main", mapOf(Pair("lastPeriod", 10)), -1, -2147483648)
        // The three '/main/fragment/' routes each declare only 'channel' with code 10. They differ
        // only in destination class.
        atlas["/main/fragment/ChildChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelFragment::class.java, "/main/fragment/childchannelfragment", "main", mapOf(Pair("channel", 10)), -1, -2147483648)
        atlas["/main/fragment/ChildChannelJiaYuanFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelJiaYuanFragment::class.java, "/main/fragment/childchanneljiayuanfragment", "main", mapOf(Pair("channel", 10)), -1, -2147483648)
        atlas["/main/fragment/NuanRongRongFragment"] = RouteMeta.build(RouteType.FRAGMENT, NuanRongRongFragment::class.java, "/main/fragment/nuanrongrongfragment", "main", mapOf(Pair("channel", 10)), -1, -2147483648)
        // The key '/main/ljSearchActivity' opens ClassifySearchActivity. It declares only two of
        // the five search extras, 'search_key' and 'toolType', both on code 8.
        atlas["/main/ljSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, ClassifySearchActivity::class.java, "/main/ljsearchactivity", "main", mapOf(Pair("search_key", 8), Pair("toolType", 8)), -1, -2147483648)
        // The shortest key in the group, '/main/main', is the route to MainActivity. Nothing in
        // the key names the class, so search by the destination argument when looking for it.
        atlas["/main/main"] = RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/main", "main", null, -1, -2147483648)
        // '/main/paperFragment' leads to ReadNewsFragment, with no declared extras, unlike the
        // activity route for the same reader class family.
        atlas["/main/paperFragment"] = RouteMeta.build(RouteType.FRAGMENT, ReadNewsFragment::class.java, "/main/paperfragment", "main", null, -1, -2147483648)
        // The plain search route declares the five pairs that '/main/EerDuoSiSearchActivity' also
        // declares, with the same codes in the same order.
        atlas["/main/searchActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, "/main/searchactivity", "main", mapOf(Pair("search_key", 8), Pair("is_home_news", 0), Pair("type", 3), Pair("toolType", 8), Pair("channelId", 8)), -1, -2147483648)
        atlas["/main/selectChannelActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectChannelActivity::class.java, "/main/selectchannelactivity", "main", null, -1, -2147483648)
        atlas["/main/selectLocationActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectLocationActivity::class.java, "/main/selectlocationactivity", "main", null, -1, -2147483648)
        // Declares 'tabName' and 'serviceTitle', both on code 8. It is the only service list route
        // here with a second extra.
        atlas["/main/serviceListFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceListFragment::class.java, "/main/servicelistfragment", "main", mapOf(Pair("tabName", 8), Pair("serviceTitle", 8)), -1, -2147483648)
        // The key omits 'Activity' although the destination is ShortVideoSingleDetailActivity. The
        // lowercased path is '/main/shortvideosingledetail'.
        atlas["/main/shortVideoSingleDetail"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoSingleDetailActivity::class.java, "/main/shortvideosingledetail", "main", mapOf(Pair("contentId", 8), Pair("contentType", 3)), -1, -2147483648)
        // 'styleCardBean' is the only declared extra, on code 10.
        atlas["/main/styleCardMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, StyleCardMoreActivity::class.java, "/main/stylecardmoreactivity", "main", mapOf(Pair("styleCardBean", 10)), -1, -2147483648)
        // The last entry. '/main/url' opens UrlActivity and declares five extras across three
        // codes: 0 for 'getHtmlTitle', 8 for 'web_url' and 'title', and 10 for 'webBean' and
        // 'page_info'. A new route keeps the list in key order only if its key sorts after
        // '/main/url'.
        atlas["/main/url"] = RouteMeta.build(RouteType.ACTIVITY, UrlActivity::class.java, "/main/url", "main", mapOf(Pair("getHtmlTitle", 0), Pair("web_url", 8), Pair("webBean", 10), Pair("page_info", 10), Pair("title", 8)), -1, -2147483648)
    }
}
