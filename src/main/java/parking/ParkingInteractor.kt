/*
 * Declares ParkingInteractor, an interface with no members, so implementing it requires no
 * methods.
 */
package parking

interface ParkingInteractor
