package ghost

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat

/**
 * The platform-fragment form of the ghost fragment, for hosts that hold only an Activity: set the
 * page up with [launch] and add the fragment through Activity.getFragmentManager(); it starts the
 * page once added and hands the page's data (null when it gave none) to the callback, which
 * removes the fragment again.
 */
@Suppress("DEPRECATION")
class ResultFragment : Fragment() {

    private var requestCode = 0
    private var intent: Intent? = null
    private var options: ActivityOptionsCompat? = null
    private var callback: ((Int, Intent?) -> Unit)? = null

    fun launch(requestCode: Int, intent: Intent, options: ActivityOptionsCompat?, callback: (Int, Intent?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.options = options
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent ?: return
        this.intent = null
        startActivityForResult(intent, requestCode, options?.toBundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            val callback = this.callback
            this.callback = null
            callback?.invoke(requestCode, data)
        }
    }
}
