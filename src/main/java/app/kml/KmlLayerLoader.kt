/*
 * Loads KML or KMZ data into a KmlRenderer and later draws its styles, containers, overlays and
 * placemarks on the map. The same class also answers many unrelated callback interfaces:
 * connection-state changes, HTTP results, camera preview surface requests, profile-install
 * results, analytics breadcrumbs, ContentInfo builder setters, location-settings calls, an
 * external command query and remote config parsing. All of this state lives in the single `target`
 * field, and its type depends on which constructor ran. Each method casts `target` to the type it
 * needs, so calling a method on a loader built for another purpose throws ClassCastException. The
 * stream constructor must run before addLayerToMap, and registerBreadcrumbHandler must run before
 * onEvent can forward anything.
 */
package app.kml

import analytics.AnalyticsEventReceiver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import androidx.camera.view.PreviewView
import androidx.core.os.HandlerCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.a_2
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import api.Api
import base.BaseClient
import base.Preconditions
import base.RemoteListener
import base.RemoteListenerProxy
import binder.BinderProxy
import breadcrumbs.BreadcrumbSource
import callbacks.ResultConsumer
import camera.CameraInternal
import cameracore.SurfaceProvider
import cameracore.TransformationDispatch
import cameracore.TransformationInfo
import checks.CommandName
import checks.ConfigKey
import checks.Failure
import checks.FallbackVariant
import checks.LeadingKey
import checks.MatchedVariant
import checks.MiddleKey
import checks.ModeKey
import checks.Modes
import checks.Outcome
import checks.ParsedConfig
import checks.ParsedTriple
import checks.PayloadDecoder
import checks.PrimaryCountKey
import checks.PrimaryEnabledKey
import checks.PrimaryIntervalKey
import checks.PrimaryLimitKey
import checks.PrimaryModeValue
import checks.RemoteConfig
import checks.SecondaryCountKey
import checks.SecondaryEnabledKey
import checks.SecondaryIntervalKey
import checks.SecondaryLimitKey
import checks.SecondaryModeValue
import checks.ShortCircuit
import checks.Success
import checks.TertiaryModeValue
import checks.TrailingKey
import checks.TypeKey
import checks.TypeValue
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.i0_2
import common.ConnectionResult
import compat.ContentInfoBuilders
import connection.ClientState
import connection.ConnectingState
import connection.ConnectionListener
import connection.ConnectionState
import connection.RemoteCall
import connection.ResultHandler
import crashlytics.BreadcrumbHandler
import crashlytics.LogTask
import device.QuirkSet
import dispatch.DeferredCall
import events.MeasurementEventListener
import executors.MainExecutors
import app.home.SelectionSets
import futures.Completer
import futures.FutureResolver
import http.FutureCompletions
import http.HttpCall
import http.HttpCallback
import http.HttpError
import http.HttpResponse
import json.JsonValues
import kmlrender.Element
import kmlrender.ImageDownloadTask
import kmlrender.KmlRenderer
import kmlrender.KmlStyle
import lifecycle.DeferredLifecycle
import lifecycle.LifecycleDelegate
import location.LocationSettingsRequest
import location.SettingsResultCallback
import locationservice.LocationClient
import locationservice.LocationService
import locationservice.ParcelWriter
import locationservice.SettingsCallbackStub
import managers.Loader
import maps.CameraLoader
import modes.Mode
import pager.PageAccessibilityProvider
import parsing.ValueParser
import preview.ImplementationMode
import preview.PreviewImplementation
import preview.StreamStateObserver
import preview.SurfaceViewImplementation
import preview.TextureViewImplementation
import profile.ProfileCallback
import quirks.DeviceQuirks
import quirks.PrimarySurfaceQuirk
import quirks.SecondarySurfaceQuirk
import render.Renderer
import shared.KmlDocument
import shared.PreviewCallback
import strategy.FutureUtils
import app.adapters.CombinedFuture
import surface.SurfaceRequest
import tasks.CancelListener
import tasks.TaskSource
import views.VisibilityListener
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * One class implements every listed interface, and each override only works when `target` holds
 * the object that override casts to.
 */
