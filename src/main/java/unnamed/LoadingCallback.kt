/*
 * LoadSir loading state that shows an ImageView with a rotating progress drawable. Every later
 * method dereferences the image with !!, so they rely on onViewCreate having run first to find it
 * and install the drawable. onAttach then starts the animation and onDetach stops it.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView

import com.kingja.loadsir.callback.Callback

import com.ex.videosdk.R

import progress.ProgressDrawable
import progress.RotatingProgressDrawable

class LoadingCallback : Callback() {

    var mProgressView: ImageView? = null

    var mProgressDrawable : ProgressDrawable? = null

    override fun onAttach(context: Context?, view: View?) {
        super.onAttach(context, view)
        onStartAnimator()
    }

    override fun onCreateView(): Int = R.layout.evs_layout_loading

    override fun onDetach() {
        super.onDetach()
        onFinish()
    }

    fun onFinish() {
        val mView = mProgressView!!
        val mImageView = mProgressView!!
        val mDrawable = mImageView.drawable
        if (mDrawable is Animatable) {
            val mAnimatable = mDrawable as Animatable
            if (mAnimatable.isRunning) {
                mAnimatable.stop()
            }
        } else {
            // Resets the view to no rotation immediately.
            mView.animate().rotation(0f).setDuration(0L)
        }
    }

    /**
     * Returning true keeps taps on the loading view from reaching the reload listener.
     */
    override fun onReloadEvent(context: Context?, view: View?): Boolean = true

    fun onStartAnimator() {
        val mView = mProgressView!!
        mView.visibility = View.VISIBLE
        val mImageView = mProgressView!!
        val mDrawable = mImageView.drawable
        if (mDrawable is Animatable) {
            mDrawable.start()
        } else {
            // Fallback for drawables that are not Animatable: 100 turns over 100,000 ms, or one
            // turn per second.
            mView.animate().rotation(100f*360f).setDuration(1000L*100)
        }
    }

    override fun onViewCreate(context: Context?, view: View?) {
        super.onViewCreate(context, view)
        mProgressView = view?.findViewById<ImageView>(R.id.ivLoading)
        val progressDrawable = RotatingProgressDrawable()
        mProgressDrawable = progressDrawable
        progressDrawable.setColor(0xFF666666.toInt())
        mProgressView!!.setImageDrawable(mProgressDrawable)
    }

}
