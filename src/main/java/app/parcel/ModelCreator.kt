/*
 * Rebuilds the app's data models from an Android Parcel, with the constructor's type index
 * choosing which model both methods handle. createFromParcel reads fields strictly in sequence, so
 * each branch must consume the same values, in the same order, that the model's writer produced.
 * One misplaced or missing read shifts every later field and corrupts the rest of the record.
 * Nested models are handed to their own CREATOR objects, which continue reading from the current
 * parcel position. Indexes 0 through 28 each select one model, and any other value, negatives
 * included, falls to Problem in both methods.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.DeleteAccount
import br.com.renvavex.plataformamobc.data.models.ForgotPassword
import br.com.renvavex.plataformamobc.data.models.ForgotPasswordType
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import br.com.renvavex.plataformamobc.data.models.LayoutSC
import br.com.renvavex.plataformamobc.data.models.LayoutSCOption
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Messages
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Options
import br.com.renvavex.plataformamobc.data.models.OriginStation
import br.com.renvavex.plataformamobc.data.models.ParkMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.PicPay
import br.com.renvavex.plataformamobc.data.models.PicPayLayout
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Pix
import br.com.renvavex.plataformamobc.data.models.PixLayout
import br.com.renvavex.plataformamobc.data.models.Plot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.data.models.RatesOption
import br.com.renvavex.plataformamobc.data.models.Station
import br.com.renvavex.plataformamobc.data.models.Status

// Shared creator; type selects which model is read from or allocated for the parcel.
class ModelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Allocates a typed array for the chosen model, filled with nulls; type 27, for example,
     * yields an Array<Popup?> of size entries. The trailing cast to Array<Any?> succeeds on the
     * JVM because arrays are covariant, but the array keeps its element type, so storing an object
     * of another class into it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<Layout>(size)
        1 -> arrayOfNulls<LayoutCAF>(size)
        2 -> arrayOfNulls<LayoutCPF>(size)
        3 -> arrayOfNulls<LayoutCellphone>(size)
        4 -> arrayOfNulls<LayoutEnterPassword>(size)
        5 -> arrayOfNulls<LayoutModel>(size)
        6 -> arrayOfNulls<LayoutSC>(size)
        7 -> arrayOfNulls<LayoutSCOption>(size)
        8 -> arrayOfNulls<LegalAgreement>(size)
        9 -> arrayOfNulls<MakerMap>(size)
        10 -> arrayOfNulls<MapPlot>(size)
        11 -> arrayOfNulls<Message>(size)
        12 -> arrayOfNulls<Messages>(size)
        13 -> arrayOfNulls<OpenRate>(size)
        14 -> arrayOfNulls<Option>(size)
        15 -> arrayOfNulls<Options>(size)
        16 -> arrayOfNulls<OriginStation>(size)
        17 -> arrayOfNulls<ParkMessage>(size)
        18 -> arrayOfNulls<PaymentHistory>(size)
        19 -> arrayOfNulls<PaymentHistoryLayout>(size)
        20 -> arrayOfNulls<PaymentOption>(size)
        21 -> arrayOfNulls<PicPay>(size)
        22 -> arrayOfNulls<PicPayLayout>(size)
        23 -> arrayOfNulls<Pino>(size)
        24 -> arrayOfNulls<Pix>(size)
        25 -> arrayOfNulls<PixLayout>(size)
        26 -> arrayOfNulls<Plot>(size)
        27 -> arrayOfNulls<Popup>(size)
        28 -> arrayOfNulls<Position>(size)
        else -> arrayOfNulls<Problem>(size)
    } as Array<Any?>

    /**
     * Three encodings recur in the branches. A nullable value is preceded by an int flag: 0 means
     * null and nothing more is read, and any other value means the value follows. A nullable list
     * adds an element count after the flag, then that many records; for example, the ints 1, 2
     * followed by two Purchase records yield a two-element list, while a single 0 yields null and
     * consumes no count. A Boolean is an int where nonzero is true. Only the Problem fallback
     * reads its count with no flag, so its list is never null, and a count of 0 or below yields an
     * empty list.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // Takes 28 constructor arguments, nearly all strings; only the 5th, 9th and 14th are
        // nested objects, each guarded by its own null flag.
        0 -> Layout(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else BuyPopupScreen.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DeleteAccount.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ForgotPassword.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Reads six flagged nested objects: one Layout, four LayoutSC and a trailing
        // LayoutSCOption. The last uses the inverted test, where a nonzero flag reads the object,
        // which decodes exactly like the other five.
        1 -> LayoutCAF(
            if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) LayoutSCOption.CREATOR.createFromParcel(parcel) else null
        )

        // The 4th value is a plain Boolean with no null flag, so it is never null; the
        // ForgotPasswordType list at the end is flagged and counted.
        2 -> LayoutCPF(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<ForgotPasswordType>().apply { repeat(parcel.readInt()) { add(ForgotPasswordType.CREATOR.createFromParcel(parcel)) } }
        )

        // The Boolean in 4th place and the Int in 8th place are read unflagged, so both always
        // come back non-null; a 0 here means false or zero, not null.
        3 -> LayoutCellphone(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )

        // The Boolean in 3rd place carries no null flag, so it is always present.
        4 -> LayoutEnterPassword(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        5 -> LayoutModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // The Options list in 4th place sits behind a flag and a count, and each element is
        // decoded by Options.CREATOR from the current parcel position.
        6 -> LayoutSC(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<Options>().apply { repeat(parcel.readInt()) { add(Options.CREATOR.createFromParcel(parcel)) } },
            parcel.readString()
        )

        7 -> LayoutSCOption(
            parcel.readString(),
            parcel.readString()
        )

        // The 3rd value is a nullable Boolean: a flag of 0 gives null, while the ints 1, 1 give
        // true.
        8 -> LegalAgreement(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Reads a flagged Int, then two flagged Doubles after two strings; a null Double costs one
        // int in the parcel rather than an int and a double.
        9 -> MakerMap(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        // Wraps one flagged Plot, decoded through Plot.CREATOR.
        10 -> MapPlot(
            if (parcel.readInt() == 0) null else Plot.CREATOR.createFromParcel(parcel)
        )

        // The nullable Boolean in 6th place uses the inverted flag test, which is equivalent to
        // the flag-zero-means-null form: the ints 1, 0 give false, and a single 0 gives null.
        11 -> Message(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Reads four strings with no flags, because readString itself encodes null.
        12 -> Messages(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        13 -> OpenRate(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // The first two Ints are unflagged, so they can never come back null.
        14 -> Option(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // createStringArrayList reads its own length prefix and returns null for a list written as
        // null, so no separate flag precedes it; the two Booleans after it are flagged.
        15 -> Options(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        // Reads fourteen fields, mixing flagged Long, Int, Boolean and Double values with a
        // nullable Position list and a nested Status. Each null field costs one int, so the number
        // of reads varies with the content and only their order is fixed.
        16 -> OriginStation(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<Position>().apply { repeat(parcel.readInt()) { add(Position.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
        )

        17 -> ParkMessage(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )

        // The two Purchase lists are decoded independently, each with its own flag and count, so
        // one can be null while the other is empty.
        18 -> PaymentHistory(
            if (parcel.readInt() == 0) null else PaymentHistoryLayout.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ArrayList<Purchase>().apply { repeat(parcel.readInt()) { add(Purchase.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else ArrayList<Purchase>().apply { repeat(parcel.readInt()) { add(Purchase.CREATOR.createFromParcel(parcel)) } }
        )

        // Reads twelve strings, none flagged.
        19 -> PaymentHistoryLayout(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Combines a nullable RatesOption list, four flagged Booleans in the 5th, 9th, 10th and
        // 11th places, and a trailing string list that needs no flag.
        20 -> PaymentOption(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<RatesOption>().apply { repeat(parcel.readInt()) { add(RatesOption.CREATOR.createFromParcel(parcel)) } },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.createStringArrayList()
        )

        // Only the nested PicPayLayout in 4th place is flagged; the surrounding strings are not.
        21 -> PicPay(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PicPayLayout.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        22 -> PicPayLayout(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // The two Doubles and the two Ints are each flagged, so any of them may be null
        // independently.
        23 -> Pino(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        // The nested PixLayout in 5th place is the only flagged value.
        24 -> Pix(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PixLayout.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        25 -> PixLayout(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Reads one Station, then six Bike values, all flagged; the last Bike uses the inverted
        // test with the same effect.
        26 -> Plot(
            if (parcel.readInt() == 0) null else Station.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) Bike.CREATOR.createFromParcel(parcel) else null
        )

        27 -> Popup(
            parcel.readString(),
            parcel.readString()
        )

        // Reads a flagged Long first, then two flagged Ints between two plain strings.
        28 -> Position(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )

        else -> Problem(
            parcel.readInt(),
            parcel.readString(),
            ArrayList<Item>().apply { repeat(parcel.readInt()) { add(Item.CREATOR.createFromParcel(parcel)) } }
        )
    }

}
