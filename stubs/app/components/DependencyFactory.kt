// Stand-in for Firebase's ComponentFactory (renamed app.components.DependencyFactory): creates a component from the container.
package app.components

import app.common.KmlDocument

fun interface DependencyFactory {
    fun create(container: KmlDocument): Any?
}
