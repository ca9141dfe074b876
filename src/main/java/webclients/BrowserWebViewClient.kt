package webclients

import android.webkit.WebView
import android.webkit.WebViewClient
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/** Keeps links inside the browser screen and refreshes its back/forward buttons when a page ends. */
class BrowserWebViewClient(val activity: BrowserActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) = activity.updateNavigationButtons()
}
