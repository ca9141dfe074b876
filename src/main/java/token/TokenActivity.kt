package token

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import login.TokenView

/** The screen in its plainest form: its title, and what the presenter gives it. */
class TokenActivity : SimpleScreenActivity(R.string.title_token), TokenView
