// Stand-ins for gms measurement's flag source (read = the flag's value) and Firebase's component container (find = get), under renamed names.
package app.analytics

interface FlagSource {
    fun read(): Any
}

interface Registry {
    fun find(type: Class<*>): Any?
}
