// Stand-in for the CAF SDK's merged utils: its API config (D/C interceptor flags, off here; A the backend URL, hidden: not in this tree), a precondition helper (i/j checkArgument, p checkState, n checkNotNull), z decodes an image file, KML feature parsers (v, u), EasyPermissions (B has, M request, H onRequestPermissionsResult) and I (the user presenter over an interactor).
package com.combateafraude.documentdetector.controller.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.l_2
import permissions.PermissionCallbacks
import permissionresult.PermissionResultListener

object a_2 {
    fun D() = false
    fun C() = false
    fun A(version: Int): String = throw UnsupportedOperationException("the SDK's backend URL is hidden, not in this tree")

    @JvmStatic
    fun i(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun p(message: String?, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun j(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun <T> n(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun z(path: String): android.graphics.Bitmap? = android.graphics.BitmapFactory.decodeFile(path)

    // v/u = android-maps-utils' placemark/ground-overlay parsers; here they skip the element and give a feature without geometry.
    @JvmStatic fun v(parser: org.xmlpull.v1.XmlPullParser): kmlrender.Element = shared.KmlDocument.skipTag(parser).let { kmlrender.Element(null, null, null) }
    @JvmStatic fun u(parser: org.xmlpull.v1.XmlPullParser): kmlrender.Element = v(parser)

    @JvmStatic
    fun B(context: Context, vararg perms: String) =
        perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun M(activity: Activity, rationale: String, requestCode: Int, vararg perms: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(*perms), requestCode)
    }

    @JvmStatic
    fun H(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray, vararg receivers: Any) {
        val granted = ArrayList<String?>()
        val denied = ArrayList<String?>()
        permissions.forEachIndexed { i, perm -> if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(perm) else denied.add(perm) }
        for (receiver in receivers.filterIsInstance<PermissionResultListener>()) {
            if (granted.isNotEmpty()) receiver.onPermissionsGranted(granted)
            if (denied.isNotEmpty()) receiver.onPermissionsDenied(requestCode, denied)
        }
        // The pairing QrCodeActivity implements: granted, and the rationale for the denied ones.
        for (receiver in receivers.filterIsInstance<PermissionCallbacks>()) {
            if (granted.isNotEmpty()) receiver.onPermissionsGranted(requestCode, ArrayList(granted.filterNotNull()))
            if (denied.isNotEmpty()) receiver.showPermissionRationale(denied.filterNotNull())
        }
    }

    /** The user presenter (l_2 kind 2) over [interactor]. */
    @JvmStatic
    fun I(interactor: Any?) = l_2(2).apply { c = interactor }
}
