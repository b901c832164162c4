/*
 * Shows the newspaper issues as a grid, two columns under site option 8 and three otherwise,
 * filled from NewspaperApi's last-period list. The companion starters put the list under "papers"
 * and optionally "openType"; initData reads only openType, which picks the close button or the
 * back arrow, and the grid content comes from the network response. Tapping an issue routes to
 * /main/epaperActivity with that item as the "lastPeriod" parcelable.
 */
package com.dravator.basic.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.params.subscribe.CommonParams
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ReadNewsGradViewAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.NewspaperApi
import app.helper.SiteConfig

/**
 * 精选-> 报纸期次
 * 查看全部
 */
@Route(path = "/main/SelectedNewsPaperActivity")
class SelectedNewsPaperActivity : BaseActivity<Nothing>() {

    private lateinit var ivBack: ImageView
    private lateinit var rec_read: LRecyclerView
    private lateinit var adapter: ReadNewsGradViewAdapter
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private lateinit var btnClose: ImageButton
    private lateinit var tvTitle: TextView

    @JvmField
    @Autowired
    var openList: Boolean = false

    /**
     * Replaced by the server list on each response whose list is non-null.
     */
    private var papers: MutableList<LastPeriodBean> = arrayListOf()
    /**
     * Read from the "openType" extra; it is 0 when the one-argument starter was used.
     */
    private var openType = 0

    /**
     * Both starters launch this activity directly with an Intent rather than through its route
     * path.
     */
    companion object {

        @JvmStatic
        fun startPaperActivity(activity: Activity, list: ArrayList<LastPeriodBean>) {
            val intent = Intent(activity, SelectedNewsPaperActivity::class.java)
            intent.putExtra("papers", list)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startPaperActivity(activity: Activity, list: ArrayList<LastPeriodBean>, type: Int) {
            val intent = Intent(activity, SelectedNewsPaperActivity::class.java)
            intent.putExtra("papers", list)
            intent.putExtra("openType", type)
            activity.startActivity(intent)
        }

    }

    override fun getContentView(): Int {
        return R.layout.activity_selected_read_news_paper
    }


    private fun bindView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        rec_read = view.findViewById(R.id.rec_read)
        btnClose = view.findViewById(R.id.btn_close)
        tvTitle = view.findViewById(R.id.tv_title)

        // Under site option 8 the title is replaced from a string resource; otherwise the layout's
        // own text stays.
        if (SiteConfig.isSiteOption8()) {
            tvTitle.setText(R.string.read_papers)
        }
    }

    private fun initRecyclerview() {

        var layoutManager: LinearLayoutManager

        // GridLayoutManager extends LinearLayoutManager, so either grid fits the declared type;
        // its orientation is set to vertical next.
        if (SiteConfig.isSiteOption8()) {
            layoutManager = GridLayoutManager(context, 2)
        } else {
            layoutManager = GridLayoutManager(context, 3)
        }
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        rec_read.setLayoutManager(layoutManager)
        adapter = ReadNewsGradViewAdapter(context)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        // Items go through the LRecyclerViewAdapter wrapper, while data and clicks are handled on
        // the inner adapter.
        rec_read.setAdapter(mLRecyclerViewAdapter)

        adapter.setOnItemClickListener2 { _, data, _ ->
            ARouter.getInstance().build("/main/epaperActivity").withParcelable("lastPeriod", data as Parcelable?).navigation()
        }
    }


    /**
     * The views and the adapter must exist before the request, because its response calls
     * adapter.setData.
     */
    override fun initData() {
        bindView(rootView)
        initRecyclerview()
        ARouter.getInstance().inject(this)
        openType = intent.getIntExtra("openType",0)

        requestPaperLastPeriod()
        // Only openType 1 skips this, leaving both buttons as the layout declares them.
        if(openType != 1){
            btnClose.visibility = View.GONE
            ivBack.visibility = View.VISIBLE
        }

        btnClose.setOnClickListener{
            finish()
        }

        ivBack.setOnClickListener{
            finish()
        }

    }

    /**
     * 全部期次
     */
    private fun requestPaperLastPeriod() {
        // Runs the request on the io scheduler and delivers the result on the main thread, where
        // the adapter is updated.
        RetrofitManager.getInstance().getService(NewspaperApi::class.java)
            .fetchLastPeriodList(CommonParams().mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PaperLastPeriodResult> {
                override fun onSubscribe(d: Disposable) {}

                // Failures are only printed, so the grid keeps whatever it showed before, which is
                // empty on the first load.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}

                override fun onNext(t: PaperLastPeriodResult) {
                    // A null list leaves papers and the grid unchanged.
                    if (t.list != null) {
                        papers = t.list
                        adapter.setData(true, papers)
                    }
                }

            })
    }

 }
