package com.dravator.zxing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analyze.AnalyzeResult;
import analyze.Analyzer;

/**
 * The camera of a scan page: it shows the preview, hands each frame to its analyzer while
 * analysing is on, and reports what the analyzer found to its callback on the main thread.
 */
public abstract class CameraScan<T> {

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(@NonNull AnalyzeResult<T> result);
    }

    public abstract CameraScan<T> analyzer(@Nullable Analyzer<T> analyzer);

    public abstract CameraScan<T> setOnScanResultCallback(@Nullable OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setAnalyzeImage(boolean analyze);

    public abstract void startCamera();

    public abstract void enableTorch(boolean torch);

    public abstract boolean isTorchOn();

    public abstract void release();
}
