/*
 * Collects static helpers for a bike-station map app in the companion of an abstract class whose
 * own members are left to subclasses. The helpers format text and update views only when needed,
 * build form field states from responses or strings, and turn a pending task into a suspending
 * call. Others read rows from content URIs, copy content into the cache directory, and draw
 * colored station marker bitmaps with labels. The rest work out up-navigation intents from
 * manifest data. The helpers keep no shared state: createStationMarker relies on dpToPx and
 * loadMutableBitmap, and both navigation builders rely on getParentActivityName.
 */
package app.util2

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import app.analytics.EventRecord
import app.analytics.SurfaceEvent
import app.buffer.BufferRequest
import app.common.BaseContract
import app.continuation.ImmediateExecutor
import app.continuation.ResumeOnCompleteListener
import app.fifthdefaultorder.FifthDefaultOrderOption
import app.fifthlittleendian.FifthLittleEndianOption
import app.firstbigendian.FirstBigEndianOption
import app.firstdefaultorder.FirstDefaultOrderOption
import app.firstlittleendian.FirstLittleEndianOption
import app.fourthbigendian.FourthBigEndianOption
import app.fourthdefaultorder.FourthDefaultOrderOption
import app.fourthlittleendian.FourthLittleEndianOption
import app.mapping.BodyMapper
import app.options.OptionClickAction
import app.presenter.FieldState
import app.presenter.FieldStatus
import app.presenter2.MainPresenter
import app.response.ApiResponse
import app.secondbigendian.SecondBigEndianOption
import app.seconddefaultorder.SecondDefaultOrderOption
import app.secondlittleendian.SecondLittleEndianOption
import app.sixthlittleendian.SixthLittleEndianOption
import app.strings.StringObfuscationHelper
import app.tasks.PendingTask
import app.thirdbigendian.ThirdBigEndianOption
import app.thirddefaultorder.ThirdDefaultOrderOption
import app.thirdlittleendian.ThirdLittleEndianOption
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Ticket
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.function.Predicate
import java.util.function.Supplier
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.min

abstract class BikeMapUtils : BaseContract {

