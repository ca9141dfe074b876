package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class PromotionalCodeActivity : SimpleScreenActivity(R.string.title_promotional_code)
