/*
 * Collects a report made of checkable reasons, free text and up to three picked images, then
 * submits it through ALLiveReportPresenter. The confirm button turns on once any of those three
 * inputs is non-empty. It posts only when a user id exists and otherwise opens the login screen.
 * handleError turns confirm back on so the user can retry, while a non-null response shows a toast
 * and closes the screen. selectList is shared by the picker, the preview, the confirm check and
 * the upload file list.
 */
package com.dravator.basic.main.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.allive.ALAddInformParams
import com.dravator.basic.dao.presenter.allive.ALLiveReportPresenter
import com.dravator.basic.dao.wrapper.allive.ALLiveReportWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.BaseBeautyAdapter
import com.dravator.basic.main.adapter.ReportImageAdapter
import com.dravator.basic.main.adapter.ReportReasonAdapter
import com.dravator.luck.picture.lib.PictureExternalPreviewActivity
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import app.selection.CheckableItem

@Route(path = "/main/LiveReportActivity")
open class LiveReportActivity : BaseActivity<ALLiveReportPresenter>(), ALLiveReportWrapper.View {
	
	@JvmField
	@Autowired
	var title: String? = null
	
	@JvmField
	@Autowired
	var mediaId: String? = null
	
	@JvmField
	@Autowired
	var contentId: String? = null
	
	/**
	 * It stays 0 when no extra is given, and getReportType maps 0 to 1.
	 */
	@JvmField
	@Autowired
	var contentType = 0
	
	private lateinit var leftBtn: ImageButton
	private lateinit var titleTv: TextView
	private lateinit var rightTv: TextView
	private lateinit var rlReason: RecyclerView
	private lateinit var etReason: EditText
	private lateinit var tvNum: TextView
	private lateinit var rlPics: RecyclerView
	
	
	private lateinit var reasonAdapter: ReportReasonAdapter
	private lateinit var picAdapter: ReportImageAdapter
	
	/**
	 * Passed back into the picker so earlier picks open already checked, and replaced by each
	 * picker result.
	 */
	private var selectList: ArrayList<LocalMedia>? = ArrayList()
	private fun addTextChangeListener() {
		etReason.addTextChangedListener(object : TextWatcher {
			// The counter shows the current length, for example 3 for "abc", and then confirm is
			// checked again.
			override fun afterTextChanged(s: Editable?) {
				tvNum.text = getString(R.string.report_reason_text_num, etReason.text.toString().length)
				checkRightTv()
			}
			
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
		})
	}
	
	private fun bindView(view: View) {
		leftBtn = view.findViewById<ImageButton>(R.id.left_btn)
		titleTv = view.findViewById<TextView>(R.id.title_tv)
		rightTv = view.findViewById<TextView>(R.id.right_tv)
		rlReason = view.findViewById<RecyclerView>(R.id.rl_reason)
		etReason = view.findViewById<EditText>(R.id.et_reason)
		tvNum = view.findViewById<TextView>(R.id.tv_num)
		rlPics = view.findViewById<RecyclerView>(R.id.rl_pics)
	}
	
	/**
	 * Confirm is disabled only when all three inputs are empty: no picked files, no selected
	 * reason and blank text. Any single one of them is enough to enable it.
	 */
	private fun checkRightTv() {
		if (getFiles().isEmpty() && TextUtils.isEmpty(reasonAdapter.selectedReasonsText) && TextUtils.isEmpty(etReason.text.toString())) {
			rightTv.isEnabled = false
			rightTv.setTextColor(context.resources.getColor(R.color.color_center_bg_c0_99))
		} else {
			rightTv.isEnabled = true
			rightTv.setTextColor(context.resources.getColor(R.color.common_title))
		}
	}
	
	private fun getFiles(): List<String> {
		val files = arrayListOf<String>()
		// Uses the compressed copies, which exist because the picker runs with compress(true). An
		// empty selection yields an empty list.
		selectList!!.forEach {
			files.add(it.compressPath)
		}
		return files
	}
	
	
	// Maps the content type to the report type expected by the server
	private fun getReportType(contentType: Int): Int {
		// Several types share a value: 7, 17 and 18 all give 5, 8 to 10 give 6, and 0 or any
		// unlisted type falls through to 1.
		when (contentType) {
			17, 18 -> {
				return 5
			}
			22, 23 -> {
				return 4
			}
			46 -> {
				return 2
			}
			7 -> {
				return 5
			}
			8, 9, 10 -> {
				return 6
			}
			11, 13, 14, 15, 42, 43 -> {
				return 3
			}
			41 -> {
				return 7
			}
			else -> return 1
		}
	}
	
