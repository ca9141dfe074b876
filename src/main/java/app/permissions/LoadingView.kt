package app.permissions

/** What asks for runtime permissions is told the outcome (the Bluetooth lock helper's form). */
interface LoadingView {
    fun showPermissionRationale(permissions: List<String?>)
    fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String?>)
}
