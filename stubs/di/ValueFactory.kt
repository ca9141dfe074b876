// Stand-in for Dagger's Factory as datatransport's SchedulingConfigModule implements it (renamed di.ValueFactory).
package di

interface ValueFactory {
    fun get(): Any?
}
