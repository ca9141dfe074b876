/*
 * Declares VehicleInteractor, an empty class with no members or behaviour here.
 */
package vehicle

class VehicleInteractor
