// Stand-in for a renamed library mapping function: invoke maps a response body to a value.
package app.mapping

fun interface BodyMapper {
    fun invoke(body: Any?): Any?
}
