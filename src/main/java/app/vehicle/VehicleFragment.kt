package app.vehicle

import app.base.SimpleScreenFragment
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it shows its title. */
class VehicleFragment : SimpleScreenFragment(R.string.title_vehicles)
