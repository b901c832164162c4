/*
 * A bottom-anchored dialog for hold-to-talk speech recognition whose screens are drawn by a
 * subclass. onTouch drives a small state machine. A press checks the record-audio permission,
 * starts the recognizer and shows listening; moving above the panel top switches to cancel. A
 * release checks network, permission and press length, then cancels, shows an error, or stops the
 * recognizer for its final result. Every change goes through setState, which keeps prevState, and
 * through updateUi, which maps state and hintCode onto the abstract show and hide methods. The
 * recognizer comes from an IndicatorFactory and reports back through the TabItemListener methods.
 */
package net.dravator.stt.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.dravator.basic.common.widget.stt.RecognizeInfo;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;

import io.reactivex.disposables.Disposable;

import net.dravator.stt.R;

import permission.PermissionHelper;
import speech.SpeechSourceProvider;
import app.tabs.IndicatorFactory;
import app.tabs.PagerTabHost;
import app.tabs.TabItemListener;

public abstract class AbstractVoiceDialog extends Dialog implements View.OnTouchListener, TabItemListener {

    /**
     * 初始状态
     */
    protected final static int STATE_INIT = 0;
    /**
     * 按住说话中
     */
    protected final static int STATE_LISTENING = 1;

    /**
     * 手指上划，取消识别
     */
    protected final static int STATE_CANCEL = 2;

    /**
     * 出现了错误，需要提示
     */
    protected final static int STATE_ERROR = 3;

    /**
     * 网络不可用
     */
    protected final static int ERROR_NETWORK = 16;

    /**
     * 没有录音权限
     */
    protected final static int ERROR_MIC = 17;

    /**
     * 没识别到结果或按住时间过短
     */
    protected final static int ERROR_UNKNOWN = 18;


    /**
     * 识别结果回调
     */
    public interface ResultCallback2 {
        void onResult(String result);
    }

    /**
     * 识别库提供器
     */
    public IndicatorFactory recognizerProvider;

    /**
     * 识别Api
     */
    public PagerTabHost<RecognizeInfo> recognizer;

    /**
     * 回调，通知识别到结果
     */
    public AbstractVoiceDialog.ResultCallback2 resultCallback;

    /**
     * 权限检查
     */
    public PermissionHelper permissionHelper;

    /**
     * 是否已获得录音权限
     */
    public boolean permissionGranted;

    /**
     * 权限说明弹框
     */
    public PermissionApplyInformDialog permissionDialog;

    /**
     * 宿主activity
     */
    public FragmentActivity activity;

    /**
     * 当前对话框状态
     */
    public int state = STATE_INIT;

    /**
     * 当前对话框上一个状态
     */
    public int prevState = STATE_INIT;

    /**
     * 错误提示码
     */
    public int hintCode = ERROR_UNKNOWN;

    /**
     * 按下按钮的时间
     */
    public long pressTime = 0;

    /**
     * 按下时面板顶部的y坐标，手指高于它时视为上滑取消
     */
    public int anchorY;

    /**
     * 上一次已刷新到界面的状态
     */
    public int displayedState = STATE_INIT;

    /**
     * 旋转动画
     */
    public Animation rotateAnimation;



    /**
     * initRecognizer, setupWindow, initViews and bindTouchListener run in that order inside this
     * super constructor. Subclass field initializers run after it and would overwrite anything
     * these methods assign. initViews can use findViewById only because setupWindow has already
     * set the content view. The context must be a FragmentActivity, or the cast throws.
     */
    public AbstractVoiceDialog(@NonNull Context context, int theme) {
        super(context, theme);
        activity = (FragmentActivity) context;
        initRecognizer(false);
        setupWindow();
        initViews();
        bindTouchListener();
    }

    abstract public int getLayoutId();

    abstract public void initViews();

    abstract public void bindTouchListener();

    /**
     * The value must be a screen y coordinate, because onTouch compares it with
     * MotionEvent.getRawY.
     */
    abstract public int getBoardTop();

    abstract public void resetTextStyle();

    abstract public void showListening();

    abstract public void showVoiceAnim();

    abstract public void hideVoiceAnim();

    abstract public void showFinishHint();

    abstract public void resetView();

    abstract public void showNetworkError();

    abstract public void showMicError();

    abstract public void showNotHeard();


