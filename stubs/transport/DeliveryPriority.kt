// Stand-in for datatransport's Priority (renamed transport.DeliveryPriority).
package transport

enum class DeliveryPriority { DEFAULT, VERY_LOW, HIGHEST }
