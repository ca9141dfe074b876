// androidx.core's Pools.SimplePool under its renamed name.
package pools

typealias ObjectPool = androidx.core.util.Pools.SimplePool<Any?>
