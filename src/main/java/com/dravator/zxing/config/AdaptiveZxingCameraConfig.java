/*
 * Picks CameraX preview and analysis resolutions from the screen's pixel size and applies them
 * when the base config builds the Preview and ImageAnalysis use cases. The constructor runs
 * configureResolutions, which fills the shared limit, target-size and aspect-ratio fields. Both
 * selector builders read those fields each time they run, so a later configureResolutions call
 * affects only use cases built after it.
 */
package com.dravator.zxing.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;

import java.util.ArrayList;
import java.util.List;

import camera.vision.CameraConfig;

/**
 * 自适应zxing视觉框架CameraConfig。分辨率自动适配，动态匹配最优
 */
public class AdaptiveZxingCameraConfig extends CameraConfig {
    /**
     * Caps on the shorter side of a camera size. The filters keep only sizes at or under these
     * caps, so with 720 a 1280x720 size passes and 1920x1080 is dropped.
     */
    public int previewLimit, analysisLimit;
    /**
     * Target sizes handed to ResolutionStrategy, oriented like the screen. A 1080x2400 portrait
     * screen gives 1080x2400 for preview and 720x1600 for analysis.
     */
    public Size previewSize, analysisSize;
    /**
     * Set to whichever of 4:3 or 16:9 is nearer the screen's long-to-short ratio, and shared by
     * both selectors.
     */
    public AspectRatioStrategy aspectRatioStrategy;

    public AdaptiveZxingCameraConfig(Context context) {
        configureResolutions(context);
    }

    @NonNull
    @Override
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return super.buildCameraSelector(builder);
    }

    @NonNull
    @Override
    public ImageAnalysis buildImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        builder.setResolutionSelector(buildAnalysisResolutionSelector());
        return super.buildImageAnalysis(builder);
    }

    @NonNull
    @Override
    public Preview buildPreview(@NonNull Preview.Builder builder) {
        builder.setResolutionSelector(buildPreviewResolutionSelector());
        return super.buildPreview(builder);
    }


    //分析时使用 ResolutionSelector
    public final ResolutionSelector buildAnalysisResolutionSelector() {
        // Rebuilt on every call from the current fields. CameraX tries analysisSize first, then
        // the closest larger size, then the closest smaller one, among the sizes
        // filterAnalysisSizes keeps.
        return new ResolutionSelector.Builder()
                .setAspectRatioStrategy(aspectRatioStrategy)
                .setResolutionStrategy(
                        // 使用近似相等的分辨率来设置 ResolutionStrategy，在这里表示优先尝试使用自定义的分析分辨率
                        new ResolutionStrategy(
                                analysisSize,
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                )
                .setResolutionFilter(this::filterAnalysisSizes)// 设置分辨率过滤器
                .build();
    }

    // 预览ResolutionSelector
    public final ResolutionSelector buildPreviewResolutionSelector() {
        return new ResolutionSelector.Builder()
                .setAspectRatioStrategy(aspectRatioStrategy)
                .setResolutionStrategy(
                        // 使用近似相等的分辨率来设置 ResolutionStrategy，在这里表示优先尝试使用自定义的预览分辨率
                        new ResolutionStrategy(
                                previewSize,
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                )
                .setResolutionFilter(this::filterPreviewSizes)//设置分辨率过滤器
                .build();
    }

    // 针对设备类型和屏幕尺寸配置分辨率
    public final void configureResolutions(Context context) {
        //获取屏幕宽高比，
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels; // 屏幕宽度
        int height = displayMetrics.heightPixels; // 屏幕高度
        // A square screen fails this test and takes the landscape branch, where its ratio of 1.0
        // is nearer 4:3.
        if (width < height) {//竖屏设备
            float aspectRatio = (float) height / width; // 宽高比

            // 预览分辨率
            previewLimit = Math.min(width, 1080); // 限制最大预览分辨率
            // 根据宽高比选择 AspectRatioStrategy
            if (Math.abs(aspectRatio - (4f / 3f)) < Math.abs(aspectRatio - (16f / 9f))) {
                aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
            } else {
                // For a 1080x2400 screen the ratio is about 2.22, which is 0.89 from 4:3 but 0.44
                // from 16:9, so this strategy is chosen.
                aspectRatioStrategy = AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY;
            }
            // Only the width is capped at 1080 and the height follows the screen ratio, so a
            // 1440x3200 screen gives 1080x2400.
            previewSize = new Size(previewLimit, Math.round(previewLimit * aspectRatio));// 预览分辨率

            // 分析分辨率
            if (width > 1080) {
                // Screens wider than 1080 get the 1080 cap and narrower ones get at most 720, so a
                // 1080-wide screen analyses at 720 while a 1440-wide one analyses at 1080.
                analysisLimit = 1080; // 限制最大分析分辨率
            } else {
                analysisLimit = Math.min(width, 720); // 限制较低的分析分辨率
            }
            analysisSize = new Size(analysisLimit, Math.round(analysisLimit * aspectRatio));//分析分辨率
        } else {
            // 针对横屏设备配置
            previewLimit = Math.min(height, 1080); // 限制最大预览分辨率
            // Landscape mirrors the portrait branch with the short side as height: a 2400x1080
            // screen gives a 2400x1080 preview and a 1600x720 analysis size.
            float aspectRatio = (float) width / height;
            // 根据宽高比选择 AspectRatioStrategy
            if (Math.abs(aspectRatio - (4f / 3f)) < Math.abs(aspectRatio - (16f / 9f))) {
                aspectRatioStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
            } else {
                aspectRatioStrategy = AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY;
            }
            previewSize = new Size(Math.round(previewLimit * aspectRatio), previewLimit);

            // 分析分辨率
            if (height > 1080) {
                analysisLimit = 1080;
            } else {
                analysisLimit = Math.min(height, 720);
            }
            analysisSize = new Size(Math.round(analysisLimit * aspectRatio), analysisLimit);
        }
    }

    //分辨率过滤
    public final List<Size> filterAnalysisSizes(List<Size> supportedSizes, int rotationDegrees) {
        List<Size> filteredSizes = new ArrayList<>();
        for (Size size : supportedSizes) {
            // Only the shorter side is tested, so 720x1280 and 1280x720 are treated alike. If
            // every size is too large, the result is empty.
            if (Math.min(size.getWidth(), size.getHeight()) <= analysisLimit) {
                filteredSizes.add(size);
            }
        }
        return filteredSizes;
    }

    //预览分辨率过滤
    public final List<Size> filterPreviewSizes(List<Size> supportedSizes, int rotationDegrees) {
        List<Size> filteredSizes = new ArrayList<>();
        for (Size size : supportedSizes) {
            if (Math.min(size.getWidth(), size.getHeight()) <= previewLimit) {
                filteredSizes.add(size);
            }
        }
        return filteredSizes;
    }

}
