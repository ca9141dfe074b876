package br.com.renvavex.plataformamobc.ui.activities.login

import android.os.Bundle
import android.widget.ScrollView
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): its title in a scrolling form (RunnableTask 4 scrolls it down). */
class NewPasswordActivity : SimpleScreenActivity(R.string.title_new_password) {
    lateinit var binding: Binding

    class Binding(val scrollView: ScrollView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(wrapPage(ScrollView(this)))
    }
}
