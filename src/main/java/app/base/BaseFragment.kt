package app.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.helpers.HistoryConstants

/** The app's fragment base: opens screens, and swaps the fragment shown in this fragment's container. */
open class BaseFragment : Fragment() {
    /** Shows [fragment] in this fragment's container (back stack kept); [type] goes to its ARG_HISTORY_TYPE argument. */
    fun replaceFragment(fragment: Fragment, tag: String? = null, type: Int? = null) {
        if (type != null) fragment.arguments = (fragment.arguments ?: Bundle()).apply { putInt(HistoryConstants.ARG_HISTORY_TYPE, type) }
        parentFragmentManager.beginTransaction().replace(id, fragment, tag).addToBackStack(tag).commit()
    }

    fun startActivityWithBundle(bundle: Bundle, type: Class<*>) = startActivity(Intent(requireContext(), type).putExtras(bundle))

    fun startActivityWithResult(type: Class<*>, requestCode: Int, bundle: Bundle) =
        startActivityForResult(Intent(requireContext(), type).putExtras(bundle), requestCode)

    fun startActivityByClass(type: Class<*>) = startActivity(Intent(requireContext(), type))
}
