// Stand-in for a renamed library function interface (arch.Mapper): apply maps one value to another.
package arch

interface Mapper {
    fun apply(input: Any?): Any?
}
