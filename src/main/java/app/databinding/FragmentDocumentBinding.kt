/*
 * Wraps an inflated fragment_home root and resolves its three images and its recycler view when
 * the binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R

/** The home menu's views (layout fragment_home). */
class FragmentDocumentBinding(val root: View) {
    /**
     * These lookups run in the constructor, so a missing id throws through !! as the binding is
     * made.
     */
    val imgProject: ImageView = root.findViewById<ImageView>(R.id.imgProject)!!
    val imgButton: ImageView = root.findViewById<ImageView>(R.id.imgButton)!!
    val imgBackground: ImageView = root.findViewById<ImageView>(R.id.imgBackground)!!
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

    companion object {
        /**
         * With attach true, inflate returns the parent, so root is then the parent view.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentDocumentBinding(inflater.inflate(R.layout.fragment_home, parent, attach))
    }
}
