// Stand-in for Firebase's ComponentContainer (renamed app.common.KmlDocument): hands out components by qualified type; merged with firebase-messaging's SharedPreferencesQueue (its queue, preferences, key and separator).
package app.common

import app.components.QualifiedType

interface KmlDocument {
    fun <T> get(type: QualifiedType<T>): T

    val queue: Any?
    val preferences: Any?
    val key: Any?
    val separator: Any?
}
