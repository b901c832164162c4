/*
 * Lets the user title, describe and send a recorded short video, either only creating the record
 * (save) or creating it and then publishing it (submit). initData binds views, injects the intent
 * bundle, extracts a cover frame and decides from the user's media list whether a channel must be
 * chosen and whether the submit button shows. A tap on save or submit runs getUploadInfo, which
 * uploads the cover when there is one and then the video through the presenter. The presenter's
 * callbacks bring the video URL to createPaiPai, then to publishing, then optionally to attaching
 * the video to a chosen activity. Fields such as mediaId, title, coverId, videoUrl, coverUrl,
 * activityId and needPublish carry state between these asynchronous steps, and one loading dialog
 * stays up until a success or handled error callback closes it.
 */
package com.dravator.basic.subscribe.activity

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.cardview.widget.CardView

import org.greenrobot.eventbus.EventBus

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.base.CommonResponse2
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.AlertDialog
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.material.UploadShotToActivityLogic
import com.dravator.basic.dao.logic.record.CreatALPaipaiLogic
import com.dravator.basic.dao.logic.record.MediaLoadLogic
import com.dravator.basic.dao.logic.record.MediaUploadFileLogic
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic
import com.dravator.basic.dao.logic.subscribe.OSSConfigLogic
import com.dravator.basic.dao.model.events.PaiRefreshEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.params.alrecord.CreatALPaipaiParams
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams
import com.dravator.basic.dao.model.params.alrecord.UploadFileParams
import com.dravator.basic.dao.model.params.material.UploadMaterialParams
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse
import com.dravator.basic.dao.model.response.material.MaterialBean
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean
import com.dravator.basic.dao.presenter.alrecord.PublishPaipaiPresenter
import com.dravator.basic.dao.wrapper.OnUploadListener
import com.dravator.basic.dao.wrapper.alrecord.PublishPaipaiWrapper
import com.dravator.basic.subscribe.R

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Reached through ARouter at this path; the caller must supply a "bundle" extra, because
 * getIntentData dereferences it unconditionally.
 */
