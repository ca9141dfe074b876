package webclients

import android.app.Activity

/** The object the browser screen exposes to its pages as "Android". */
class JavascriptBridge(val activity: Activity, val view: Any)
