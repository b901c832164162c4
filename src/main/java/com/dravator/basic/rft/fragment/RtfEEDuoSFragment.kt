package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.rft.R

/**
 * The radio/TV tab of the route /rft/rftEEDSFragment: it takes the same extras as
 * /rft/rftFragment (channel, type) and shows that list, an RFTFragment, with them.
 */
@Route(path = "/rft/rftEEDSFragment")
class RtfEEDuoSFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply { id = R.id.fl_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val list = RFTFragment()
            list.arguments = arguments
            childFragmentManager.beginTransaction().replace(view.id, list).commit()
        }
    }
}
