package com.dravator.basic.rft.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dravator.basic.rft.R;
import com.dravator.basic.subscribe.utils.record.ExtAudioRecorder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The bottom board that records a voice comment: a tap on the record button starts recording, a
 * second tap stops it and hands the file to the send listener; cancel drops the take.
 */
public class SendVoiceBoard extends BottomSheetDialog {

    private OnVoiceSendListener listener;
    private ExtAudioRecorder recorder;
    private String outputFile;
    private TextView recordButton;

    public SendVoiceBoard(Context context) {
        super(context);
    }

    public void setOnVoiceSendListener(OnVoiceSendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rft_send_voice_board);
        recordButton = findViewById(R.id.tv_voice_record);
        recordButton.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stopAndSend();
            }
        });
        findViewById(R.id.tv_voice_cancel).setOnClickListener(v -> {
            stop();
            dismiss();
        });
        setOnDismissListener(dialog -> stop());
    }

    private void start() {
        recorder = ExtAudioRecorder.getInstance(true);
        outputFile = recorder.getFilePath(new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()), ".m4a");
        recorder.setOutputFile(outputFile);
        recorder.prepare();
        recorder.start();
        recordButton.setText(R.string.rft_voice_stop_and_send);
    }

    private void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (recordButton != null) {
            recordButton.setText(R.string.rft_voice_record);
        }
    }

    private void stopAndSend() {
        stop();
        if (listener != null) {
            listener.onVoiceSend(new File(outputFile));
        }
        dismiss();
    }

    public interface OnVoiceSendListener {
        void onVoiceSend(File outputFile);
    }
}
