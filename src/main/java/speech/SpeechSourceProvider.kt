/*
 * Supplies the VoiceRecognizer singleton as the tab host returned by this indicator factory.
 */
package speech

import android.app.Activity
import app.tabs.IndicatorFactory
import app.tabs.PagerTabHost

class SpeechSourceProvider : IndicatorFactory {
    override fun createIndicator(activity: Activity): PagerTabHost<*>? {
        return VoiceRecognizer
    }
}
