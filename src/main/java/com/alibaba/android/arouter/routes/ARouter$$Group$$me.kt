/*
 * Registers the screens of the "me" group with the ARouter library. A single method fills a map
 * that the caller supplies, keyed by route path. Each value is a RouteMeta that pairs the path
 * with the Activity or Fragment class it opens, plus optional named parameters. The class holds no
 * state. Every call writes the same fixed set of entries, so a repeated call only replaces values
 * with equal ones. Routes are found by the map key, so a key string must not change unless every
 * place that navigates with it changes too.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.me.activity.AboutUsActivity
import com.dravator.basic.me.activity.AccountSafeActivity
import com.dravator.basic.me.activity.AnswerActivity
import com.dravator.basic.me.activity.BeansDetailActivity
import com.dravator.basic.me.activity.BindOrModifyPhoneActivity
import com.dravator.basic.me.activity.BindingCottageActivity
import com.dravator.basic.me.activity.BindingStreetActivity
import com.dravator.basic.me.activity.BroadcastSettingActivity
import com.dravator.basic.me.activity.BurstDetailActivity
import com.dravator.basic.me.activity.BurstListActivity
import com.dravator.basic.me.activity.BurstSubmitActivity
import com.dravator.basic.me.activity.CheckUserLoginActivity
import com.dravator.basic.me.activity.ExaminationActivity
import com.dravator.basic.me.activity.ExaminationListActivity
import com.dravator.basic.me.activity.FeedBackActivity
import com.dravator.basic.me.activity.FeedBackDetailActivity
import com.dravator.basic.me.activity.FeedBackListActivity
import com.dravator.basic.me.activity.FindPwdActivity
import com.dravator.basic.me.activity.FontSizeSettingActivity
import com.dravator.basic.me.activity.HistoryActivity
import com.dravator.basic.me.activity.IdCardLastFourVerifyActivity
import com.dravator.basic.me.activity.IntegralDetailActivity
import com.dravator.basic.me.activity.IntegralRuleActivity
import com.dravator.basic.me.activity.InviteCodeActivity
import com.dravator.basic.me.activity.LeaveMessageActivity
import com.dravator.basic.me.activity.LightHouseActivity
import com.dravator.basic.me.activity.LiveAppointmentActivity
import com.dravator.basic.me.activity.LiveNewAppointmentActivity
import com.dravator.basic.me.activity.LoginByPhoneActivity
import com.dravator.basic.me.activity.MeActivity
import com.dravator.basic.me.activity.ModifyInfoActivity
import com.dravator.basic.me.activity.ModifyPwdActivity
import com.dravator.basic.me.activity.MyCKXXMsgActivity
import com.dravator.basic.me.activity.MyCKXXMsgDetailActivity
import com.dravator.basic.me.activity.MyCollectActivity
import com.dravator.basic.me.activity.MyEntryActivity
import com.dravator.basic.me.activity.PromotionActivity
import com.dravator.basic.me.activity.PushDetailActivity
import com.dravator.basic.me.activity.PushListActivity
import com.dravator.basic.me.activity.RealNameAuthenticationActivity
import com.dravator.basic.me.activity.ReceivedCommentActivity
import com.dravator.basic.me.activity.SetPassActivity
import com.dravator.basic.me.activity.SettingActivity
import com.dravator.basic.me.activity.SlidingVerifyActivity
import com.dravator.basic.me.activity.XuanChengModifyPwdActivity
import com.dravator.basic.me.fragment.AnswerFragment
import com.dravator.basic.me.fragment.BurstDetailFragment
import com.dravator.basic.me.fragment.BurstListFragment
import com.dravator.basic.me.fragment.CollectionFragment
import com.dravator.basic.me.fragment.CollectionMediaFragment
import com.dravator.basic.me.fragment.ExaminationListFragment
import com.dravator.basic.me.fragment.IntegralDaysTaskFragment
import com.dravator.basic.me.fragment.IntegralFragment
import com.dravator.basic.me.fragment.LeaveMessageFragment
import com.dravator.basic.me.fragment.LiveAppointmentFragment
import com.dravator.basic.me.fragment.LiveNewAppointmentFragment
import com.dravator.basic.me.fragment.MeBSGCFragment
import com.dravator.basic.me.fragment.MeFragment
import com.dravator.basic.me.fragment.MeHuiZhouFragment
import com.dravator.basic.me.fragment.MeStyle2Fragment
import com.dravator.basic.me.fragment.MeStyle3Fragment
import com.dravator.basic.me.fragment.MeStyleWDXCFragment
import com.dravator.basic.me.fragment.MediaCommentFragment
import com.dravator.basic.me.fragment.MyMessageFragment
import com.dravator.basic.me.fragment.NewsCommentFragment
import com.dravator.basic.me.fragment.StraitCircleCommentFragment
import com.dravator.basic.me.fragment.TranslationMessageFragment
import com.dravator.basic.me.shot.ShotDetailsActivity
import com.dravator.basic.me.shot.VideoListFragment

/**
 * The backticks are what let the class name contain literal dollar signs, which a plain Kotlin
 * identifier cannot. The class adds nothing beyond the IRouteGroup contract: the single override
 * below is its whole behaviour.
 */
