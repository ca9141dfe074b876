// androidx.collection's SimpleArrayMap under its renamed name.
package collections

typealias SimpleMap = androidx.collection.SimpleArrayMap<Any?, Any?>
