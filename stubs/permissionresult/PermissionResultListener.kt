// Stand-in for EasyPermissions' PermissionCallbacks under a renamed package (the pairing BrowserActivity implements).
package permissionresult

interface PermissionResultListener {
    fun onPermissionsGranted(perms: MutableList<String?>)
    fun onPermissionsDenied(requestCode: Int, perms: ArrayList<String?>)
}
