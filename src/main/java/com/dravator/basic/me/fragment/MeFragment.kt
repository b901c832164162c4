package com.dravator.basic.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.me.R
import app.helper.SiteConfig

/**
 * The Me tab: it shows the site's own variant of the personal centre (the BSGC, WDXC, Huizhou or
 * style-3 page, else the style-2 page) inside itself. FROM_ACTIVITY is set when a standalone
 * activity hosts the tab; the variant then shows its back button.
 */
@Route(path = "/me/meFragment")
class MeFragment : Fragment() {

    @JvmField
    @Autowired(name = "FROM_ACTIVITY")
    var fromActivity: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.me_fragment_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.me_fragment_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.me_fragment_container, createVariant())
                .commitNow()
        }
    }

    /**
     * The variant of the site, as the main tab and the Me activity pick it.
     */
    private fun createVariant(): Fragment {
        val arguments = Bundle()
        val variant: Fragment = when {
            SiteConfig.isSiteOption46() -> MeBSGCFragment()
            SiteConfig.isSiteOption25() || SiteConfig.isSiteOption51() -> MeStyleWDXCFragment()
            SiteConfig.isSiteOption8() -> {
                arguments.putBoolean("isShowBack", fromActivity)
                MeHuiZhouFragment()
            }
            SiteConfig.isSiteOption13() || SiteConfig.isSiteOption39() || SiteConfig.isSiteOption56()
                    || SiteConfig.isSiteOption7() || SiteConfig.isSiteOption38() || SiteConfig.isSiteOption61() -> {
                arguments.putBoolean("isShowBack", fromActivity)
                MeStyle3Fragment()
            }
            else -> {
                arguments.putBoolean("FROM_ACTIVITY", fromActivity)
                MeStyle2Fragment()
            }
        }
        variant.arguments = arguments
        return variant
    }
}
