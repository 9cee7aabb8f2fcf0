package web

import android.view.View
import android.webkit.WebChromeClient

/**
 * Missing from the tree; written from its callers (CustomViewChromeClient, ScormPlayerActivity):
 * the screen that shows a page's full-screen view (a video in the SCORM player) and closes it.
 */
interface CustomViewListener {
    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

    fun exitCustomView()
}
