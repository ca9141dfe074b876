package br.com.renvavex.plataformamobc.ui.activities.irregularity

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class IrregularityActivity : SimpleScreenActivity(R.string.title_irregularity)
