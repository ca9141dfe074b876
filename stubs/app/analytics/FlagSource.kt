// Stand-in for gms measurement's flag supplier interface (renamed app.analytics.FlagSource): read gives the flag's value.
package app.analytics

interface FlagSource {
    fun read(): Any
}
