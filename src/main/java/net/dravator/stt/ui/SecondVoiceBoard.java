/*
 * A concrete voice board for the search page. It binds the layout views, draws each state of
 * AbstractVoiceDialog, and writes partial and final recognition text into resultText. A final
 * result with a payload passes its text to resultCallback and dismisses the dialog. The close
 * button dismisses at any time.
 */
package net.dravator.stt.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.widget.stt.RecognizeInfo;

import net.dravator.stt.R;

/**
 * 搜索页面的语音识别弹框，可点击关闭
 */
public class SecondVoiceBoard extends AbstractVoiceDialog {

    /**
     * 语音输入区域，用于计算上滑取消的位置
     */
    public RelativeLayout inputRoot;

    /**
     * 关闭按钮
     */
    public ImageView dismissButton;

    /**
     * 语音识别按钮
     */
    public ImageView speechButton;

    /**
     * 上滑取消提示区域
     */
    public LinearLayout cancelLayout;

    /**
     * 操作提示，如松开结束、上滑取消
     */
    public TextView hintText;

    /**
     * 识别结果或错误提示
     */
    public TextView resultText;

    /**
     * 识别中的旋转动画
     */
    public ImageView loadingView;

    public SecondVoiceBoard(@NonNull Context context) {
        super(context, R.style.search_voice_dialog);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_voice_board;
    }

    @Override
    public int getBoardTop() {
        // Returns the screen y of the top edge of inputRoot, in the same coordinates as getRawY; a
        // finger above this line switches to cancel.
        int[] location = new int[2];
        inputRoot.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void initViews() {
        // This runs from the super constructor, after the content view is set, so findViewById
        // finds the layout's views.
        cancelLayout = findViewById(R.id.ll_speechCancleRoot);
        inputRoot = findViewById(R.id.rl_voiceInputRoot);
        dismissButton = (ImageView) findViewById(R.id.iv_dismissVoiceBoard);
        speechButton = (ImageView) findViewById(R.id.iv_speechBtn);
        hintText = (TextView) findViewById(R.id.tv_speechOperationHint);
        resultText = (TextView) findViewById(R.id.tv_speechResult);
        loadingView = (ImageView) findViewById(R.id.iv_speechLoding);

        dismissButton.setOnClickListener(this::onDismissClick);

        // The animation turns from 0 to 359 degrees about the view's centre, 500 ms per turn, at
        // constant speed through LinearInterpolator. A repeat count of 500 gives 501 runs, about
        // 250 seconds of spinning, unless hideVoiceAnim clears it first.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void bindTouchListener() {
        // Only the speech button drives the touch state machine; touches elsewhere in the board do
        // not.
        speechButton.setOnTouchListener(this);
    }

    public final void onDismissClick(View view) {
        dismiss();
    }

    /**
     * 上滑取消状态的提示
     */
    @Override
    public void showFinishHint() {
        hintText.setText("松开结束,上滑取消");
        speechButton.setImageResource(R.mipmap.second_search_btn_right);
        cancelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 按住说话中，从初始或出错状态进入时清空上一次的文本
     */
    @Override
    public void showListening() {
        // Example: a press after an error has prevState ERROR, so the old error text is cleared.
        // Sliding back from cancel to listening has prevState CANCEL, so the partial text already
        // recognized stays.
        if (prevState == AbstractVoiceDialog.STATE_INIT || prevState == AbstractVoiceDialog.STATE_ERROR) {
            resultText.setText("");
        }
        resultText.setTextColor(Color.parseColor("#333333"));
        // The text is 14 sp while listening; resetView and resetTextStyle restore 18 sp.
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setText("松开结束,上滑取消");
        speechButton.setImageResource(R.mipmap.second_voice_btn_ing);
        cancelLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 没听清的提示
     */
    @Override
    public void showNotHeard() {
        resultText.setText("抱歉，我没听清楚");
        hintText.setText("请说话大声点或换个安静的环境重新试试");
        speechButton.setImageResource(R.mipmap.second_search_btn_right);
        cancelLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMicError() {
        resultText.setText("麦克风不可用");
        hintText.setText("");
        // The microphone and network errors use the dark button image, while the other screens use
        // the normal one.
        speechButton.setImageResource(R.mipmap.second_search_btn_dark);
        cancelLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetworkError() {
        resultText.setText("网络无法连接");
        hintText.setText("请查看网络连接或稍后重试");
        speechButton.setImageResource(R.mipmap.second_search_btn_dark);
        cancelLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 重置ui
     */
    @Override
    public void resetView() {
        resultText.setText("");
        resultText.setTextColor(Color.parseColor("#333333"));
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        hintText.setText("");
        speechButton.setImageResource(R.mipmap.second_search_btn_right);
        cancelLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 恢复文字颜色和大小
     */
    @Override
    public void resetTextStyle() {
        resultText.setTextColor(Color.parseColor("#333333"));
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    /**
     * 显示loading
     */
    @Override
    public void showVoiceAnim() {
        loadingView.setVisibility(View.VISIBLE);
        // The same Animation instance is restarted on each call.
        loadingView.startAnimation(rotateAnimation);
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideVoiceAnim() {
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.clearAnimation();
    }

    /**
     * 显示实时识别结果
     */
    public void onRecognizePartial(RecognizeInfo info, int code) {
        // A partial result is shown only when info, payload and result are all present; otherwise
        // the previous text stays.
        if (info != null && info.getPayload() != null && info.getPayload().getResult() != null) {
            String result = info.getPayload().getResult();
            resultText.setText(result);
        }
    }

    /**
     * 会在此处收到识别结果，通知调用者结果，关闭语音弹框
     */
    public void onRecognizeSuccess(RecognizeInfo info, int code) {
        // setResultCallback must be called before a non-null result arrives, because the callback
        // is invoked without a null check. The dialog dismisses whenever info and payload exist,
        // even when the result is null; if either is missing, it stays open.
        if (info != null && info.getPayload() != null) {
            String result = info.getPayload().getResult();
            if (result != null) {
                resultText.setText(result);
                resultCallback.onResult(result);
            }
            dismiss();
        }
    }

    /**
     * 不做处理
     */
    public void onRecognizeStopped(RecognizeInfo info, int code) {

    }

    @Override
    public void onPartialResult(Object info, int code) {
        onRecognizePartial((RecognizeInfo) info, code);
    }

    @Override
    public void onFinalResult(Object info, int code) {
        onRecognizeSuccess((RecognizeInfo) info, code);
    }

    @Override
    public void onSpeechBegin(Object info, int code) {
        // The start of speech is routed to onRecognizeStopped, which does nothing, so it has no
        // visible effect on this board.
        onRecognizeStopped((RecognizeInfo) info, code);
    }

    @Override
    public void onSpeechEnd() {

    }
}
