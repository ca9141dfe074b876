/*
 * Declares TrackingInteractor, an empty class with no members or behaviour here.
 */
package tracking

class TrackingInteractor
