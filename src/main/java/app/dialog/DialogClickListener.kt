/*
 * One class serves two dialog roles, chosen by the constructor. An item click writes the tapped
 * index and that project's alias into shared Ref holders; kind 4 only dismisses the dialog.
 */
package app.dialog

import android.content.DialogInterface
import app.home.HomeFragment
import br.com.renvavex.plataformamobc.data.models.ProjectData
import kotlin.jvm.internal.Ref

/** The home menu's project chooser: a pick keeps the project's index and alias; the cancel button (kind 4) closes it. */
class DialogClickListener private constructor(
    private val selectedIndex: Ref.IntRef,
    private val selectedProject: Ref.ObjectRef<Any?>,
    private val projects: List<ProjectData.Project>?,
    private val fragment: HomeFragment?,
    private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * This constructor has no project list. Any kind except 4 stores the index and a null alias.
     */
    constructor(selectedIndex: Ref.IntRef, selectedProject: Ref.ObjectRef<Any?>, fragment: HomeFragment, kind: Int) :
        this(selectedIndex, selectedProject, null, fragment, kind)

    /**
     * Kind -1 never matches 4. Tapping row 2 sets the index to 2 and the alias to that of
     * projects[2].
     */
    constructor(selectedProject: Ref.ObjectRef<Any?>, projects: List<ProjectData.Project>?, selectedIndex: Ref.IntRef) :
        this(selectedIndex, selectedProject, projects, null, -1)

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 4) {
            dialog.dismiss()
            return
        }
        selectedIndex.element = which
        selectedProject.element = projects?.get(which)?.alias
    }
}
