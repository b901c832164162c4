package image

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Every callback has an empty default, so implementers override only what they use. Any of the
 * drawables may be null.
 */
interface ImageTarget {

    /**
     * Handle the result of a successful image load request.
     *
     * This method is called on the main thread.
     */
    @MainThread
    @JvmDefault
    fun onSuccess(result: Drawable?) {}

    /**
     * Handle an error that occurred during execution of an image load request.
     *
     * This method is called on the main thread.
     */
    @MainThread
    @JvmDefault
    fun onError(error: Drawable?) {}

    /**
     * Handle the activation of an image load request.
     *
     * This method is called on the main thread.
     */
    @MainThread
    @JvmDefault
    fun onStart(placeholder: Drawable?) {}

}
