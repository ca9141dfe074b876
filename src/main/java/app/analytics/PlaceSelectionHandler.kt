/*
 * An open class, keyed by an integer kind, that reads a Boolean flag, logs Places autocomplete
 * selections and errors, supplies a ProvidedObject(1) and reads package signatures. The registry
 * constructor fixes kind at 8. The companion keeps one shared instance with kind 5, which is
 * created only when getInstance asks for it.
 */
package app.analytics

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import app.provider.ProvidedObject
import app.registry.Entry
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import javax.inject.Provider

open class PlaceSelectionHandler(
    val kind: Int
) : FlagSource, PlaceSelectionListener, Provider<Any>
{

    constructor(registry: Registry) : this(8) {
        val entry = registry.find(Entry::class.java) as Entry?
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        val packageInfo =
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    override fun onPlaceSelected(place: Place) {
        // The Plataforma tag is used for both selection and error logs, so both can be filtered
        // together.
        Log.i("Plataforma", "Place: " + place.name + ", " + place.id)
    }

    override fun onError(status: Status) {
        Log.i("Plataforma", "An error occurred: $status")
    }

    /**
     * Unlike read(), this ignores kind, and every call returns a new ProvidedObject(1).
     */
    override fun get(): Any = ProvidedObject(1)

    override fun read(): Any {
        return when (kind) {
            0 -> {
                p4_2.b.get() as s4_2
                r4_2.b.a() as Boolean
            }
            1 -> {
                o4_2.b.get() as n4_2
                q4_2.a.a() as Boolean
            }
            2 -> {
                o4_2.b.get() as n4_2
                q4_2.c.a() as Boolean
            }
            else -> {
                E3_2.b.get() as D3_2
                G3_2.a.a() as Boolean
            }
        }
    }

    companion object {

        /**
         * Stays null until getInstance(true) is called or the property is set directly.
         */
        var instance: PlaceSelectionHandler? = null

        @JvmStatic
        fun getInstance(autoCreate: Boolean): PlaceSelectionHandler? {
            // With autoCreate false, a null instance is returned as it is. A created instance has
            // kind 5, which read() handles in its else branch.
            if (instance == null && autoCreate) {
                instance = PlaceSelectionHandler(5)
            }

            return instance
        }
    }

}
