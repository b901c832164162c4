/*
 * Renders one row per calendar day of a sign-in activity, picking a layout from the item's
 * itemType and filling it from two shared objects: the activity detail and the rule info.
 * convertPast, convertToday and convertUnsigned read those lateinit fields. setActivityDetail and
 * setRuleInfo must therefore run before the first bind, or Kotlin throws on the unset property.
 * convert writes the month-day date first and then hands off to a per-type converter, which may
 * overwrite that date. The past and today converters also write actionType back onto the bound
 * item.
 */
package com.dravator.basic.me.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.holder.XYBaseViewHolder
import app.helper.DateUtils2
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.me.R
import java.util.Calendar
import java.util.Date

class ActivitySignInAdapter : BaseMultiItemQuickAdapter<ActivitySignInBean, XYBaseViewHolder>() {
    /**
     * Sign state and counters for the activity (currentSign, continuityDays, cumulativeDays,
     * repairSignNum, cycleList and the current date bounds). It is replaced only through
     * setActivityDetail.
     */
    private lateinit var activityDetail: ActivityDetail
    /**
     * Reward and repair rules shared by all rows; findContinueSignAward searches its
     * continueSignAwardList.
     */
    private lateinit var ruleInfo: ActivitySignInRuleBean.RuleInfoBean

    /**
     * Types 0 and 4 register the same layout and are both bound by convertNotStarted, so they
     * differ only in the type value carried by the bean.
     */
    init {
        addItemType(0, R.layout.list_item_sign_in_not_started);
        addItemType(1, R.layout.list_item_sign_in_past);
        addItemType(2, R.layout.list_item_today_sign_in);
        addItemType(3, R.layout.list_item_future_unsigned);
        addItemType(4, R.layout.list_item_sign_in_not_started);
    }

    /**
     * tv_date gets the month-day text for every row before dispatch; convertToday and
     * convertNotStarted may then replace it with the today string. An itemType outside 0 to 4
     * matches no branch and gets only that date text.
     */
    override fun convert(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        helper.getTextView(R.id.tv_date).text = DateUtils2.formatMonthDay(item.date)
        when (item.itemType) {
            0 -> {
                convertNotStarted(helper, item)
            }
            1 -> {
                convertPast(helper, item)
            }
            2 -> {
                convertToday(helper, item)
            }
            3 -> {
                convertUnsigned(helper, item)
            }
            4 -> {
                convertNotStarted(helper, item)
            }
        }
    }

    /**
     * Linear search for the first award whose signDays equals days exactly, with no nearest or
     * threshold match. With entries for 5 and 7 days, a count of 6 returns null. A null or empty
     * list also yields null.
     */
    private fun findContinueSignAward(days: Int): ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? {
        val continueSignAwardList = ruleInfo.continueSignAwardList

        continueSignAwardList?.forEach {
            if (days == it.signDays) {
                return it
            }
        }

        return null
    }

    // 签到之后
    private fun convertUnsigned(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        // Both views are reset to the plain sign look first, since holders are reused and a
        // previous row's reward text, width or background would otherwise remain.
        val tvSignInTitle = helper.getTextView(R.id.tv_sign_in_title)
        val tvMultipleRewards = helper.getTextView(R.id.tv_multiple_rewards)

        // 底 默认 签到
        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.string_sign)
        tvSignInTitle.setTextColor(ContextCompat.getColor(tvSignInTitle.context, R.color.color_unsigned))
        tvSignInTitle.background = ContextCompat.getDrawable(tvSignInTitle.context, R.drawable.shape_oval_unsigned)

        tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 30f).toInt()
        tvMultipleRewards.text = ""

        val detail = activityDetail
        val ruleInfo = ruleInfo

        // A perSignAward of 1 puts the per-day reward in the circle. Types 4 and 5 end at 40dp
        // wide instead of 30dp and drop the oval background to fit longer text.
        if (ruleInfo.perSignAward == 1) {
            when (ruleInfo.perSignAwardType) {
                1 -> {
                    tvSignInTitle.text = tvSignInTitle.context!!.getString(R.string.add_score, ruleInfo.perSignIntegralCount)
                }
                2 -> {
                    tvSignInTitle.text = tvSignInTitle.context.getString(R.string.luck_draw)
                }
                3 -> {
                    tvSignInTitle.text = tvSignInTitle.context.getString(R.string.voucher)
                }
                4 -> {
                    tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                    tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                    tvSignInTitle.text = tvSignInTitle.context.getString(R.string.preferential_purchase)
                    tvSignInTitle.background = null
                }
                5 -> {
                    tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                    tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                    tvSignInTitle.text = tvSignInTitle.context.getString(R.string.coin_num_format, ruleInfo.perSignCoinCount)
                    tvSignInTitle.background = null
                }
            }
        }

        if (ruleInfo.continueSignAward == 1) {
            val now = Calendar.getInstance().time
            val daysBetween = DateUtils2.daysBetween(now, item.date) // 日历时间与当前时间相差天数

            var signDays: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean?
            if (ruleInfo.continueSignType == 1) { // 连续天数
                // Projects the count the user would reach on that date: the current count plus the
                // days ahead, plus 1 when currentSign is not 1. Example: continuityDays 3,
                // daysBetween 2, currentSign 0 gives 3 + 2 + 1 = 6; with currentSign 1 it gives 5.
                signDays = findContinueSignAward(detail.continuityDays + daysBetween + (if (detail.currentSign == 1) 0 else 1))
            } else { // 累计天数
                // Same projection over cumulativeDays whenever continueSignType is anything other
                // than 1.
                signDays = findContinueSignAward(detail.cumulativeDays + daysBetween + (if (detail.currentSign == 1) 0 else 1))
            }

            if (signDays != null) {
                // place is true only when perSignAward is 0, so the milestone reward takes over
                // the circle. Otherwise the circle keeps its per-sign or default text and the
                // milestone goes to tv_multiple_rewards.
                val place = ruleInfo.perSignAward == 0 // 放在底部显示
                when (signDays.awardType) {
                    1 -> {
                        val text = context.getString(R.string.add_score, signDays.awardIntegralCount)
                        if (place) {
                            tvSignInTitle.text = text
                        } else {
                            tvMultipleRewards.text = text
                        }
                    }
                    2 -> {
                        val text = context.getString(R.string.luck_draw)
                        if (place) {
                            tvSignInTitle.text = text
                        } else {
                            tvMultipleRewards.text = text
                        }
                    }
                    3 -> {
                        val text = context.getString(R.string.voucher)
                        if (place) {
                            tvSignInTitle.text = text
                        } else {
                            tvMultipleRewards.text = text
                        }
                    }
                    4 -> {
                        val text = context.getString(R.string.preferential_purchase)
                        if (place) {
                            tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                            tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                            tvSignInTitle.text = text
                            tvSignInTitle.background = null
                        } else {
                            tvMultipleRewards.text = text
                        }
                    }
                    5 -> {
                        // Coin rewards use coin_num_format in the circle but coin_num in the side
                        // text.
                        if (place) {
                            val text = context.getString(R.string.coin_num_format, signDays.awardCoinCount)
                            tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                            tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                            tvSignInTitle.text = text
                            tvSignInTitle.background = null
                        } else {
                            val text = context.getString(R.string.coin_num, signDays.awardCoinCount)
                            tvMultipleRewards.text = text
                        }
                    }
                }
            }
        }
    }

    // 非活动区间，未开始
    private fun convertNotStarted(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        // Shows the today label when the row's date and the current time format to the same
        // formatDay string; otherwise it shows month-day. Nothing else in the layout is touched.
        val date = item.date
        val textView: TextView = helper.getTextView(R.id.tv_date)
        textView.text = if (TextUtils.equals(DateUtils2.formatDay(date), DateUtils2.formatDay(Date(System.currentTimeMillis())))) {
            helper.context.getString(R.string.today)
        } else {
            DateUtils2.formatMonthDay(date)
        }
    }

    // 过去签到 已签到 未签到 补签
    private fun convertPast(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        // A past day counts as signed if its yyyy-MM-dd form equals any string in any cycle's
        // signDateList. The scan continues after a match, so duplicate entries change nothing.
        val detail = activityDetail

        val cycleList = detail.cycleList

        var isSignedIn = false
        cycleList?.forEach {
            it.signDateList?.forEach {
                if (TextUtils.equals(it, DateUtils2.formatDate(item.date, "yyyy-MM-dd"))) {
                    isSignedIn = true
                }
            }
        }

        if (isSignedIn) {
            helper.setImgViewResource(R.id.iv_img, R.drawable.ic_past_signed_in)
        } else {
            val ruleInfo = ruleInfo

            // The start bound is inclusive and the end bound strict, so a date at exactly the
            // cycle end instant is out of range.
            val inRange = item.date.time >= DateUtils2.parseDateTime(detail.currentStartDate)
                    && item.date.time < DateUtils2.parseDateTime(detail.currentEndDate) // 活动区间

            // Repair is offered only when all of these hold: the date is inside the current cycle,
            // repair is enabled, repairs remain (perDayIntegralRepairMaxCount minus repairSignNum
            // above zero) and the date is at most repairSignRangeDays back. Example: a max of 3
            // with 3 used leaves 0, so the missing icon shows.
            val isCanRepair = inRange
                    && ruleInfo.repairSignOpen == 1 && ruleInfo.perDayIntegralRepairMaxCount - detail.repairSignNum > 0
                    && DateUtils2.daysBetween(item.date, Calendar.getInstance().time) <= ruleInfo.repairSignRangeDays// 是否可以补签
            if (isCanRepair) {
                // The action type is written onto the bean during binding, and this method never
                // clears it afterwards.
                item.actionType = 2 // 补签操作类型

                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_supplementary_sign_in)
            } else {
                helper.setImgViewResource(R.id.iv_img, R.drawable.ic_missing_sign_in)
            }
        }
    }

    private fun convertToday(helper: XYBaseViewHolder, item: ActivitySignInBean) {
        // The cell is always labelled today, whatever the item's date.
        helper.getTextView(R.id.tv_date).text = context.getString(R.string.today)

        // 底 默认 签到
        val tvSignInTitle = helper.getTextView(R.id.tv_sign_in_title)
        val tvMultipleRewards = helper.getTextView(R.id.tv_multiple_rewards)
        // Restores the default 30dp circle, text, colour and oval before branching, because a
        // reused holder may carry a widened, backgroundless reward style.
        tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 30f).toInt()
        tvSignInTitle.layoutParams.height = DensityUtils.dp2px(tvSignInTitle.context, 30f).toInt()
        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.string_sign)
        tvSignInTitle.setTextColor(ContextCompat.getColor(tvSignInTitle.context, R.color.color_today_sign_in))
        tvSignInTitle.background = ContextCompat.getDrawable(tvSignInTitle.context, R.drawable.shape_oval_white)

        tvMultipleRewards.text = ""

        val detail = activityDetail // 活动数据

        // Any nonzero currentSign counts as signed here.
        val isSignedIn = detail.currentSign != 0 // 是否已经签到

        if (isSignedIn) {
            tvMultipleRewards.text = ""
            tvSignInTitle.text = ""
            // The signed state replaces the circle with the signed-in drawable and clears both
            // texts; actionType is not set on this path.
            tvSignInTitle.background = ContextCompat.getDrawable(tvSignInTitle.context, R.drawable.ic_activity_signed_in)
        } else {
            // Only unsigned today rows get action type 1.
            item.actionType = 1 // 签到操作类型

            val ruleInfo = ruleInfo // 签到规则

            if (ruleInfo.perSignAward == 1) {
                when (ruleInfo.perSignAwardType) {
                    1 -> {
                        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.add_score, ruleInfo.perSignIntegralCount)
                    }
                    2 -> {
                        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.luck_draw)
                    }
                    3 -> {
                        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.voucher)
                    }
                    4 -> {
                        tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                        tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.preferential_purchase)
                        // Widened per-sign styles switch the text to white here, whereas
                        // future-day cells keep color_unsigned.
                        tvSignInTitle.setTextColor(ContextCompat.getColor(tvSignInTitle.context, R.color.white))
                        tvSignInTitle.background = null
                    }
                    5 -> {
                        tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                        tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                        tvSignInTitle.text = tvSignInTitle.context.getString(R.string.coin_num_format, ruleInfo.perSignCoinCount)
                        tvSignInTitle.setTextColor(ContextCompat.getColor(tvSignInTitle.context, R.color.white))
                        tvSignInTitle.background = null
                    }
                }
            }

            if (ruleInfo.continueSignAward == 1) {
                var signDays: ActivitySignInRuleBean.RuleInfoBean.ContinueSignAwardListBean? = null
                if (ruleInfo.continueSignType == 1) { // 连续天数
                    // Counts today's pending sign as one more day, so a streak of 6 looks up the
                    // award for 7.
                    signDays = findContinueSignAward(detail.continuityDays + 1)
                } else { // 累计天数
                    signDays = findContinueSignAward(detail.cumulativeDays + 1)
                }

                if (signDays != null) {
                    val place = ruleInfo.perSignAward == 0 // 放在底部显示
                    when (signDays.awardType) {
                        1 -> {
                            val text = context.getString(R.string.add_score, signDays.awardIntegralCount)
                            if (place) {
                                tvSignInTitle.text = text
                            } else {
                                tvMultipleRewards.text = text
                            }
                        }
                        2 -> {
                            val text = context.getString(R.string.luck_draw)
                            if (place) {
                                tvSignInTitle.text = text
                            } else {
                                tvMultipleRewards.text = text
                            }
                        }
                        3 -> {
                            val text = context.getString(R.string.voucher)
                            if (place) {
                                tvSignInTitle.text = text
                            } else {
                                tvMultipleRewards.text = text
                            }
                        }
                        4 -> {
                            val text = context.getString(R.string.preferential_purchase)
                            if (place) {
                                tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                                tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                                tvSignInTitle.text = text
                                tvSignInTitle.setTextColor(ContextCompat.getColor(tvSignInTitle.context, R.color.white))
                                tvSignInTitle.background = null
                            } else {
                                tvMultipleRewards.text = text
                            }
                        }
                        5 -> {
                            // Unlike the future-day cells, coin_num is used for both placements
                            // here.
                            val text = context.getString(R.string.coin_num, signDays.awardCoinCount)
                            if (place) {
                                tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 50f).toInt()
                                tvSignInTitle.layoutParams.width = DensityUtils.dp2px(tvSignInTitle.context, 40f).toInt()
                                tvSignInTitle.text = text
                                tvSignInTitle.setTextColor(ContextCompat.getColor(tvSignInTitle.context, R.color.white))
                                tvSignInTitle.background = null
                            } else {
                                tvMultipleRewards.text = text
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the detail without notifying the adapter, so rows already bound keep their old
     * rendering until they are rebound.
     */
    fun setActivityDetail(activityDetail: ActivityDetail) {
        this.activityDetail = activityDetail
    }

    /**
     * Same injection for the rules, read at bind time by findContinueSignAward and the past, today
     * and future converters.
     */
    fun setRuleInfo(ruleInfo: ActivitySignInRuleBean.RuleInfoBean) {
        this.ruleInfo = ruleInfo
    }

    companion object {
    }

}
