// Stand-ins for Material's TextInputLayout end-icon delegates (renamed app.textfield): an icon animator and the dropdown icon's controller.
package app.textfield

import android.widget.AutoCompleteTextView

interface IconAnimator {
    fun animateIcon(animate: Boolean)
}

class DropdownIconController(@JvmField val autoCompleteView: AutoCompleteTextView) {
    @JvmField var checked = false
    fun updateChecked(checked: Boolean) {}
}
