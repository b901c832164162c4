/*
 * A screen that hosts the examination list fragment for one numeric type and titles itself by that
 * type. initData binds the views, lets ARouter inject type from the intent, and adds the fragment
 * routed at /me/activity/ExaminationListFragment with the same type. After super.onCreate,
 * onCreate makes the status bar translucent and pushes the header down by the status bar height.
 * It then sets the title, so bindView and injection must already have run during the base class's
 * onCreate. A NightModeEvent recreates the activity.
 */
package com.dravator.basic.me.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.events.NightModeEvent
import com.dravator.basic.me.R
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/activity/ExaminationListActivity")
class ExaminationListActivity : BaseActivity<Nothing>() {

    //<editor-fold desc="private view">
    private lateinit var cl_head: View
    private lateinit var mIvBack: View
    private lateinit var tvTitle: TextView
    /**
     * Both ivBack and mIvBack point to iv_back; only mIvBack gets the click listener.
     */
    private lateinit var ivBack: View
    //</editor-fold>

    //<editor-fold desc="field">
    @Autowired
    @JvmField
    var type = 0
    //</editor-fold>

    //<editor-fold desc="override method">

    override fun getContentView(): Int = R.layout.activity_list_examination

    /**
     * bindView runs before injection, and injection runs before the fragment is built, so the
     * fragment and the title both see the injected type.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        // The nullable cast lets addFragment receive null when navigation returns no Fragment.
        addFragment(
            R.id.fl_content,
            ARouter.getInstance().build("/me/activity/ExaminationListFragment")
                .withInt("type", type).navigation() as Fragment?
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTranslucent(this)
        // The cast requires cl_head's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        val layoutParams = cl_head.layoutParams as LinearLayout.LayoutParams
        // The margin grows by the status bar height, for example 8px plus 63px gives 71px. Because
        // recreate rebuilds the views, the margin is recomputed from the layout value and does not
        // accumulate.
        layoutParams.topMargin = layoutParams.topMargin + DensityUtils2.getStatusBarHeight(this)
        cl_head.layoutParams = layoutParams
        tvTitle.text = getTitleFromType()
    }
    //</editor-fold>

    //<editor-fold desc="listener">
    private fun click(view: View) {
        // Only iv_back is handled, and pressing it closes the screen.
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="private method">
    private fun bindView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        cl_head = view.findViewById(R.id.cl_head)
        mIvBack = view.findViewById(R.id.iv_back)
        mIvBack.setOnClickListener { click(it) }
    }

    //</editor-fold>

    //<editor-fold desc="other">
    private fun getTitleFromType(): String {
        // Maps types 1 to 5 to their titles; any other type gives an empty title.
        return when (type) {
            1 -> "固定答题"
            2 -> "随机答题"
            3 -> "闯关答题"
            4 -> "专项答题"
            5 -> "答题记录"
            else -> ""
        }
    }

    /**
     * Runs on the main thread, and recreate reruns onCreate and initData with fresh views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNightMode(nightModeEvent: NightModeEvent) {
        recreate()
    }
    //</editor-fold>

}
