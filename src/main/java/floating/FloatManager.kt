package floating

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dravator.basic.core.R

/**
 * The live broadcast player's floating controller: a small window over other apps (only when the
 * user lets the app draw over them) with the channel's cover and name, the play button and a close
 * button; a tap on the window returns to the app.
 */
class FloatManager(private val context: Context, private val callback: PlayerCallback) {

    private val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var floatView: View? = null

    fun update(isPlaying: Boolean, canPre: Boolean, canNext: Boolean, title: String?, cover: String?) {
        val view = floatView ?: createView() ?: return
        view.findViewById<TextView>(R.id.tv_float_title).text = title
        view.findViewById<ImageView>(R.id.iv_float_play)
            .setImageResource(if (isPlaying) R.drawable.video_vertical_stop else R.drawable.ic_pause)
        Glide.with(context.applicationContext).load(cover).into(view.findViewById<ImageView>(R.id.iv_float_cover))
    }

    private fun createView(): View? {
        if (!Settings.canDrawOverlays(context)) {
            return null
        }
        val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.layout_float_player, null)
        view.setOnClickListener { callback.onReturnToApp() }
        view.findViewById<View>(R.id.iv_float_play).setOnClickListener { callback.onPlayClick() }
        view.findViewById<View>(R.id.tv_float_close).setOnClickListener { callback.close() }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.END or Gravity.BOTTOM
        windowManager.addView(view, params)
        floatView = view
        return view
    }

    fun release() {
        floatView?.let { windowManager.removeView(it) }
        floatView = null
    }
}