class KmlLayerLoader : FutureResolver, ClientState, ConnectionListener, HttpCallback, SurfaceProvider,
    ProfileCallback, CancelListener, RemoteCall, AnalyticsEventReceiver, BreadcrumbSource, ResultConsumer,
    AccessibilityViewCommand, a_2 {

    /**
     * Holds the only state of the loader. A constructor sets it, and only
     * registerBreadcrumbHandler replaces it later. It is a public JVM field, so outside code can
     * also assign it, and the casts in each method then decide which calls still succeed.
     */
    @JvmField
    var target: Any? = null

    // The kind selects what the loader holds: a flavor table, a main-thread handler or a plain set.
    constructor(kind: Int) {
        target = when(kind) {
            // Kind 15 builds the table that getFlavorList reads: each flavor key maps to one
            // SelectionSets built from a fixed index, and distinct keys get distinct indexes.
            15 -> {
                HashMap<String, SelectionSets>().apply {
                    put("driver", SelectionSets(12))
                    put("sjcWalletMob", SelectionSets(22))
                    put("marica", SelectionSets(15))
                    put("recife", SelectionSets(19))
                    put("riobranco", SelectionSets(20))
                    put("saojosedoscampos", SelectionSets(21))
                    put("santos", SelectionSets(23))
                    put("pelotas", SelectionSets(2))
                    put("mobfacil", SelectionSets(16))
                    put("bicicletar", SelectionSets(0))
                    put("pesqueira", SelectionSets(17))
                    put("saopaulo", SelectionSets(24))
                    put("fortaleza", SelectionSets(13))
                    put("curitiba", SelectionSets(11))
                    put("braganca", SelectionSets(8))
                    put("bikesanja", SelectionSets(4))
                    put("zaepelotas", SelectionSets(27))
                    put("crato", SelectionSets(10))
                    put("caruaru", SelectionSets(9))
                    put("petrolina", SelectionSets(18))
                    put("bikevitoria", SelectionSets(6))
                    put("zaeserra", SelectionSets(28))
                    put("zaearacaju", SelectionSets(25))
                    put("zaefozdoiguacu", SelectionSets(26))
                    put("bikebh", SelectionSets(1))
                    put("integraufrj", SelectionSets(14))
                    put("bikesjc", SelectionSets(3))
                    put("bikes", SelectionSets(7))
                    put("bikesantos", SelectionSets(5))
                }
            }
            // Kind 26 holds a main-looper Handler from HandlerCompat.createAsync; messages posted
            // through an async handler are not held back by synchronization barriers on that
            // looper.
            26 ->  { HandlerCompat.createAsync(Looper.getMainLooper()) }
            else ->  { HashSet<Any>() }
        }
    }

    /**
     * Wraps any object as the target; the caller must use only the interface methods whose casts
     * match that object's type.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Leaves target null, which suits only the methods that accept a null target, such as onEvent,
     * registerBreadcrumbHandler and the no-op overrides.
     */
    constructor()

    companion object {
        @Volatile
        @JvmField
        var instance: KmlLayerLoader? = null

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseKml(inputStream: FilterInputStream): KmlDocument {
            // Namespace awareness makes getName return local tag names without their prefixes, so
            // the plain name comparisons below also match prefixed KML tags.
            val factory = XmlPullParserFactory.newInstance()
            factory.setNamespaceAware(true)

            val xmlPullParser = factory.newPullParser()
            // A null encoding lets the pull parser detect the encoding from the XML declaration or
            // the byte stream itself.
            xmlPullParser.setInput(inputStream, null)

            // All five collections are created before parsing starts, so a document with none of
            // the handled tags still yields empty maps and lists, never nulls.
            val kml = KmlDocument()
            kml.placemarks = HashMap<Any?, Any?>()
            kml.containers = ArrayList<Any?>()
            kml.styles = HashMap<Any?, Any?>()
            kml.styleMaps = HashMap<Any?, Any?>()
            kml.groundOverlays = HashMap<Any?, Any?>()

            var eventType: Int = xmlPullParser.eventType
            // Walks every parser event until END_DOCUMENT; only START_TAG events are examined, and
            // all text and end tags pass through untouched.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // String.matches needs the whole tag name to match one alternative, so
                    // `altitude` matches only itself and never `altitudeMode`. Any tag in this
                    // list is handed to KmlDocument.skipTag, and the checks below are then
                    // evaluated against whatever name the parser reports afterwards.
                    if (xmlPullParser.name.matches(
                            Regex(
                                "altitude|altitudeModeGroup|altitudeMode|begin|bottomFov|cookie|displayName|displayMode|" +
                                        "end|expires|extrude|flyToView|gridOrigin|httpQuery|leftFov|linkDescription|linkName|" +
                                        "linkSnippet|listItemType|maxSnippetLines|maxSessionLength|message|minAltitude|" +
                                        "minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent|maxLodPixels|" +
                                        "maxHeight|maxWidth|near|NetworkLink|NetworkLinkControl|overlayXY|range|refreshMode|" +
                                        "refreshInterval|refreshVisibility|rightFov|roll|rotationXY|screenXY|shape|" +
                                        "sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale|viewFormat|" +
                                        "viewRefreshMode|viewRefreshTime|when"
                            )
                        )
                    ) {
                        KmlDocument.skipTag(xmlPullParser)
                    }
                    // Each Folder or Document start tag adds one parsed container to the list, in
                    // document order.
                    if (xmlPullParser.name.matches(Regex("Folder|Document")))
                        (kml.containers as ArrayList<Any?>).add(android.support.v4.media.session.a_2.c(xmlPullParser))
                    // Styles are keyed by their styleId, so a later Style with the same id
                    // replaces the earlier one.
                    if (xmlPullParser.name == "Style") {
                        val style: KmlStyle = FutureUtils.parseStyle(xmlPullParser)
                        (kml.styles as HashMap<Any?, Any?>).put(style.styleId, style)
                    }
                    // putAll merges each StyleMap's entries into one map, and on duplicate keys
                    // the last one parsed wins.
                    if (xmlPullParser.name == "StyleMap")
                        (kml.styleMaps as HashMap<Any?, Any?>).putAll(FutureUtils.parseStyleMap(xmlPullParser))
                    // Each Placemark becomes a key with a null value; addLayerToMap later replaces
                    // that null with the object drawn on the map.
                    if (xmlPullParser.name == "Placemark")
                        (kml.placemarks as HashMap<Any?, Any?>).put(com.combateafraude.documentdetector.controller.utils.a_2.v(xmlPullParser), null)
                    if (xmlPullParser.name == "GroundOverlay")
                        (kml.groundOverlays as HashMap<Any?, Any?>).put(com.combateafraude.documentdetector.controller.utils.a_2.u(xmlPullParser), null)
                }
                // next() advances to the following event. Malformed XML throws
                // XmlPullParserException out of the method.
                eventType = xmlPullParser.next()
            }
            (kml.styles as HashMap<Any?, Any?>).put(null, KmlStyle())
            // A default KmlStyle is stored under the null key just before this return;
            // addLayerToMap falls back to styles[null] whenever a placemark's style id is not in
            // the map.
            return kml
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(name: String?, params: Bundle): String {
            // Produces {"name": name, "parameters": {...}}. For example, name "open" with a bundle
            // holding a=1 gives {"name":"open","parameters":{"a":1}}. With org.json, putting a
            // null value removes the key, so a null name leaves out "name" entirely.
            val jsonObject = JSONObject()
            val parameters = JSONObject()
            for (key in params.keySet()) {
                // Every bundle key is copied over. A NaN or infinite Double value makes
                // JSONObject.put throw JSONException, which onEvent catches and logs.
                parameters.put(key, params.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", parameters)
            return jsonObject.toString()
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    constructor(map: CameraLoader, stream: ByteArrayInputStream, context: Context) {
        // Four Loaders are created over the same map with indexes 1, 2, 3 and 0, and they go to
        // the renderer in that order.
        val primaryLoader = Loader(map, 1)
        val secondaryLoader = Loader(map, 2)
        val tertiaryLoader = Loader(map, 3)
        val baseLoader = Loader(map, 0)

        val renderer: Renderer = KmlRenderer(map, context, primaryLoader, secondaryLoader, tertiaryLoader, baseLoader)
        val bufferedStream = BufferedInputStream(stream)
        // The mark keeps the first bytes so the stream can be rewound when it turns out not to be
        // a zip. reset succeeds only if no more than 1024 bytes have been read past the mark.
        bufferedStream.mark(1024)
        val zipStream = ZipInputStream(bufferedStream)
        try {
            // ZipInputStream returns null for the first entry when the data does not start with a
            // zip entry header, and that null is what separates plain KML from KMZ here.
            var entry: ZipEntry? = zipStream.nextEntry
            val features = renderer.features

            if (entry != null) {
                val bitmaps = HashMap<String, Bitmap>()
                var document: KmlDocument? = null
                while (entry != null) {
                    // Only the first entry whose name ends in .kml is parsed, after lowercasing,
                    // so "DOC.KML" also counts. Any later .kml entry goes to the image branch, and
                    // there decodeStream usually returns null, which leads to the warning.
                    if (document == null && entry.name.lowercase(Locale.getDefault()).endsWith(".kml")) {
                        document = parseKml(zipStream)
                    } else {
                        // Each other entry is decoded as an image and keyed by its full entry name
                        // inside the archive; entries that are not images are only logged.
                        val bitmap = BitmapFactory.decodeStream(zipStream)
                        if (bitmap != null) {
                            bitmaps[entry.name] = bitmap
                        } else {
                            Log.w("KmlLayer", "Unsupported KMZ contents file type: " + entry.name)
                        }
                    }
                    entry = zipStream.nextEntry
                }
                // An archive with no .kml entry is rejected here; the finally block still closes
                // all three streams.
                if (document == null) {
                    throw IllegalArgumentException("KML not found in InputStream")
                }
                // The parsed parts are copied into the renderer, and the placemark keys enter
                // `features` with null values until addLayerToMap draws them.
                renderer.documentStyles = document.styles as HashMap<Any?, Any?>
                renderer.styleMaps = document.styleMaps as HashMap<Any?, Any?>
                features.putAll(document.placemarks as HashMap<Any?, Any?>)
                renderer.containerList = document.containers as ArrayList<Any?>
                renderer.groundOverlays = document.groundOverlays as HashMap<Any?, Any?>
                // Archive images go into the renderer's image cache under their entry names, ahead
                // of any network download.
                for ((key, value) in bitmaps) {
                    renderer.imageCache.bitmaps.put(key, value)
                }
            } else {
                // Not a zip: the stream is rewound to the mark and the whole thing is parsed as
                // one KML document.
                bufferedStream.reset()
                val document = parseKml(bufferedStream)
                renderer.documentStyles = document.styles as HashMap<Any?, Any?>
                renderer.styleMaps = document.styleMaps as HashMap<Any?, Any?>
                features.putAll(document.placemarks as HashMap<Any?, Any?>)
                renderer.containerList = document.containers as ArrayList<Any?>
                renderer.groundOverlays = document.groundOverlays as HashMap<Any?, Any?>
            }
            // target becomes the renderer only after parsing succeeds. If parsing throws, target
            // stays null and addLayerToMap fails its cast.
            target = renderer
        } finally {
            // Runs on success and on every exception, so the caller's stream is always closed by
            // this constructor.
            stream.close()
            bufferedStream.close()
            zipStream.close()
        }
    }

    /**
     * Requires a loader built with kind 15. For example, "driver" returns the items of
     * SelectionSets(12). An unknown flavor, or a set whose items() returns null, gives a new empty
     * list.
     */
    fun getFlavorList(flavor: String): List<Int> {
        val selectionSets = (target as HashMap<*, *>)[flavor] as SelectionSets?
        if (selectionSets != null) {
            val list = selectionSets.items()
            if (list != null) {
                return list
            }
        }
        return ArrayList<Int>()
    }

    fun snapshot(): Set<*> {
        // The lock is held only while the wrapper is made. unmodifiableSet returns a read-only
        // view of the live set, not a copy, so later changes to the set show through the returned
        // object.
        synchronized(target as HashSet<*>) {
            return Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    fun onDelegateCreated(delegate: LifecycleDelegate) {
        // The delegate is stored before the queued tasks run, so each task sees it as soon as it
        // executes.
        val lifecycle = target as DeferredLifecycle
        lifecycle.delegate = delegate
        // Queued tasks run in insertion order on the calling thread. The queue and the saved state
        // are cleared only after all of them have run, so an exception in a task leaves the queue
        // intact.
        val iterator = lifecycle.pendingTasks.iterator()
        while (iterator.hasNext()) {
            iterator.next().run()
        }
        lifecycle.pendingTasks.clear()
        lifecycle.savedState = null
    }

    fun hideView(view: View) {
        // Only a view that has a parent is set to GONE, but the listener is told 0 in every case.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as VisibilityListener).onVisibilityChanged(0)
    }

    fun registerEventListener(listener: MeasurementEventListener) {
        val measurement = target as h0_2
        val listeners = measurement.e
        // The duplicate check and the insertion happen under one lock on the pair list, so two
        // threads cannot both add the same listener.
        val wrapper = synchronized(listeners) {
            for (index in 0 until measurement.e.size) {
                // Kotlin `==` calls equals on the listener. On a match the method returns from
                // inside the synchronized block without creating a wrapper.
                if (listener == (measurement.e[index] as Pair<*, *>).first) {
                    Log.w(measurement.a, "OnEventListener already registered.")
                    return
                }
            }
            // The wrapper is stored next to its listener, so later code can find the wrapper from
            // the listener.
            val created = f0_2(listener)
            measurement.e.add(Pair(listener, created))
            created
        }
        // When h is null, the direct call is skipped and the method goes straight to the b call at
        // the end.
        if (measurement.h != null) {
            try {
                measurement.h.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                // Only the listed exception types are logged and then fall through to the b call;
                // any other exception propagates to the caller.
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException,
                    is IllegalStateException, is NetworkOnMainThreadException, is NullPointerException,
                    is SecurityException, is UnsupportedOperationException -> Log.w(
                        measurement.a,
                        "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                    )
                    else -> throw e
                }
            }
        }
        // Reached when h is null or when the direct registration threw one of the listed
        // exceptions; a successful direct call has already returned.
        measurement.b(i0_2(measurement, wrapper, 1))
    }

    /**
     * Connection callbacks that need no action are left empty on purpose.
     */
    override fun onConnected(bundle: Bundle?) {

    }

    /**
     * target must be a one-argument function; its return value is ignored.
     */
    override fun consume(value: Any?) {
        (target as Function1<Any?, Any?>).invoke(value)
    }

    override fun build(): ContentInfoCompat {
        // Copies clip, source, flags, link URI and extras from the platform ContentInfo into the
        // compat form; ContentInfo.Builder exists only on API 31 and higher.
        val info = (target as ContentInfo.Builder).build()
        return ContentInfoCompat.Builder(info.clip, info.source).setFlags(info.flags).setLinkUri(info.linkUri).setExtras(info.extras).build()
    }

    override fun onClientConnected(bundle: Bundle?) {
        val connectionState = target as ConnectionState
        // Every change to the connection state below happens under its lock, and the lock is
        // released in finally.
        connectionState.lock.lock()
        try {
            val hint = connectionState.connectionHint
            // The first bundle received is stored as given, later bundles are merged into it with
            // putAll, and a null bundle leaves the hint unchanged.
            if (hint == null) {
                connectionState.connectionHint = bundle
            } else if (bundle != null) {
                hint.putAll(bundle)
            }
            connectionState.remoteResult = ConnectionResult.SUCCESS
            // checkComplete runs after the remote result is set to SUCCESS, so the completion
            // check sees that success.
            ConnectionState.checkComplete(connectionState)
        } finally {
            connectionState.lock.unlock()
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Targets the page before the current one. For example, currentItem 3 gives 2, and on page
        // 0 the value -1 is passed on unchanged.
        val item = (view as ViewPager2).currentItem - 1
        val pager = (target as PageAccessibilityProvider).pager
        // b is called only when the pager's r flag is true; the command reports true either way.
        if (pager.r) {
            pager.b(item)
        }
        return true
    }

    override fun onClientConnectionFailed(result: ConnectionResult) {
        val connectionState = target as ConnectionState
        connectionState.lock.lock()
        try {
            // The failure result is recorded and completion is re-checked under the same lock used
            // by onClientConnected.
            connectionState.remoteResult = result
            ConnectionState.checkComplete(connectionState)
        } finally {
            connectionState.lock.unlock()
        }
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // All setup runs on the main thread; a request arriving on another thread is re-posted to
        // the main executor at the end of the method.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            Mode.logDebug("PreviewView", "Surface requested by Preview.")
            val camera = request.camera as CameraInternal
            val previewView = target as PreviewView
            previewView.h = camera.cameraInfo
            val executor = MainExecutors.of(previewView.context)
            val transformationListener = PreviewCallback(this, camera, request, 2)
            // The listener and executor are set, and any existing transformation info is read, in
            // one critical section. Info published before this point is therefore dispatched once
            // right below, and info published later goes to the stored listener.
            val transformationInfo = synchronized(request.lock) {
                request.transformationListener = transformationListener
                request.transformationExecutor = executor
                request.transformationInfo as TransformationInfo?
            }
            if (transformationInfo != null) {
                executor.execute(TransformationDispatch(transformationListener, transformationInfo, 1))
            }
            val view = target as PreviewView
            val mode: ImplementationMode = view.a_4
            val hardwareLevel = camera.cameraInfo.characteristics
                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int
            // isLegacy is true exactly when the camera is at the LEGACY hardware level.
            val isLegacy = (if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) "androidx.camera.camera2.legacy" else "androidx.camera.camera2")
                .equals("androidx.camera.camera2.legacy")
            val quirks: QuirkSet = DeviceQuirks.all
            // The value is 1 when either surface quirk is present on this device and 0 when
            // neither is.
            val hasSurfaceQuirk =
                if (quirks.get(PrimarySurfaceQuirk::class.java) == null && quirks.get(SecondarySurfaceQuirk::class.java) == null) 0 else 1
            // SurfaceView is used only if RGBA8888 is not required, the API level is above 24, the
            // camera is not LEGACY, no quirk applies and the mode ordinal is 0. Ordinal 1 chooses
            // TextureView. For example, API 30 at FULL level with no quirks and ordinal 0 gives
            // SurfaceView, while the same device at LEGACY level gets TextureView whatever the
            // mode. An invalid mode throws only when all the earlier conditions pass.
            val useSurfaceView = if (!request.rgba8888Required && Build.VERSION.SDK_INT > Build.VERSION_CODES.N && !isLegacy && hasSurfaceQuirk == 0) {
                when (mode.ordinal) {
                    0 -> true
                    1 -> false
                    else -> throw IllegalArgumentException("Invalid implementation mode: $mode")
                }
            } else false
            val implementation: PreviewImplementation
            if (useSurfaceView) {
                val owner = target as PreviewView
                implementation = SurfaceViewImplementation(owner, owner.c)
            } else {
                val owner = target as PreviewView
                // A new TextureView implementation starts inactive, with an empty AtomicReference
                // for its pending request.
                val textureImplementation = TextureViewImplementation(owner, owner.c)
                implementation = textureImplementation
                textureImplementation.active = false
                textureImplementation.pendingRequest = AtomicReference()
            }
            // The chosen implementation is stored on the view and is the object that receives the
            // request at the end of this branch.
            view.b = implementation
            val current = target as PreviewView
            // The observer is kept on the view and registered on the camera state through the main
            // executor, so state updates reach it on the main thread.
            val observer = StreamStateObserver(camera.cameraInfo, current.e, current.b)
            (target as PreviewView).f.set(observer)
            camera.cameraState.addObserver(MainExecutors.of((target as PreviewView).context), observer)
            (target as PreviewView).b.onSurfaceRequested(request, PreviewCallback(this, observer, camera, 3))
            return
        }
        // Off the main thread, a DeferredCall carrying this loader and the request is posted to
        // the main executor, which runs the branch above on the main thread.
        MainExecutors.of((target as PreviewView).context).execute(DeferredCall(6, this, request))
    }

    override fun g(in_: Bundle?) {
        // g, t and v forward to the platform ContentInfo.Builder so the compat builder interface
        // can wrap it.
        ContentInfoBuilders.applyExtras(target as ContentInfo.Builder, in_)
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        // A successful HTTP status completes the future with the body; any other status completes
        // it with an HttpError wrapping the whole response.
        if (response.raw.isSuccessful()) {
            FutureCompletions.complete(target as CompletableFuture<*>, response.body)
        } else {
            FutureCompletions.completeWithError(target as CompletableFuture<*>, HttpError(response))
        }
    }

    override fun begin() {
        val handler = target as ResultHandler
        // Every client in the handler is disconnected, and then the validated scopes are reset to
        // an empty immutable set.
        for (client in handler.clients.values) {
            client.disconnect()
        }
        handler.apiClient.validatedScopes = Collections.emptySet()
    }

    override fun onFailure(call: HttpCall, error: Throwable) {
        // Transport failures, as opposed to HTTP error statuses, complete the future with the
        // throwable as given.
        FutureCompletions.completeWithThrowable(target as CompletableFuture<*>, error)
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        // Replaces whatever target held; from now on onEvent forwards analytics events to this
        // handler.
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun connect() {
        val handler = target as ResultHandler
        handler.lock.lock()
        // The old state is replaced by a new ConnectingState and begun under the handler lock.
        // signalAll runs last, so woken waiters see the state after begin has run.
        try {
            handler.state = ConnectingState(
                handler, handler.clientSettings, handler.apiFlags, handler.availability,
                handler.clientBuilder, handler.lock, handler.context
            )
            handler.state.begin()
            handler.condition.signalAll()
        } finally {
            handler.lock.unlock()
        }
    }

    override fun onConnectionResult(result: ConnectionResult, api: Api, required: Boolean) {

    }

    override fun onDiagnostic() {
        // Only logs; the diagnostic carries no data.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onCanceled() {
        val listener = target as RemoteListener
        try {
            // target must be a RemoteListenerProxy. Any other type throws ClassCastException,
            // which the catch below does not handle because it covers only RemoteException.
            val proxy: BinderProxy = listener as RemoteListenerProxy
            val parcel = proxy.obtainData()
            try {
                // Transaction code 2 is sent one-way, so no reply parcel is needed. The data parcel
                // is recycled even if transact throws.
                proxy.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // one-way notification; a failed delivery is ignored
        }
    }

    override fun onResult(code: Int, data: Any?) {
        // Codes 9, 0 and any code not listed give an empty message.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with `data` as the throwable, so for these codes
        // data must be a Throwable or null; every other code is logged at debug level.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun disconnect(): Boolean {
        // Always reports true and does nothing else.
        return true
    }

    override fun attachCompleter(completer: Completer): Any {
        val future = target as CombinedFuture
        // The condition passed with the message requires that no completer is attached yet, so a
        // second call hits that check.
        com.combateafraude.documentdetector.controller.utils.a_2.p("The result can only set once!", future.callback == null)
        future.callback = completer
        // The returned tag embeds this loader's toString, not the future's.
        return "ListFuture[$this]"
    }

    override fun onClientSuspended(cause: Int, lost: Boolean) {
        val connectionState = target as ConnectionState
        val lock = connectionState.lock
        lock.lock()
        try {
            // A first suspension after a successful local connection only marks the state as
            // suspending, notifies the callbacks and returns; finally still releases the lock.
            if (!connectionState.suspending) {
                val localResult = connectionState.localResult
                if (localResult != null && localResult.isSuccess()) {
                    connectionState.suspending = true
                    connectionState.callbacks.onConnectionSuspended(cause)
                    return
                }
            }
            // Reached when the state was already suspending or the local result is missing or
            // failed. The flag is cleared and handleSuspension decides the outcome.
            connectionState.suspending = false
            ConnectionState.handleSuspension(connectionState, cause, lost)
        } finally {
            lock.unlock()
        }
    }

    override fun t(in_: Uri?) {
        ContentInfoBuilders.applyLinkUri(target as ContentInfo.Builder, in_)
    }

    override fun onEvent(name: String?, params: Bundle) {
        // With no registered handler the event is dropped silently.
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The breadcrumb text is "$A$:" followed by the JSON produced by serializeEvent.
                val data = "\$A\$:" + serializeEvent(name, params)
                val core = handler.core
                // The offset is measured in milliseconds since the core started. For example,
                // startTime 1000 and now 4500 give 3500.
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                // Logging is handed to the controller's worker, so this method does not wait for
                // the breadcrumb to be written.
                controller.worker.submit(LogTask(controller, elapsed, data))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun v(x: Int) {
        ContentInfoBuilders.applyFlags(target as ContentInfo.Builder, x)
    }

    override fun accept(googleApi: Any?, onLocationCallback: Any?) {
        val client: BaseClient = googleApi as LocationClient
        val source = onLocationCallback as TaskSource
        val callback = SettingsResultCallback(source)
        val request = target as LocationSettingsRequest?
        Preconditions.checkArgument("locationSettingsRequest can't be null nor empty.", request != null)
        val stub = SettingsCallbackStub(callback)
        val service: BinderProxy = client.service() as LocationService
        val parcel = service.obtainData()
        // The parcel holds the request, then the callback binder, then a null string, and is sent
        // with code 63; the receiving side reads these fields in this order.
        ParcelWriter.writeParcelable(parcel, request)
        ParcelWriter.writeBinder(parcel, stub)
        parcel.writeString(null)
        service.call(parcel, 63)
    }

    fun queryValues(argument: String): Outcome? {
        // Runs a single external command whose first element comes from CommandName and whose
        // second is the given argument.
        val command: Collection<String> = listOf(CommandName.instance.value(), argument)
        // Any exception, including the timeout, a non-zero exit or an interrupted sleep, turns
        // into a Failure rather than being thrown.
        var result: Outcome = try {
            val process = Runtime.getRuntime().exec(command.toTypedArray())
            val unit = TimeUnit.MILLISECONDS
            val start = System.nanoTime()
            var remaining = unit.toNanos(1000L)
            // Waits up to one second for the process to exit.
            while (true) {
                try {
                    // exitValue throws IllegalThreadStateException while the process is still
                    // running, which is how this loop polls for exit.
                    process.exitValue()
                    break
                } catch (e: IllegalThreadStateException) {
                    if (remaining > 0L) {
                        // Sleeps for the remaining time rounded up by 1 ms, but at most 100 ms.
                        // For example, 40.5 ms left gives a 41 ms sleep, and 900 ms left gives 100
                        // ms.
                        Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(remaining) + 1L, 100L))
                    }
                    // The remaining time is recomputed from the real elapsed time, so oversleeping
                    // is counted. After roughly ten 100 ms sleeps it drops to zero or below, and
                    // the process is destroyed.
                    remaining = unit.toNanos(1000L) - (System.nanoTime() - start)
                    if (remaining <= 0L) {
                        process.destroy()
                        throw TimeoutException()
                    }
                }
            }
            // Any non-zero exit code becomes a Failure, and the output is not read.
            if (process.exitValue() != 0) {
                throw Exception()
            }
            val inputStream = process.inputStream
            // Standard output is read in full as UTF-8 only after the process has exited; `use`
            // closes the stream.
            val text = inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
            Success(text)
        } catch (e: Throwable) {
            Failure(e)
        }
        when (result) {
            is Success -> {
                val text = result.value as String
                try {
                    // Three longs are read in order, and each step runs only if the previous one
                    // succeeded. If the leading key fails, that Failure becomes the result and the
                    // other two keys are never read.
                    val leading = ValueParser.parseLong(text, LeadingKey.instance.value())
                    when (leading) {
                        is Success -> {
                            val first = (leading.value as Number).toLong()
                            val middle = ValueParser.parseLong(text, MiddleKey.instance.value())
                            when (middle) {
                                is Success -> {
                                    val second = (middle.value as Number).toLong()
                                    val trailing = ValueParser.parseLong(text, TrailingKey.instance.value())
                                    when (trailing) {
                                        is Success -> {
                                            // All three values succeeded, so the result becomes a
                                            // ParsedTriple in leading, middle, trailing order.
                                            val values = ParsedTriple(first, second, (trailing.value as Number).toLong())
                                            result = Success(values)
                                        }
                                        is Failure -> result = trailing
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                }
                                is Failure -> result = middle
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        is Failure -> result = leading
                        else -> throw NoWhenBranchMatchedException()
                    }
                } catch (e: ShortCircuit) {
                    // A ShortCircuit from any parse step makes the method return null, which
                    // callers can tell apart from a Failure.
                    return null
                }
            }
            is Failure -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }

    fun parseConfig(payload: ByteArray, defaults: RemoteConfig): Outcome {
        var result: Outcome = try {
            // target must be a PayloadDecoder. A decode error becomes a Failure, which is returned
            // unchanged.
            val decoded = (target as PayloadDecoder).decode(payload)
            Success(decoded)
        } catch (e: Throwable) {
            Failure(e)
        }
        when (result) {
            is Success -> {
                val decoded = result.value as ByteArray
                result = try {
                    // Malformed JSON throws here and becomes a Failure through the surrounding
                    // catch.
                    val json = JSONObject(String(decoded, Charsets.UTF_8))
                    val typeKey = TypeKey.instance.value()
                    // A missing type key gives null and selects a new FallbackVariant; otherwise
                    // the type is lowercased with Locale.ROOT before it is compared.
                    val type = runCatching { json.getString(typeKey) }.getOrNull()
                    val variant: FutureUtils =
                        if (type?.lowercase(Locale.ROOT) == TypeValue.instance.value()) MatchedVariant.instance
                        else FallbackVariant()
                    // optJSONObject returns null when the config key is missing or not an object,
                    // and then every field below falls back to the defaults.
                    val config = json.optJSONObject(ConfigKey.instance.value())
                    val mode: Mode? = if (config != null) {
                        val modeKey = ModeKey.instance.value()
                        // A missing mode key, or a name that matches none of the three values,
                        // leaves mode null, so the default mode is used.
                        val modeName = runCatching { config.getString(modeKey) }.getOrNull()
                        if (modeName != null) {
                            val normalized = modeName.lowercase(Locale.ROOT)
                            if (normalized == PrimaryModeValue.instance.value()) {
                                Modes.primary
                            } else if (normalized == SecondaryModeValue.instance.value()) {
                                Modes.secondary
                            } else if (normalized == TertiaryModeValue.instance.value()) {
                                Modes.tertiary
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val primaryEnabled: Boolean? = if (config != null) {
                        val key = PrimaryEnabledKey.instance.value()
                        // org.json getBoolean also accepts the strings "true" and "false"; a
                        // missing or unconvertible value throws and becomes null here.
                        runCatching { config.getBoolean(key) }.getOrNull()
                    } else null
                    val primaryInterval: Long? = if (config != null) {
                        val key = PrimaryIntervalKey.instance.value()
                        runCatching { config.getLong(key) }.getOrNull()
                    } else null
                    val primaryCount: Int? = if (config != null) {
                        JsonValues.optInt(config, PrimaryCountKey.instance.value())
                    } else null
                    val primaryLimit: Int? = if (config != null) {
                        JsonValues.optInt(config, PrimaryLimitKey.instance.value())
                    } else null
                    val secondaryEnabled: Boolean? = if (config != null) {
                        val key = SecondaryEnabledKey.instance.value()
                        runCatching { config.getBoolean(key) }.getOrNull()
                    } else null
                    val secondaryInterval: Long? = if (config != null) {
                        val key = SecondaryIntervalKey.instance.value()
                        runCatching { config.getLong(key) }.getOrNull()
                    } else null
                    val secondaryCount: Int? = if (config != null) {
                        JsonValues.optInt(config, SecondaryCountKey.instance.value())
                    } else null
                    val secondaryLimit: Int? = if (config != null) {
                        JsonValues.optInt(config, SecondaryLimitKey.instance.value())
                    } else null
                    // Each null field takes the matching default. For example, a config holding
                    // only a false primary-enabled flag gives that false, with every other field
                    // taken from defaults.
                    val merged = RemoteConfig(
                        mode ?: defaults.mode,
                        primaryEnabled ?: defaults.primaryEnabled,
                        primaryInterval ?: defaults.primaryInterval,
                        primaryCount ?: defaults.primaryCount,
                        primaryLimit ?: defaults.primaryLimit,
                        secondaryEnabled ?: defaults.secondaryEnabled,
                        secondaryInterval ?: defaults.secondaryInterval,
                        secondaryCount ?: defaults.secondaryCount,
                        secondaryLimit ?: defaults.secondaryLimit
                    )
                    Success(ParsedConfig(merged, variant))
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
            is Failure -> {}
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }

    fun addLayerToMap() {
        // Requires the renderer stored by the stream constructor; any other renderer type is
        // rejected just below.
        val renderer = target as Renderer
        if (renderer !is KmlRenderer) {
            throw UnsupportedOperationException("Stored renderer is not a KmlRenderer")
        }
        // The flag is set first because the per-feature loop below draws features only while
        // layerOnMap is true.
        renderer.layerOnMap = true
        renderer.containers = renderer.containerList
        val styles = renderer.styles
        // Document styles are merged into the renderer's styles, including the null-key default,
        // before style maps are resolved against them.
        styles.putAll(renderer.documentStyles)
        Renderer.assignStyleMap(renderer.styleMaps, styles)
        renderer.addGroundOverlays(renderer.groundOverlays, renderer.containers)
        renderer.addContainers(renderer.containers, true)
        val features = renderer.features
        // Each assignment in the loop goes to a key that is already in the map, so the key set
        // does not change while it is iterated.
        for (feature in features.keys as Set<Element>) {
            var mapObject: Any? = null
            if (renderer.layerOnMap) {
                // The key always exists here, so its current value, null on the first add or the
                // previously drawn object, is passed to removeFromMap before redrawing.
                if (features.containsKey(feature)) {
                    renderer.removeFromMap(features[feature])
                }
                val geometry = feature.geometry
                if (geometry != null) {
                    if (feature is Element) {
                        // A missing "visibility" property means visible and "0" means hidden. A
                        // non-numeric value makes parseInt throw NumberFormatException out of the
                        // method.
                        val visible =
                            !feature.properties.containsKey("visibility") || Integer.parseInt(feature.getProperty("visibility")) != 0
                        val id = feature.styleId
                        val allStyles = renderer.styles
                        val defaultStyle = allStyles[null] as KmlStyle?
                        val style = if (allStyles[id] != null) allStyles[id] as KmlStyle? else defaultStyle
                        mapObject = renderer.addPlacemark(feature, feature.geometry, style, feature.inlineStyle, visible)
                    } else {
                        mapObject = renderer.addFeature(feature, geometry)
                    }
                }
            }
            features[feature] = mapObject
        }
        // Icon downloads are requested only once per renderer. Each URL is removed from the set as
        // its task starts, so later calls find nothing left to download.
        if (!renderer.markerIconsRequested) {
            renderer.markerIconsRequested = true
            val iterator = renderer.markerIconUrls.iterator()
            while (iterator.hasNext()) {
                val url = iterator.next()
                ImageDownloadTask(renderer, url, 0).execute()
                iterator.remove()
            }
        }
        if (!renderer.groundImagesRequested) {
            renderer.groundImagesRequested = true
            // Ground-overlay images follow the same one-time pattern, and their tasks are created
            // with 1 instead of 0.
            val iterator = renderer.groundOverlayUrls.iterator()
            while (iterator.hasNext()) {
                val url = iterator.next()
                ImageDownloadTask(renderer, url, 1).execute()
                iterator.remove()
            }
        }
        // The cached bitmaps, including any loaded from a KMZ archive, are cleared only when no
        // image downloads are pending.
        if (renderer.pendingImageCount == 0) {
            val imageCache = renderer.imageCache
            if (imageCache != null) {
                val bitmaps = imageCache.bitmaps
                if (!bitmaps.isEmpty()) {
                    bitmaps.clear()
                }
            }
        }
    }
}