    /**
     * 显示权限说明弹框
     */
    public void showPermissionDialog(String tipText, String conditionText) {
        // An existing dialog is reused, so the texts of a later call are ignored until
        // dismissPermissionDialog clears the field.
        if (permissionDialog == null) {
            permissionDialog = new PermissionApplyInformDialog(activity, tipText, conditionText);
        }

        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * 识别出错
     */
    @Override
    public void onError(Object info, int code) {
        // The cast requires the recognizer to report RecognizeInfo objects.
        onRecognizeError((RecognizeInfo) info, code);
    }

    /**
     * 根据状态和错误码刷新界面
     */
    public void updateUi(int state, int hintCode) {
        // STATE_INIT and any other unlisted value fall to the reset branch. In STATE_ERROR, only
        // 16 and 17 choose a specific message; any other code, such as the 3 sent by updateState,
        // shows the not-heard screen.
        switch (state) {
            case STATE_LISTENING:
                showListening();
                showVoiceAnim();
                break;
            case STATE_CANCEL:
                showFinishHint();
                hideVoiceAnim();
                break;
            case STATE_ERROR:
                resetTextStyle();
                if (hintCode == ERROR_NETWORK) {
                    showNetworkError();
                    hideVoiceAnim();
                } else if (hintCode == ERROR_MIC) {
                    showMicError();
                    hideVoiceAnim();
                } else {
                    showNotHeard();
                    hideVoiceAnim();
                }
                break;
            default:
                resetView();
                hideVoiceAnim();
                break;
        }
    }

    /**
     * Unlike hasPermission, a denial here also switches to the microphone error screen. onTouch
     * calls this on press, so a denied user sees the reason instead of a silent button.
     */
    public final boolean checkPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(activity);
        }

