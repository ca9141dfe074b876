/*
 * Picks its behaviour from the integer tag fixed at construction, so each instance implements
 * several interfaces but does one job. apply turns crash reports into UTF-8 JSON bytes, loads
 * event contexts from SQLite and answers yes/no checks. parse builds report objects from JSON; the
 * thread case makes a second instance with tag 16 so its frames reach the default frame parser.
 * create, evaluateOperator and onClick route to executors, transport factories, arithmetic helpers
 * or a dialog action in the same way.
 */
package app.telemetry

import app.common.KmlDocument
import app.util.MainThreadExecutor

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader

import arch.Mapper

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity

import builders.RolloutAssignmentBuilder

import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.jallelor.sdk.super_.long_
import com.jallelor.sdk.super_.new_

import common.Lang

import app.components.DependencyFactory as ComponentFactory

import encoding.PriorityMapping

import inject.DeferredHandler
import inject.ValueProvider

import reports.BinaryImage
import reports.BuildIdMapping
import reports.CrashReport
import reports.ReportFile
import reports.RolloutVariant
import reports.ThreadInfo

import dialogs.DialogAction
import dialogs.DialogListener
import dialogs.Dialog2

import runtime.EventContext

import serialization.ReportJsonTransform

import store.DatabaseFunction

import tasks.FailureListener
import tasks.ResultContinuation

import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService

/**
 * Every method reads the tag on each call, and a tag matched by no case falls to that method's
 * else branch, so an unexpected tag gives the default behaviour instead of an error.
 */
class TelemetryHandler(val tag: Int) : ComponentFactory, DeferredHandler, long_.int_, DialogListener, ResultContinuation, FailureListener, DatabaseFunction, Mapper {

    override fun onFailure(e: Exception) {
    }

