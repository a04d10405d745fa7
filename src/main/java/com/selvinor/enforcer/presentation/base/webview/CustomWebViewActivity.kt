package com.selvinor.enforcer.presentation.base.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.activity.ClickHandler
import app.base2.BaseActivity
import com.selvinor.enforcer.R

/**
 * A screen that shows one web page in a web view under a toolbar; the subclass names the title
 * and hands the address to [loadUrl]. The toolbar's back button closes the screen.
 */
abstract class CustomWebViewActivity : BaseActivity() {

    lateinit var webView: WebView

    abstract fun toolbarTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val toolbar = findViewById<Toolbar>(R.id.webview_toolbar_view)!!
        setupToolbar(toolbar, R.drawable.ic_webview_toolbar_back, toolbarTitle())
        toolbar.setNavigationOnClickListener(ClickHandler(this, 28))
        webView = findViewById<WebView>(R.id.webview_webview)!!
        webView.settings.javaScriptEnabled = true
        // Links open inside this web view instead of an outside browser.
        webView.webViewClient = WebViewClient()
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }
}
