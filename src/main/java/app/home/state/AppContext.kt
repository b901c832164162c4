/*
 * Exposes the SDK's application object, read from Ktx only on first access.
 */
package app.home.state

import android.app.Application
import com.ex.videosdk.base.Ktx

val application: Application by lazy { Ktx.app }
