package image

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread
import coil.target.Target

/**
 * Every callback has an empty default, so implementers override only what they use. The error
 * and placeholder drawables may be null.
 */
interface ImageTarget : Target {

    /**
     * Handle the result of a successful image load request.
     *
     * This method is called on the main thread.
     */
    @MainThread
    override fun onSuccess(result: Drawable) {}

    /**
     * Handle an error that occurred during execution of an image load request.
     *
     * This method is called on the main thread.
     */
    @MainThread
    override fun onError(error: Drawable?) {}

    /**
     * Handle the activation of an image load request.
     *
     * This method is called on the main thread.
     */
    @MainThread
    override fun onStart(placeholder: Drawable?) {}

}
