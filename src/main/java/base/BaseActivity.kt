package base

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    /** Opens the screen [target]. */
    fun convertTo(target: Class<*>) = startActivity(Intent(this, target))

    /** Opens the screen [target] with [extras]. */
    fun openNextScreen(extras: Bundle, target: Class<*>) = startActivity(Intent(this, target).putExtras(extras))

    /** Opens the screen [target] for a result with [requestCode]. */
    fun openActivityForResult(target: Class<*>, requestCode: Int) = startActivityForResult(Intent(this, target), requestCode)

    /** Opens the screen [target] with [extras] for a result with [requestCode]. */
    fun navigateForResult(target: Class<*>, requestCode: Int, extras: Bundle) = startActivityForResult(Intent(this, target).putExtras(extras), requestCode)

    fun showToast(message: String, length: Int) = Toast.makeText(this, message, length).show()
}
