package com.ex.videosdk.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import app.store.DensityUtils
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.BcFragmentHtmlBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat

/**
 * Fragment that displays a URL or raw HTML content in a WebView.
 */
class BCHtmlFragment : BaseFragment<BcFragmentHtmlBinding, BCHtmlViewModel>() {

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_HTML = "arg_html"
        private const val ARG_BASE_URL = "arg_base_url"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SHOW_TOP_BAR = "arg_show_top_bar"

        /**
         * Create instance with a URL to load into the WebView.
         *
         * @param url The page URL to load.
         * @param title Optional title shown in the top bar.
         * @param showTopBar Whether to display the top bar (back + title); it is also shown when a title is given.
         */
        @JvmStatic
        fun newInstance(url: String, title: String?, showTopBar: Boolean): BCHtmlFragment {
            // Used when a call ends in a Boolean after the title, for example newInstance(url,
            // null, true).
            return BCHtmlFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                    // A non-null title turns the top bar on even when showTopBar is false. An
                    // empty title still counts as non-null.
                    putBoolean(ARG_SHOW_TOP_BAR, showTopBar || title != null)
                }
            }
        }

        /**
         * Create instance with raw HTML content.
         *
         * @param html The HTML string to render inside a WebView.
         * @param baseUrl Optional base URL used to resolve relative links.
         * @param title Optional title displayed in the top bar.
         * @param showTopBar Whether to show the top bar (back + title); it is also shown when a title is given.
         */
        @JvmStatic
        fun newInstance(html: String, baseUrl: String? = null, title: String? = null, showTopBar: Boolean = title != null): BCHtmlFragment {
            // A call with a single string resolves to this overload, so the text is rendered as
            // HTML and is not loaded as a URL.
            return BCHtmlFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_HTML, html)
                    putString(ARG_BASE_URL, baseUrl)
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_SHOW_TOP_BAR, showTopBar || title != null)
                }
            }
        }
    }

    // URL to load, if provided
    private var url: String? = null
    // Raw HTML content, if provided
    private var html: String? = null
    // Base URL used when loading HTML (relative links)
    private var baseUrl: String? = null
    // Optional title for the top bar
    private var title: String? = null
    // Whether to show the top bar
    private var showTopBar: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Read optional URL/HTML/title/show flag from arguments
        parseArguments()

        // Setup top bar visibility and behavior
        setupTopBar()

        // Configure WebView settings
        setupWebView()

        // Load URL or HTML content into the WebView
        loadContent()
    }

    override fun createObserver() {
        // No observers needed for a simple content holder
    }

    // Parse the arguments and persist them to member fields
    private fun parseArguments() {
        // With no arguments every field keeps its default. The top bar stays hidden and
        // loadContent does nothing.
        arguments?.let {
            // Retrieve the URL/HTML/title/flag from fragment arguments
            url = it.getString(ARG_URL)
            html = it.getString(ARG_HTML)
            baseUrl = it.getString(ARG_BASE_URL)
            title = it.getString(ARG_TITLE)
            // The default only applies when the key is absent, and both factories always set it.
            // It reads title, so title must be parsed first.
            showTopBar = it.getBoolean(ARG_SHOW_TOP_BAR, title != null)
        }
    }

    // Configure the top bar (back + optional title)
    private fun setupTopBar() {
        if (showTopBar) {
            // Show the top bar
            viewBinding.clTopBar.visibility = View.VISIBLE

            // Adjust height to include status bar inset
            (viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams).height =
                getStatusBarHeight(mActivity) + DensityUtils.dp2px(requireContext(), 44f)

            // Apply title if present
            title?.let {
                viewBinding.tvTitle.text = it
            }

            // Back button dispatches a back press
            viewBinding.ivBack.clickNoRepeat {
                // Going through the dispatcher lets registered back callbacks run before the
                // activity handles the press.
                mActivity.onBackPressedDispatcher.onBackPressed()
            }
        } else {
            // Hide the top bar
            viewBinding.clTopBar.visibility = View.GONE
        }
    }

    // Configure WebView settings for rendering URLs or HTML
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        viewBinding.webView.apply {
            // Get our WebView settings object
            val settings: WebSettings = this.settings

            // Enable JavaScript to allow interactive pages to work correctly
            settings.javaScriptEnabled = true

            // Enable DOM storage for pages that use localStorage/sessionStorage
            settings.domStorageEnabled = true

            // Allow the WebView to create its own database if needed
            settings.databaseEnabled = true

            // Enable the "viewport" meta tag for responsive web pages
            settings.useWideViewPort = true

            // Zoom out the content to fit the screen width, if showing an entire page
            settings.loadWithOverviewMode = true

            // Use the default cache behaviour and allow file access
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.allowFileAccess = true
        }
    }

    // Load either URL or HTML into the WebView; No-op if neither is provided
    private fun loadContent() {
        val targetUrl = url
        val rawHtml = html
        when {
            // The URL takes precedence if both are set. A blank URL or blank HTML counts as
            // absent, and with neither the WebView stays empty.
            !targetUrl.isNullOrBlank() -> {
                // Load the provided page URL into the WebView
                viewBinding.webView.loadUrl(targetUrl)
            }
            !rawHtml.isNullOrBlank() -> {
                // Load raw HTML using "about:blank" or the provided base URL for relative links
                viewBinding.webView.loadDataWithBaseURL(baseUrl ?: "about:blank", rawHtml, "text/html", "UTF-8", null)
            }
        }
    }

    override fun isNavigation(): Boolean = false

    /**
     * Content is loaded once in initView, so there is nothing to load lazily.
     */
    override fun lazyLoadData() = Unit
}
