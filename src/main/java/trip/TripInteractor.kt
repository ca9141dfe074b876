/*
 * Declares TripInteractor as an empty open class, so subclasses may extend it.
 */
package trip

open class TripInteractor
