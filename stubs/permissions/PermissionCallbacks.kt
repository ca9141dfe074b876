// Stand-in for EasyPermissions' PermissionCallbacks under a renamed package.
package permissions

import java.util.ArrayList

interface PermissionCallbacks {
    fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>)
    fun showPermissionRationale(perms: List<String>)
}
