/*
 * Base activity that registers its result launchers as it is constructed and builds the empty or
 * loading layout after each content view is set. Permission and activity results go to whatever
 * lambda is in pmsCallBack or startActivityBack when they arrive, and a null callback drops the
 * result.
 */
package com.dravator.basic.core.base

import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import emptyload.EmptyLoadBuilder

abstract class BaseActivityKt : RxAppCompatActivity() {

    var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null
    /**
     * Registered in a property initialiser, so registration happens before the activity starts,
     * which registerForActivityResult requires.
     */
    val pmsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            pmsCallBack?.invoke(it)
        }
    var startActivityBack: ((result: ActivityResult) -> Unit)? = null
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            startActivityBack?.invoke(it)
        }

    /**
     * Subclasses may override this; the default registers this activity and sends clicks on the
     * empty layout to onClickEmptyLayout.
     */
    open fun getEmptyLoadX(): EmptyLoadBuilder {
        return EmptyLoadBuilder.newBuilder().register(this).onEmptyClick { onClickEmptyLayout() }.build()
    }

    open fun onClickEmptyLayout() {}

    /**
     * Assigned only inside the setContentView overloads, so reading it before any of them runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var emptyLoad: EmptyLoadBuilder

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        emptyLoad = getEmptyLoadX()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        emptyLoad = getEmptyLoadX()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        emptyLoad = getEmptyLoadX()
    }
}
