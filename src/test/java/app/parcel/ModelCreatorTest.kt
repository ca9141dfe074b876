/*
 * Checks that model classes come back intact after being written to an Android Parcel and read
 * back through their CREATOR. Robolectric supplies a working Parcel inside a JVM test. roundTrip
 * does the write, rewind and read, and the test then compares fields of a flat Ticket, a LayoutCAF
 * whose nested screens are partly null, and a MapPlot that holds a nested list of points.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelCreatorTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Writing leaves the read position at the end of the data, so it must be rewound before
        // createFromParcel reads anything.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the copy is built, because reading from a recycled
        // parcel is not valid.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test fun modelsSurviveAParcelRoundTripThroughTheirCreator() {
        val ticket = roundTrip(Ticket().apply { id = 3; plate = "ABC1D23"; isActive = true }, Ticket.CREATOR)
        assertEquals(listOf<Any?>(3, "ABC1D23", true), listOf(ticket.id, ticket.plate, ticket.isActive))
        val caf = roundTrip(LayoutCAF(LayoutSC("Início", "Continuar", listOf(Options("https://img", "RG"))), null, LayoutSC("Selfie", "Tirar", null), null),
            LayoutCAF.CREATOR)
        assertEquals(listOf("Início", "Continuar", "RG"), listOf(caf.startScreen()!!.title(), caf.startScreen()!!.buttonText(), caf.startScreen()!!.options()!!.single().text()))
        // A screen passed as null must also read back as null.
        assertNull(caf.chooseDocumentScreen())
        assertEquals("Selfie", caf.selfieScreen()!!.title())
        val plot = roundTrip(MapPlot(Plot(null, null, Bike(arrayListOf(MakerMap("1", "PDV", 2, null, null, -22.9, null))), null, null, null, null)), MapPlot.CREATOR)
        val point = plot.plot()!!.salesPoints()!!.items()!!.single()
        // The null longitude must come back null rather than as a default number.
        assertEquals(listOf<Any?>("PDV", 2, -22.9, null), listOf(point.title, point.type, point.latitude, point.longitude))
    }
}
