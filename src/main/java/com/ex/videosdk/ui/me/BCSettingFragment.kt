/*
 * Shows a settings screen whose menu is rebuilt from the shared app config, and handles what each
 * item does. A tap is routed by item type either to a nickname or avatar bottom popup or to a
 * fragment added over android.R.id.content, while this one is hidden and kept on the back stack.
 * Avatar images come from the gallery, copied into a cache subfolder, or from the camera, which
 * writes to a FileProvider URI in that same folder once camera permission is held. Both sources
 * end in uploadAvatar, which compresses the file and passes it to the view model behind a loading
 * indicator. mainActivity is set in onAttach and is needed by initView and every navigation.
 */
package com.ex.videosdk.ui.me

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import setting.SettingType
import app.home.state.GlobalViewModels as AppViewModelHolder
import app.store.DensityUtils
import app.store.ImageCompressor
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.databinding.BcDialogAvatarBinding
import com.ex.videosdk.databinding.BcDialogNicknameBinding
import com.ex.videosdk.databinding.BcFragmentSettingBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.fragment.BCHtmlFragment
import com.ex.videosdk.ui.me.adapter.SettingItemAdapter
import com.ex.videosdk.ui.me.viewModel.BCSettingViewModel
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import util.ResourceUtils
import settings.SettingEntry
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BCSettingFragment : BaseFragment<BcFragmentSettingBinding, BCSettingViewModel>() {

    /**
     * Path of the file the camera is writing to; set just before the camera opens and cleared when
     * its result arrives.
     */
    private var currentPhotoPath: String? = null
    private lateinit var settingAdapter: SettingItemAdapter
    /**
     * Host activity, assigned in onAttach; supplies the fragment manager, the back dispatcher and
     * the status bar height.
     */
    lateinit var mainActivity: AppCompatActivity

    // 相册选择器
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let {
            // A null uri means the picker was cancelled; otherwise the picked image is copied into
            // the avatar cache, and only a copy that produced a path is uploaded.
            val uploadPath = copyUriToCache(it)
            if (uploadPath != null) {
                uploadAvatar(uploadPath)
            }
        }
    }

    /**
     * Streams the content at uri into a new file in the avatar cache and returns its absolute
     * path, or null if any exception is thrown.
     */
    private fun copyUriToCache(uri: Uri): String? {
        return try {
            // A random UUID in the name keeps repeated picks from overwriting each other.
            val file = File(getAvatarCacheDir(), "avatar_${java.util.UUID.randomUUID()}.jpg")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            file.absolutePath
        } catch (_: Exception) {
            null
        }
    }

    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && currentPhotoPath != null) {
            uploadAvatar(currentPhotoPath!!)
        } else if (!success) {
            showToast(ResourceUtils.getString(R.string.bc_camera_cancelled))
        }
        // Cleared after every result, so a later shot never reuses an earlier path.
        currentPhotoPath = null
    }

    /**
     * On grant the camera opens straight away; on denial only a toast is shown.
     */
    private val requestCameraLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            showToast(ResourceUtils.getString(R.string.bc_camera_permission_required))
        }
    }

    /**
     * 获取头像缓存目录
     */
    private fun getAvatarCacheDir(): File {
        val dir = File(requireContext().cacheDir, "avatar")
        // Creates the folder on first use and leaves an existing one alone; the result is not
        // checked.
        dir.mkdirs()
        return dir
    }

    /**
     * 启动相机拍照
     */
    private fun launchCamera() {
        // The timestamp has one-second resolution, so names are unique only per second.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val photoFile = File(getAvatarCacheDir(), "avatar_${timestamp}.jpg")
        // Stored before launching so the TakePicture callback knows which file was written.
        currentPhotoPath = photoFile.absolutePath

        // The authority is the package name plus this suffix; getUriForFile throws if no provider
        // with that authority covers the avatar cache folder.
        val photoUri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".videosdk.fileprovider",
            photoFile
        )
        takePictureLauncher.launch(photoUri)
    }

    /**
     * 跳转到意见反馈页面
     */
    private fun navigateToFeedback() {
        val feedbackFragment = BCFeedbackFragment()

        // The new fragment is added rather than replacing this one, and this one is hidden;
        // popping the back stack removes the feedback page and shows this screen again, using the
        // last two animations.
        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.bc_slide_in, R.anim.bc_fade_out,
                R.anim.bc_fade_in, R.anim.bc_slide_out
            )
            .add(android.R.id.content, feedbackFragment)
            .hide(this)
            .addToBackStack(null)
            .commit()
    }

    /**
     * 跳转到付费协议页面
     */
    private fun navigateToPaymentAgreement() {
        // Nothing happens until the config has been loaded.
        val sdkConfig = AppViewModelHolder.appViewModel.config.value ?: return
        val fragment = BCHtmlFragment.newInstance(
            html = sdkConfig.payment_agreement,
            title = sdkConfig.payment_agreement_title,
            showTopBar = true
        )
        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.bc_slide_in, R.anim.bc_fade_out,
                R.anim.bc_fade_in, R.anim.bc_slide_out
            )
            .add(android.R.id.content, fragment)
            .hide(this)
            .addToBackStack(null)
            .commit()
    }

    private fun navigateToPrivacyAgreement() {
    }

    private fun navigateToUserAgreement() {
        // Same flow as the payment agreement, but with the member agreement text and title.
        val sdkConfig = AppViewModelHolder.appViewModel.config.value ?: return
        val fragment = BCHtmlFragment.newInstance(
            html = sdkConfig.member_agreement,
            title = sdkConfig.member_agreement_title,
            showTopBar = true
        )
        mainActivity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.bc_slide_in, R.anim.bc_fade_out,
                R.anim.bc_fade_in, R.anim.bc_slide_out
            )
            .add(android.R.id.content, fragment)
            .hide(this)
            .addToBackStack(null)
            .commit()
    }

    /**
     * 菜单项点击事件（按类型分发）
     */
    private fun onClickItem(item: SettingEntry) {
        // Types with no case here are ignored.
        when (item.type) {
            SettingType.NICKNAME -> showNicknameDialog()
            SettingType.AVATAR -> showAvatarDialog()
            SettingType.USER_AGREEMENT -> navigateToUserAgreement()
            SettingType.PRIVATE_AGREEMENT -> navigateToPrivacyAgreement()
            SettingType.PAYMENT_AGREEMENT -> navigateToPaymentAgreement()
            SettingType.FEEDBACK -> navigateToFeedback()
            else -> {}
        }
    }

    /**
     * 初始化设置菜单
     */
    private fun updateSettingMenu(sdkConfig: SDKConfig?) {
        // Nickname, avatar and feedback are always listed; each agreement entry appears only when
        // its text is non-empty. A null config gives three items, and a config with both
        // agreements gives five.
        val settingList = ArrayList<SettingEntry>()
        // 昵称编辑
        settingList.add(SettingEntry.create(SettingType.NICKNAME))
        // 头像编辑
        settingList.add(SettingEntry.create(SettingType.AVATAR))
        // 用户三方协议
        if (!sdkConfig?.member_agreement.isNullOrEmpty())
            settingList.add(SettingEntry.create(SettingType.USER_AGREEMENT))
        // 付费三方协议
        if (!sdkConfig?.payment_agreement.isNullOrEmpty())
            settingList.add(SettingEntry.create(SettingType.PAYMENT_AGREEMENT))
        // 意见反馈
        settingList.add(SettingEntry.create(SettingType.FEEDBACK))

        // The list is kept on the view model and then handed to the adapter.
        mViewModel.settings = settingList.toList()
        settingAdapter.submitItems(mViewModel.settings)
    }

    /**
     * 压缩头像后上传
     */
    private fun uploadAvatar(compressPath: String) {
        // Compresses into the avatar cache with a 480 limit; if compress returns null, the
        // uncompressed file is uploaded instead.
        val uploadPath = ImageCompressor.compress(
            compressPath, getAvatarCacheDir(),
            maxSize = 480,
            outputPrefix = "avatar"
        ) ?: compressPath
        showLoading(ResourceUtils.getString(R.string.bc_updating))
        // Success only hides the loading indicator; an error also shows its message.
        mViewModel.updateAvatar(uploadPath, {
            dismissLoading()
        }, {
            dismissLoading()
            showToast(it)
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After the base setup, the top bar height is set to the status bar height plus 44dp, so
        // its content sits below the status bar.
        super.initView(savedInstanceState)

        (viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams).height =
            getStatusBarHeight(mainActivity) + DensityUtils.dpToPx(requireContext(), 44f)

        viewBinding.ivBack.clickNoRepeat {
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }

        // The adapter must exist before updateSettingMenu runs, because that method submits to it.
        settingAdapter = SettingItemAdapter { onClickItem(it) }

        // Builds the menu from whatever config exists now; the observer rebuilds it later.
        updateSettingMenu(AppViewModelHolder.appViewModel.config.value)

        viewBinding.recSetting.init(LinearLayoutManager(context), settingAdapter)
    }

    override fun createObserver() {
        val sdkConfig = AppViewModelHolder.appViewModel.config
        // Tied to the view lifecycle, so every new config value rebuilds the menu while the view
        // exists.
        sdkConfig.observe(viewLifecycleOwner) {
            updateSettingMenu(it)
        }
    }

    override fun lazyLoadData() {
    }

    override fun isNavigation(): Boolean = false


    /**
     * 显示头像编辑对话框
     * 包含相册和拍照两个选项
     */
    fun showAvatarDialog() {
        val binding = BcDialogAvatarBinding.inflate(layoutInflater)
        // The click lambdas are created before the popup, so they capture this variable and read
        // it only when tapped.
        var popup: BottomPopupViewEx? = null

        binding.ivClose.clickNoRepeat {
            popup?.dismiss()
        }

        binding.tvPhoto.clickNoRepeat {
            popup?.dismiss()
            // The popup is closed before the gallery picker opens.
            pickImageLauncher.launch("image/*")
        }

        binding.tvCamera.clickNoRepeat {
            popup?.dismiss()
            takePicture()
        }

        popup = BottomPopupViewEx(requireContext(), binding.root)
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(popup)
            .show()
    }


    /**
     * 显示昵称编辑对话框
     * 提供输入框用于修改用户昵称
     */
    fun showNicknameDialog() {
        val binding = BcDialogNicknameBinding.inflate(layoutInflater)
        var popup: BottomPopupViewEx? = null

        binding.ivClose.clickNoRepeat {
            popup?.dismiss()
        }

        binding.tvSave.clickNoRepeat {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before the loading indicator appears.
            imm.hideSoftInputFromWindow(binding.etNickname.windowToken, 0)

            showLoading()
            val nickname = binding.etNickname.text.toString()
            // The popup closes only on success, so after an error the typed nickname stays
            // editable.
            mViewModel.modifyUserInfo(nickname, onSuccess = {
                dismissLoading()
                popup?.dismiss()
            }, onError = {
                dismissLoading()
                showToast(it)
            })
        }

        // autoOpenSoftInput brings up the keyboard as soon as the popup is shown.
        popup = BottomPopupViewEx(requireContext(), binding.root)
        XPopup.Builder(requireContext())
            .autoOpenSoftInput(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(popup)
            .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a ClassCastException if the host activity is not an AppCompatActivity.
        mainActivity = context as AppCompatActivity
    }

    /**
     * 拍摄头像照片
     * 检查相机权限，有权限则直接拍照，否则请求权限
     */
    fun takePicture() {
        // With permission already held the camera opens directly; otherwise the request goes
        // through requestCameraLauncher, which opens the camera once permission is granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            launchCamera()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestCameraLauncher.launch(Manifest.permission.CAMERA)
        } else {
            requestCameraLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
