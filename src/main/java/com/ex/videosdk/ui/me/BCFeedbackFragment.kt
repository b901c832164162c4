/*
 * Runs a feedback screen where the user picks a feedback type, picks a problem from a spinner,
 * enters contact details and a suggestion, and attaches up to two screenshots. Picked images are
 * copied into the cache directory and compressed before their paths are listed. On submit, the
 * spinner position is mapped to an API value. Any screenshots not yet uploaded are sent through
 * the view model, and the feedback is submitted with the returned remote URLs. On success, a
 * result panel counts down three seconds and then pops back. mainActivity comes from onAttach and
 * must be set before initView runs.
 */
package com.ex.videosdk.ui.me

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.BcFragmentFeedbackBinding
import com.ex.videosdk.databinding.BcItemFeedbackAddImageBinding
import com.ex.videosdk.databinding.BcItemFeedbackScreenshotBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ui.me.viewModel.BCFeedbackViewModel
import app.store.DensityUtils
import app.store.ImageCompressor
import util.ResourceUtils
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class BCFeedbackFragment : BaseFragment<BcFragmentFeedbackBinding, BCFeedbackViewModel>() {

    /**
     * Assigned in onAttach from the host context. It is used for the status bar height and for
     * back navigation.
     */
    lateinit var mainActivity: AppCompatActivity

    private var problemTypeAdapter: ArrayAdapter<String>? = null

    /**
     * Local cache paths of the attached screenshots, in display order. handleImagePicked and the
     * hidden add item both keep it at or below MAX_SCREENSHOT_COUNT.
     */
    private val imagePathList = mutableListOf<String>()

    // 图片路径 -> 已上传成功的远程 URL
    private val uploadedImageUrls = mutableMapOf<String, String>()

    // 上传失败的图片路径
    private val failedImages = mutableSetOf<String>()

    /**
     * 1 means playback issue and 2 means content issue. It picks both the spinner's display list
     * and the parallel API value list, and it is sent as the feedback type.
     */
    private var selectedFeedbackType: Int = 1

    /**
     * GetContent hands back null when the user cancels the picker, and a null result is ignored.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { handleImagePicked(it) }
    }

    /** 将相册 Uri 复制到缓存目录，返回缓存绝对路径；失败返回 null */
    private fun copyUriToCache(uri: Uri): String? {
        return try {
            // The random UUID name keeps each pick from overwriting an earlier copy.
            val outFile = File(requireContext().cacheDir, "feedback_${UUID.randomUUID()}.jpg")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(outFile).use { output -> input.copyTo(output) }
            }
            outFile.absolutePath
        } catch (e: Exception) {
            // Any exception yields null, and handleImagePicked then drops the pick without a
            // message.
            null
        }
    }

    private fun doSubmitFeedback(
        problemType: String,
        contact: String,
        suggestion: String,
        imageUrls: List<String>
    ) {
        // The remote URLs from the upload step are passed as imagePaths, not the local cache
        // paths.
        mViewModel.submitFeedback(
            type = selectedFeedbackType,
            problemType = problemType,
            imagePaths = imageUrls,
            contact = contact,
            suggestion = suggestion,
            onSuccess = {
                viewBinding.btnSubmit.text = getString(R.string.bc_i_know)
                viewBinding.btnSubmit.clickNoRepeat {
                    // 用户主动点击，取消倒计时再退出
                    feedbackResultCountDownTimer?.cancel()
                    feedbackResultCountDownTimer = null
                    mainActivity.onBackPressedDispatcher.onBackPressed()
                }
                viewBinding.llFeedbackResult.visibility = View.VISIBLE
                feedbackResultCountDownTimer = object : CountDownTimer(3_000, 1_000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Rounds the remaining time up, e.g. 3,000 ms and 2,400 ms left show 3 and
                        // 400 ms left shows 1.
                        val seconds = (millisUntilFinished + 999) / 1000
                        viewBinding.tvFeedbackResultCountdown.text =
                            ResourceUtils.getString(R.string.bc_feedback_result_countdown, seconds)
                    }

                    // Runs after about three seconds unless the timer was cancelled first by the
                    // button, the back icon or onDestroyView.
                    override fun onFinish() {
                        mainActivity.onBackPressedDispatcher.onBackPressed()
                    }
                }
                feedbackResultCountDownTimer?.start()
            },
            onError = { msg ->
                showToast(msg)
            }
        )
    }

    private fun handleImagePicked(uri: Uri) {
        // Guards the cap even if a picker result arrives after the list is already full.
        if (imagePathList.size >= MAX_SCREENSHOT_COUNT) return
        // If copying fails, nothing is added and the list is not rebuilt.
        val srcPath = copyUriToCache(uri) ?: return
        // 压缩到缓存目录，失败时使用原文件
        val compressedPath = ImageCompressor.compress(
            sourcePath = srcPath,
            outputDir = requireContext().cacheDir,
            maxSize = 720,
            quality = 85,
            outputPrefix = "feedback"
        ) ?: srcPath
        // 若压缩后生成了新文件，删除原始缓存文件
        if (compressedPath != srcPath) {
            // Deletion errors are swallowed, so the uncompressed copy can stay in the cache.
            try { File(srcPath).delete() } catch (e: Exception) {}
        }
        imagePathList.add(compressedPath)
        refreshScreenshotList()
    }

    private fun refreshScreenshotList() {
        // The whole row is rebuilt on every change, so each item's captured index always matches
        // its current position.
        viewBinding.llScreenshotList.removeAllViews()
        imagePathList.forEachIndexed { index, path ->
            val itemBinding = BcItemFeedbackScreenshotBinding.inflate(
                LayoutInflater.from(requireContext()), viewBinding.llScreenshotList, false
            )
            Glide.with(this)
                .load(File(path))
                .transform(CenterCrop(), RoundedCorners(8.dp2px))
                .into(itemBinding.ivScreenshot)
            itemBinding.ivDelete.clickNoRepeat {
                // Example: paths [a, b]; deleting a removes index 0 and rebuilds, so b's delete
                // button now also removes index 0.
                imagePathList.removeAt(index)
                refreshScreenshotList()
            }
            viewBinding.llScreenshotList.addView(itemBinding.root)
        }
        // 若未超上限，追加加号项
        if (imagePathList.size < MAX_SCREENSHOT_COUNT) {
            // The plus item appears only below the cap, e.g. it shows with one screenshot and is
            // hidden with two.
            val addBinding = BcItemFeedbackAddImageBinding.inflate(
                LayoutInflater.from(requireContext()), viewBinding.llScreenshotList, false
            )
            addBinding.flAddImage.clickNoRepeat {
                pickImageLauncher.launch("image/*")
            }
            viewBinding.llScreenshotList.addView(addBinding.root)
        }
    }

    private fun submitFeedback() {
        // ── 1. 校验问题类型 ───────────────────────────────────────────────
        val spinnerPos = viewBinding.spProblemType.selectedItemPosition
        // The spinner items come from the DISPLAY_IDS array of the same type, so a position
        // indexes the matching API value.
        val apiValues  = if (selectedFeedbackType == 1) PLAY_ISSUE_API_VALUES else CONTENT_ISSUE_API_VALUES
        // getOrNull turns an out-of-range position, including a spinner with no selection, into an
        // empty string, which triggers the tip below.
        val problemType = apiValues.getOrNull(spinnerPos) ?: ""
        if (problemType.isEmpty()) {
            showToast(getString(R.string.bc_feedback_select_problem_tip))
            return
        }
        // ── 2. 读取输入 ───────────────────────────────────────────────────
        val contact    = viewBinding.etContact.text?.toString()?.trim()    ?: ""
        val suggestion = viewBinding.etSuggestion.text?.toString()?.trim() ?: ""
        // ── 3. 处理截图上传 ───────────────────────────────────────────────
        val currentPaths = imagePathList.toList()
        // Upload results are kept across taps, so a retry only re-sends what is missing.
        if (currentPaths.isNotEmpty()) {
            showLoading(getString(R.string.bc_uploading_images))
            // 清理已删除截图的上传记录
            uploadedImageUrls.keys
                .filter { it !in currentPaths }
                .forEach { uploadedImageUrls.remove(it) }
            // Failures for screenshots the user has since deleted are forgotten, as the URL
            // records above are.
            failedImages.removeAll { it !in currentPaths }
            // 只上传尚未成功上传的图片
            val toUpload = currentPaths.filter { path ->
                !(path in uploadedImageUrls && path !in failedImages)
            }
            // toUpload holds every path without a URL or still marked failed. Example: a uploaded
            // earlier and b failed gives [b]. If it is empty, the stored URLs are reused at once.
            if (toUpload.isEmpty()) {
                // 全部已上传，直接提交
                dismissLoading()
                // The URLs follow the current screenshot order.
                val urls = currentPaths.mapNotNull { uploadedImageUrls[it] }
                doSubmitFeedback(problemType, contact, suggestion, urls)
                return
            }
            // This clears the earlier failures so that only this round's results decide the
            // outcome.
            failedImages.clear()
            var completed = 0
            val total = toUpload.size
            // Each upload callback calls this once, and the last one to arrive finishes the round.
            // Example: with a total of 2, one success and one failure gives a toast with 1. The
            // success keeps its URL, so the next submit uploads only the failed image.
            fun checkDone() {
                if (++completed == total) {
                    dismissLoading()
                    if (failedImages.isEmpty()) {
                        val urls = currentPaths.mapNotNull { uploadedImageUrls[it] }
                        doSubmitFeedback(problemType, contact, suggestion, urls)
                    } else {
                        showToast(getString(R.string.bc_feedback_image_upload_some_failed, failedImages.size))
                    }
                }
            }
            toUpload.forEach { path ->
                mViewModel.uploadImage(
                    localPath = path,
                    onSuccess = { url -> uploadedImageUrls[path] = url; checkDone() },
                    onError  = { failedImages.add(path); checkDone() }
                )
            }
        } else {
            // 无截图，直接提交
            doSubmitFeedback(problemType, contact, suggestion, emptyList())
        }
    }

    /** 根据反馈类型更新问题类型 Spinner 内容 */
    private fun updateProblemTypeSpinner() {
        // DISPLAY_IDS and API_VALUES of the same type are parallel arrays, so their order must
        // stay in step.
        val ids = if (selectedFeedbackType == 1) PLAY_ISSUE_DISPLAY_IDS else CONTENT_ISSUE_DISPLAY_IDS
        val items = ids.map { getString(it) }
        // A new adapter is built on every type switch, so the spinner shows the new list from its
        // first item.
        problemTypeAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            items
        ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        viewBinding.spProblemType.adapter = problemTypeAdapter
    }

    /**
     * Nothing is observed here; results come back through the callbacks passed to the view model.
     */
    override fun createObserver() {
    }

    /**
     * Relies on mainActivity from onAttach. The top bar's height becomes the status bar height
     * plus 44 dp.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        (viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams).height =
            mainActivity.getStatusBarHeight() + DensityUtils.dp2px(requireContext(), 44f)
        viewBinding.ivBack.clickNoRepeat {
            // Cancelling stops onFinish from pressing back a second time after this press.
            feedbackResultCountDownTimer?.cancel()
            feedbackResultCountDownTimer = null
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
        // 反馈类型切换：更新 Spinner 内容
        viewBinding.rgFeedbackType.setOnCheckedChangeListener { _, checkedId ->
            selectedFeedbackType = if (checkedId == R.id.rb_content_issue) 2 else 1
            // Switching type refreshes the spinner list for the chosen type.
            updateProblemTypeSpinner()
        }
        // 默认选中 rbPlayIssue，初始化 Spinner
        viewBinding.rbPlayIssue.isChecked = true
        // Setting isChecked fires the listener only when the check state changes, so the spinner
        // is filled here as well.
        updateProblemTypeSpinner()
        // 截图列表
        refreshScreenshotList()
        // 提交按钮
        viewBinding.btnSubmit.clickNoRepeat {
            submitFeedback()
        }
    }

    /**
     * Set only after a successful submit, and cleared wherever it is cancelled.
     */
    private var feedbackResultCountDownTimer: CountDownTimer? = null

    override fun isNavigation(): Boolean {
        return false
    }

    override fun lazyLoadData() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an AppCompatActivity.
        mainActivity = context as AppCompatActivity
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops onTick from writing to viewBinding and stops
        // onFinish from navigating afterwards.
        feedbackResultCountDownTimer?.cancel()
        feedbackResultCountDownTimer = null
        super.onDestroyView()
    }

    /**
     * Each type has a list of localized display string IDs and a parallel array of fixed strings
     * that are what the API receives.
     */
    companion object {
        /**
         * Limits screenshots to two, checked both when picking and when showing the add item.
         */
        private const val MAX_SCREENSHOT_COUNT = 2

        /** 播放问题：界面展示的文案 ID（与 PLAY_ISSUE_API_VALUES 顺序对应） */
        private val PLAY_ISSUE_DISPLAY_IDS = intArrayOf(
            R.string.bc_feedback_play_frequent_stutter,
            R.string.bc_feedback_play_blurry,
            R.string.bc_feedback_play_no_sound,
            R.string.bc_feedback_play_cannot_play,
            R.string.bc_feedback_play_other
        )

        /** 播放问题：API 提交值（与 PLAY_ISSUE_DISPLAY_IDS 顺序对应） */
        private val PLAY_ISSUE_API_VALUES = arrayOf(
            "频繁卡顿/缓冲",
            "画面模糊/不清晰",
            "没有声音/音画不同步",
            "无法播放/报错",
            "其他播放问题"
        )

        /** 内容问题：界面展示的文案 ID（与 CONTENT_ISSUE_API_VALUES 顺序对应） */
        private val CONTENT_ISSUE_DISPLAY_IDS = intArrayOf(
            R.string.bc_feedback_content_wrong_episode,
            R.string.bc_feedback_content_unreasonable_plot,
            R.string.bc_feedback_content_wrong_subtitle,
            R.string.bc_feedback_content_dislike,
            R.string.bc_feedback_content_violation,
            R.string.bc_feedback_content_other
        )

        /** 内容问题：API 提交值（与 CONTENT_ISSUE_DISPLAY_IDS 顺序对应） */
        private val CONTENT_ISSUE_API_VALUES = arrayOf(
            "剧集错误",
            "剧情不合理",
            "字幕错误",
            "内容不喜欢",
            "涉及违规",
            "其他内容问题"
        )
    }
}
