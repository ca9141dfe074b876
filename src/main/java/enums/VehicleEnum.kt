/*
 * Three vehicle kinds; their declaration order fixes the ordinals and the order of values().
 */
package enums

enum class VehicleEnum { STATION, BIKE, CAR }
