// Stand-in for Firebase's ComponentContainer (renamed app.common.KmlDocument): hands out components by qualified type.
package app.common

import app.components.QualifiedType

interface KmlDocument {
    fun <T> get(type: QualifiedType<T>): T
}
