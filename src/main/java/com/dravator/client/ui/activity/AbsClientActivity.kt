package com.dravator.client.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dravator.client.R
import com.dravator.client.ui.listener.OnReceiveWebTitleListener

/**
 * A screen that shows one cloud-client page: a title bar (back button and the page's title) over the
 * page's fragment, which the subclass puts in with add() from addClientFragment().
 */
abstract class AbsClientActivity : AbsBaseActivityKt(), OnReceiveWebTitleListener {

    lateinit var flTitleBar: View
    lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client)
        flTitleBar = findViewById(R.id.fl_title_bar)
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        setTitleBar()
        if (savedInstanceState == null) {
            addClientFragment()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.fl_client_content)
        }
    }

    abstract fun addClientFragment()

    fun add(fragment: Fragment) {
        this.fragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.fl_client_content, fragment).commit()
    }

    open fun setTitleBar() {
        ivBack.setOnClickListener { finish() }
    }

    /** The address of the page shown. */
    open fun getUrl(): String? = null

    override fun onReceiveTitle(webTitle: String?) {
        tvTitle.text = webTitle
    }
}
