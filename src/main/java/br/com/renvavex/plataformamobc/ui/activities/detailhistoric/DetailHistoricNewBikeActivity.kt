package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class DetailHistoricNewBikeActivity : SimpleScreenActivity(R.string.title_detail_historic)
