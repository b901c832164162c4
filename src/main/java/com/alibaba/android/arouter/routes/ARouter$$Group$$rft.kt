/*
 * Registers the "rft" route group: given the caller's route table, loadInto adds 24 entries that
 * map path strings to RouteMeta records, 8 for activities and 16 for fragments. Each record holds
 * the route type, the target class, a lower-case path, the group name "rft", an optional map of
 * parameter names to type codes, and fixed priority and extra values. The class keeps no state of
 * its own; the only shared state is the map passed in, which the caller owns.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.rft.activity.RftLiveDetailActivity
import com.dravator.basic.rft.activity.RftProgramMoreActivity
import com.dravator.basic.rft.activity.RftVodDetailActivity
import com.dravator.basic.rft.activity.RftVodDetailHaveCommentActivity
import com.dravator.basic.rft.activity.RftVodMoreActivity
import com.dravator.basic.rft.activity.RftWithOutLiveActivity
import com.dravator.basic.rft.activity.RtfBroadcastDetailActivity
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.basic.rft.fragment.EPGFragment
import com.dravator.basic.rft.fragment.RFTFragment
import com.dravator.basic.rft.fragment.RadioMASFragment
import com.dravator.basic.rft.fragment.RftChatFragment
import com.dravator.basic.rft.fragment.RftProgramCommentFragment
import com.dravator.basic.rft.fragment.RftProgramVodListFragment
import com.dravator.basic.rft.fragment.RftProgramVodListHorFragment
import com.dravator.basic.rft.fragment.RftSearchFragment
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment
import com.dravator.basic.rft.fragment.RftVodListFragment
import com.dravator.basic.rft.fragment.RtfAYWFragment
import com.dravator.basic.rft.fragment.RtfBroadcastFragment
import com.dravator.basic.rft.fragment.RtfEEDuoSFragment
import com.dravator.basic.rft.fragment.RtfListenerRadioFragment
import com.dravator.basic.rft.fragment.RtfListenerRadioMASFragment
import com.dravator.basic.rft.fragment.TVMASFragment

/**
 * Has no fields, so each call to loadInto builds records from the same arguments; calling it twice
 * on one map just replaces each key's record with a fresh one.
 */
class `ARouter$$Group$$rft` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null table is ignored instead of raising an error, and nothing is added.
        if (atlas == null) return
        // RouteMeta.build takes, in order: route type, target class, path, group, parameter map,
        // priority and extra. Null means no declared parameters, and every entry here passes -1
        // and Integer.MIN_VALUE for the last two. The key keeps mixed case while the stored path
        // is lower case ("/rft/EPGFragment" versus "/rft/epgfragment"), and lookups in this map
        // must match the key exactly.
        atlas["/rft/EPGFragment"] = RouteMeta.build(RouteType.FRAGMENT, EPGFragment::class.java, "/rft/epgfragment", "rft", null, -1, Integer.MIN_VALUE)
        // Pairs each parameter name with an integer type code, here "channel" with 10 and "type"
        // with 3, taken as they stand.
        atlas["/rft/RadioMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, RadioMASFragment::class.java, "/rft/radiomasfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE)
        atlas["/rft/RftChatFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftChatFragment::class.java, "/rft/rftchatfragment", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftLiveDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftLiveDetailActivity::class.java, "/rft/rftlivedetailactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftProgramCommentFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftProgramCommentFragment::class.java, "/rft/rftprogramcommentfragment", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftProgramMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftProgramMoreActivity::class.java, "/rft/rftprogrammoreactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftProgramVodListFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftProgramVodListFragment::class.java, "/rft/rftprogramvodlistfragment", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftProgramVodListHorFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftProgramVodListHorFragment::class.java, "/rft/rftprogramvodlisthorfragment", "rft", null, -1, Integer.MIN_VALUE)
        // The key says "Rft" but the target class is RtfRadioVodDetailActivity. Only the string
        // key decides what a lookup finds, so renaming the class leaves the route path unchanged.
        atlas["/rft/RftRadioVodDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RtfRadioVodDetailActivity::class.java, "/rft/rftradiovoddetailactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftVodDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftVodDetailActivity::class.java, "/rft/rftvoddetailactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftVodDetailHaveCommentActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftVodDetailHaveCommentActivity::class.java, "/rft/rftvoddetailhavecommentactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftVodDetailHaveCommentFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftVodDetailHaveCommentFragment::class.java, "/rft/rftvoddetailhavecommentfragment", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftVodListFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftVodListFragment::class.java, "/rft/rftvodlistfragment", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftVodMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftVodMoreActivity::class.java, "/rft/rftvodmoreactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RftWithOutLiveActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftWithOutLiveActivity::class.java, "/rft/rftwithoutliveactivity", "rft", null, -1, Integer.MIN_VALUE)
        atlas["/rft/RtfBroadcastDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RtfBroadcastDetailActivity::class.java, "/rft/rtfbroadcastdetailactivity", "rft", null, -1, Integer.MIN_VALUE)
        // Declares only the channel parameter, unlike the entries that pass both channel and type.
        atlas["/rft/RtfBroadcastFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfBroadcastFragment::class.java, "/rft/rtfbroadcastfragment", "rft", mapOf("channel" to 10), -1, Integer.MIN_VALUE)
        atlas["/rft/TVMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, TVMASFragment::class.java, "/rft/tvmasfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE)
        // From here on, keys start their last segment in lower case. Because keys are matched
        // exactly, "/rft/RftAYWFragment" would not find this entry.
        atlas["/rft/rftAYWFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfAYWFragment::class.java, "/rft/rftaywfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE)
        // Callers must use the key spelling "rftEEDSFragment", not the class name
        // RtfEEDuoSFragment.
        atlas["/rft/rftEEDSFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfEEDuoSFragment::class.java, "/rft/rfteedsfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE)
        atlas["/rft/rftFragment"] = RouteMeta.build(RouteType.FRAGMENT, RFTFragment::class.java, "/rft/rftfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE)
        atlas["/rft/rftListenerRadioFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfListenerRadioFragment::class.java, "/rft/rftlistenerradiofragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE)
        // Like RtfBroadcastFragment, this entry declares only channel, not type.
        atlas["/rft/rftListenerRadioMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfListenerRadioMASFragment::class.java, "/rft/rftlistenerradiomasfragment", "rft", mapOf("channel" to 10), -1, Integer.MIN_VALUE)
        // Declares searchKey (code 8) instead of channel. Callers must pass
        // "/rft/rftSerachFragment" exactly as written, whatever the class name RftSearchFragment
        // suggests.
        atlas["/rft/rftSerachFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftSearchFragment::class.java, "/rft/rftserachfragment", "rft", mapOf("searchKey" to 8, "type" to 3), -1, Integer.MIN_VALUE)
    }
}
