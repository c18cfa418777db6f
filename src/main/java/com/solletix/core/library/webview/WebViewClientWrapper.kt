package com.solletix.core.library.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view client that hands each call on to the client it wraps.
 */
open class WebViewClientWrapper(private val baseClient: WebViewClient) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        baseClient.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        baseClient.onPageFinished(view, url)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        baseClient.shouldOverrideUrlLoading(view, url)
}
