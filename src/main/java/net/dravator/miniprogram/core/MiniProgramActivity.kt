package net.dravator.miniprogram.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import net.dravator.miniprogram.beans.MPWebBean
import net.dravator.miniprogram.container.FragmentBackHandler

/**
 * The mini-program screen: shows the MPWebBean it is started with (extra KEY_WEB_BEAN, see
 * CCMPSDK.open) in a MiniProgramFragment. Back goes through the page's history first.
 */
class MiniProgramActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webBean: MPWebBean? = intent.getParcelableExtra(KEY_WEB_BEAN)
        if (webBean == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MiniProgramFragment.newInstance(webBean))
                .commitNow()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val page = supportFragmentManager.findFragmentById(android.R.id.content) as? FragmentBackHandler
        if (page?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    companion object {
        const val KEY_WEB_BEAN = "KEY_WEB_BEAN"
    }
}