@Route(path = "/subscribe/shortVideoActivity")
class ShortVideoCommitActivity : BaseActivity<PublishPaipaiPresenter>(), PublishPaipaiWrapper.View {
    /**
     * Request code for the channel chooser; its reply is read only when it comes back with
     * RESULT_CODE.
     */
    private val REQUEST_CODE = 10010
    /**
     * Request code for the activity chooser, whose reply is read only with RESULT_OK.
     */
    private val REQUEST_CODE_ACTIVITY = 10020
    companion object {
        /**
         * COVER_IMAGE_PATH is both read from the launch bundle and returned by the cover editor in
         * its result intent.
         */
        const val COVER_IMAGE_PATH = "COVER_IMAGE_PATH"

        const val FILE_PATH = "FILE_PATH"
        const val FILE_TYPE = "FILE_TYPE"
        const val FILE_DURATION = "FILE_DURATION"
        const val FILE_SOURCE = "FILE_SOURCE"

        /**
         * Result code the channel chooser must return for its MEDIA_ID, MEDIA_NAME and
         * MEDIA_PUBLISH extras to be read.
         */
        const val RESULT_CODE = 10011
        const val MEDIA_ID = "media_id"
        const val MEDIA_NAME = "media_name"
        const val MEDIA_PUBLISH = "media_isPublishable"

        @JvmStatic
        fun getVideoThumbnail(videoPath: String?, type: Int, width: Int, height: Int): Bitmap? {
            val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, type)
            return if (width > 0 && height > 0) {
                ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
            } else bitmap
        }
    }

    /**
     * Only one loading dialog is tracked at a time; progressText points at its label so upload
     * progress can rewrite it.
     */
    private var loadingDialog: Dialog? = null
    private var progressText: TextView? = null

    private lateinit var edFileName: EditText
    private lateinit var mCardView: CardView
    private lateinit var tvSelectChannel: TextView
    private lateinit var dividerBelowMedia: View
    private lateinit var edFileDesc: EditText
    private lateinit var mChannelLayout: LinearLayout
    private lateinit var tvDescCount: TextView
    private lateinit var tvTitleCount: TextView
    private lateinit var tvSave: TextView
    private lateinit var tvSubmit: TextView
    private lateinit var ivFileImage: ImageView
    private lateinit var llConnectActivity: LinearLayout
    private lateinit var tvConnectActivity: TextView
    private lateinit var tvChangeCover: TextView

    private lateinit var mIvBack: View
    private lateinit var mIvFileImage: View
    private lateinit var mLlChannelLayout: View
    private lateinit var mTvSave: View
    private lateinit var mTvSubmit: View
    private lateinit var mTvChangeCover: View
    private lateinit var mLlConnectActivity: View

    /**
     * Local video path from the launch bundle; it is uploaded as the video and handed to the
     * preview and the cover editor.
     */
    private var filePath: String? = null
    /**
     * Starts from the bundle, is replaced by getFile when a frame is extracted, and is replaced
     * again by the cover editor's result.
     */
    private var mThumbnailPath: String? = null
    private var duration: Long = 0
    /**
     * Target channel; empty or null means none chosen, which getUploadInfo rejects only while the
     * channel row is visible.
     */
    private var mediaId: String? = null
    /**
     * True only when the chosen channel's paipaiExamine rule value is 0; decides whether the
     * submit button shows.
     */
    private var hasPublishPermission = false

    private var title: String? = null
    private var description: String? = null
    private var videoUrl: String? = null
    private var coverUrl: String? = null
    /**
     * Id returned by the cover upload; it stays null when there is no cover path and is sent as
     * the record's cover.
     */
    private var coverId: String? = null
    /**
     * Empty means no activity is linked; once the chooser returns an id, save and submit end with
     * uploadShotToActivity instead of closing.
     */
    private var activityId: String? = ""
    private var activityName: String = ""

    /**
     * Written by ARouter.inject in initData, so it may be read only after that call.
     */
    @JvmField
    @Autowired(name = "bundle")
    var bundle: Bundle? = null

    /**
     * Decides whether the user must pick a channel. With no media entries, the channel row is
     * hidden, publishing is off and mediaId falls back to mediaId2. Otherwise, each entry's first
     * PAIPAI service is checked for a paipaiExamine rule. Each hit adds one to the count and
     * overwrites mediaId, channelName and hasPublishPermission, so the last hit wins.
     */
    private fun judgePermission() {
        var channelName = ""
        val mediaList = UserManager2.getInstance().userInfo.mediaList
        // 进入频道选择页的判断规则
        // 有多个有效的频道

        if (mediaList.size <= 0) {
            dividerBelowMedia.visibility = View.GONE
            mChannelLayout.visibility = View.GONE
            hasPublishPermission = false
            mediaId = UserManager2.getInstance().mediaId2
            judgeShowSubmitBtn()
            return
        }


        var onlyEnableCount = 0
        var hasOwner = 0

        for (bean in mediaList) {
            if (bean.isOwner == 1) {
                hasOwner = 1
            }
            val serviceList = bean.serviceList
            for (serviceBean in serviceList) {
                if (TextUtils.equals(serviceBean.code, "PAIPAI")) {
                    val rule = serviceBean.rule
                    for (ruleBean in rule) {
                        if (TextUtils.equals(ruleBean.code, "paipaiExamine")) {
                            mediaId = bean.mediaId
                            channelName = bean.name
                            hasPublishPermission = ruleBean.value == 0
                            onlyEnableCount++
                            break
                        }
                    }
                    // This break stops at the first PAIPAI service of an entry, whether or not
                    // that service had the rule.
                    break
                }
            }
        }
        // A user who owns none of the entries gets one extra count. Example: two entries with one
        // hit and no owner give 1 + 1 = 2, so the chooser row shows. With an owner, the count
        // stays 1 and the hit's channel is used directly.
        var enableCount = if (hasOwner == 0) ++onlyEnableCount else onlyEnableCount
        if (enableCount > 1) {
            // 显示选择频道页面
            mediaId = ""
            dividerBelowMedia.visibility = View.VISIBLE
            mChannelLayout.visibility = View.VISIBLE
        } else {
            // With zero or one hit, channelName and mediaId come from the last hit, or stay empty
            // and null when no entry had the rule.
            tvSelectChannel.text = channelName
            dividerBelowMedia.visibility = View.GONE
            mChannelLayout.visibility = View.GONE
            judgeShowSubmitBtn()
        }

    }

    @Nullable
    fun getFile(bitmap: Bitmap?): File? {
        if (null == bitmap) {
            return null
        }
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Side effect: once written, this file becomes the current cover path. A timestamped name keeps earlier
        // temp covers from being overwritten.
        val thumbnailPath = AppContextProvider.getContext().getExternalFilesDir("file")!!.path + File.separator + System.currentTimeMillis() + "_temp.jpg"
        val file = File(thumbnailPath)
        try {
            file.createNewFile()
            FileOutputStream(file).use { fos ->

            val inputStream    = ByteArrayInputStream(baos.toByteArray())
            val buffer         = ByteArray(1024 * 100)
            var len            = -1
            // Copies the in-memory JPEG to the file in 100 KB chunks until read returns -1.
            while (inputStream.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
            }
            mThumbnailPath = thumbnailPath
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            return null
        }
        return file
    }

    /**
     * The link-to-activity row appears only when the personal center config exists and its
     * eventMaterial flag is 1.
     */
    private fun showConnectActivity() {
        val config = AppThemeInstance.getInstance().personalCenterConfig
        llConnectActivity.visibility =
            if (config != null && config.eventMaterial == 1) View.VISIBLE else View.GONE
    }

    /**
     * Order matters here. Views must be bound before any of them is touched, inject must fill
     * bundle before getIntentData reads it, and judgePermission runs last because it may restyle
     * the buttons styled just above.
     */
    override fun initData() {
        bindView(rootView)
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome) {
            tvSave.setBackgroundResource(R.drawable.btn_blue)
            tvSubmit.setBackgroundResource(R.drawable.btn_blue)
        } else {
            tvSave.setBackgroundResource(R.drawable.btn_red)
            tvSubmit.setBackgroundResource(R.drawable.btn_red)
        }
        ARouter.getInstance().inject(this)
        getIntentData()
        showConnectActivity()
        addTextChangeListener()
        judgePermission()
    }

    /**
     * Missing keys give null or 0. A FILE_SOURCE of 0, which includes an absent key, shows the
     * change-cover button.
     */
    private fun getIntentData() {
        filePath = bundle!!.getString(FILE_PATH)
        duration = bundle!!.getLong(FILE_DURATION)
        mThumbnailPath = bundle!!.getString(COVER_IMAGE_PATH)
        // Runs after the bundle's cover path is read, so a successfully extracted frame replaces
        // that path.
        getThumbnail()
        if (bundle!!.getInt(FILE_SOURCE) == 0) {
            tvChangeCover.visibility = View.VISIBLE
        }
    }

    private fun getThumbnail() {
        // Extracts an unscaled frame, saves it through getFile (which updates mThumbnailPath) and
        // shows it. If extraction or saving fails, the preview stays empty and the bundle's cover
        // path is kept.
        val bitmap: Bitmap? = getVideoThumbnail(
            filePath,
            2,
            0,
            0
        )
        val file = getFile(bitmap)
        if (null != file) {
            ImageLoader2.loadImage(2, context, ivFileImage, file)
        }
    }

    private fun addTextChangeListener() {
        edFileName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the current length is shown; the 50 and 300 are display text and nothing
                // here limits input.
                tvTitleCount.text = "(" + s.length + "/50)"
            }

            override fun afterTextChanged(s: Editable) {}
        })
        edFileDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvDescCount.text = "(" + s.length + "/300)"
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Handles three replies: request 0 comes from the cover editor launched in onViewClicked,
     * REQUEST_CODE from the channel chooser, and REQUEST_CODE_ACTIVITY from the activity chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The editor's image replaces the extracted frame as the cover that getUploadInfo will
            // upload.
            mThumbnailPath = data!!.getStringExtra(COVER_IMAGE_PATH)
            ImageLoader2.loadImage(2, context, ivFileImage, mThumbnailPath)
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            data?.let {
                mediaId = it.getStringExtra(MEDIA_ID)
                tvSelectChannel.text = it.getStringExtra(MEDIA_NAME)
                // A reply without MEDIA_PUBLISH defaults to 1, which means no publish permission.
                val isPublishable = it.getIntExtra(MEDIA_PUBLISH, 1)
                hasPublishPermission = isPublishable == 0
                judgeShowSubmitBtn()
            }
        } else if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing name becomes empty text; a missing id leaves activityId null, which
                // TextUtils.isEmpty treats as no activity.
                activityName = data.getStringExtra("ACTIVITY_NAME") ?: ""
                tvConnectActivity.text = activityName
                activityId = data.getStringExtra("ACTIVITY_ID")
            }
        }
    }

    /**
     * Switches both buttons to the selected, themed selector look. Save stays visible, while
     * submit shows only with publish permission.
     */
    private fun judgeShowSubmitBtn() {
        tvSave.isSelected = true
        tvSubmit.isSelected = true
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome) {
            tvSave.setBackgroundResource(R.drawable.next_step_selector)
            tvSubmit.setBackgroundResource(R.drawable.next_step_selector)
        } else {
            tvSave.setBackgroundResource(R.drawable.next_step_selector_red)
            tvSubmit.setBackgroundResource(R.drawable.next_step_selector_red)
        }
            if (hasPublishPermission) {
                tvSubmit.visibility = View.VISIBLE
            } else {
                tvSubmit.visibility = View.GONE
            }
    }

    /**
     * Several views are looked up twice by the same id: once into typed fields and once into plain
     * View fields used only for click wiring. Both point at the same view objects.
     */
    private fun bindView(rootView: View) {
        edFileName = rootView.findViewById(R.id.ed_file_name)
        mCardView = rootView.findViewById(R.id.cd_file_preview)

        ivFileImage = rootView.findViewById(R.id.iv_file_image)
        tvSelectChannel = rootView.findViewById(R.id.tv_select_channel)
        edFileDesc = rootView.findViewById(R.id.ed_file_desc)
        mChannelLayout = rootView.findViewById(R.id.ll_channel_layout)

        tvDescCount = rootView.findViewById(R.id.tv_desc_count)
        tvTitleCount = rootView.findViewById(R.id.tv_title_count)
        tvSave = rootView.findViewById(R.id.tv_save)
        tvSubmit = rootView.findViewById(R.id.tv_submit)
        dividerBelowMedia = rootView.findViewById(R.id.divider_below_media_name)

        llConnectActivity = rootView.findViewById(R.id.ll_connect_activity)
        tvConnectActivity = rootView.findViewById(R.id.tv_connect_activity)
        tvChangeCover = rootView.findViewById(R.id.tv_change_cover)

        mIvBack = rootView.findViewById(R.id.iv_back)
        mIvFileImage = rootView.findViewById(R.id.iv_file_image)
        mLlChannelLayout = rootView.findViewById(R.id.ll_channel_layout)
        mTvSave = rootView.findViewById(R.id.tv_save)
        mTvSubmit = rootView.findViewById(R.id.tv_submit)
        mTvChangeCover = rootView.findViewById(R.id.tv_change_cover)
        mLlConnectActivity = rootView.findViewById(R.id.ll_connect_activity)

        // Every clickable view is routed to onViewClicked, which dispatches by view id.
        mIvBack.setOnClickListener { onViewClicked(it) }
        mIvFileImage.setOnClickListener { onViewClicked(it) }
        mLlChannelLayout.setOnClickListener { onViewClicked(it) }
        mTvSave.setOnClickListener { onViewClicked(it) }
        mTvSubmit.setOnClickListener { onViewClicked(it) }
        mTvChangeCover.setOnClickListener { onViewClicked(it) }
        mLlConnectActivity.setOnClickListener { onViewClicked(it) }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> onBackPressed()
            // Request code 0 is what onActivityResult matches to read the returned cover path;
            // FILE_TYPE 2 is passed as is.
            R.id.tv_change_cover -> ARouter.getInstance().build("/al/CoverEditActivity")
                    .withString(FILE_PATH, filePath)
                    .withString(COVER_IMAGE_PATH, mThumbnailPath)
                    .withInt(FILE_TYPE, 2)
                    .navigation(this, 0)
            R.id.ll_channel_layout -> {
                MediaChooseActivity.startAction(this, REQUEST_CODE, mediaId)
            }
            R.id.tv_save -> {
                // needPublish is read later in handleCreatALPaipai to decide whether the created
                // record is also published.
                needPublish = 0
                getUploadInfo()
            }
            R.id.tv_submit -> {
                needPublish = 1
                getUploadInfo()
            }
            R.id.iv_file_image -> ARouter.getInstance().build("/subscribe/PaiPreviewActivity")
                    .withString("videoPath", filePath)
                    .withString("coverPath", mThumbnailPath)
                    .navigation(this)
            R.id.ll_connect_activity -> {
                // Passes the current selection so the chooser can show it; the reply arrives under
                // REQUEST_CODE_ACTIVITY.
                val bundle = Bundle()
                bundle.putString("ACTIVITY_ID", activityId)
                bundle.putString("ACTIVITY_NAME", activityName)
                bundle.putBoolean("FROM_PAI", true)
                ARouter.getInstance().build("/material/ActivityChooseActivity")
                    .with(bundle)
                    .navigation(this,REQUEST_CODE_ACTIVITY)
            }
            else -> {
            }
        }
    }

    /**
     * Set to 0 for save or 1 for submit on each tap, before getUploadInfo starts the chain.
     */
    private var needPublish = 0

    /**
     * Validates the input, saves the trimmed title and description, shows the loading dialog, then
     * starts the uploads. With a cover path, the cover goes first, and handleMediaUploadFile
     * uploads the video after storing coverId. Without one, the video is uploaded directly and the
     * record gets no cover id.
     */
    private fun getUploadInfo() {
        // A channel is required only while the chooser row is visible; when the row is hidden, an
        // empty mediaId is let through.
        if (TextUtils.isEmpty(mediaId) && mChannelLayout.visibility == View.VISIBLE) {
            ToastUtils2.showToast(getString(R.string.string_choose_publisher))
            return
        }
        if (TextUtils.isEmpty(edFileName.text)) {
            ToastUtils2.showHintToast(getString(R.string.input_hint_file_name))
            return
        }
        title = edFileName.text.toString().trim()
        description = edFileDesc.text.toString().trim()
        showDialogForLoading(this, getString(if (needPublish == 0) R.string.inputting else R.string.publishing))
        if (!TextUtils.isEmpty(mThumbnailPath)) {
            val params = UploadFileParams()
            params.file = File(mThumbnailPath)
            presenter.mediaUploadFile(params)
        } else {
            val params = UploadFileParams()
            params.file = File(filePath)
            presenter.mediaUpload(params)
        }
    }

    /**
     * Asks other screens to refresh user info only when mediaId2 is set, then closes this screen.
     */
    private fun finishActivity() {
        if (!TextUtils.isEmpty(UserManager2.getInstance().mediaId2)) {
            val refreshUserInfoEvent = RefreshUserInfoEvent()
            refreshUserInfoEvent.userId = UserManager2.getInstance().userId
            EventBus.getDefault().post(refreshUserInfoEvent)
        }
        finish()
    }

    /**
     * Back, including the back icon, does not close the screen directly. Only the dialog's
     * positive button calls finishActivity; the negative button does nothing.
     */
    override fun onBackPressed() {
        val dialog: AlertDialog = AlertDialog(this).builder()
        dialog.setMsg(String.format(resources.getString(R.string.paipai_exit_edit)))
                .setPositiveButton("确定") { _, _ -> finishActivity() }.setNegativeButton("取消") { _ -> }
                .setCancelable(true)
        dialog.show()
    }

    /**
     * Builds a new full-screen dialog each time that can't be cancelled, and keeps its label in
     * progressText. An empty message falls back to the default loading text.
     */
    private fun showDialogForLoading(activity: Activity, message: String?) {
        val view = LayoutInflater.from(activity).inflate(com.dravator.basic.common.R.layout.dialog_loading, null)
        progressText = view.findViewById<TextView>(com.dravator.basic.common.R.id.id_tv_loading_dialog_text)
        if (TextUtils.isEmpty(message)) {
            progressText?.text = "加载中..."
        } else {
            progressText?.text = message
        }
        loadingDialog = Dialog(activity, com.dravator.basic.common.R.style.CustomProgressDialog)
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setContentView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        loadingDialog?.show()
    }

    /**
     * Dismisses only while the owning activity is neither finishing nor destroyed, and in every
     * case drops the reference so a later call does nothing.
     */
    fun cancelDialogForLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                // The dialog's context wraps the activity, so baseContext is unwrapped to check
                // the activity's state.
                val baseContext = (it.context as ContextWrapper).baseContext
                if (baseContext is Activity) {
                    if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                        it.dismiss()
                    }
                } else {
                    it.dismiss()
                }
            }
            loadingDialog = null
        }
    }

    override fun setPresenter(presenter: PublishPaipaiWrapper.Presenter) {
        this.presenter = presenter as PublishPaipaiPresenter
    }

    /**
     * Uploads the local video to object storage under the first object name. On success it hops to
     * the UI thread and creates the record with the first returned file URL.
     */
    override fun handleOSSConfigResult(bean: OSSConfigBean) {
        presenter.setUpLoadImg(bean,
                0
                , bean.objectName[0]
                , filePath, object : OnUploadListener {
            override fun onSuccess(responseCode: Int, errCode: String?, msg: String?) {
                runOnUiThread { uploadDone(bean) }
            }

            private fun uploadDone(bean: OSSConfigBean) {
                createPaiPai(bean.fileUrl[0])
            }

            override fun onFailure(code: Int) {
                cancelDialogForLoading()
                ToastUtils2.showToast("视频上传失败，请重试")
            }

            var progressPrefix: String? = null

            // The first progress call saves the dialog text as a prefix, so later updates replace
            // the percentage instead of adding to it. Example: 512 of 2048 bytes gives 25.00,
            // shown as prefix + "25.00%". The text is set through post so the change runs on the
            // UI thread.
            override fun onProgress(p: Int, currentSize: Long, totalSize: Long) {
                if (progressText == null) {
                    return
                }
                if (TextUtils.isEmpty(progressPrefix)) {
                    progressPrefix = progressText?.text.toString()
                }
                val rate = currentSize / totalSize.toDouble() * 100
                progressText?.post { progressText?.text = progressPrefix + "%1$.2f".format(rate) + "%" }
            }

            override fun onConfigFailure() {
                cancelDialogForLoading()
                ToastUtils2.showToast("视频上传失败，请重试")
            }
        },
                AppThemeInstance.getInstance().objectStorageType)
    }

    /**
     * Routes failures by the name of the logic class that raised them. The listed classes show the
     * server message, a cover upload failure shows a fixed message, and both close the dialog;
     * errors from any other class are not handled here.
     */
    override fun handleError(isNet: Boolean, className: String?, code: Int, msg: String?) {
        if (OSSConfigLogic::class.java.name == className ||
                CreatALPaipaiLogic::class.java.name == className ||
                PublishPaiPaiLogic::class.java.name == className ||
                MediaLoadLogic::class.java.name == className ||
                UploadShotToActivityLogic::class.java.name == className
        ) {
            ToastUtils2.showToast(msg)
            cancelDialogForLoading()
        } else if (MediaUploadFileLogic::class.java.name == className) {
            ToastUtils2.showToast("封面图上传失败，请重试")
            cancelDialogForLoading()
        }
    }

    /**
     * Keeps the cover id for createPaiPai and only then uploads the video, so the id is set before
     * the record is created.
     */
    override fun handleMediaUploadFile(response: InputFileResponse) {
        coverId = response.id
        val params = UploadFileParams()
        params.file = File(filePath)
        presenter.mediaUpload(params)
    }

    /**
     * A null response and a response with null data are both treated as a failed upload.
     */
    override fun handleMediaConfigResult(response: MediaUploadResponse?) {
        if (response != null && response.data != null) {
            createPaiPai(response.data.url)
        } else {
            ToastUtils2.showToast("视频上传失败，请重试")
            cancelDialogForLoading()
        }
    }

    /**
     * An empty or null URL ends the chain with a failure toast and closes the dialog.
     */
    override fun handleUploadPaiPaiUrl(url: String?) {
        if (TextUtils.isEmpty(url)) {
            cancelDialogForLoading()
            ToastUtils2.showToast("视频上传失败，请重试")
            return
        }
        createPaiPai(url)
    }

    /**
     * Builds the record from values saved earlier: title and description from getUploadInfo,
     * coverId from the cover upload and duration from the bundle. It also stores the URL in
     * videoUrl for uploadShotToActivity. A blank username is replaced by a fixed display name, and
     * channelType "3" is sent as is.
     */
    private fun createPaiPai(url: String?) {
        videoUrl = url
        if (TextUtils.isEmpty(mediaId)) {
            ToastUtils2.showToastRes(R.string.choose_main)
        }

        val createPaiPaiParams = CreatALPaipaiParams()
        val username = UserManager2.getInstance().userInfo.username
        createPaiPaiParams.username = if(TextUtils.isEmpty(username)) "客户端网友" else username
        createPaiPaiParams.mediaId = mediaId
        createPaiPaiParams.title = title
        createPaiPaiParams.fileUrl = url
        createPaiPaiParams.channelType = "3"
        createPaiPaiParams.description = description
        createPaiPaiParams.cover = coverId
        createPaiPaiParams.duration = duration.toString()
        presenter?.creatALPaipai(createPaiPaiParams)
    }

    /**
     * The statistic and refresh event fire as soon as the record exists, before any publishing.
     * The coverUrl from this response is what uploadShotToActivity sends later.
     */
    override fun handleCreatALPaipai(response: CreatPaipaiResponse) {
        AppStatisticUtils.getInstance().paipaiUpload()
        EventBus.getDefault().post(PaiRefreshEvent())
        coverUrl = response.cover
        // Submit goes on to publish the new record by its id; save ends here, or goes on to the
        // activity upload when an activity is linked.
        if (needPublish == 1) {
            val params = PublishPaipaiParams()
            params.id = response.id
            presenter?.publishPaiPai(params)
        } else {
            if(TextUtils.isEmpty(activityId)){
                cancelDialogForLoading()
                ToastUtils2.showToast(response._response)
                finishActivity()
            }else{
                uploadShotToActivity()
            }
        }
    }

    /**
     * Ends the same way as the save branch above: close when no activity is linked, otherwise
     * attach the video to it.
     */
    override fun handlePublishPaiPai(response: CommonResponse) {
        if(TextUtils.isEmpty(activityId)){
            cancelDialogForLoading()
            ToastUtils2.showToast(response._response)
            finishActivity()
        }else{
            uploadShotToActivity()
        }
    }

    /**
     * Sends the video to the linked activity, using videoUrl from createPaiPai and coverUrl from
     * the creation response. The info text is read again from the description field, and type 3 is
     * sent as is.
     */
    private fun uploadShotToActivity() {
        val params = UploadMaterialParams()
        params.activityId = activityId
        params.info = edFileDesc.text.toString().trim()
        params.source = getString(R.string.app_name)
        params.uploaderId = UserManager2.getInstance().userId
        params.uploaderName = UserManager2.getInstance().userInfo.username
        params.orgId = AppThemeInstance.getInstance().siteInfoId
        params.orgName = AppThemeInstance.getInstance().siteInfoName
        val b = MaterialBean()
        b.type = 3
        b.title = title
        b.url = videoUrl
        b.coverUrl = coverUrl
        params.attach = b
        presenter.uploadShotToActivity(params)
    }

    /**
     * Last step of the chain when an activity is linked: closes the dialog, confirms success and
     * leaves the screen.
     */
    override fun handleUploadShot(response: CommonResponse2) {
        cancelDialogForLoading()
        ToastUtils2.showToastRes(R.string.upload_success)
        finishActivity()
    }

    override fun getContentView() = R.layout.activity_paipai_commit

}
