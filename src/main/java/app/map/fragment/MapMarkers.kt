package app.map.fragment

import android.content.Context
import app.map.icons.BitmapIcons
import app.util.MiscUtils
import br.com.renvavex.plataformamobc.data.models.MakerMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import enums.MapLayer

/** Draws the map's marker layers and moves its camera. */
object MapMarkers {
    /** Each layer's markers, removed when the layer is drawn again. */
    private val layers = HashMap<MapLayer, List<a5.j_2>>()

    @JvmStatic
    fun moveCameraTo(map: GoogleMap, latLng: LatLng, zoom: Float) = map.f(MiscUtils.newLatLngZoom(latLng, zoom))

    /** One marker with [icon] per point (MakerMap) of [points], in place of the layer's earlier markers. */
    @JvmStatic
    fun showMarkers(context: Context, map: GoogleMap, markerType: MapLayer, points: ArrayList<*>, icon: Int) {
        layers.remove(markerType)?.forEach { it.f() }
        layers[markerType] = points.map {
            val point = it as MakerMap
            map.addMarker(LatLng(point.latitude ?: 0.0, point.longitude ?: 0.0), BitmapIcons.fromResource(icon), point.title)
        }
    }
}
