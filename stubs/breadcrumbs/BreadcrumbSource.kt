// Stand-in for Firebase Crashlytics' BreadcrumbSource: takes the handler that breadcrumbs go to.
package breadcrumbs

import crashlytics.BreadcrumbHandler

interface BreadcrumbSource {
    fun registerBreadcrumbHandler(handler: BreadcrumbHandler)
}
