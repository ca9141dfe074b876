// Stand-in for javax.inject.Provider as datatransport uses it (renamed app.inject.Provider).
package app.inject

interface Provider {
    fun get(): Any
}
