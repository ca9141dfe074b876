/*
 * Static helpers, grouped on one companion object, for otherwise unrelated jobs: turning a 304
 * reply into a response built from the cached entry, reading a stream into bytes with pooled
 * buffers, fixed build-flavor checks, lazily created shared objects, camera2 capture-request
 * assembly and image-plane copying, a binder call for a map camera update, walking Context
 * wrappers, restoring saved state, and grouping animators. Most helpers stand alone;
 * buildCaptureRequest relies on applyOptions, and getApplication relies on
 * getBaseApplicationContext and getBaseContext. The shared state is the companion fields:
 * cameraUpdateFactory must be assigned before newLatLngZoom is called, and mainExecutor is filled
 * in lazily by mainThreadExecutor.
 */
package app.util

import actions.IndexedAction
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.ImageFormat
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.RemoteException
import android.view.Surface
import androidx.lifecycle.SavedStateHandle
import attribution.AttributionCompat
import binder.RemoteProxy
import camera.CaptureConfig
import camera.Config
import camera.DeferrableSurface
import camera.OptionsBundle
import checks.Preconditions
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import com.google.android.gms.maps.model.LatLng
import configbuilders.OptionsBuilder
import contracts.Contract
import dynamic.ObjectWrapperStub
import errors.RemoteFailure
import holders.ValueHolder
import image.ImageProxyData
import logging.Logger
import mapsdelegate.CameraUpdateFactoryDelegate
import network.CacheEntry
import network.Header
import network.Logger2
import network.NetworkRequest
import network.NetworkResponse
import parcels.ParcelWriter
import session.PaymentSession
import preferences.AppPreferenceHelper as SharedPreferenceHolder
import reprocess.ReprocessRequests
import sources.SourceConfig
import wrappers.CallbackWrapper
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.TreeSet
import kotlin.math.max

/**
 * Subclasses supply the four abstract reflective lookups; everything else lives on the companion
 * object and needs no instance.
 */
