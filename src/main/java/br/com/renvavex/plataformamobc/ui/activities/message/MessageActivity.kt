package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import message.MessageView

/** The message screen: its title and the last error. */
class MessageActivity : AppCompatActivity(), MessageView {
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Mensagem"
        message = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = title })
            addView(message)
        })
    }

    override fun showError(error: ErrorMessage) {
        message.text = error.message
    }
}
