package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity

/** The sign-up screen's buttons, by kind: 0 photo, 1 country, 2 back, 3 opt-in, 4 submit, 5 terms. */
class ClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val screen = activity as CreateAccountActivity
        when (kind) {
            0 -> screen.dispatchTakePictureIntent()
            1 -> screen.startActivityForResult(Intent(screen, FlagActivity::class.java), 3)
            2 -> screen.navigateToIntroduction()
            4 -> screen.submitAccountForm()
            // 3 (opt-in) and 5 (terms link): the code keeps no value and names no address for them.
            else -> screen.updateSubmitButtonState()
        }
    }
}
