package screens

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** The screen in its plainest form: its title, and what the presenter gives it. */
class LoginScreen : SimpleScreenActivity(R.string.title_login)
