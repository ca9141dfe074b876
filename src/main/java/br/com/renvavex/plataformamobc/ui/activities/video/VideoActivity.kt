package br.com.renvavex.plataformamobc.ui.activities.video

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The video screen in its plainest form: its title and the video's name (extra "name_video"). */
class VideoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Vídeo"
        setContentView(TextView(this).apply { text = "$title\n${intent.getStringExtra("name_video") ?: ""}" })
    }
}
