package br.com.renvavex.plataformamobc.ui.activities.history

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class HistoricoAtivacaoActivity : SimpleScreenActivity(R.string.title_historico_ativacao)
