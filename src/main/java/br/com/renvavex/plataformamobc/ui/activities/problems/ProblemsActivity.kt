/*
 * Shows a list of problem options read from the preference helper, titled by the screen-language
 * entry whose key matches REPORTED_PROBLEM, and opens ReportProblemsActivity for the option the
 * user picks. onCreate first binds the views by hand and then builds an InteractorModule graph to
 * get the AppPreferenceHelper. It then fills the adapter and wires the click listeners. The
 * projectId extra read in onCreate is kept in a field, so onOptionSelected can send it on with the
 * chosen Problem through reportLauncher.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import br.com.renvavex.plataformamobc.R
import adapters.OptionsAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Z_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bindings.ViewBindingUtils
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import com.google.android.material.button.MaterialButton
import databinding.ActivityProblemsBinding
import app.di.InteractorModule
import enums.ButtonKey
import listeners.OptionClickListener
import config.ClientConfig
import preferences.AppPreferenceHelper
import problemflow.ProblemsClickListener
import factory.InfoFactory
import results.OptionClickAction
import tasks.ImageCaptureTask

class ProblemsActivity : BaseActivity(), OptionClickListener {
    private lateinit var binding: ActivityProblemsBinding
    private lateinit var preferenceHelper: AppPreferenceHelper
    private var projectId: String = ""
    private val requestCode = 110
    /**
     * Registered when the activity is constructed, because registerForActivityResult must be
     * called before the activity reaches STARTED; it is launched only from onOptionSelected.
     */
    private val reportLauncher = registerForActivityResult(
        OptionClickAction(0),
        ImageCaptureTask(this, 19)
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views by hand, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_problems, null, false)
        // A null lookup throws the exception from missingViewError, so onCreate stops before
        // setContentView if the layout lacks any listed id.
        val btnContinue = ViewBindingUtils.findChildViewById(R.id.btnContinue, view) as MaterialButton?
            ?: throw missingViewError(view, R.id.btnContinue)
        // walletCard and ivProblems are only checked for presence; neither is passed to the
        // binding.
        ViewBindingUtils.findChildViewById(R.id.walletCard, view) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.walletCard)
        ViewBindingUtils.findChildViewById(R.id.ivProblems, view) as ImageView?
            ?: throw missingViewError(view, R.id.ivProblems)
        val btnBack = ViewBindingUtils.findChildViewById(R.id.backButton, view) as ImageButton?
            ?: throw missingViewError(view, R.id.backButton)
        val recyclerView = ViewBindingUtils.findChildViewById(R.id.rvList, view) as RecyclerView?
            ?: throw missingViewError(view, R.id.rvList)
        val tvTitle = ViewBindingUtils.findChildViewById(R.id.tvTitle, view) as TextView?
            ?: throw missingViewError(view, R.id.tvTitle)
        val tvSubtitle = ViewBindingUtils.findChildViewById(R.id.tvSubtitle, view) as TextView?
            ?: throw missingViewError(view, R.id.tvSubtitle)
        // Assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        binding = ActivityProblemsBinding(root, btnContinue, btnBack, recyclerView, tvTitle, tvSubtitle, 4)
        setContentView(root)

        val componentBuilder = InteractorModule().apply {
            infoFactory = InfoFactory(12)
            clientConfig = ClientConfig(this@ProblemsActivity, 0.toByte())
        }
        preferenceHelper = componentBuilder.build().provideAppContextWrapper()

        val rvList = binding.rvList
        // A null lookup result leaves screenLanguages null, and the title and subtitle then keep
        // their layout text; otherwise the first entry whose key equals the enum name
        // "REPORTED_PROBLEM" is used.
        val screenLanguages = (Z_2.q(
            preferenceHelper,
            "appPreferenceHelper",
            ButtonKey.REPORTED_PROBLEM,
            "screenLanguagesEnum"
        ) as Iterable<ScreenLanguages?>?)
            ?.find { it?.key == ButtonKey.REPORTED_PROBLEM.name }

        if (screenLanguages != null) {
            binding.tvTitle.text = screenLanguages.title
            binding.tvSubtitle.text = screenLanguages.subtitle
        }

        // The continue and back buttons share ProblemsClickListener and differ only by its second
        // argument: defaultIndex (0) here and 1 for back.
        binding.btnContinue.setOnClickListener(ProblemsClickListener(this, defaultIndex))

        // Copies the held value into a new list, so the adapter never holds the helper's own
        // collection; a null value throws at the cast.
        val itemsList = ArrayList(preferenceHelper.getProblemsHolder().value as Collection<Any?>)

        rvList.adapter = OptionsAdapter(itemsList, this, this, 1)
        binding.btnBack.setOnClickListener(ProblemsClickListener(this,1))

        // The hasExtra check keeps projectId as its initial empty string when the intent carries
        // no such extra.
        if(intent.hasExtra("projectId")){
            projectId = intent.getStringExtra("projectId").toString()
        }
        rvList.itemAnimator = DefaultItemAnimator()
        rvList.setHasFixedSize(true)
        rvList.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Only builds the exception; callers throw it, with the missing id's resource name in the
     * message.
     */
    private fun missingViewError(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        const val defaultIndex = 0
    }

    override fun onOptionDeselected(view: View, item: Parcelable) {
        (item as Problem)
    }

    /**
     * The cast requires the adapter to hand back Problem instances; the "problem" and "projectId"
     * extras set here are the keys ReportProblemsActivity reads.
     */
    override fun onOptionSelected(view: View, item: Any) {
        val problem = item as Problem
        val intent = Intent(this, ReportProblemsActivity::class.java)
        intent.putExtra("problem",problem)
        intent.putExtra("projectId", projectId)
        reportLauncher.launch(intent)
    }
}
