package E2

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import enums.ReserveAction
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

// The ticket screen's lambdas (R8 classes selected by kind).

/** The history stream's onError: nothing to show. */
class d_2(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}

/** 0: the history stream is complete, redraw the list; 1: the cancel-reservation confirm opens the station dialog. */
class e_2(private val activity: SubTabTicketActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) activity.bikeAdapter.notifyDataSetChanged() else activity.showPermissionRationale()
    }
}

/** 0: a ticket of the history stream joins the list; 1: the refresh tick asks for the tickets. */
class f_2(private val activity: SubTabTicketActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        if (kind == 0) activity.bikeAdapter.items.add(item) else activity.ticketPresenter.loadTickets()
    }
}

/** A Kotlin function as an RxJava Consumer. */
class h_2<T>(private val kind: Int, private val block: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = block(t)
}

/** 0: home; 2: back. 1 (the bicicletar trip button) and 3 (the automatic-renewal switch) have no known action. */
class g_2(private val activity: SubTabTicketActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)); activity.finish() }
            2 -> activity.finish()
        }
    }
}

/** The ticket alert's buttons: 1 closes it; 2 goes on to pick up or return (the station dialog). */
class a_2(private val activity: SubTabTicketActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 2) {
            activity.action = ReserveAction.AVAILABLE
            activity.showPermissionRationale()
        }
    }
}

/** The station-info image: once loaded, the info dialog shows [title], [message] and the image. */
class i_2(private val activity: SubTabTicketActivity, private val title: String, @JvmField val message: Ref.ObjectRef<String>) : E7.w_2.Target {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        activity.showConfirmDialog(title, message.element, BitmapDrawable(activity.resources, bitmap)) { }
    }
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
