/*
 * Shows an activity's sign-in card: a sign-in button, a sign-in progress line and a grid of this
 * week's dates. Its callers create the view, which inflates the layout and sets the listeners,
 * then call bindData, which stores the ActivityDetail, styles the button, writes the progress line
 * and fills the adapter. Every click goes through doSign. doSign turns an action type into a URL
 * through SignInRuleHelper and opens it. bindData must run before any click, because the listeners
 * read activityDetail.
 */
package com.dravator.basic.me.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.utils.DateFormatUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.ActivitySignInAdapter
import com.dravator.basic.me.databinding.LayoutActivitySignInBinding

import app.helper.SignInRuleHelper

import java.util.ArrayList
import java.util.Calendar

class ActivitySignInView : FrameLayout {
    private lateinit var activityDetail: ActivityDetail
    private lateinit var binding: LayoutActivitySignInBinding
    private lateinit var adapter: ActivitySignInAdapter

    /**
     * All three constructors call this once. It builds the binding into a local, wires it, and
     * only then stores it in the field.
     */
    private fun initView() {
        val binding = LayoutActivitySignInBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvSignIn.setOnClickListener {
            // When the user has already signed in, no action type is passed, so doSign builds no
            // URL.
            doSign(if (activityDetail.currentSign == 1) null else 1)
        }
        binding.flMoreSignInActivity.setOnClickListener {
            doSign(3)
        }
        adapter = ActivitySignInAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A grid cell passes its own action type and its date, formatted as year-month-day, as
            // the repair date.
            doSign(
                item.actionType,
                repairDate = DateFormatUtils.formatDate(item.date, "yyyy-MM-dd")
            )
        }
        binding.rvActivitySignIn.adapter = adapter
        // This guard keeps a single 5dp grid decoration on the list.
        if (binding.rvActivitySignIn.itemDecorationCount == 0)
            binding.rvActivitySignIn.addItemDecoration(GridItemDecoration(DensityUtils.dp2px(context, 5f).toInt()))
        this.binding = binding
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun bindData(activityDetail: ActivityDetail, ruleBean: ActivitySignInRuleBean) {
        this.activityDetail = activityDetail
        binding.run {
            tvSignIn.run {
                if (activityDetail.currentSign == 1) {
                    text = context.getString(R.string.signed_in)
                    // Alpha 59 of 255 leaves the background at about 23% opacity, which dims the
                    // button once the user has signed in.
                    background.alpha = 59
                } else {
                    text = context.getString(R.string.sign_in)
                    background.alpha = 255
                }
            }
            rlContainer.setOnClickListener {
                doSign()
            }
            // When ruleInfo is null, neither the progress text nor the adapter is updated.
            ruleBean.ruleInfo?.run {
                when {
                    // The order of the branches matters. An award of 0 shows the consecutive-days
                    // count even when continueSignType is 2. If no branch matches, the old text
                    // stays.
                    continueSignAward == 0 || continueSignType == 1 -> {
                        tvSignInSituation.text = Html.fromHtml("连续签到<b><font color='#FFFF690F'>${activityDetail.continuityDays}</font></b>天")
                    }
                    // The prefix before the cumulative count depends on signCycleType: 1 and 2
                    // pick weekly and monthly wording, and any other value picks the plain
                    // wording.
                    continueSignType == 2 -> {
                        tvSignInSituation.text = Html.fromHtml(
                            "${
                                when (signCycleType) {
                                    1 -> "本周累计签到"
                                    2 -> "本月累计签到"
                                    else -> "累计签到"
                                }
                            }<b><font color='#FFFF690F'>${activityDetail.cumulativeDays}</font></b>天"
                        )
                    }
                }
                // Hour, minute and second are set to zero, so the date passed to getWeekDates is
                // today at 00:00:00.
                val startOfCurrentWeek = Calendar.getInstance()
                startOfCurrentWeek.set(Calendar.HOUR_OF_DAY, 0)
                startOfCurrentWeek.set(Calendar.MINUTE, 0)
                startOfCurrentWeek.set(Calendar.SECOND, 0)
                val currentWeeks = DateFormatUtils.getWeekDates(startOfCurrentWeek.time)

                val dates = ArrayList<ActivitySignInBean>()
                // Each returned date becomes one cell that carries the rule's start and end times.
                // A null result gives an empty list.
                currentWeeks?.forEach {
                    dates.add(ActivitySignInBean(it, ruleBean.startTime, ruleBean.endTime))
                }
                adapter.setActivityDetail(activityDetail)
                adapter.setRuleInfo(ruleBean.ruleInfo)
                adapter.setList(dates)
            }
        }
    }

    fun doSign(actionType: Int? = null, repairDate: String? = "") {
        if (ClickUtils.isFastClick()) return
        // A null actionType leaves url null.
        val url = actionType?.let { mode ->
            SignInRuleHelper.buildActivityUrlWithRepair(mode, activityDetail.id, repairDate)
        }
        NavigationUtils.openUrl(context, url)
    }
}
