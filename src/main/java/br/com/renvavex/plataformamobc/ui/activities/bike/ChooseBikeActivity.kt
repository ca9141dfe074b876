package br.com.renvavex.plataformamobc.ui.activities.bike

import br.com.renvavex.plataformamobc.R
import base.SimpleScreenActivity

/** The bike choice at a station, in its plainest form (opened by the ticket screen with the ticket and the action). */
class ChooseBikeActivity : SimpleScreenActivity(R.string.choose_bike)