    companion object {
        /**
         * Replaces occurrences of %s in [template] with [args]; arguments left over are
         * appended in square brackets. Unlike [String.format] this method cannot fail on
         * malformed format strings, and a failing [toString] of an argument is reported
         * in its place.
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // Every argument is turned into a string once, up front, so a throwing toString cannot
            // abort the whole message; a null argument becomes the text "null".
            val formattedArgs = Array(args.size) { index ->
                val arg = args[index]
                if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // The fallback label is the class name plus "@" plus the hex identity
                        // hash, for example "com.x.Foo@1b6d3586", because the object's own
                        // toString just failed.
                        val className = arg.javaClass.name
                        val identityHashCode = "@" + Integer.toHexString(System.identityHashCode(arg))
                        val message = className + identityHashCode
                        // The failure is logged at WARNING under a fixed logger name, and the
                        // label is shown inline as "<label threw ExceptionClass>".
                        Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for $message", e)
                        "<$message threw ${e.javaClass.name}>"
                    }
                }
            }

            val placeholder = "%s"
            // The capacity guesses 16 characters per argument; a wrong guess only costs a buffer
            // resize.
            return buildString(
                capacity = template.length + formattedArgs.size * 16 // Estimativa do tamanho final do buffer
            ) {
                var templateStart = 0
                var placeholderStart: Int
                var argIndex = 0

                // Each pass fills one %s in order. Example: lenientFormat("a %s b %s", 1) finds %s
                // at index 2, appends "a " and "1", and moves templateStart to 4; the loop then
                // stops because every argument is used.
                while (argIndex < formattedArgs.size) {
                    placeholderStart = template.indexOf(placeholder, templateStart)
                    // With no %s left, filling stops and the unused arguments go into the
                    // bracketed tail below.
                    if (placeholderStart == -1) break
                    append(template, templateStart, placeholderStart)
                    append(formattedArgs[argIndex++])
                    templateStart = placeholderStart + placeholder.length
                }
                // The rest of the template is copied verbatim, including any %s left unfilled, so
                // the example above yields "a 1 b %s".
                append(template, templateStart, template.length)

                // Extra arguments are listed after the text: lenientFormat("x=%s", 1, 2, 3) gives
                // "x=1 [2, 3]".
                if (argIndex < formattedArgs.size) {
                    append(" [")
                    append(formattedArgs[argIndex++])
                    while (argIndex < formattedArgs.size) {
                        append(", ")
                        append(formattedArgs[argIndex++])
                    }
                    append(']')
                }
                Unit
            }
        }

        @JvmStatic
        fun createBuffer(request: BufferRequest): MainPresenter {
            return MainPresenter(10)
        }

        // Sets the text only when it differs from what the view already shows.
        @JvmStatic
        fun setTextIfChanged(view: TextView, newText: String?) {
            val currentText = view.text
            // The view is left alone when both sides are the same reference, when null would
            // replace empty text, or when the lengths and every character match. Example: the view
            // shows "12" and newText is "12", so setText is skipped and the view keeps its current
            // state.
            if (newText !== currentText && (newText != null || currentText.isNotEmpty()) && ((newText as Any?) !is Spanned || newText != currentText) &&
                ((newText == null) != (currentText == null) || newText != null && (newText.length != currentText.length
                        || !contentEquals(newText, currentText)))) {
                view.setText(newText)
            }
        }

        /**
         * Compares character by character through the CharSequence interface, so styled text in
         * the view matches a plain String with the same characters.
         */
        private fun contentEquals(newText: String, currentText: CharSequence): Boolean {
            val newLength = newText.length
            val currentLength = currentText.length
            if (newLength != currentLength) {
                return false
            }
            for (i in 0 until newLength) {
                if (newText[i] != currentText[i]) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun defaultTickets(): ArrayList<Ticket> {
            // Builds a new list on each call, so callers may change it freely. Both tickets are
            // inactive and unexpired, have type "5" and share the same date strings; only
            // ticketCode (-2 and -1) and plate ("default" and "avulso") tell them apart.
            return arrayListOf(
                Ticket(
                    active = false,
                    code = "01/02/2019 12:42:40",
                    expirationDate = "31/12/2019 00:00:00",
                    ticketCode = -2L,
                    plate = "default",
                    type = "5",
                    expired = false
                ),
                Ticket(
                    active = false,
                    code = "01/02/2019 12:42:40",
                    expirationDate = "31/12/2019 00:00:00",
                    ticketCode = -1L,
                    plate = "avulso",
                    type = "5",
                    expired = false
                )
            )

        }

        @JvmStatic
        fun setHidden(view: TextView, hidden: Boolean) {
            // Hidden means GONE, not INVISIBLE, so the view also gives up its layout space.
            view.visibility = if (!hidden) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun responseFieldState(response: ApiResponse?, key: String?, mapper: BodyMapper): FieldState {
            // Any non-null response counts as FILLED, even if the mapper returns null. The cast
            // throws ClassCastException when the body is non-null and not a List, before the
            // mapper runs. A null response yields EMPTY with a null value.
            if (response != null) {
                // The body is expected to be a list.
                response.body() as List<*>?
                return FieldState(key, mapper.invoke(response.body()), FieldStatus.FILLED)
            }
            return FieldState(key, null, FieldStatus.EMPTY)
        }

        @JvmStatic
        fun textFieldState(value: String?, key: String?): FieldState {
            // An empty string is treated like null: "" gives EMPTY with a null value, while "a"
            // gives FILLED with "a".
            return if (value != null && value.isNotEmpty()) {
                FieldState(key, value, FieldStatus.FILLED)
            } else {
                FieldState(key, null, FieldStatus.EMPTY)
            }
        }

        @JvmStatic
        suspend fun awaitTask(task: PendingTask): Any? {
            // Fast path for a finished task. The exception is checked before cancellation, so a
            // cancelled task that also holds an exception throws that exception.
            if (task.isComplete()) {
                task.getException()?.let {
                    throw it
                }
                if (task.canceled) {
                    // Kotlin's CancellationException is an alias of this java.util.concurrent
                    // class, so coroutine callers treat this as cancellation, not as a failure.
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.getResult()
            }

            // An unfinished task suspends the caller. The continuation is handed to a
            // ResumeOnCompleteListener registered with ImmediateExecutor.INSTANCE, and the result
            // or exception arrives through it.
            return suspendCancellableCoroutine<Any?> { continuation ->
                task.addCompleteListener(
                    ImmediateExecutor.INSTANCE,
                    ResumeOnCompleteListener(continuation)
                )
            }
        }

        @JvmStatic
        fun copyUriToCache(context: Context, uri: Uri): String? {
            // A null projection asks for every column; the !! throws NullPointerException when the
            // resolver returns no cursor. The two column names come from decode calls against the
            // shared table.
            val cursor = context.contentResolver.query(uri, null, null, null, null)!!
            val table = StringObfuscationHelper.table
            val nameIndex = cursor.getColumnIndex(StringObfuscationHelper.decode(-210585733084382L, table))
            val numberIndex = cursor.getColumnIndex(StringObfuscationHelper.decode(-210594323018974L, table))
            cursor.moveToFirst()
            // The string column supplies the file name and the long column is read from the same
            // first row.
            val fileName = cursor.getString(nameIndex)
            val numberText = cursor.getLong(numberIndex).toString()
            // The cursor is closed before copying begins, so it is not held open during the stream
            // work.
            cursor.close()
            // Only the last path segment is used so the copy stays inside the cache directory.
            val file = File(context.getCacheDir(), File(fileName).name)
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                outputStream = FileOutputStream(file)
                var read = 0
                val maxBufferSize = 1 * 1024 * 1024
                // available() only sizes the buffer, and the loop still reads to end of stream.
                // Example: 300 bytes available gives a 300-byte buffer, 5 MB gives the 1 MB cap,
                // and 0 gives the 1 MB default.
                val bytesAvailable = inputStream!!.available()

                // An empty buffer would never reach the end of the stream.
                val bufferSize = if (bytesAvailable > 0) min(bytesAvailable, maxBufferSize) else maxBufferSize
                val buffer = ByteArray(bufferSize)
                // Each read writes exactly the number of bytes it returned, so a short read never
                // writes stale buffer contents.
                while ((inputStream.read(buffer).also { read = it }) != -1) {
                    outputStream.write(buffer, 0, read)
                }
                Log.e(
                    StringObfuscationHelper.decode(-210637272691934L, table),
                    StringObfuscationHelper.decode(-210663042495710L, table) + file.length()
                )
                // The streams are closed here and again in finally, so they are also released when
                // an exception interrupts the copy.
                inputStream.close()
                outputStream.close()
                Log.e(
                    StringObfuscationHelper.decode(-210705992168670L, table),
                    StringObfuscationHelper.decode(-210731761972446L, table) + file.path
                )
                Log.e(
                    StringObfuscationHelper.decode(-210774711645406L, table),
                    StringObfuscationHelper.decode(-210800481449182L, table) + file.length()
                )
            } catch (e: Exception) {
                Log.e(StringObfuscationHelper.decode(-210843431122142L, table), e.message ?: e.toString())
                // A failed copy gives no path: the file may be partial or absent.
                return null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
            // The returned path is the cache directory joined with the bare file name, so a second
            // copy of a same-named file overwrites the first.
            return file.path
        }

        @JvmStatic
        fun queryColumnValue(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            StringObfuscationHelper.decodeDefault(-210121876616414L)
            val table = StringObfuscationHelper.table
            // Only one column is requested; its name and the name looked up at 294 both come from
            // decode calls against the same table.
            val projection = arrayOf(StringObfuscationHelper.decode(-210164826289374L, table))
            var cursor: Cursor? = null

            try {
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                // Only the first row is read; a null cursor or an empty result gives null.
                return if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the column is
                    // missing; finally still closes the cursor on that path.
                    val columnIndex = cursor.getColumnIndexOrThrow(StringObfuscationHelper.decode(-210207775962334L, table))
                    cursor.getString(columnIndex)
                } else {
                    null
                }
            } finally {
                cursor?.close()
            }
        }

        @JvmStatic
        fun isMatchingAuthority(uri: Uri): Boolean {
            val table = StringObfuscationHelper.table
            // The authority is compared with ==, so a URI without an authority gives false instead
            // of throwing.
            return StringObfuscationHelper.decode(-194462425855198L, table) == uri.authority ||
                    StringObfuscationHelper.decode(-194586979906782L, table) == uri.authority
        }

        @JvmStatic
        fun setTextColorFromHex(view: TextView, colorHex: String?) {
            // A null color falls back to black; a malformed string makes Color.parseColor throw
            // IllegalArgumentException.
            view.setTextColor(Color.parseColor(colorHex ?: "#000000"))
        }

        @JvmStatic
        fun dpToPx(activity: FragmentActivity, dp: Int): Int {
            val density: Float = activity.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive results to the nearest pixel: 14 dp at
            // density 2.625 is 36.75, plus 0.5 is 37.25, which gives 37.
            return (dp * density + 0.5f).toInt()
        }

        @JvmStatic
        fun createStationMarker(context: FragmentActivity,
            station: BikeStation, text: String, isAutoSelected: Boolean): Bitmap {

            val textOffsetX = 2

            // Picks the base drawable. Team stations use the large variants when the label is
            // longer than 4 characters, and the !! throws if a team station has no colors or
            // label. Example: a team station labelled "Azul FC" that is not auto-selected gets
            // marker_team_large.
            val markerResourceId = when {
                station == null -> R.drawable.marker_default
                isAutoSelected -> if (station.team == true) {
                    if (station.colors?.label?.length!! > 4) R.drawable.marker_selected_team_laege
                    else R.drawable.marker_selected_team
                } else R.drawable.marker_selected

                station.team == true -> when {
                    station.colors?.label?.length!! > 4 -> R.drawable.marker_team_large
                    else -> R.drawable.marker_team
                }

                else -> R.drawable.marker_default
            }

            // The copy is mutable because a Canvas can only draw into a mutable bitmap.
            val markerBitmap = loadMutableBitmap(context, markerResourceId)

            val canvas = Canvas(markerBitmap)
            val colorFilterPaint = Paint()
            // Stations not in status "EMPTY" are tinted by MULTIPLY with the team or base color.
            // EMPTY stations get a LightingColorFilter whose hex values are parsed without '#', so
            // "#FF8800" becomes 0xFF8800. A missing value leaves the paint without a filter, and
            // so does a station with no colors.
            station.colors?.let { color ->
                colorFilterPaint.colorFilter = when {

                    station.team == true -> {
                        if (station.status != "EMPTY") {
                            PorterDuffColorFilter(
                                Color.parseColor(color.teamColor),
                                PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            val multiply = color.teamColor?.substringAfter("#")?.let { Integer.parseInt(it, 16) }
                            val add = color.lightingAdd?.substringAfter("#")?.let { Integer.parseInt(it, 16) }
                            if (multiply != null && add != null) LightingColorFilter(multiply, add) else null
                        }
                    }

                    else -> {
                        if (station.status != "EMPTY") {
                            PorterDuffColorFilter(
                                Color.parseColor(color.baseColor),
                                PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            val multiply = color.baseColor?.substringAfter("#")?.let { Integer.parseInt(it, 16) }
                            val add = color.lightingAdd?.substringAfter("#")?.let { Integer.parseInt(it, 16) }
                            if (multiply != null && add != null) LightingColorFilter(multiply, add) else null
                        }
                    }
                }
            }

            // Redrawing the bitmap through the filtered paint applies the tint in place.
            canvas.drawBitmap(markerBitmap, 0.0f, 0.0f, colorFilterPaint)

            // The overlay image is drawn at y 8, at x 32 for an auto-selected non-team station and
            // at x 25 otherwise.
            if (station.overlayCount != null && station.overlayCount!! > 0) {
                val overlayBitmap = loadMutableBitmap(context, R.drawable.marker_overlay_image)
                val overlayPaint = Paint()
                val overlayCanvas = Canvas(markerBitmap)
                overlayCanvas.drawBitmap(
                    overlayBitmap,
                        (if (isAutoSelected && station.team != true) 32 else 25).toFloat(),
                    8.toFloat(),
                    overlayPaint
                )
            }

            val textCanvas = Canvas(markerBitmap)
            val boldTypeface = Typeface.create("Helvetica", Typeface.BOLD)
            val textPaint = Paint()
            textPaint.style = Paint.Style.FILL
            textPaint.typeface = boldTypeface
            textPaint.textAlign = Paint.Align.CENTER
            // The 14 dp size is only for measuring; the real size is picked just below.
            textPaint.textSize = dpToPx(context, 14).toFloat()

            station.colors?.let { colors ->
                val colorHex = if (station.team == true) colors.teamTextColor ?: colors.textColor else colors.textColor
                textPaint.color = Color.parseColor(colorHex)
            }

            val textBound = Rect()
            textPaint.getTextBounds(text, 0, text.length, textBound)

            // Text that is not narrower than the canvas minus 4 px drops to 7 dp. Example: a 120
            // px wide marker and 130 px of text at 14 dp give 7 dp.
            textPaint.textSize = dpToPx(
                context,
                if (textBound.width() < (textCanvas.width- 4)) 14 else 7
            ).toFloat()

            // Center alignment centers the text on x, and the 2 px offset shifts it slightly left
            // of the bitmap's middle.
            val xPos = textCanvas.width / 2 - textOffsetX
            // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down until the glyphs sit centered. Example: height 100 gives 50; with ascent -30
            // and descent 8 the mean is -11, so the baseline is 61.
            val baselineY =
                (textCanvas.height / 2).toFloat() -
                        (textPaint.descent() + textPaint.ascent()) / 2
            val yPos = baselineY.toInt()

            // Team stations also draw their label above the main text, 82 px up when yPos is at
            // least 100 and 55 px up otherwise; every branch gives the same x.
            val x = if (station.team == true) {
                val teamName: String = station.colors?.label ?: ""
                val distance = (if (yPos >= 100) 82 else 55).toFloat()
                textCanvas.drawText(teamName, xPos.toFloat(), yPos - distance, textPaint)
                xPos.toFloat()
            } else if (station.overlayCount != null && station.overlayCount!! > 0) {
                xPos.toFloat()
            } else {
                xPos.toFloat() }

            // The main text sits 20 px below center for team stations, at center when there is an
            // overlay, and 15 px above center otherwise.
            val y = if (station.team == true) {
                (yPos + 20.toFloat()).toFloat()
            } else if (station.overlayCount != null && station.overlayCount!! > 0) {
                (yPos - 0.toFloat()).toFloat()
            } else {
                (yPos - 15.toFloat()).toFloat()
            }

            textCanvas.drawText(text, x, y, textPaint)

            return markerBitmap
        }

        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? {
            // Only the children and their descendants are searched, never view itself. A view
            // that is not a ViewGroup yields null. The first match in child order wins.
            if (view !is ViewGroup) {
                return null
            }

            val viewGroup: ViewGroup = view
            val childCount: Int = viewGroup.childCount
            for (i in 0 until childCount) {
                // findViewById checks the child itself before its descendants, so a child with the
                // matching id is returned before anything inside it.
                viewGroup.getChildAt(i).findViewById<View>(id)?.let { v ->
                    return v
                }
            }

            return null
        }

        @JvmStatic
        fun loadMutableBitmap(
            context: FragmentActivity,
            id: Int
        ): Bitmap {
            val bitmap = BitmapFactory.decodeResource(context.resources, id)
            // The decoded resource is converted to a mutable ARGB_8888 copy so callers can draw on
            // it; the decoded original is not changed.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        // Returns the first option accepted by the predicate, in a fixed order.
        @JvmStatic
        fun <X : Throwable> findConverter(
            predicate: Predicate<OptionClickAction>,
            exceptionSupplier: Supplier<out X>
        ): OptionClickAction {
            val defaultCode = OptionClickAction.defaultCode
            val littleEndian = ByteOrder.LITTLE_ENDIAN
            // Fresh instances are built on each call. Most get an explicit byte order, while the
            // default-order options keep whatever order they start with.
            val firstLittleEndian = FirstLittleEndianOption()
            firstLittleEndian.byteOrder = littleEndian
            val secondLittleEndian = SecondLittleEndianOption()
            secondLittleEndian.byteOrder = littleEndian
            val thirdLittleEndian = ThirdLittleEndianOption()
            thirdLittleEndian.byteOrder = littleEndian
            val firstBigEndian = FirstBigEndianOption()
            val bigEndian = ByteOrder.BIG_ENDIAN
            firstBigEndian.byteOrder = bigEndian
            val fourthLittleEndian = FourthLittleEndianOption()
            fourthLittleEndian.byteOrder = littleEndian
            val secondBigEndian = SecondBigEndianOption()
            secondBigEndian.byteOrder = bigEndian
            val fifthLittleEndian = FifthLittleEndianOption()
            fifthLittleEndian.byteOrder = littleEndian
            val firstDefaultOrder = FirstDefaultOrderOption()
            val sixthLittleEndian = SixthLittleEndianOption()
            sixthLittleEndian.byteOrder = littleEndian
            val thirdBigEndian = ThirdBigEndianOption()
            thirdBigEndian.byteOrder = bigEndian
            val fourthBigEndian = FourthBigEndianOption()
            fourthBigEndian.byteOrder = bigEndian
            // The stream is lazy, so the predicate runs only until the first match, and list
            // position decides which option wins. If none of the fifteen match, orElseThrow throws
            // the supplier's exception.
            return Arrays
                .asList<OptionClickAction>(
                    firstLittleEndian,
                    secondLittleEndian,
                    thirdLittleEndian,
                    firstBigEndian,
                    fourthLittleEndian,
                    secondBigEndian,
                    fifthLittleEndian,
                    firstDefaultOrder,
                    sixthLittleEndian,
                    thirdBigEndian,
                    fourthBigEndian,
                    SecondDefaultOrderOption(),
                    ThirdDefaultOrderOption(),
                    FourthDefaultOrderOption(),
                    FifthDefaultOrderOption()
                ).stream().filter(predicate).findFirst().orElseThrow(exceptionSupplier)
        }

        @JvmStatic
        fun getUpNavigationIntent(activity: Activity): Intent? {
            // The platform's parent intent, taken from the manifest attribute, is used first; the
            // meta-data lookup only runs when it is null.
            val parentIntent = activity.parentActivityIntent
            if (parentIntent != null) {
                return parentIntent
            } else {
                val parentActivityName: String?
                val componentName = activity.componentName
                try {
                    parentActivityName = getParentActivityName(activity, componentName)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing entry for the current activity is rethrown unchecked, while a
                    // missing parent at 544 is only logged and gives null.
                    throw IllegalArgumentException(e)
                }
                if (parentActivityName == null) {
                    return null
                }
                // The parent component is built in the activity's own package.
                val parentComponent = ComponentName(activity, parentActivityName)
                return try {
                    if (getParentActivityName(activity, parentComponent) == null) {
                        // The parent has no parent of its own.
                        Intent.makeMainActivity(parentComponent)
                    } else {
                        // A parent that has its own parent gets a plain explicit intent, without
                        // the main-activity action and launcher category.
                        Intent().setComponent(parentComponent)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentActivityName' in manifest")
                    null
                }
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(context: Context, sourceComponentName: ComponentName): Intent? {
            // Unlike getUpNavigationIntent, this skips the platform attribute check at the start,
            // builds the parent in the source component's package, and lets NameNotFoundException
            // reach the caller.
            val parentActivity = getParentActivityName(context, sourceComponentName)
            if (parentActivity == null) {
                return null
            }
            val parentComponent = ComponentName(sourceComponentName.packageName, parentActivity)
            return if (getParentActivityName(context, parentComponent) == null) {
                Intent.makeMainActivity(parentComponent)
            } else {
                Intent().setComponent(parentComponent)
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, componentName: ComponentName): String? {
            val pm = context.packageManager
            // Every flag set asks for the activity's meta-data.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                269222528
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                787072
            } else {
                640
            }
            val info = pm.getActivityInfo(componentName, flags)
            // The manifest attribute takes priority over the meta-data entry.
            if (info.parentActivityName != null) {
                return info.parentActivityName
            }
            if (info.metaData == null) {
                return null
            }
            // A missing meta-data entry gives null through the elvis return.
            var parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A name starting with '.' is relative to the app package: ".ui.MapActivity" in
            // package "com.x" becomes "com.x.ui.MapActivity".
            if (parentActivity[0] == '.') {
                parentActivity = context.packageName + parentActivity
            }
            return parentActivity
        }
    }
    /**
     * The abstract members from here on are left to subclasses; the companion helpers hold no
     * instance, so none of them calls these members.
     */
    abstract fun count(): Int
    abstract fun setState(i: Int)
    abstract fun applyTypeface(typeface: Typeface, arg2: Boolean)
    abstract fun isAnimating(view: View, arg3: Float): Boolean
    abstract fun setMarginStart(marginlayoutparams: ViewGroup.MarginLayoutParams, margin: Int)
    abstract fun setMargins(marginlayoutparams: ViewGroup.MarginLayoutParams, left: Int, right: Int)
    abstract fun getMarginStart(marginlayoutparams: ViewGroup.MarginLayoutParams): Int
    abstract fun getScaleForIndex(i: Int): Float

    abstract fun getMarginEnd(marginlayoutparams: ViewGroup.MarginLayoutParams): Int
    abstract fun getPrimaryColor(): Int
    abstract fun getSecondaryColor(): Int
    abstract fun getMinHeight(): Int
    abstract fun getMaxHeight(): Int
    abstract fun getViewHeight(view: View): Int
    abstract fun getBehaviorOffset(coordinatorLayout: CoordinatorLayout): Int
    abstract fun isViewVisible(view: View): Boolean
    abstract fun isPointInside(x: Float, y: Float): Boolean
    abstract fun findItemAt(eventIndex: Int, eventView: SurfaceEvent, forward: Boolean): SurfaceEvent
    abstract fun isScrolledBeyond(x: Float): Boolean
    abstract fun getItemCount(): Int
    abstract fun updateRecord(eventIndex: Int, updatedEvent: EventRecord): EventRecord
    abstract fun updateRecordAt(eventIndex: Int, updatedEvent: EventRecord, seekTime: Long): EventRecord
    abstract fun isEnabled(): Boolean
}
