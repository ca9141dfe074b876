// Stand-in for Google Maps' GoogleMap and MapView (not served here): the map keeps its markers, its camera and the marker-click listener, and draws nothing.
package com.google.android.gms.maps

import a5.j_2
import android.content.Context
import android.os.Binder
import android.os.Parcel
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.MiscUtils
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import mapsdelegate.CameraUpdateFactoryDelegate
import wrappers.CallbackWrapper

class GoogleMap {
    /** Every marker added, removed ones included (j_2.removed). */
    @JvmField val markers = ArrayList<j_2>()
    /** The camera's target and zoom. */
    @JvmField var cameraTarget: LatLng? = null
    @JvmField var cameraZoom = 0f
    @JvmField var listener: OnMarkerClickListener? = null

    fun addMarker(position: LatLng, icon: BitmapDescriptor?, title: String?): j_2 = j_2(position, icon, title).also { markers.add(it) }

    /** moveCamera, with a CameraUpdate from CameraUpdateFactory (MiscUtils.newLatLngZoom). */
    fun f(update: CallbackWrapper) {
        val camera = update.wrapped as CameraUpdate
        cameraTarget = camera.target
        cameraZoom = camera.zoom
    }

    /** setOnMarkerClickListener. */
    fun M(listener: OnMarkerClickListener?) {
        this.listener = listener
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: j_2): Boolean
    }
}

/** A camera update as the factory's service answers it: a target and a zoom. */
class CameraUpdate(@JvmField val target: LatLng?, @JvmField val zoom: Float) : Binder()

/** The camera-update factory's service: code 9 (newLatLngZoom) reads a LatLng and a zoom and answers the update. */
class CameraUpdateService : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 9) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val target = if (data.readInt() != 0) LatLng(data.readDouble(), data.readDouble()) else null
        reply!!.writeNoException()
        reply.writeStrongBinder(CameraUpdate(target, data.readFloat()))
        return true
    }

    companion object {
        const val DESCRIPTOR = "ICameraUpdateFactoryDelegate"
    }
}

/** A plain view holding one map; making it initializes the camera-update factory, as MapsInitializer does. */
class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val map = GoogleMap()

    init {
        if (MiscUtils.cameraUpdateFactory == null) {
            MiscUtils.cameraUpdateFactory = CameraUpdateFactoryDelegate(CameraUpdateService(), CameraUpdateService.DESCRIPTOR)
        }
    }

    fun getMapAsync(callback: (GoogleMap) -> Unit) = callback(map)
}
