package webclients

import android.webkit.WebChromeClient
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/** The browser screen's WebChromeClient. */
class BrowserChromeClient(val activity: BrowserActivity) : WebChromeClient()
