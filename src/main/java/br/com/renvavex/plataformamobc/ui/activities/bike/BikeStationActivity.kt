package br.com.renvavex.plataformamobc.ui.activities.bike

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class BikeStationActivity : SimpleScreenActivity(R.string.title_bike_station)