	/**
	 * Both grids use three columns with nested scrolling off. Tapping a reason flips its checked
	 * state and checks confirm again. The add tile opens the picker, and tapping any image
	 * previews the whole selection, not just the tapped one.
	 */
	private fun initRecyclerViews() {
		rlReason.isNestedScrollingEnabled = false
		rlReason.layoutManager = GridLayoutManager(this, 3)
		rlPics.isNestedScrollingEnabled = false
		rlPics.layoutManager = GridLayoutManager(this, 3)
		
		val reasons = arrayOf("低俗色情", "广告", "虚假新闻", "暴力", "其他")
		var list = arrayListOf<CheckableItem>()
		for (reason in reasons) {
			val item = CheckableItem()
			item.name = reason
			list.add(item)
		}
		reasonAdapter = ReportReasonAdapter(this, list)
		rlReason.adapter = reasonAdapter
		
		picAdapter = ReportImageAdapter(this, object : ReportImageAdapter.OnAddClickListener {
			override fun onClick() {
				selectPics()
			}
		})
		rlPics.adapter = picAdapter
		reasonAdapter.setOnItemClickListener(object : BaseBeautyAdapter.OnItemClickListener2<CheckableItem> {
			override fun onItemClick(position: Int, item: CheckableItem) {
				reasonAdapter.reasons[position].isSelected = !item.isSelected
				reasonAdapter.notifyDataSetChanged()
				checkRightTv()
			}
		})
		picAdapter.setOnItemClickListener(object : ReportImageAdapter.OnItemClickListener2 {
			override fun onItemClick(position: Int, view: View?) {
				toPicturePreviewPage()
			}
		})
	}
	
	
	
	/**
	 * Confirm starts disabled and grey, the same state checkRightTv sets when every input is
	 * empty.
	 */
	private fun initTitle() {
		leftBtn.visibility = View.VISIBLE
		leftBtn.setImageResource(R.drawable.ic_left_back_black)
		titleTv.visibility = View.VISIBLE
		titleTv.text = getString(R.string.al_live_report)
		rightTv.visibility = View.VISIBLE
		rightTv.isEnabled = false
		rightTv.text = "确认"
		rightTv.setTextColor(context.resources.getColor(R.color.color_center_bg_c0_99))
		leftBtn.setOnClickListener { finish() }
		rightTv.setOnClickListener {
			if (UserManager2.getInstance().hasUserId()) {
				postInfo()
			} else {
				NavigationUtils.openLogin(activity)
			}
		}
	}
	
	private fun postInfo() {
		// Disabled before sending so repeated taps cannot post twice. handleError enables it
		// again.
		rightTv.isEnabled = false
		val params = ALAddInformParams()
		params.title = title
		// For type 46 the report carries mediaId, and for every other type it carries contentId.
		params.contentId = if (contentType == 46) mediaId else contentId
		params.type = getReportType(contentType)
		params.accusationType = reasonAdapter.selectedReasonsText
		params.accusationReason = etReason.text.toString()
		if (getFiles() != null && getFiles().size > 0) {
			params.files = getFiles()
		}
		presenter.postReportInfo(params)
	}
	
	private fun selectPics() {
		// Allows one to three images, and the selection starts from selectList. Request code 188
		// is the code that onActivityResult matches.
		PictureSelector.create(this)
			.openGallery(PictureMimeType.ofImage())
			.maxSelectNum(3)
			.minSelectNum(1)
			.imageSpanCount(3)
			.selectionMode(2)
			.previewImage(true)
			.previewVideo(false)
			.enablePreviewAudio(false)
			.isCamera(true)
			.isZoomAnim(true)
			.enableCrop(false)
			.withAspectRatio(1f, 1f)
			.circleDimmedLayer(false)
			.compress(true)
			.synOrAsy(true)
			.glideOverride(160, 160)
			.hideBottomControls(true)
			.isGif(false)
			.freeStyleCropEnabled(true)
			.selectionMedia(selectList)
			.previewEggs(true)
			.minimumCompressSize(100)
			.recordVideoSecond(10)
			.forResult(188)
	}
	
	private fun toPicturePreviewPage() {
		val intent = Intent(this@LiveReportActivity, PictureExternalPreviewActivity::class.java)
		// The whole current selection is sent to the preview screen.
		intent.putParcelableArrayListExtra("previewSelectList", selectList)
		startActivity(intent)
	}
	
	override fun getContentView(): Int {
		return R.layout.activity_report
	}
	
	override fun handleError(flag: Boolean, arg: String?, code: Int, message: String?) {
		ToastUtils2.showText(message)
		rightTv.isEnabled = true
	}
	
	override fun handlePostReportInfo(response: CommonResponse?) {
		// A null response leaves the screen open with confirm still disabled.
		if (response != null) {
			ToastUtils2.showText(getString(R.string.report_success))
			finish()
		}
	}
	
	override fun initData() {
		// Views are bound first because everything below uses the lateinit views. The text
		// listener is added last because checkRightTv reads reasonAdapter, which initRecyclerViews
		// creates.
		bindView(rootView)
		ARouter.getInstance().inject(this)
		initTitle()
		initRecyclerViews()
		addTextChangeListener()
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only a successful result carrying code 188 is handled, so a cancelled picker leaves the
		// selection unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 188) {
				// The picker result is the whole new selection: the selector opens with the earlier
				// picks checked and answers them with the new ones.
				val list = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>?
				selectList = list
				if (list != null && list.isNotEmpty()) {
					picAdapter.setMediaList(selectList)
					picAdapter.notifyDataSetChanged()
					checkRightTv()
				}
			}
		}
	}
	
	override fun setPresenter(presenter: ALLiveReportWrapper.Presenter?) {
		// The presenter has to be an ALLiveReportPresenter, because any other type fails this
		// cast.
		this.presenter = presenter as ALLiveReportPresenter?
	}
}
