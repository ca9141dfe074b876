// Obfuscated member names DeferredTask reads on served classes: TextInputLayout.d = its EditText, SwipeRefreshLayout.c = isRefreshing.
package app.services.tasks

import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout

val TextInputLayout.d: EditText get() = editText!!

val SwipeRefreshLayout.c: Boolean get() = isRefreshing
