/*
 * Shows a search field with clear and back buttons above a frame that holds a single
 * SubscribeListFragment built with the injected styleCardId. initData binds the views, injects
 * styleCardId, then sets up the listeners, so the fragment is created only after the id is filled.
 * setSearchListener creates the fragment and adds it at once, and the clear button and each search
 * action add that same instance again. Search text reaches the fragment through search(), and only
 * when the fragment is already added.
 */
package com.dravator.basic.subscribe.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.fragment.SubscribeListFragment

@Route(path = "/subscribe/StyleCardMediaActivity")
class StyleCardMediaActivity : BaseActivity<Nothing>() {

    /**
     * The one fragment instance reused by every search and clear. It is null until
     * setSearchListener creates it.
     */
    private var subscribeListFragment: SubscribeListFragment? = null
    private lateinit var inputMethodManager: InputMethodManager
    private lateinit var mIvBack: View
    private lateinit var mIvClear: View
    /**
     * Stays null if the intent lacks this extra, and is passed to
     * SubscribeListFragment.newInstance as it is.
     */
    @JvmField
    @Autowired
    var styleCardId: String? = null

    private lateinit var etSearch: EditText
    private lateinit var delete_key: ImageView
    private lateinit var flContent: FrameLayout
    /**
     * delete_key and mIvClear are the same iv_clear view.
     */
    private fun bindView(view: View) {
        etSearch = view.findViewById(R.id.searchkey)
        delete_key = view.findViewById(R.id.iv_clear)
        flContent = view.findViewById(R.id.fl_content)
        mIvClear = view.findViewById(R.id.iv_clear)
        mIvBack = view.findViewById(R.id.iv_back)
        mIvClear.setOnClickListener { onViewClicked(it) }
        mIvBack.setOnClickListener { onViewClicked(it) }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            // Empties the field, hides the clear icon and adds the existing fragment again instead
            // of creating one. No search() call is made here.
            R.id.iv_clear -> {
                etSearch.setText(null)
                delete_key.visibility = View.GONE
                addFragment(R.id.fl_content, subscribeListFragment)
            }
            R.id.iv_back -> finish()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_subsribe_search
    }

    override fun getStatusBarColor(): String? {
        return null
    }

    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this@StyleCardMediaActivity)
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        setSearchListener()
    }

    private fun setSearchListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Shows the clear icon once the trimmed text is not empty. Only the clear button hides
            // it again; deleting the text by hand does not.
            override fun afterTextChanged(editable: Editable) {
                if (!TextUtils.isEmpty(etSearch.text.toString().trim())) {
                    delete_key.visibility = View.VISIBLE
                }
            }
        })


        // Any IME action other than search is consumed by returning true and does nothing. For
        // search, the fragment is added. If the text is not empty and the fragment is attached,
        // search() gets the untrimmed text and the keyboard is hidden. Returning false leaves the
        // action to the default handling.
        etSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener true
            }

            if (subscribeListFragment == null) {
                subscribeListFragment =
                        SubscribeListFragment.newInstance(1, etSearch.text.toString(), styleCardId)
            }
            addFragment(R.id.fl_content, subscribeListFragment)
            if (!TextUtils.isEmpty(etSearch.text.toString())) {
                if (subscribeListFragment!!.isAdded) {
                    subscribeListFragment!!.search(etSearch.text.toString())
                }
                val lastToken = etSearch.windowToken
                inputMethodManager.hideSoftInputFromWindow(lastToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            false
        }


        // Creates the fragment with first argument 2 and the text the field holds at this point,
        // then shows the frame and adds the fragment.
        if (subscribeListFragment == null) {
            subscribeListFragment = SubscribeListFragment.newInstance(2, etSearch.text.toString(), styleCardId)
        }
        flContent.visibility = View.VISIBLE
        addFragment(R.id.fl_content, subscribeListFragment)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
