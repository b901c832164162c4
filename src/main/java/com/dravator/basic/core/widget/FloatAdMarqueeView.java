/*
 * Draws a fixed-size circular badge that cycles through network ad images and a trailing logo by
 * sliding them sideways, and opens a list popup of the ads on demand. setData fills one bitmap and
 * shader slot per ad plus a final logo slot, starts Glide loads that fill those slots as images
 * arrive, and builds a looping ValueAnimator whose fraction is kept in progress. onDraw turns
 * progress into a pixel offset through getCurrentOffset's timeline of holds and 300 ms slides,
 * then paints the slots that overlap the circle. showListPopup pauses the cycle and parks it on
 * the logo slot, the popup's dismiss listener resumes it, and detaching cancels the animator, the
 * popup and pending loads.
 */
package com.dravator.basic.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloatAdMarqueeView extends View {

    /**
     * Side length in pixels, 60 dp times the screen density, so 180 px at density 3; height equals
     * it and cornerRadius is half of it, which turns every rounded rect drawn here into a full
     * circle.
     */
    public final int width;
    public final int height;
    public final float cornerRadius;

    /**
     * Ad entries from the last setData; slot i of bitmaps and shaders belongs to items.get(i).
     */
    public List<PopDataBean> items = new ArrayList<>();
    /**
     * After setData both slot lists hold dataSize + 1 entries, and the extra slot at index
     * dataSize is the logo.
     */
    public final List<Bitmap> bitmaps = new ArrayList<>();
    public final List<BitmapShader> shaders = new ArrayList<>();
    /**
     * 各位置是否加载成功
     */
    public final boolean[] loaded = new boolean[256];
    /**
     * Glide 加载目标，用于取消加载，防止泄漏
     */
    public final List<Target<Bitmap>> targets = new ArrayList<>();

    /**
     * Read only by loadLogo, which runs inside setData, so a new URL shows after the next setData
     * call.
     */
    public String logoUrl;
    public Bitmap logoBitmap;
    /**
     * Number of ads and also the index of the logo slot; 0 means no animator is built and onDraw
     * paints only the logo background.
     */
    public int dataSize;

    public ValueAnimator animator;
    /**
     * Last animated fraction, from 0 to 1; it survives a pause or cancel so resumeAnimation can
     * put a freshly started animator back at the same place.
     */
    public float progress;

    public FloatAdManager listPopup;
    /**
     * Upper bound on entries passed to the popup; setMaxListItems keeps it at least 1.
     */
    public int maxListItems = 5;
    public OnItemClickListener2 itemClickListener;

    /**
     * Shared by every draw step and given a different shader each time, so each step sets or
     * clears the shader before painting.
     */
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused every frame instead of allocating a matrix per draw.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final RectF drawRect = new RectF();
    public final Path clipPath = new Path();

    public FloatAdMarqueeView(@NonNull Context context) {
        this(context, null);
    }

    public FloatAdMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatAdMarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (60 * density);
        height = width;
        cornerRadius = height / 2f;

        // 边框画笔（无动态广告时的兜底显示）
        borderPaint.setColor(Color.parseColor("#EEEEEE"));

        // 裁剪路径
        drawRect.set(0, 0, height, height);
        // The clip circle sits at the view's origin and is never shifted, so a logo drawn at a
        // scroll offset is cut to the visible circle rather than to its own slot.
        clipPath.addRoundRect(drawRect, cornerRadius, cornerRadius, Path.Direction.CW);

        // 加载圆形裁剪的 Logo 背景图
        logoBackground = loadTrimmedResource(R.drawable.ic_float_logo_bg);
        // createShader returns null when the resource fails to decode, and drawLogo then falls
        // back to the grey circle.
        logoShader = createShader(logoBackground);
    }

    // ==================== 生命周期 ====================
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An animator built by setData before attachment waits until here to start.
        startAnimatorIfVisible();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel, unlike pause, leaves the animator not started, so the next attachment starts it
        // from fraction 0.
        if (animator != null) {
            animator.cancel();
        }
        dismissListPopup();
        // Cancelling pending Glide loads keeps their callbacks from writing into the slots after
        // the view is gone.
        clearTargets();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always the fixed circle size.
        setMeasuredDimension(width, height);
    }

    // ==================== 核心绘制 ====================
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int totalItems = bitmaps.size();
        // With no ads only the logo background is shown, even though the logo slot exists.
        if (totalItems == 0 || dataSize == 0) {
            drawLogo(canvas);
            return;
        }

        // 绘制 Logo 背景
        int currentIndex = getCurrentIndex();
        // The logo background goes under the current slot when that slot is the logo or an ad
        // whose network image loaded; a failed or still-loading ad is drawn without it, and
        // indices 256 and above are never marked loaded.
        if (currentIndex >= 0 && currentIndex != dataSize) {
            if (currentIndex < loaded.length && loaded[currentIndex]) {
                drawLogo(canvas);
            }
        } else {
            drawLogo(canvas);
        }

        // 计算滑动偏移
        int scrollWidth = totalItems * width;
        // The offset reaches (dataSize + 1) * width at the end of a cycle; wrapping by the strip
        // width turns that end value into 0, so the last slide from the logo lands back on the
        // first ad.
        float scrollProgress = getCurrentOffset() % scrollWidth;
        if (scrollProgress < 0) {
            scrollProgress += scrollWidth;
        }

        // 绘制两轮滑动条目（利用循环填充空位）
        for (int i = 0; i < 2; i++) {
            int offsetMultiplier = i * totalItems;
            for (int j = 0; j < totalItems; j++) {
                float offset = j * width - scrollProgress + offsetMultiplier * width;
                // Only slots that overlap the circle are painted.
                if (offset < width && offset > -width) {
                    drawItem(canvas, j, offset);
                }
            }
        }
    }

    public final void drawLogo(Canvas canvas) {
        // Without a decoded background the slot shows a light grey circle instead.
        if (logoBackground == null || logoBackground.isRecycled() || logoShader == null) {
            canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, borderPaint);
            return;
        }
        drawRect.set(0, 0, width, height);
        Matrix matrix = computeCenterCropMatrix(shaderMatrix, logoBackground, 0);
        logoShader.setLocalMatrix(matrix);
        bitmapPaint.setShader(logoShader);
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
    }

    public final void drawItem(Canvas canvas, int index, float offset) {
        // 获取对应位图
        Bitmap bitmap = (index < bitmaps.size()) ? bitmaps.get(index) : null;
        if (bitmap == null || bitmap.isRecycled()) {
            drawPlaceholder(canvas, offset);
            return;
        }

        // Logo 条目：按原尺寸居中显示，并裁剪为圆形
        if (index == dataSize) {
            float bmpW = bitmap.getWidth();
            float bmpH = bitmap.getHeight();
            if (bmpW <= 0 || bmpH <= 0) return;
            float left = offset + (width - bmpW) * 0.5f;
            float top = (height - bmpH) * 0.5f;
            drawRect.set(left, top, left + bmpW, top + bmpH);
            // Clears the shader so drawBitmap paints the bitmap itself and not the last ad's
            // shader.
            bitmapPaint.setShader(null);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(bitmap, null, drawRect, bitmapPaint);
            canvas.restore();
            return;
        }

        // 普通广告位图：圆形裁剪，居中裁剪填充
        BitmapShader shader = (index < shaders.size()) ? shaders.get(index) : null;
        // A bitmap with no shader, such as one of zero width, is shown as the placeholder.
        if (shader == null) {
            drawPlaceholder(canvas, offset);
            return;
        }

        drawRect.set(offset, 0, width + offset, height);
        // The shader is positioned in canvas space, so the same offset used for drawRect is added
        // to its translation; without it the image would stay still while the circle moved.
        Matrix matrix = computeCenterCropMatrix(shaderMatrix, bitmap, offset);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
    }

    public final void drawPlaceholder(Canvas canvas, float offset) {
        bitmapPaint.setShader(null);
        canvas.drawRoundRect(offset, 0, offset + width, height, cornerRadius, cornerRadius, borderPaint);
    }

    // ==================== 动画控制 ====================
    public final void initAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (dataSize == 0) {
            return;
        }

        // The cycle holds the first ad 3000 ms, then for each ad slides 300 ms and holds 3000 ms,
        // then slides 300 ms back to the first ad; with 2 ads that is 3000 + 2 * 3300 + 300 = 9900
        // ms.
        long avgDurationPerItem = 3000L;

        animator = ValueAnimator.ofFloat(0, 1);
        // Must match the totals in syncProgress and getCurrentOffset, which turn progress back
        // into milliseconds with the same formula.
        animator.setDuration(dataSize * avgDurationPerItem + 3000 + (dataSize + 1) * 300L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onAnimationUpdate);
        startAnimatorIfVisible();
    }

    public final void startAnimatorIfVisible() {
        // isStarted stays true while paused, so a paused animator is not restarted from its
        // beginning here.
        if (animator != null && isAttachedToWindow() && getVisibility() == VISIBLE && !animator.isStarted()) {
            animator.start();
        }
    }

    public void pauseAnimation(boolean atItemBoundary) {
        // 需要等待时：只在当前图片已停稳时暂停，否则等待触发
        waitForBoundaryToPause = false;
        if (animator != null && animator.isStarted()) {
            // A pause requested mid-slide is deferred to onAnimationUpdate, which pauses on the
            // first frame within a pixel of a slot edge.
            if (atItemBoundary && !isAtItemBoundary()) {
                // 若当前不在项边界帧，不立即暂停，
                // 等 ValueAnimator 走到边界帧后再暂停
                waitForBoundaryToPause = true;
            } else {
                // A pending list display moves the strip to the logo slot before pausing.
                if (listShowing) {
                    listShowing = false;
                    syncProgress();
                    invalidate();
                }
                animator.pause();
            }
        }
    }

    /**
     * 判断当前是否在稳定帧（位置停稳的帧）
     */
    public final boolean isAtItemBoundary() {
        int totalItems = bitmaps.size();
        if (totalItems == 0) return true;
        int scrollWidth = totalItems * width;
        float scrollProgress = getCurrentOffset() % scrollWidth;
        if (scrollProgress < 0) scrollProgress += scrollWidth;
        float itemOffset = scrollProgress % width;
        // True within 1 px of a slot edge on either side; with width 180, offsets 0.4 and 179.5
        // count and 90 does not, and every hold counts because its offset is an exact multiple of
        // width.
        return itemOffset < 1f || itemOffset > width - 1f;
    }

    public void resumeAnimation() {
        waitForBoundaryToPause = false;
        listShowing = false;
        if (animator == null) return;
        if (animator.isPaused()) {
            animator.resume();
        }
        // A cancelled or never-started animator begins at fraction 0, so the saved progress is
        // applied right after start.
        if (!animator.isRunning()) {
            animator.start();
            // 用当前 progress 校准到真实位置，避免 start() 从头开始
            animator.setCurrentFraction(progress);
        }
    }

    // ==================== 页面主动调用的控制 ====================
    public void setData(List<PopDataBean> data) {
        // 取消并清空旧的 Glide 加载目标
        clearTargets();
        // Slots are rebuilt from scratch; bitmaps from earlier data are dropped, not reused.
        bitmaps.clear();
        shaders.clear();
        items.clear();
        // Load flags are reset so the logo background does not show under a new ad before its
        // image arrives.
        Arrays.fill(loaded, false);

        if (data != null) {
            items.addAll(data);
        }
        // A null list gives dataSize 0: one logo slot and no animator.
        dataSize = items.size();

        // 预填充 dataSize+1 个空槽位（最后一个为 Logo）
        for (int i = 0; i <= dataSize; i++) {
            // Null slots draw as placeholders until their image loads.
            bitmaps.add(null);
            shaders.add(null);
        }

        // 加载本地 Logo 位图
        logoBitmap = loadTrimmedResource(R.drawable.ic_float_logo_jy);
        // The local logo fills the logo slot at once; loadLogo may replace it later if logoUrl is
        // set.
        bitmaps.set(dataSize, logoBitmap);
        shaders.set(dataSize, createShader(logoBitmap));

        // 加载网络 Logo 图片
        loadLogo();

        // 逐条加载广告位图
        for (int i = 0; i < dataSize; i++) {
            // Each load captures its index; the clearTargets call above cancels loads for earlier
            // data so their callbacks do not land in these new slots.
            loadItemBitmap(i, items.get(i).getFloatUrl());
        }

        // initAnimator reads dataSize, so it runs only after the slots and count are set.
        initAnimator();
        invalidate();
    }

    public void syncProgress() {
        if (dataSize == 0 || bitmaps.isEmpty()) {
            return;
        }
        long totalTime = (long) dataSize * 3000 + 3000 + (dataSize + 1) * 300L;
        if (totalTime <= 0) {
            return;
        }
        // +1 ms，确保恢复时一定处于滑动阶段，不会停在动画边界帧
        long currentTime = (long) dataSize * 3000 + (long) dataSize * 300 + 1;
        if (currentTime < 0) {
            currentTime = 0;
        }
        if (currentTime >= totalTime) {
            currentTime = totalTime - 1;
        }
        progress = (float) currentTime / totalTime;

        if (animator != null && animator.isStarted()) {
            // Only a started animator is moved here; otherwise progress alone carries the position
            // to the next draw and to resumeAnimation.
            animator.setCurrentFraction(progress);
        }
        invalidate();
    }

    public boolean isListPopupShowing() {
        return listPopup != null && listPopup.isShowing();
    }

    public void showListPopup() {
        if (items.isEmpty() || listPopup == null) return;
        // Calling again while the list is open closes it instead.
        if (listPopup.isShowing()) {
            listPopup.dismiss();
            return;
        }
        // Only the first maxListItems ads are offered; with a limit of 5 and 8 ads, items 0 to 4.
        int limit = Math.min(maxListItems, items.size());
        List<PopDataBean> list = new ArrayList<>(limit);
        for (int i = 0; i < limit; i++) {
            list.add(items.get(i));
        }
        listPopup.setAdClickListener(itemClickListener);
        // 先标记列表显示，再调用 pauseAnimation：
        // 真正暂停时会先把进度校准到固定位置
        listShowing = true;
        // pauseAnimation(true) may defer the pause to a slot edge, and listShowing then makes that
        // pause jump to the logo slot first.
        pauseAnimation(true);
        listPopup.show(list);
    }

    public void dismissListPopup() {
        if (listPopup != null && listPopup.isShowing()) {
            listPopup.dismiss();
        }
    }

    // ==================== 其他回调 ====================
    public final void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        invalidate();
        // 边界等待：一旦进入稳定帧，立即停止动画并校准进度
        if (waitForBoundaryToPause && isAtItemBoundary()) {
            waitForBoundaryToPause = false;
            if (animator != null && animator.isStarted()) {
                if (listShowing) {
                    listShowing = false;
                    syncProgress();
                    invalidate();
                }
                animator.pause();
            }
        }
    }

    // ==================== 位图与加载 ====================
    public boolean listShowing = false;
    /** 等待进入稳定帧（位置停稳）后再暂停 */
    public boolean waitForBoundaryToPause = false;
    /** Logo 背景图（圆形裁剪） */
    public final Bitmap logoBackground;
    /**
     * Built once in the constructor from the trimmed background resource; null when decoding
     * fails.
     */
    public final BitmapShader logoShader;

    /**
     * 加载网络请求的 Logo 图片
     */
    public final void loadLogo() {
        if (logoUrl == null || logoUrl.isEmpty()) {
            return;
        }

        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 校验 dataSize 有效性
                if (dataSize < 0 || dataSize >= bitmaps.size() || dataSize >= shaders.size()) {
                    return;
                }
                // 更新被配置的logo位图
                logoBitmap = resource;
                // 更新位图和 Shader
                bitmaps.set(dataSize, resource);
                shaders.set(dataSize, createShader(resource));
                invalidate();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // 不处理
            }
        };
        // Kept so clearTargets can cancel it on new data or on detach.
        targets.add(target);
        Glide.with(this).asBitmap().load(logoUrl)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * 加载失败时使用的本地占位图
     */
    public final Bitmap loadFailedBitmap(int index) {
        try {
            // Decoded anew on each call, so every failed ad gets its own copy of the fallback
            // image; null if decoding throws.
            return BitmapFactory.decodeResource(getResources(), R.drawable.ic_float_ad_failed);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从本地资源加载图片并裁剪透明边框（用于可裁剪的 Logo 位图）
     */
    public final Bitmap loadTrimmedResource(int drawableRes) {
        try {
            Bitmap raw = BitmapFactory.decodeResource(getResources(), drawableRes);
            // Trimming removes the transparent margin so a center-cropped shader fills the circle
            // with image content instead of empty border.
            return trimTransparentBorder(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 加载单条广告位图（网络来源）
     */
    public final void loadItemBitmap(int index, String url) {
        if (url == null || url.isEmpty()) {
            // A missing URL shows the fallback image at once and leaves the slot unmarked, so no
            // logo background is drawn under it.
            updateBitmap(index, loadFailedBitmap(index));
            return;
        }

        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (index >= 0 && index < loaded.length) {
                    loaded[index] = true;
                }
                updateBitmap(index, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // 加载失败时显示本地占位图
                if (index >= 0 && index < loaded.length) {
                    // A failed slot gets the fallback image but no logo background behind it in
                    // onDraw.
                    loaded[index] = false;
                }
                updateBitmap(index, loadFailedBitmap(index));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // 不处理
            }
        };
        targets.add(target);
        Glide.with(this).asBitmap().load(url)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * 更新指定索引的位图和 Shader，并触发重绘
     */
    public final void updateBitmap(int index, Bitmap bitmap) {
        // Drawing a recycled bitmap throws, so it is stored as null and drawn as the placeholder.
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = null;
        }
        // Indices outside the slot list are ignored, though a redraw is still requested.
        if (index < bitmaps.size()) {
            bitmaps.set(index, bitmap);
            shaders.set(index, createShader(bitmap));
        }
        invalidate();
    }

    /**
     * 取消所有 Glide 加载目标，释放引用
     */
    public final void clearTargets() {
        try {
            for (Target<Bitmap> target : targets) {
                // An exception stops the loop early; the list is cleared either way, so any
                // targets not yet visited are no longer tracked.
                Glide.with(this).clear(target);
            }
        } catch (Exception ignored) {
        }
        targets.clear();
    }

    // ==================== 数学计算 ====================
    public final int getCurrentIndex() {
        int totalItems = bitmaps.size();
        if (totalItems == 0 || dataSize == 0) {
            return -1;
        }
        int scrollWidth = totalItems * width;
        float scrollProgress = getCurrentOffset() % scrollWidth;
        if (scrollProgress < 0) {
            scrollProgress += scrollWidth;
        }
        // Rounds to the nearest slot, so the index switches halfway through a slide: with 3 slots,
        // 1.6 gives 2 and 2.6 rounds to 3, which wraps to 0.
        int index = Math.round(scrollProgress / width) % totalItems;
        return (index < 0) ? index + totalItems : index;
    }

    public final float getCurrentOffset() {
        if (dataSize == 0) {
            return 0;
        }
        float currentTime = progress * (dataSize * 3000L + 3000 + (dataSize + 1) * 300L);
        // The opening 3000 ms hold on the first ad.
        if (currentTime < 3000) {
            return 0;
        }
        long acc = 3000;
        for (int i = 0; i < dataSize; i++) {
            // Slide phase of slot i, moving linearly from i * width to (i + 1) * width over 300
            // ms; 150 ms in gives i * width + width / 2.
            if (currentTime < acc + 300) {
                return i * width + (currentTime - acc) / 300 * width;
            }
            // Skips past this slide and the 3000 ms hold after it.
            acc += 3300;
            if (currentTime < acc) {
                return (i + 1) * width;
            }
        }
        // The last slide moves past the logo slot to (dataSize + 1) * width, which onDraw's modulo
        // folds back to the first ad.
        if (currentTime < acc + 300) {
            return (float) dataSize * width + (currentTime - acc) / 300 * width;
        }
        // Reached when currentTime equals the full cycle length, at fraction 1.
        return (float) (dataSize + 1) * width;
    }

    /**
     * 计算居中裁剪矩阵：将缩放后的位图居中填充到目标区域。
     *
     * @param matrix      可复用的 Matrix，避免每帧分配
     * @param bitmap      位图
     * @param extraOffset 额外的水平偏移（用于 marquee 滚动）
     */
    public final Matrix computeCenterCropMatrix(Matrix matrix, Bitmap bitmap, float extraOffset) {
        if (bitmap == null) return matrix;

        // The larger ratio makes the image cover the box on both axes; a 200 x 100 bitmap in a 180
        // px box gets scale 1.8, becomes 360 x 180, and tx = -90 centers it.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        float tx = (width - scale * bitmap.getWidth()) * 0.5f;
        float ty = (height - scale * bitmap.getHeight()) * 0.5f;

        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(tx + extraOffset, ty);
        return matrix;
    }

    // ==================== 图片工具 ====================

    /**
     * 裁剪位图的透明边框，只保留有像素内容的区域。
     * 适用于带透明边距的 Logo 图片，裁剪后 BitmapShader 自然填充容器，消除空白底色。
     */
    public final Bitmap trimTransparentBorder(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int alphaThreshold = 20;
        // Bounds start inverted so that finding no opaque pixel leaves maxX below minX.
        int minX = w, maxX = -1, minY = h, maxY = -1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                // Pixels with alpha of 20 or less out of 255 count as transparent margin.
                int alpha = (pixels[row + x] >>> 24) & 0xFF;
                if (alpha > alphaThreshold) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        if (maxX < minX || maxY < minY) {
            return bitmap; // 图片完全透明
        }
        // Content touching every edge means nothing to trim, so the original is returned without a
        // copy.
        if (minX == 0 && minY == 0 && maxX == w - 1 && maxY == h - 1) {
            return bitmap;
        }
        // Bounds are inclusive, so content from x 10 to 89 gives a width of 80.
        return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }

    /**
     * 由位图创建 BitmapShader，位图无效时返回 null
     */
    public final BitmapShader createShader(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        // CLAMP extends the edge pixels outside the bitmap instead of tiling it.
        return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    // ==================== 配置 API ====================
    public void setListPopup(FloatAdManager popup) {
        this.listPopup = popup;
        if (popup != null) {
            // The popup's dismiss callback goes to onListPopupDismiss, which resumes the cycle.
            popup.setDismissListener(this::onListPopupDismiss);
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    public void setMaxListItems(int max) {
        // Values below 1 become 1, so showListPopup offers at least one ad whenever any exist.
        this.maxListItems = Math.max(1, max);
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    public final void onListPopupDismiss() {
        // 列表关闭后恢复动画
        resumeAnimation();
    }

    // ==================== 内部回调接口 ====================
    public interface OnItemClickListener2 {
        /**
         * Receives one ad entry; the listener is handed to the popup in showListPopup.
         */
        void onItemClick(PopDataBean item);
    }

}
