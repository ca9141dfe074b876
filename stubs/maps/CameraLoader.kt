// Stand-in name for Google Maps' GoogleMap (the stand-in in com.google.android.gms.maps).
package maps

typealias CameraLoader = com.google.android.gms.maps.GoogleMap