        permissionGranted = permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO);

        if (!permissionGranted) {
            setState(AbstractVoiceDialog.STATE_ERROR);
            hintCode = ERROR_MIC;
            updateUi(state, hintCode);
        }

        return permissionGranted;
    }

    public final boolean hasPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(activity);
        }
        permissionGranted = permissionHelper.isGranted(Manifest.permission.RECORD_AUDIO);
        return permissionGranted;
    }

    public void dismissPermissionDialog() {
        // The field is cleared only when the dialog was showing. The next showPermissionDialog
        // then builds a new dialog with the texts it is given.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /// UI相关
    public void setupWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.height = height;
        window.setAttributes(attributes);
        // The content view is set after the window attributes, and initViews depends on it being
        // set before it runs.
        window.setContentView(getLayoutId());
    }

    @SuppressLint("CheckResult")
    public void initRecognizer(boolean manualInit) {
        // Passing true builds the recognizer at once without asking for permission; show uses this
        // once the permission is already held. Passing false shows the explanation dialog if the
        // permission is missing, requests it, and builds the recognizer only when it is granted.
        if (manualInit) {
            if (recognizerProvider == null) {
                recognizerProvider = new SpeechSourceProvider();
            }
            recognizer = recognizerProvider.createIndicator(activity);
            if (recognizer != null) {
                recognizer.setListener(this);
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(activity.getString(R.string.record_audio_permission_apply_tip), activity.getString(R.string.record_audio_permission_use_instructions));
            }

            if (permissionHelper == null) {
                permissionHelper = new PermissionHelper(activity);
            }

            permissionHelper.request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new io.reactivex.Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The explanation dialog closes on either answer.
                            dismissPermissionDialog();
                            if (aBoolean) {
                                permissionGranted = true;
                                if (recognizerProvider == null) {
                                    recognizerProvider = new SpeechSourceProvider();
                                }
                                // Releasing first means a repeated request, for example from
                                // setRecognizerProvider, does not leave the previous recognizer
                                // unreleased when it is replaced.
                                releaseRecognizer();
                                recognizer = recognizerProvider.createIndicator(activity);
                                if (recognizer != null) {
                                    recognizer.setListener(AbstractVoiceDialog.this);
                                }
                            } else {
                                permissionGranted = false;
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On a denied permission the event is still consumed, and checkPermission has
                // already shown the microphone error.
                if (!checkPermission()) {
                    return true;
                }

                /// 记录面板顶部位置，用于判断上滑
                anchorY = getBoardTop();

                /// 先重置界面
                updateState(STATE_INIT);

                pressTime = System.currentTimeMillis();

                // setState runs after the reset, so prevState becomes the state before this press:
                // INIT after show, or ERROR after a failed attempt. showListening uses this to
                // clear the old text.
                setState(STATE_LISTENING);
                // Marking LISTENING as drawn keeps the first MOVE in the same zone from redrawing.
                displayedState = STATE_LISTENING;
                updateState(state);

                if (recognizer != null) {
                    recognizer.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                /// 手指高于面板顶部时视为上滑取消
                if (event.getRawY() < anchorY) {
                    setState(STATE_CANCEL);
                } else {
                    setState(STATE_LISTENING);
                }

                // The screen is redrawn only when the state differs from the last drawn one.
                // Example with anchorY 1500: a move from rawY 1600 to 1400 goes from LISTENING to
                // CANCEL and redraws once; further moves to 1300 and 1200 redraw nothing. Each
                // setState still updates prevState, so after two moves in the same zone prevState
                // equals state.
                if (displayedState != state) {
                    updateState(state);
                    displayedState = state;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The checks on release run in order: network, then permission, then duration. The
                // first failure cancels the recognizer, shows its error, and returns before the
                // later checks.
                long releaseTime = System.currentTimeMillis();

                if (!isNetworkAvailable(activity)) {
                    if (recognizer != null) {
                        recognizer.cancel();
                    }

                    setState(STATE_ERROR);
                    hintCode = ERROR_NETWORK;
                    updateUi(state, hintCode);

                    return true;
                }

                if (!permissionGranted) {
                    if (recognizer != null) {
                        recognizer.cancel();
                    }

                    setState(STATE_ERROR);
                    hintCode = ERROR_MIC;
                    updateUi(state, hintCode);
                    return true;
                }

                /// 按住不足1秒视为过短；手指在上滑状态时取消识别
                if (releaseTime - pressTime < 1000) {
                    // Example: a press at 10000 ms and a release at 10600 ms gives 600, which is
                    // under 1000. A cancelled gesture just resets, and anything else shows the
                    // not-heard error.
                    if (state == STATE_CANCEL) {
                        if (recognizer != null) {
                            recognizer.cancel();
                        }
                        setState(STATE_INIT);
                        updateState(state);
                    } else {
                        if (recognizer != null) {
                            recognizer.cancel();
                        }

                        setState(STATE_ERROR);
                        hintCode = ERROR_UNKNOWN;
                        updateUi(state, hintCode);
                    }
                } else {
                    // At 1000 ms or more, a cancelled gesture resets; otherwise stop is called and
                    // state stays LISTENING until the recognizer reports.
                    if (state == STATE_CANCEL) {
                        if (recognizer != null) {
                            recognizer.cancel();
                        }

                        setState(STATE_INIT);
                        updateState(state);
                    } else {
                        if (recognizer != null) {
                            recognizer.stop();
                        }
                    }
                }

                return true;

            default:
                // Other actions, such as extra-finger pointer events, are not consumed.
                return false;
        }

        // DOWN and MOVE end here as consumed. Consuming DOWN is what keeps the later MOVE and UP
        // events coming to this listener.
        return true;
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        // The context argument is not read; connectivity comes from NetworkUtils alone.
        return NetworkUtils.isConnected();
    }

    /**
     * 识别出错时根据网络状态给出提示
     */
    public void onRecognizeError(RecognizeInfo info, int code) {
        // Recognizer errors map only to the network screen or the not-heard screen; info and code
        // are not read.
        if (!isNetworkAvailable(activity)) {
            setState(STATE_ERROR);
            hintCode = ERROR_NETWORK;
            updateUi(state, hintCode);
        } else {
            setState(STATE_ERROR);
            hintCode = ERROR_UNKNOWN;
            updateUi(state, hintCode);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    public void releaseRecognizer() {
        if (recognizer != null) {
            recognizer.release();
        }
    }

    /// dialog自身
    @Override
    public void show() {
        // A recognizer is created here only when none exists and the permission is already held.
        // Every show starts from INIT with a reset screen, which clears the previous session's
        // error.
        if (recognizer == null && hasPermission()) {
            initRecognizer(true);
        }
        setState(STATE_INIT);
        updateState(STATE_INIT);
        super.show();
    }

    public void setResultCallback(ResultCallback2 callback) {
        resultCallback = callback;
    }

    /**
     * 设置识别库提供器并重新初始化
     */
    public void setRecognizerProvider(IndicatorFactory recognizerProvider) {
        this.recognizerProvider = recognizerProvider;
        // The permission request path runs again, so the new provider's recognizer appears only
        // after a grant, and the old one is released at that point.
        initRecognizer(false);
    }

    /**
     * 按状态刷新界面，错误码3不对应任何具体错误
     */
    public void updateState(int state) {
        // The hint code 3 matches none of the ERROR_ codes, so calling this with STATE_ERROR shows
        // the not-heard screen.
        updateUi(state, 3);
    }

    public void setState(int newState) {
        // prevState holds only the single state before this call.
        prevState = state;
        state = newState;
    }
}
