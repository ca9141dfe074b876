// Stand-in for the CAF SDK's merged utils: a precondition helper (checkArgument) and EasyPermissions (B has, M request).
package com.combateafraude.documentdetector.controller.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object a_2 {
    @JvmStatic
    fun i(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun B(context: Context, vararg perms: String) =
        perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun M(activity: Activity, rationale: String, requestCode: Int, vararg perms: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(*perms), requestCode)
    }
}
