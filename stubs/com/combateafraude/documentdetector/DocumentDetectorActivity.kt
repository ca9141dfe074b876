// Stand-in for the CAF DocumentDetector SDK's capture activity (no camera here): returns a successful result with one capture per step asked for.
package com.combateafraude.documentdetector

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.combateafraude.documentdetector.input.DocumentDetector
import com.combateafraude.documentdetector.output.Capture
import com.combateafraude.documentdetector.output.DocumentDetectorResult
import java.io.File

open class DocumentDetectorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val detector = intent.getSerializableExtra(DocumentDetector.O) as DocumentDetector
        val captures = detector.builder.f.mapIndexed { page, step ->
            Capture(File(cacheDir, "documento-${page + 1}-${step.document.name.lowercase()}.jpg").path)
        }
        setResult(RESULT_OK, Intent().putExtra("DocumentDetectorResult", DocumentDetectorResult(captures, null)))
        finish()
    }
}
