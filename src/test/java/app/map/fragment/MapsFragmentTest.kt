/*
 * Robolectric tests of the map screen as MainActivity's menu opens it. Each test calls map to seed
 * the server and open the screen, then waits on the main looper for answers and checks markers, a
 * layer toggle, recentring, station figures, the Bluetooth prompt, a server message and an error.
 * TextCanvas records text drawn onto canvases so that a marker bitmap's figure can be asserted.
 */
package app.map.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.*
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferenceHelper
import testing.TestServer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MapsFragmentTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferenceHelper(app)
    /**
     * A random address per instance keeps this test's server entry apart from every other test's.
     */
    private val email = "${UUID.randomUUID()}@mapa.com"
    private val name = "Ana $email"

    /** A signed-in user whose car is parked (an active ticket) and whose motorbike is not; the map opened from MainActivity's menu. */
    private fun map(known: Boolean = true, vararg extra: Pair<String, Any?>): MapsFragment {
        // Pairs in extra come first, so the fixed keys after them win on a clash; known false
        // leaves the user out of the server entirely. The ticket ends a minute from now and is
        // unused.
        if (known) server.users[email] = mutableMapOf(*extra, "email" to email, "name" to name, "password" to "x", "token" to email,
            "vehicles" to mutableListOf<MutableMap<String, Any?>>(mutableMapOf("plate" to "ABC1D23", "type" to "C", "latitude" to -22.9, "longitude" to -43.1),
                mutableMapOf("plate" to "XYZ9K88", "type" to "M")),
            "tickets" to mutableListOf<MutableMap<String, Any?>>(
                mutableMapOf("id" to 1, "plate" to "ABC1D23", "end" to System.currentTimeMillis() + 60_000, "used" to false)))
        prefs.saveUser(User().apply { name = this@MapsFragmentTest.name; email = this@MapsFragmentTest.email })
        // Location is granted before the activity is built, so the map can read a position at
        // start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menuMap)!!.performClick()
        // Idling runs the fragment transaction the menu click queued.
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.findFragmentById(R.id.mainContainer) as MapsFragment
    }

    /**
     * The map's list keeps removed markers with a flag, so this filters down to the ones still
     * shown.
     */
    private fun shown(f: MapsFragment) = f.googleMap!!.markers.filter { !it.removed }

    @Test fun mapItemShowsTheServersVehiclesInUseAsMarkers() {
        val f = map()
        TestServer.awaitMain { shown(f).isNotEmpty() }
        // Exactly one marker, the ticketed car; the motorbike, with no ticket or position, has
        // none.
        val marker = shown(f).single()
        assertEquals("ABC1D23", marker.title)
        assertEquals(-22.9, marker.position!!.latitude, 0.0)
        assertEquals(R.drawable.marker_vehicle_c, marker.icon!!.resourceId)
        assertEquals(listOf("ABC1D23", "XYZ9K88"), f.pagerAdapter.items.map { (it as Vehicle).plate }.take(2))
    }

    @Test fun layerButtonDrawsAndHidesThatLayersMarkers() {
        // Replaces the salesPoints records with one point, so the layer has a known single entry.
        server.recordsOf("salesPoints").apply { clear(); add(mutableMapOf("id" to "1", "title" to "PDV Centro", "latitude" to -22.91, "longitude" to -43.18)) }
        val f = map()
        TestServer.awaitMain { shown(f).isNotEmpty() }
        val fab = f.binding!!.fabPos
        fab.performClick()
        // One click selects the button and draws the layer's markers with posIcon; a second click
        // hides them again.
        assertTrue(fab.isSelected)
        assertEquals(listOf("PDV Centro"), shown(f).filter { it.icon!!.resourceId == f.posIcon }.map { it.title })
        fab.performClick()
        assertTrue(shown(f).none { it.title == "PDV Centro" })
    }

    @Test fun recentreMovesTheCameraToTheDevicesPosition() {
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = -22.95; longitude = -43.21 }
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        device.simulateLocation(here)
        val f = map()
        // The position known when the map opens is its first cached one.
        assertEquals(-22.95, f.cachedLocation!!.latitude, 1e-9)
        // A second fix plus idling delivers a location update; the first menu button then centres
        // the camera on it at f.zoom.
        device.simulateLocation(here)
        ShadowLooper.idleMainLooper()
        f.binding!!.menuButtons[0].performClick()
        assertEquals(-22.95, f.googleMap!!.cameraTarget!!.latitude, 1e-9)
        assertEquals(f.zoom, f.googleMap!!.cameraZoom)
    }

    @Test @Config(shadows = [TextCanvas::class]) fun stationMarkerShowsTheFigureTheFilterPicks() {
        val f = map()
        val stations = listOf(BikeStation(id = "1", freeSlots = 7, number = 3), BikeStation(id = "2", freeSlots = 2, number = 4))
        prefs.saveStationResponse(StationResponse().apply { data = StationResponse.Data().apply { this.stations = stations } })
        // Adds one marker per station at the origin, at the indices MarkerRefreshTask updates.
        stations.indices.forEach { f.markers[it] = f.googleMap!!.addMarker(LatLng(0.0, 0.0), null, stations[it].id) }
        f.selectedStation = stations[0]
        f.otherStation = stations[1]
        f.selectedIconRes = R.drawable.ic_station_docks
        // drawn is shared across tests, so it is cleared just before the run.
        TextCanvas.drawn.clear()
        // With the docks icon selected, each marker draws its station's freeSlots, 7 and 2, not
        // its number, 3 and 4, in selected-then-other order.
        MarkerRefreshTask(0, f).run()
        assertEquals(listOf("7", "2"), TextCanvas.drawn)
        assertNotNull(f.markers[0]!!.icon!!.bitmap)
        assertNotNull(f.markers[1]!!.icon!!.bitmap)
    }

    @Test fun bluetoothGrantedThenEnabledShowsTheBikeOpenPrompt() {
        // Stores the BIKE_OPEN title and text that the prompt dialog must show.
        prefs.preferences.edit().putString(AppPreferenceHelper.KEY_SCREEN_LANGUAGES,
            Gson().toJson(listOf(ScreenLanguages().apply { key = "BIKE_OPEN"; title = "Abrir a bicicleta"; text = "Aproxime o celular" }))).commit()
        val f = map()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // With the permission granted, launching the request leads the fragment to ask for
        // Bluetooth to be enabled.
        f.bluetoothPermissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
        ShadowLooper.idleMainLooper()
        val activity = shadowOf(f.requireActivity())
        val enable = activity.nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        // Answering RESULT_OK to the enable request opens the bike prompt.
        activity.receiveResult(enable.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Abrir a bicicleta", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Aproxime o celular", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test fun theServersMessageShowsAndItsDismissSendsTheCallback() {
        // The user record carries an actionMessage whose text and callBack the screen uses.
        map(true, "actionMessage" to mapOf("text" to "Aviso", "callBack" to "lido:42"))
        TestServer.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Aviso", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Pressing OK posts the callBack to the server, which records it among the user's
        // messages.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        @Suppress("UNCHECKED_CAST")
        fun messages() = server.users[email]!!["messages"] as List<Map<String, Any?>>?
        TestServer.awaitMain { messages()?.isNotEmpty() == true }
        assertEquals("lido:42", messages()!!.single()["message"])
        // Seen: the next list answer carries no message.
        assertNull(server.users[email]!!["actionMessage"])
    }

    /**
     * known false leaves the user out of the server, whose not-found error shows as a toast and
     * hides the loading layout.
     */
    @Test fun serverErrorReachesShowError() {
        val f = map(known = false)
        TestServer.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Usuário não encontrado", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, f.binding!!.loadingLayout.visibility)
    }
}

/** Canvas (legacy graphics) that also keeps the texts drawn, so a marker's figure can be read. */
@Implements(android.graphics.Canvas::class)
class TextCanvas : ShadowLegacyCanvas() {
    @Implementation
    override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) {
        // Records before delegating, so the base canvas still draws the text.
        drawn += text
        super.drawText(text, x, y, paint)
    }

    companion object {
        /**
         * One static list for all shadows, read by tests after drawing.
         */
        val drawn = ArrayList<String>()
    }
}
