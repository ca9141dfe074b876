/*
 * Told which permissions were granted, with the request code, or denied.
 */
package app.ui.helpers

interface PermissionCallbacks {
    fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>)
    fun onPermissionsDenied(perms: MutableList<String>)
}
