// Stand-in for datatransport's SQLiteEventStore.Function (renamed store.DatabaseFunction): apply runs on a database or cursor.
package store

interface DatabaseFunction {
    fun apply(input: Any?): Any?
}
