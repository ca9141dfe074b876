/*
 * Six layer constants; their declaration order fixes the ordinals and the order of values().
 */
package enums

enum class MapLayer { POS, AGENTE, PARQUIMETRO, SENSOR, BIKE, STATIONS }
