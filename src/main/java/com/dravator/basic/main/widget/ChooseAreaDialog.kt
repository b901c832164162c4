/*
 * A bottom-sheet dialog that shows the given locations in a list and reports the chosen one to a
 * registered listener. initWidget binds the views, builds the adapter from the constructor's
 * location list and current location, and wires the cancel, confirm and row click handlers. The
 * adapter holds the selection, and on confirm that selection goes to the listener. Both buttons
 * close the dialog. If no listener has been set, confirming only dismisses.
 */
package com.dravator.basic.main.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseBottomDialog
import com.dravator.basic.dao.model.response.allive.LocationBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ChooseAreaAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ChooseAreaDialog(val locationList: List<LocationBean>, val currentLocation: String) :
    BaseBottomDialog() {

    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var rvArea: RecyclerView
    /**
     * Stays null until initWidget runs, so onConfirmClicked treats a missing adapter as nothing to
     * report.
     */
    private var adapter: ChooseAreaAdapter? = null
    /**
     * Optional; set it before the user confirms, or the selection is not delivered anywhere.
     */
    private var locationListener: LocationSelectListener? = null

    override fun getBackgroundColorRes(): Int = R.color.color_f6

    override fun getContentLayoutId(): Int = R.layout.dialog_area_selector

    fun setLocationListener(listener: LocationSelectListener) {
        this.locationListener = listener
    }

    /**
     * Must run after rvArea and adapter are assigned in initWidget, because it reads both.
     */
    private fun setupRecyclerView() {
        rvArea.layoutManager = LinearLayoutManager(context)
        rvArea.adapter = adapter
        adapter?.setOnItemClickListener(
            OnItemClickListener { adapter, view, position ->
                onAreaItemClicked(adapter, view, position)
            }
        )
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        rvArea = findViewById(R.id.recyclerView)
        adapter = ChooseAreaAdapter(locationList, currentLocation)
        setupRecyclerView()
        tvCancel.setOnClickListener { v ->
            onCancelClicked(v)
        }
        tvConfirm.setOnClickListener { v ->
            onConfirmClicked(v)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Asks the adapter for its current selection; a null selection skips the callback, but the
     * dialog is dismissed either way.
     */
    private fun onConfirmClicked(view: View) {
        val adapter = adapter ?: return
        adapter.getSelectedLocation()?.let {
            locationListener?.onLocationSelected(it)
        }
        dismiss()
    }

    /**
     * The position is used as an index into locationList, so the adapter's rows must be in the
     * same order as that list.
     */
    private fun onAreaItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = locationList[position]
    }

    /**
     * Callback that receives the LocationBean chosen when the user confirms.
     */
    interface LocationSelectListener {
        fun onLocationSelected(location: LocationBean)
    }

}