abstract class MiscUtils : Contract {
    abstract fun getDeclaredNames(clazz: Class<*>?): Array<String?>?
    abstract fun isSupported(clazz: Class<*>?): Boolean
    abstract fun findAccessorMethod(clazz: Class<*>?, field: Field?): Method?
    abstract fun findConstructor(clazz: Class<*>?): Constructor<*>?
    companion object {
        // Volatile, so a thread reading it outside the lock in mainThreadExecutor sees either null
        // or a fully built executor.
        @JvmField
        @Volatile
        var mainExecutor: MainThreadExecutor? = null

        // Read by newLatLngZoom, which fails its precondition check while this is still null, so
        // it must be assigned first.
        @JvmField
        var cameraUpdateFactory: CameraUpdateFactoryDelegate? = null

        @JvmField
        var preferenceHolder: SharedPreferenceHolder? = null

        /**
         * Builds a 304 response whose headers are the given ones plus the cached
         * headers whose names are not among them.
         */
        @JvmStatic
        fun buildNotModifiedResponse(
            request: NetworkRequest<*>,
            networkTimeMs: Long,
            responseHeaders: List<Header>,
        ): NetworkResponse {
            // With no cache entry, the reply carries no body and only the headers that came over
            // the network.
            val cacheEntry: CacheEntry = request.getCacheEntry()
                ?: return NetworkResponse(304, null, true, networkTimeMs, responseHeaders)
            // The set ignores case, so a fresh "etag" hides a cached "ETag" and the network value
            // wins.
            val headerNames = TreeSet(String.CASE_INSENSITIVE_ORDER)
            if (!responseHeaders.isEmpty()) {
                for (header in responseHeaders) {
                    headerNames.add(header.name)
                }
            }
            // Network headers come first and cached headers are only appended. Example: network
            // [ETag] and cache [etag, Content-Type] give [ETag, Content-Type].
            val combinedHeaders = ArrayList(responseHeaders)
            val allResponseHeaders = cacheEntry.allResponseHeaders
            // The cached header list is preferred; the name-to-value map is consulted only when
            // that list is null.
            if (allResponseHeaders != null) {
                if (!allResponseHeaders.isEmpty()) {
                    for (header in allResponseHeaders) {
                        if (!headerNames.contains(header.name)) {
                            combinedHeaders.add(header)
                        }
                    }
                }
            } else if (!cacheEntry.responseHeaders.isEmpty()) {
                for ((key, value) in cacheEntry.responseHeaders) {
                    if (!headerNames.contains(key)) {
                        combinedHeaders.add(Header(key, value))
                    }
                }
            }
            // The cached body is returned as the data because a 304 carries none of its own.
            return NetworkResponse(304, cacheEntry.data, true, networkTimeMs, combinedHeaders)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun inputStreamToBytes(stream: InputStream, contentLength: Int, pool: ByteArrayPool): ByteArray {
            // contentLength only sizes the output stream at the start; the loop reads until end of
            // stream, whatever the real length turns out to be.
            val bytes = PoolingByteArrayOutputStream(pool, contentLength)
            var buffer: ByteArray? = null
            try {
                // A 1024-byte scratch buffer is taken from the pool, and the finally block must
                // hand it back.
                buffer = pool.getBuf(1024)
                while (true) {
                    val count = stream.read(buffer)
                    if (count == -1) {
                        // The result is copied out here before the finally block runs, so closing
                        // the output stream afterwards does not affect the returned array.
                        return bytes.toByteArray()
                    }
                    bytes.write(buffer, 0, count)
                }
            } finally {
                // A failure while closing is only logged, so it never replaces the returned bytes
                // or an exception already thrown by read.
                try {
                    stream.close()
                } catch (e: IOException) {
                    Logger2.d("Error occurred when closing InputStream")
                }
                // The buffer is returned even when getBuf or read threw, so the pool must accept a
                // null buffer in that case.
                pool.returnBuf(buffer)
                bytes.close()
            }
        }

        // Each isFlavor check compares the fixed literal "marica" with its own flavor name, so
        // isFlavorMarica returns true and every other isFlavor method in this companion returns
        // false.
        @JvmStatic
        fun isFlavorMarica(): Boolean {
            return "marica" == "marica"
        }
        @JvmStatic
        fun isFlavorMobfacil(): Boolean {
            return "marica" == "mobfacil"
        }
        @JvmStatic
        fun isFlavorBicicletar(): Boolean {
            return "marica" == "bicicletar"
        }
        @JvmStatic
        fun isFlavorBikebh(): Boolean {
            return "marica" == "bikebh"
        }
        @JvmStatic
        fun isFlavorBikeniteroi(): Boolean {
            return "marica" == "bikeniteroi"
        }
        @JvmStatic
        fun isFlavorPelotas(): Boolean {
            return "marica" == "pelotas"
        }
        @JvmStatic
        fun isFlavorBikes(): Boolean {
            return "marica" == "bikes"
        }
        @JvmStatic
        fun isFlavorBikesanja(): Boolean {
            return "marica" == "bikesanja"
        }
        // Lazily creates the shared ImageCaptureTask on first access and hands the same stored
        // object back afterwards.
        @JvmStatic
        val instance: ImageCaptureTask
            get() {
                if (ImageCaptureTask.sTaskQueue == null) {
                    synchronized(ImageCaptureTask::class.java) {
                        // The second null check inside the lock stops two threads that both saw
                        // null outside it from each assigning a new task.
                        if (ImageCaptureTask.sTaskQueue == null) {
                            ImageCaptureTask.sTaskQueue = ImageCaptureTask(0)
                        }
                    }
                }
                return ImageCaptureTask.sTaskQueue!!
            }

        @JvmStatic
        fun isFlavorBikesantos(): Boolean {
            return "marica" == "bikesantos"
        }
        @JvmStatic
        fun isFlavorBikesjc(): Boolean {
            return "marica" == "bikesjc"
        }

        @JvmStatic
        fun isFlavorBikevitoria(): Boolean {
            return "marica" == "bikevitoria"
        }

        @JvmStatic
        fun isFlavorBraganca(): Boolean {
            return "marica" == "braganca"
        }

        @JvmStatic
        fun isFlavorCaraguatatuba(): Boolean {
            return "marica" == "caraguatatuba"
        }
        @JvmStatic
        fun isFlavorCaruaru(): Boolean {
            return "marica" == "caruaru"
        }
        @JvmStatic
        fun isFlavorCrato(): Boolean {
            return "marica" == "crato"
        }
        @JvmStatic
        fun isFlavorCuritiba(): Boolean {
            return "marica" == "curitiba"
        }
        @JvmStatic
        fun isFlavorUfjf(): Boolean {
            return "marica" == "ufjf"
        }
        @JvmStatic
        fun isFlavorFortaleza(): Boolean {
            return "marica" == "fortaleza"
        }
        @JvmStatic
        fun isFlavorIntegraufrj(): Boolean {
            return "marica" == "integraufrj"
        }
        @JvmStatic
        fun isFlavorPetrolina(): Boolean {
            return "marica" == "petrolina"
        }
        @JvmStatic
        fun isFlavorPesqueira(): Boolean {
            return "marica" == "pesqueira"
        }
        @JvmStatic
        fun isFlavorRecife(): Boolean {
            return "marica" == "recife"
        }
        @JvmStatic
        fun isFlavorRiobranco(): Boolean {
            return "marica" == "riobranco"
        }
        @JvmStatic
        fun isFlavorSantos(): Boolean {
            return "marica" == "santos"
        }

        @JvmStatic
        fun isFlavorSaojosedoscampos(): Boolean {
            return "marica" == "saojosedoscampos"
        }

        @JvmStatic
        fun isFlavorZaebarbalha(): Boolean {
            return "marica" == "zaebarbalha"
        }

        @JvmStatic
        fun isFlavorZaefozdoiguacu(): Boolean {
            return "marica" == "zaefozdoiguacu"
        }

        @JvmStatic
        fun isFlavorZaepelotas(): Boolean {
            return "marica" == "zaepelotas"
        }
        @JvmStatic
        fun isFlavorZaearacaju(): Boolean {
            return "marica" == "zaearacaju"
        }
        @JvmStatic
        fun isFlavorZaeserra(): Boolean {
            return "marica" == "zaeserra"
        }

        // The map cards' flavor groups (CardsPagerAdapter); this build ("marica") is in none of them.
        @JvmStatic fun isFlavorHarbor() = false
        @JvmStatic fun isFlavorImageCards() = false
        @JvmStatic fun isFlavorHighland() = false
        @JvmStatic fun isFlavorCoast() = false
        @JvmStatic fun isFlavorValley() = false
        @JvmStatic fun isFlavorRiverside() = false
        @JvmStatic fun isFlavorLagoon() = false
        @JvmStatic fun isFlavorCampus() = false
        @JvmStatic fun hasFinishRenewCard() = false
        @JvmStatic fun hasFinishRenewButtons() = false
        @JvmStatic fun usesIrregularityCard() = false
        @JvmStatic fun usesUsageSummaryCard() = false
        @JvmStatic fun showsActivationToggleCard() = false
        @JvmStatic fun isActivateInsteadOfRenew() = false
        // Same double-checked creation as instance, building an executor bound to the main
        // thread's Looper.
        @JvmStatic
        val mainThreadExecutor: MainThreadExecutor?
            get() {
                if (mainExecutor == null) {
                    synchronized(MiscUtils::class.java) {
                        if (mainExecutor == null) {
                            mainExecutor =
                                MainThreadExecutor(Handler(Looper.getMainLooper()))
                        }
                    }
                }
                return mainExecutor
            }

        // Creates SecondaryInstance.sharedInstance on first call with the same double-checked lock
        // on its class.
        @JvmStatic
        fun getSecondaryInstance(): SecondaryInstance {
            if (SecondaryInstance.sharedInstance == null) {
                synchronized(SecondaryInstance::class.java) {
                    if (SecondaryInstance.sharedInstance == null) {
                        SecondaryInstance.sharedInstance = SecondaryInstance()
                    }
                }
            }
            return SecondaryInstance.sharedInstance!!
        }

        // Creates ExecutorRegistry.sharedInstance on first call with the same double-checked lock
        // on its class.
        @JvmStatic
        fun getTertiaryInstance(): ExecutorRegistry {
            if (ExecutorRegistry.sharedInstance == null) {
                synchronized(ExecutorRegistry::class.java) {
                    if (ExecutorRegistry.sharedInstance == null) {
                        ExecutorRegistry.sharedInstance = ExecutorRegistry(0)
                    }
                }
            }
            return ExecutorRegistry.sharedInstance!!
        }

        /** Grows the capacity by half plus one, or to the next power of two of [minCapacity]. */
        @JvmStatic
        fun newArrayCapacity(oldCapacity: Int, minCapacity: Int): Int {
            if (minCapacity >= 0) {
                // Example: old 10, min 12 gives 10 + 5 + 1 = 16, which is enough. Old 4, min 20
                // gives 7, which is short, so highestOneBit(19) = 16 is shifted to 32.
                val growth = if (oldCapacity + (oldCapacity shr 1) + 1 >= minCapacity) {
                    oldCapacity + (oldCapacity shr 1) + 1
                } else Integer.highestOneBit(minCapacity - 1) shl 1
                // A sum that overflowed to a negative number is capped at Int.MAX_VALUE.
                return if (growth >= 0) growth else Int.MAX_VALUE
            }
            // Only a negative minCapacity reaches here, which happens when a caller's size
            // arithmetic has itself overflowed.
            throw AssertionError("cannot store more than MAX_VALUE elements")
        }

        /** Copies the bytes of a JPEG image (ImageFormat.JPEG) out of its single plane. */
        @JvmStatic
        fun jpegImageToByteArray(image: ImageProxyData): ByteArray {
            // Other formats hold more than one plane or non-JPEG data, so they are rejected with
            // IllegalArgumentException.
            if (image.getFormat() != ImageFormat.JPEG) {
                throw IllegalArgumentException(
                    "Incorrect image format of the input image proxy: " + image.getFormat()
                )
            }
            val buffer: ByteBuffer = image.getPlanes()[0].getBuffer()
            val bytes = ByteArray(buffer.capacity())
            // Rewinding sets the position to zero, so earlier reads of the buffer do not shorten
            // the copy.
            buffer.rewind()
            buffer.get(bytes)
            return bytes
        }

        // Sends latLng and zoom over the binder held in cameraUpdateFactory and wraps the returned
        // object; both latLng and the factory are checked first.
        @JvmStatic
        fun newLatLngZoom(latLng: LatLng?, zoom: Float): CallbackWrapper {
            Preconditions.checkNotNull(latLng, "latLng must not be null")
            try {
                val factory: RemoteProxy? = cameraUpdateFactory
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")
                // The write order, latLng and then zoom, forms the argument layout of the
                // transaction.
                val data = factory!!.obtainData()
                ParcelWriter.writeParcelable(data, latLng)
                data.writeFloat(zoom)
                val reply = factory.transact(data, 9)
                val wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                // The strong binder is read before the reply is recycled, because a recycled reply
                // can no longer be read.
                reply.recycle()
                return CallbackWrapper(wrapper)
            } catch (e: RemoteException) {
                // RemoteException is rethrown wrapped in RemoteFailure, so callers do not have to
                // handle the checked binder exception.
                throw RemoteFailure(4, e)
            }
        }

        @JvmStatic
        fun createHolder(source: SourceConfig): ValueHolder {
            val holder = ValueHolder(11, false)
            holder.value = PaymentSession(0)
            return holder
        }

        /** Copies every option of [config] into [builder], skipping keys the device rejects. */
        @JvmStatic
        fun applyOptions(builder: CaptureRequest.Builder, config: Config) {
            // The options are first gathered into a separate builder and then frozen into a bundle
            // before any of them are written to the request.
            val optionsBuilder = OptionsBuilder(0)
            config.forEachOption(IndexedAction(19, optionsBuilder, config))
            val options = OptionsBundle.from(optionsBuilder.bundle)
            for (option in options.listOptions()) {
                // Each option's token is taken to be the CaptureRequest key itself; the cast is
                // unchecked, so a token of another type fails only when used.
                @Suppress("UNCHECKED_CAST")
                val key = option.token as CaptureRequest.Key<Any?>
                try {
                    builder.set(key, options.retrieveOption(option))
                } catch (e: IllegalArgumentException) {
                    // One rejected key is logged and skipped, so the remaining options are still
                    // applied.
                    Logger.warn("CaptureRequestBuilder", "CaptureRequest.Key is not supported: $key")
                }
            }
        }

        /** Returns the 1-based value whose zero-based index is [index], or 1 when none matches. */
        @JvmStatic
        fun valueFromIndex(index: Int): Int {
            // Example: index 0 gives 1 and index 2 gives 3, while -1 or 5 match no value and fall
            // back to 1.
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun buildCaptureRequest(
            captureConfig: CaptureConfig,
            device: CameraDevice?,
            configuredSurfaceMap: HashMap<DeferrableSurface, Surface>,
        ): CaptureRequest? {
            // Returns null instead of throwing when there is no camera device or when no target
            // surfaces remain.
            if (device == null) {
                return null
            }
            // Every surface in the config must already be configured; a missing one throws, so the
            // session has to be set up before requests are built.
            val surfaces: List<DeferrableSurface> = Collections.unmodifiableList(captureConfig.surfaces)
            val targets = ArrayList<Surface>()
            for (deferrableSurface in surfaces) {
                val surface = configuredSurfaceMap[deferrableSurface]
                    ?: throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
                targets.add(surface)
            }
            if (targets.isEmpty()) {
                return null
            }
            val templateType = captureConfig.templateType
            // A zero-shutter-lag template reprocesses a previous total capture result when one is
            // available.
            val previousResult =
                if (templateType == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG) captureConfig.callbackHolder?.result as CaptureResult? else null
            // Reprocessing applies only when the stored result is a TotalCaptureResult; any other
            // case builds a fresh request from the template.
            val builder: CaptureRequest.Builder = if (previousResult is TotalCaptureResult) {
                ReprocessRequests.create(device, previousResult)
            } else {
                device.createCaptureRequest(templateType)
            }
            val implementationOptions = captureConfig.implementationOptions
            // Generic options go in first, so the explicit rotation and quality settings below
            // override any value they set for the same keys.
            applyOptions(builder, implementationOptions)
            val rotationOption = CaptureConfig.OPTION_ROTATION
            if (implementationOptions.containsOption(rotationOption)) {
                builder.set(
                    CaptureRequest.JPEG_ORIENTATION,
                    implementationOptions.retrieveOption(rotationOption) as Int?
                )
            }
            val qualityOption = CaptureConfig.OPTION_JPEG_QUALITY
            if (implementationOptions.containsOption(qualityOption)) {
                // The option is stored as an Int but the JPEG_QUALITY key takes a Byte, so it is
                // narrowed; for example 95 stays 95.
                builder.set(
                    CaptureRequest.JPEG_QUALITY,
                    (implementationOptions.retrieveOption(qualityOption) as Int).toByte()
                )
            }
            for (surface in targets) {
                builder.addTarget(surface)
            }
            // The config's tag is attached so it can be read back from the request on the capture
            // results.
            builder.setTag(captureConfig.tag)
            return builder.build()
        }

        @JvmStatic
        fun clamp(value: Int, lower: Int, upper: Int): Int {
            // Assumes lower <= upper. Examples: clamp(-3, 0, 10) = 0, clamp(15, 0, 10) = 10,
            // clamp(7, 0, 10) = 7.
            if (value < lower) {
                return lower
            }
            if (value > upper) {
                return upper
            }
            return value
        }

        /**
         * Converts a YUV_420_888 image into an NV21 byte array: the Y rows followed by
         * interleaved V and U samples.
         */
        @JvmStatic
        fun yuv420ToNv21(image: ImageProxyData): ByteArray {
            // Expects three planes in Y, U, V order, as in YUV_420_888.
            val yPlane = image.getPlanes()[0]
            val uPlane = image.getPlanes()[1]
            val vPlane = image.getPlanes()[2]

            val yBuffer: ByteBuffer = yPlane.getBuffer()
            val uBuffer: ByteBuffer = uPlane.getBuffer()
            val vBuffer: ByteBuffer = vPlane.getBuffer()
            // Rewinding all three buffers makes the copy start at the first sample, whatever was
            // read from them before.
            yBuffer.rewind()
            uBuffer.rewind()
            vBuffer.rewind()

            val ySize: Int = yBuffer.remaining()
            // The chroma part takes width * height / 2 bytes, one V and one U byte for each 2x2
            // block. Example: 640x480 needs 153600 bytes.
            val nv21 = ByteArray(ySize + (image.getHeight() * image.getWidth() / 2))
            var offset = 0
            // Each pass copies one row of width bytes and then skips the padding between width and
            // rowStride.
            for (i in 0 until image.getHeight()) {
                yBuffer[nv21, offset, image.getWidth()]
                offset += image.getWidth()
                val rowStart = yBuffer.position() - image.getWidth()
                // The jump is clamped to ySize because the last row can be shorter than a full
                // stride, and moving the position past the limit would throw.
                yBuffer.position(Math.min(ySize, rowStart + yPlane.getRowStride()))
            }

            val halfHeight = image.getHeight() / 2
            val halfWidth = image.getWidth() / 2
            val vRowStride = vPlane.getRowStride()
            val uRowStride = uPlane.getRowStride()
            val vPixelStride = vPlane.getPixelStride()
            val uPixelStride = uPlane.getPixelStride()
            // Scratch rows sized to one stride receive a whole chroma row on each pass, padding
            // included.
            val vRow = ByteArray(vRowStride)
            val uRow = ByteArray(uRowStride)
            for (i in 0 until halfHeight) {
                // Reading min(stride, remaining) lets the last row, which may be shorter than a
                // stride, be read without underflow.
                vBuffer[vRow, 0, Math.min(vRowStride, vBuffer.remaining())]
                uBuffer[uRow, 0, Math.min(uRowStride, uBuffer.remaining())]
                var vPos = 0
                var uPos = 0
                // Taking every pixelStride-th byte picks out the samples. With pixelStride 2 it
                // reads bytes 0, 2, 4..., writing V before U as NV21 requires.
                for (j in 0 until halfWidth) {
                    nv21[offset++] = vRow[vPos]
                    vPos += vPixelStride
                    nv21[offset++] = uRow[uPos]
                    uPos += uPixelStride
                }
            }
            return nv21
        }

        @JvmStatic
        fun getApplication(context: Context): Application? {
            var context: Context? = getBaseApplicationContext(context)
            // Walks the chain of base contexts until it reaches an Application; it returns null
            // when the chain ends in something that is not a ContextWrapper, including null.
            while (context is ContextWrapper) {
                if (context is Application) {
                    return context
                }
                context = getBaseContext(context)
            }
            return null
        }

        @JvmStatic
        fun getBaseApplicationContext(context: Context): Context {
            val applicationContext = context.applicationContext
            // From API 30, a context's attribution tag is put back on the application context, so
            // work done through it keeps the caller's attribution.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val attributionTag = AttributionCompat.getAttributionTag(context)
                if (attributionTag != null) {
                    return AttributionCompat.createAttributionContext(applicationContext, attributionTag)
                }
            }
            return applicationContext
        }

        // Moves one level down the wrapper chain, carrying the wrapper's attribution tag onto the
        // base context on API 30 and above.
        private fun getBaseContext(wrapper: ContextWrapper): Context? {
            var context: Context? = wrapper.baseContext
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val attributionTag = AttributionCompat.getAttributionTag(wrapper)
                if (attributionTag != null) {
                    context = AttributionCompat.createAttributionContext(context, attributionTag)
                }
            }
            return context
        }

        @JvmStatic
        fun restoreSavedState(
            savedState: Bundle?,
            defaultState: Bundle?,
        ): SavedStateHandle {
            // With no saved state, the defaults in defaultState, if any, become the initial entries.
            if (savedState == null) {
                // With neither bundle there is nothing to restore, so the handle starts empty.
                if (defaultState == null) {
                    return SavedStateHandle()
                }
                val state: MutableMap<String, Any?> = HashMap()
                for (key in defaultState.keySet()) {
                    state.put(key, defaultState[key])
                }
                return SavedStateHandle(state)
            }
            // The class loader must be set before reading the lists, so the Parcelable values
            // unmarshal with classes this code can see.
            val classLoader = SavedStateHandle::class.java.classLoader!!
            savedState.classLoader = classLoader
            val keys = savedState.getParcelableArrayList<Parcelable>("keys")
            val values = savedState.getParcelableArrayList<Parcelable>("values")
            // The keys and values are stored as two parallel lists; a missing list or a length
            // mismatch throws IllegalStateException.
            check(!(keys == null || values == null || keys.size != values.size)) {
                "Invalid bundle passed as restored state"
            }
            // A LinkedHashMap keeps the saved order. Example: keys [a, b] and values [x, y] give
            // {a=x, b=y}.
            val state: MutableMap<String, Any?> = LinkedHashMap()
            val size = keys.size
            for (i in 0 until size) {
                state[keys[i] as String] = values[i]
            }
            return SavedStateHandle(state)
        }

        @JvmStatic
        fun playAnimatorsTogether(set: AnimatorSet, animators: ArrayList<Animator?>) {
            // Tracks the latest end time, start delay plus duration, over all animators. Example:
            // 100 + 300 and 0 + 250 give 400.
            var maxDuration = 0L

            for (i in animators.indices) {
                // Each element must be non-null; the cast fails on a null entry.
                val animator = animators[i] as Animator
                maxDuration = max(
                    maxDuration,
                    animator.startDelay + animator.duration
                )
            }
            // An empty animator spanning the longest one keeps the set's total duration.
            val dummyAnimator: Animator =
                ValueAnimator.ofInt(
                    0, 0
                )
            dummyAnimator.duration = maxDuration
            // The caller's list is changed: the spacer animator is inserted at index 0 before the
            // set receives the list.
            animators.add(0, dummyAnimator)

            set.playTogether(animators)
        }
    }
}
