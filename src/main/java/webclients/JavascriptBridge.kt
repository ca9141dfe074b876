package webclients

import android.app.Activity
import android.webkit.JavascriptInterface
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import infoapi.InfoRequest

/** The object the browser screen exposes to its pages as "Android". */
class JavascriptBridge(val activity: Activity, val view: Any) {
    /** A page calls Android.onFinish(text) when it is done: [text] is the success dialog's, then the settings are requested (ws4). */
    @JavascriptInterface
    fun onFinish(text: String?) = activity.runOnUiThread {
        BrowserActivity.dialogText = text
        (view as BrowserActivity).presenterInfo.requestInfo(InfoRequest())
    }
}
