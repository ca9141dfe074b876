/*
 * Rebuilds the field's text from its digits on each edit and writes it back only when it differs.
 */
package app.ui.helpers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import events.ViewEventListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Formats the field's digits into [mask] ('#' = a digit), sets [valid] when every digit slot is
 * filled, and tells [listener] to re-check the form.
 */
open class MaskWatcher(
    context: Context?, private val editText: EditText, private val listener: ViewEventListener?,
    private val mask: String, private val valid: AtomicBoolean
) : TextWatcher {
    /**
     * Guards against re-entry, since setText fires afterTextChanged again.
     */
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val digits = s.filter { it.isDigit() }
        val out = StringBuilder()
        var used = 0
        for (c in mask) {
            // Stops at the last digit, so trailing literals are not added. For example, mask "(##)
            // ####" with digits 123 gives "(12) 3".
            if (used == digits.length) break
            out.append(if (c == '#') digits[used++] else c)
        }
        // Rewrites only on change and moves the cursor to the end.
        if (out.toString() != s.toString()) {
            editing = true
            editText.setText(out)
            editText.setSelection(out.length)
            editing = false
        }
        // Digits beyond the mask's slots are dropped, and the field still counts as valid.
        valid.set(used == mask.count { it == '#' })
        listener?.updateSubmitButtonState()
    }
}