    /**
     * Casts the input to the type the tag expects, so a mismatched input throws ClassCastException
     * before any work. Any other tag treats the input as a list and answers whether it holds
     * Boolean true, so an empty list gives false.
     */
    override fun apply(input: Any?): Any? {
        when (tag) {
            19 -> {
                val report = input as CrashReport
                // The charset is named explicitly, so the bytes are UTF-8 whatever the platform
                // default is.
                return ReportJsonTransform.ENCODER.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            26 -> {
                // The join keeps only contexts that at least one event points to, and distinct
                // folds a context shared by many events into one row: three events on one context
                // give one list entry.
                val cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val list = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = EventContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        // Column indexes follow the select order, and the stored int priority is
                        // mapped back through PriorityMapping.
                        builder.setPriority(PriorityMapping.fromInt(cursor.getInt(2)))
                        val encodedExtras = cursor.getString(3)
                        // Extras are stored as Base64 text. A NULL column gives null extras, not an
                        // empty array.
                        builder.extras = if (encodedExtras == null) null else Base64.decode(encodedExtras, Base64.DEFAULT)
                        list.add(builder.build())
                    }
                } finally {
                    // Closing in finally releases the cursor even when building an entry or Base64
                    // decoding throws part way through.
                    cursor.close()
                }
                return list
            }
            // True once the cursor holds at least one row; the cursor is not closed here.
            27 -> return (input as Cursor).count > 0
            // Always answers true and ignores the input.
            28 -> {
                val v = input as Void?
                return true
            }
            else -> return (input as List<*>).contains(true)
        }
    }

    /**
     * Each object case reads from beginObject through endObject, so a caller walking an array is
     * left at the next element; IOException comes from JsonReader on malformed or truncated input.
     */
    @Throws(IOException::class)
    fun parse(reader: JsonReader): Any? {
        when (tag) {
            11 -> {
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    // Unknown keys are skipped, so extra JSON fields do not break parsing; a
                    // repeated key keeps its last value.
                    when (reader.nextName()) {
                        "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                        "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                        "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // All absent fields are gathered into one message: with arch and buildId missing
                // it reads "Missing required properties: arch buildId".
                var missing = ""
                if (arch == null) {
                    missing = " arch"
                }
                if (libraryName == null) {
                    missing = missing + " libraryName"
                }
                if (buildId == null) {
                    missing = Lang.concat(missing, " buildId")
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missing)
                }
                return BuildIdMapping(arch, libraryName, buildId)
            }
            12 -> {
                reader.beginObject()
                var filename: String? = null
                // contents arrive as Base64 text without line breaks and are decoded to raw bytes.
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename")
                        "contents" -> contents = Base64.decode(reader.nextString(), Base64.NO_WRAP) ?: throw NullPointerException("Null contents")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                var missing = ""
                if (filename == null) {
                    missing = " filename"
                }
                if (contents == null) {
                    missing = missing + " contents"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missing)
                }
                return ReportFile(filename, contents)
            }
            13 -> {
                // Fields are set on the builder as their keys appear, in any order; this case
                // makes no missing-field check of its own before build().
                val builder = RolloutAssignmentBuilder(9, false)
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                        "templateVersion" -> builder.templateVersion = reader.nextLong()
                        "rolloutVariant" -> {
                            // The nested rolloutVariant object is read through its closing brace
                            // before the outer loop continues.
                            reader.beginObject()
                            var rolloutId: String? = null
                            var variantId: String? = null
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "variantId" -> variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                    "rolloutId" -> rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            // An object holding only rolloutId gives "Missing required properties:
                            // variantId".
                            var missing = if (rolloutId == null) " rolloutId" else ""
                            if (variantId == null) {
                                missing = missing + " variantId"
                            }
                            if (missing.isNotEmpty()) {
                                throw IllegalStateException("Missing required properties:" + missing)
                            }
                            builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
                        }
                        "parameterValue" -> builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            14 -> {
                reader.beginObject()
                var importance: Int? = null
                var frames: List<*>? = null
                var name: String? = null
                while (reader.hasNext()) {
                    // Each frames element is parsed by a new handler with tag 16, which no case
                    // here matches, so it goes to parseFrame.
                    when (reader.nextName()) {
                        "frames" -> frames = ReportJsonTransform.parseArray(reader, TelemetryHandler(16)) ?: throw NullPointerException("Null frames")
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "importance" -> importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // The list starts with " name" and is cleared once name was seen; name and
                // importance both absent gives " name importance".
                var missing = " name"
                if (name != null) {
                    missing = ""
                }
                if (importance == null) {
                    missing = missing + " importance"
                }
                if (frames == null) {
                    missing = Lang.concat(missing, " frames")
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missing)
                }
                return ThreadInfo(importance, name, frames)
            }
            15 -> {
                reader.beginObject()
                var baseAddress: Long? = null
                var size: Long? = null
                var name: String? = null
                var uuid: String? = null
                while (reader.hasNext()) {
                    // size and baseAddress use nextLong, so a number that does not fit a long
                    // fails inside the reader.
                    when (reader.nextName()) {
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "size" -> size = reader.nextLong()
                        "uuid" -> {
                            // When present, uuid is Base64-decoded and read as text with the
                            // CrashReport.UTF_8 charset.
                            val bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            uuid = String(bytes, CrashReport.UTF_8)
                        }
                        "baseAddress" -> baseAddress = reader.nextLong()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // uuid is left out of this check, so an object without it still parses and passes
                // uuid as null.
                var missing = ""
                if (baseAddress == null) {
                    missing = " baseAddress"
                }
                if (size == null) {
                    missing = missing + " size"
                }
                if (name == null) {
                    missing = Lang.concat(missing, " name")
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missing)
                }
                return BinaryImage(baseAddress, size, name, uuid)
            }
            else -> return ReportJsonTransform.parseFrame(reader)
        }
    }

    /**
     * Only tag 17 acts on the dialog, by cancelling it; tags 20, 21 and any other only read a TAG
     * constant and leave the dialog untouched.
     */
    override fun onClick(dialog: Dialog2, action: DialogAction) {
        when (tag) {
            17 -> dialog.cancel()
            20 -> {
                val s = ConfirmBuyZaeActivity.TAG
            }
            21 -> {
                val s = ConfirmNewBuyZaeActivity.TAG
            }
            else -> {
                val s = ConfirmNewBuyZaeMapActivity.TAG
            }
        }
    }

    override fun create(container: KmlDocument): Any? {
        return when (tag) {
            // Tags 0 to 2 fetch from one of three ExecutorsRegistrar fields and cast the value,
            // which throws if it is not a ScheduledExecutorService.
            0 -> ExecutorsRegistrar.a_4.get() as ScheduledExecutorService
            1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            3 -> {
                val a_4 = ExecutorsRegistrar.a_4
                MainThreadExecutor.INSTANCE
            }
            // Tags 23, 24 and any other tag pass the container to one of three TransportRegistrar
            // functions.
            23 -> TransportRegistrar.c(container)
            24 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    /**
     * Tags 5 to 9 each pick one new_ function and any other tag uses new_.c, with the operands and
     * operator passed through unchanged.
     */
    override fun evaluateOperator(left: Double, op: Char, right: Double): Double {
        return when (tag) {
            5 -> new_.b(left, op, right)
            6 -> new_.d(left, op, right)
            7 -> new_.f(left, op, right)
            8 -> new_.a(left, op, right)
            9 -> new_.h(left, op, right)
            else -> new_.c(left, op, right)
        }
    }

    /**
     * Reads the provider's value into Lang.consume and then always throws NullPointerException, so
     * handle never returns normally.
     */
    override fun handle(provider: ValueProvider) {
        Lang.consume(provider.get())
        throw NullPointerException()
    }
}
