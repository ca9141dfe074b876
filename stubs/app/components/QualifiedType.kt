// Stand-in for Firebase's Qualified (renamed app.components.QualifiedType): a type under a qualifier annotation.
package app.components

data class QualifiedType<T>(val qualifier: Class<out Annotation>, val type: Class<T>)
