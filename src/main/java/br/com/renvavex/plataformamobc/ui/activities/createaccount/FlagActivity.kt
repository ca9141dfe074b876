/*
 * Shows a searchable list of countries and returns the one tapped. onCreate checks for the search
 * field and list, binds them, loads the countries through the injector's preference helper and
 * copies them into a FlagAdapter. A SearchWatcher is attached to the search field. Row taps reach
 * onClickAdapter through a MethodReference, which sets the chosen Country as the activity result
 * and then finishes.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import br.com.renvavex.plataformamobc.R
import adapter.FlagAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import config.ClientConfig
import databinding.FragmentHistoryBinding
import app.di.InteractorModule
import br.com.renvavex.plataformamobc.data.models.Country
import references.MethodReference
import helpers.CommonHelper
import watchers.SearchWatcher

class FlagActivity : BaseActivity() {

    lateinit var flagAdapter: FlagAdapter
    private lateinit var binding: FragmentHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views, failing on the first required one that is missing
        val rootView = layoutInflater.inflate(R.layout.activity_flag, null, false)
        val searchInput = CommonHelper.findChildView(R.id.edtSearch, rootView) as AppCompatEditText?
            ?: throw missingView(rootView, R.id.edtSearch)
        val flagList = CommonHelper.findChildView(R.id.rvList, rootView) as RecyclerView?
            ?: throw missingView(rootView, R.id.rvList)
        val root = rootView as ConstraintLayout
        binding = FragmentHistoryBinding(root, searchInput, flagList, 0)
        setContentView(root)

        val injectorModule = InteractorModule().apply {
            clientConfig = ClientConfig(this@FlagActivity, 0.toByte())
        }.build()
        // May be null, in which case the list stays empty.
        val countries = injectorModule.provideAppContextWrapper().getCountries()

        // Starts with an empty list. The reference names onClickAdapter by its JVM signature (int,
        // Country) returning void, so renaming that method or changing its parameters must be
        // mirrored here.
        flagAdapter = FlagAdapter(
            this, arrayListOf(),
            MethodReference(
                2, this, FlagActivity::class.java, "onClickAdapter",
                "onClickAdapter(ILbr/com/renvavex/plataformamobc/data/models/Country;)V", 0, 4
            )
        )

        val itemAnimator = DefaultItemAnimator()
        (binding.rvFlags as RecyclerView).itemAnimator = itemAnimator
        (binding.rvFlags as RecyclerView).setHasFixedSize(true)
        (binding.rvFlags as RecyclerView).adapter = flagAdapter

        val edtSearch = binding.edtSearch as AppCompatEditText
        edtSearch.addTextChangedListener(SearchWatcher(this, 6))

        countries?.let {
            // Clearing before adding keeps entries from being duplicated, and notifyDataSetChanged
            // is used because the whole list is replaced.
            flagAdapter.countries.clear()
            flagAdapter.countries.addAll(it)
            flagAdapter.notifyDataSetChanged()
        }
    }

    /** A tapped row: hands the country back to CreateAccountActivity (request code 3) as "country". */
    fun onClickAdapter(position: Int, country: Country) {
        // The caller reads the selection under the key "country". Country must be Parcelable or
        // Serializable for this putExtra call to compile.
        setResult(Activity.RESULT_OK, Intent().putExtra("country", country))
        finish()
    }

    /**
     * Builds but does not throw the exception, and names the missing view by its resource name.
     */
    private fun missingView(rootView: View, id: Int) =
        NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}
