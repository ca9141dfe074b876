// Stand-in for Crashlytics' CrashlyticsReportJsonTransform (renamed serialization.ReportJsonTransform): Gson encodes; arrays parse item by item; frames are skipped.
package serialization

import android.util.JsonReader
import app.telemetry.TelemetryHandler
import com.google.gson.Gson

object ReportJsonTransform {
    class Encoder {
        fun encode(report: Any?): String = Gson().toJson(report)
    }

    @JvmField val ENCODER = Encoder()

    @JvmStatic fun parseArray(reader: JsonReader, parser: TelemetryHandler): List<Any?> {
        val list = ArrayList<Any?>()
        reader.beginArray()
        while (reader.hasNext()) list.add(parser.parse(reader))
        reader.endArray()
        return list
    }

    @JvmStatic fun parseFrame(reader: JsonReader): Any? {
        reader.skipValue()
        return null
    }
}
