// Stand-in for EasyPermissions' @AfterPermissionGranted under a renamed package.
package permissions

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AfterPermissionGranted(val value: Int)
