package br.com.renvavex.plataformamobc.ui.activities.registercard

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The add-card screen in its plainest form: it shows its title. */
class RegisterCardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Cadastrar cartão"
        setContentView(TextView(this).apply { text = title })
    }
}