class `ARouter$$Group$$me` : IRouteGroup {
  /**
   * Writes each route of this group into atlas with indexed assignment. A key that is already
   * present is overwritten rather than kept or rejected, so a second entry with the same key would
   * silently replace the first. Nothing is returned; the caller sees the result only through the
   * map it passed in.
   */
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map ends the call at once with no entries written and no exception, so a caller that
    // passes null gets no routes from this group.
    atlas ?: return
    // Every entry passes the same arguments in the same order: route type, destination class, a
    // path string, the group "me", a parameter map or null, then -1 and Int.MIN_VALUE
    // (-2147483648) in the last two slots. The key keeps the mixed case while the stored path is
    // all lower case. Here the key "/me/AboutUsActivity" becomes the path "/me/aboutusactivity",
    // so the two strings are not interchangeable when comparing or searching.
    atlas["/me/AboutUsActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            AboutUsActivity::class.java,
            "/me/aboutusactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/AccountSafeActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            AccountSafeActivity::class.java,
            "/me/accountsafeactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/AnswerActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            AnswerActivity::class.java,
            "/me/answeractivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/BroadcastSettingActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BroadcastSettingActivity::class.java,
            "/me/broadcastsettingactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/BurstDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BurstDetailActivity::class.java,
            "/me/burstdetailactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/BurstSubmitActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BurstSubmitActivity::class.java,
            "/me/burstsubmitactivity",
            "me", null, -1, -2147483648
        )
    // This key is upper case with underscores and does not follow the destination's class name,
    // which is CheckUserLoginActivity. Searching the keys by class name will miss it. The stored
    // path is still the plain lower-case form, "/me/check_user_login".
    atlas["/me/CHECK_USER_LOGIN"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            CheckUserLoginActivity::class.java,
            "/me/check_user_login",
            "me", null, -1, -2147483648
        )
    atlas["/me/FeedBackActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            FeedBackActivity::class.java,
            "/me/feedbackactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/FeedBackDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            FeedBackDetailActivity::class.java,
            "/me/feedbackdetailactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/FeedBackListActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            FeedBackListActivity::class.java,
            "/me/feedbacklistactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/FindPwdActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            FindPwdActivity::class.java,
            "/me/findpwdactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/FontSizeSettingActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            FontSizeSettingActivity::class.java,
            "/me/fontsizesettingactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/HistoryActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            HistoryActivity::class.java,
            "/me/historyactivity",
            "me", null, -1, -2147483648
        )
    // The first FRAGMENT entry. Its type tells the router to produce a fragment instance for the
    // caller to host instead of starting an activity. The key and path layout is the same as for
    // activities, so only this first argument separates the two kinds.
    atlas["/me/IntegralDaysTaskFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            IntegralDaysTaskFragment::class.java,
            "/me/integraldaystaskfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/LeaveMessageActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            LeaveMessageActivity::class.java,
            "/me/leavemessageactivity",
            "me", null, -1, -2147483648
        )
    // The keys for the style variants of the "me" fragment use no common pattern. This one, like
    // MeHuiZhouFragment and MeStyle3Fragment, starts with an upper-case letter, while meFragment,
    // meStyle2Fragment and meStyleWDXCFragment further down start with lower case. Each must be
    // called by its exact key.
    atlas["/me/MeBSGCFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MeBSGCFragment::class.java,
            "/me/mebsgcfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/MeHuiZhouFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MeHuiZhouFragment::class.java,
            "/me/mehuizhoufragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/MeStyle3Fragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MeStyle3Fragment::class.java,
            "/me/mestyle3fragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/ModifyInfoActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            ModifyInfoActivity::class.java,
            "/me/modifyinfoactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/ModifyPwdActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            ModifyPwdActivity::class.java,
            "/me/modifypwdactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/MyCKXXMsgActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            MyCKXXMsgActivity::class.java,
            "/me/myckxxmsgactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/MyCKXXMsgDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            MyCKXXMsgDetailActivity::class.java,
            "/me/myckxxmsgdetailactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/MyCollectActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            MyCollectActivity::class.java,
            "/me/mycollectactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/MyEntryActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            MyEntryActivity::class.java,
            "/me/myentryactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/MyMessageFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MyMessageFragment::class.java,
            "/me/mymessagefragment",
            "me", null, -1, -2147483648
        )
    // The key names MyMsgActivity, but the destination is PushListActivity; no class named
    // MyMsgActivity is imported. The key and the class must be looked up separately. The
    // neighbouring "/me/PushDetailActivity" key does match its class.
    atlas["/me/MyMsgActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            PushListActivity::class.java,
            "/me/mymsgactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/PromotionActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            PromotionActivity::class.java,
            "/me/promotionactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/PushDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            PushDetailActivity::class.java,
            "/me/pushdetailactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/RealNameAuthenticationActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            RealNameAuthenticationActivity::class.java,
            "/me/realnameauthenticationactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/ReceivedCommentActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            ReceivedCommentActivity::class.java,
            "/me/receivedcommentactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/SetPassActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            SetPassActivity::class.java,
            "/me/setpassactivity",
            "me", null, -1, -2147483648
        )
    // The key says ShotDetail while the class is ShotDetailsActivity. This is the first entry with
    // a parameter map. It declares one named parameter, SHOT_ID, with the integer type code 8, the
    // same code given to both parameters of IdCardLastFourVerifyActivity.
    atlas["/me/ShotDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            ShotDetailsActivity::class.java,
            "/me/shotdetailactivity",
            "me", mapOf("SHOT_ID" to 8), -1, -2147483648
        )
    // TranslationMessageFragment sits directly under "/me/", while most other fragments below are
    // keyed under "/me/activity/". The key prefix has no effect on the kind of destination; only
    // the RouteType argument decides it.
    atlas["/me/TranslationMessageFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            TranslationMessageFragment::class.java,
            "/me/translationmessagefragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/XuanChengModifyPwdActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            XuanChengModifyPwdActivity::class.java,
            "/me/xuanchengmodifypwdactivity",
            "me", null, -1, -2147483648
        )
    // Entries run in ASCII order of their keys. Upper-case names come first, then the
    // "/me/activity/" block, then keys starting with a lower-case letter. Insertion order changes
    // nothing in the filled map unless two keys collide, so the order is only a reading aid. This
    // block mixes FRAGMENT and ACTIVITY routes despite the shared "activity" segment.
    atlas["/me/activity/AnswerFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            AnswerFragment::class.java,
            "/me/activity/answerfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/BeansDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BeansDetailActivity::class.java,
            "/me/activity/beansdetailactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/BindingCottageActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BindingCottageActivity::class.java,
            "/me/activity/bindingcottageactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/BindingStreetActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BindingStreetActivity::class.java,
            "/me/activity/bindingstreetactivity",
            "me", null, -1, -2147483648
        )
    // BurstDetailFragment here and BurstDetailActivity near the top are separate routes to
    // separate classes. They share no key and no path, so changing one leaves the other as it is.
    atlas["/me/activity/BurstDetailFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            BurstDetailFragment::class.java,
            "/me/activity/burstdetailfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/CollectionFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            CollectionFragment::class.java,
            "/me/activity/collectionfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/CollectionMediaFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            CollectionMediaFragment::class.java,
            "/me/activity/collectionmediafragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/ExaminationActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            ExaminationActivity::class.java,
            "/me/activity/examinationactivity",
            "me", null, -1, -2147483648
        )
    // This entry and the next both declare a parameter named "type" with code 3, but they point to
    // different classes: an activity and a fragment. A change to the parameter's name or code on
    // one does not carry over to the other.
    atlas["/me/activity/ExaminationListActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            ExaminationListActivity::class.java,
            "/me/activity/examinationlistactivity",
            "me", mapOf("type" to 3), -1, -2147483648
        )
    atlas["/me/activity/ExaminationListFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            ExaminationListFragment::class.java,
            "/me/activity/examinationlistfragment",
            "me", mapOf("type" to 3), -1, -2147483648
        )
    // The only entry with two parameters, "user_id" and "us", both with code 8. A map built by
    // mapOf keeps one value per key, so each name appears once with its code.
    atlas["/me/activity/IdCardLastFourVerifyActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            IdCardLastFourVerifyActivity::class.java,
            "/me/activity/idcardlastfourverifyactivity",
            "me", mapOf("user_id" to 8, "us" to 8), -1, -2147483648
        )
    atlas["/me/activity/IntegralDetailActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            IntegralDetailActivity::class.java,
            "/me/activity/integraldetailactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/IntegralFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            IntegralFragment::class.java,
            "/me/activity/integralfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/IntegralRuleActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            IntegralRuleActivity::class.java,
            "/me/activity/integralruleactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/InviteCodeActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            InviteCodeActivity::class.java,
            "/me/activity/invitecodeactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/LeaveMessageFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            LeaveMessageFragment::class.java,
            "/me/activity/leavemessagefragment",
            "me", null, -1, -2147483648
        )
    // Like most routes in this group, this one passes null for the parameter map and so declares
    // no named parameters for the router.
    atlas["/me/activity/LightHouseActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            LightHouseActivity::class.java,
            "/me/activity/lighthouseactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/LiveAppointmentActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            LiveAppointmentActivity::class.java,
            "/me/activity/liveappointmentactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/LiveNewAppointmentActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            LiveNewAppointmentActivity::class.java,
            "/me/activity/livenewappointmentactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/MediaCommentFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MediaCommentFragment::class.java,
            "/me/activity/mediacommentfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/NewsCommentFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            NewsCommentFragment::class.java,
            "/me/activity/newscommentfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/SettingActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            SettingActivity::class.java,
            "/me/activity/settingactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/SlidingVerifyActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            SlidingVerifyActivity::class.java,
            "/me/activity/slidingverifyactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/activity/StraitCircleCommentFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            StraitCircleCommentFragment::class.java,
            "/me/activity/straitcirclecommentfragment",
            "me", null, -1, -2147483648
        )
    // The key "/me/bindPhone" gives no hint of its destination, BindOrModifyPhoneActivity. Finding
    // this route from the class means reading the destination argument, not the key.
    atlas["/me/bindPhone"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BindOrModifyPhoneActivity::class.java,
            "/me/bindphone",
            "me", null, -1, -2147483648
        )
    // "/me/burstActivity" and "/me/burstFragment" lead to BurstListActivity and BurstListFragment.
    // The key leaves out the word List that the class names carry.
    atlas["/me/burstActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            BurstListActivity::class.java,
            "/me/burstactivity",
            "me", null, -1, -2147483648
        )
    atlas["/me/burstFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            BurstListFragment::class.java,
            "/me/burstfragment",
            "me", null, -1, -2147483648
        )
    // The only keys with a "/me/fragment/" segment are this one and the next. They hold the two
    // appointment fragments, while their matching activities are keyed under "/me/activity/".
    atlas["/me/fragment/LiveAppointmentFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            LiveAppointmentFragment::class.java,
            "/me/fragment/liveappointmentfragment",
            "me", null, -1, -2147483648
        )
    atlas["/me/fragment/LiveNewAppointmentFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            LiveNewAppointmentFragment::class.java,
            "/me/fragment/livenewappointmentfragment",
            "me", null, -1, -2147483648
        )
    // Declares ONE_LOGIN with code 0. The same code is given to FROM_ACTIVITY on the two fragment
    // entries below, so these parameters share one declared type code.
    atlas["/me/loginByPhone"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            LoginByPhoneActivity::class.java,
            "/me/loginbyphone",
            "me", mapOf("ONE_LOGIN" to 0), -1, -2147483648
        )
    // The key "/me/meActivity" maps to MeActivity; the stored path is "/me/meactivity". Like all
    // other entries here, it keeps the fixed -1 and Int.MIN_VALUE values in the last two
    // arguments.
    atlas["/me/meActivity"] =
        RouteMeta.build(
            RouteType.ACTIVITY,
            MeActivity::class.java,
            "/me/meactivity",
            "me", null, -1, -2147483648
        )
    // This entry and meStyle2Fragment both declare FROM_ACTIVITY with code 0. Two of the other
    // style fragments, meStyleWDXCFragment below and MeStyle3Fragment above, declare no
    // parameters, so the style variants are not interchangeable in what they accept.
    atlas["/me/meFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MeFragment::class.java,
            "/me/mefragment",
            "me", mapOf("FROM_ACTIVITY" to 0), -1, -2147483648
        )
    atlas["/me/meStyle2Fragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MeStyle2Fragment::class.java,
            "/me/mestyle2fragment",
            "me", mapOf("FROM_ACTIVITY" to 0), -1, -2147483648
        )
    // The stored path lower-cases the WDXC letters as well, giving "/me/mestylewdxcfragment". The
    // key keeps them upper case.
    atlas["/me/meStyleWDXCFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            MeStyleWDXCFragment::class.java,
            "/me/mestylewdxcfragment",
            "me", null, -1, -2147483648
        )
    // The last entry, and the only one that uses code 10. It declares a single parameter,
    // "channel", for the fragment VideoListFragment from the shot package. That fragment is the
    // only destination here outside the activity and fragment packages, apart from
    // ShotDetailsActivity.
    atlas["/me/videoListFragment"] =
        RouteMeta.build(
            RouteType.FRAGMENT,
            VideoListFragment::class.java,
            "/me/videolistfragment",
            "me", mapOf("channel" to 10), -1, -2147483648
        )
  }
}
