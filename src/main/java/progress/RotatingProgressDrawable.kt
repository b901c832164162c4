package progress

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.os.SystemClock

/**
 * A three-quarter ring that turns once a second while it runs (start/stop).
 */
class RotatingProgressDrawable : ProgressDrawable(), Animatable, Runnable {

    private val arc = RectF()
    private var degrees = 0f
    private var running = false

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun draw(canvas: Canvas) {
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        if (size <= 0f) return
        val stroke = size / 10f
        paint.strokeWidth = stroke
        val half = (size - stroke) / 2f
        arc.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half,
            bounds.exactCenterX() + half, bounds.exactCenterY() + half)
        canvas.drawArc(arc, degrees, 270f, false, paint)
    }

    override fun start() {
        if (running) return
        running = true
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS)
    }

    override fun stop() {
        running = false
        unscheduleSelf(this)
    }

    override fun isRunning(): Boolean = running

    override fun run() {
        degrees = (degrees + 360f * FRAME_MS / 1000f) % 360f
        invalidateSelf()
        if (running) scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS)
    }

    private companion object {
        const val FRAME_MS = 50L
    }
}
