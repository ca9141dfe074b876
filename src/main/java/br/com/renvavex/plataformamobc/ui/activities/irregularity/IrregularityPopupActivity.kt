/*
 * Shows an irregularity popup built from the irregularity popup stored on the saved user, lists
 * each vehicle with an optional pay button, and lets the user pick a payment option and start a
 * payment. onCreate builds the preference helper and three presenters from one InteractorModule
 * component and attaches this activity to each presenter, which then reports back through the
 * success, error and loading callbacks. Clicks go to OptionClickListener instances created with a
 * per-control index. paymentOption and paymentType are shared state: updatePaymentOption and
 * onActivityResult set them, and requestPayment reads them to build the PaymentRequest.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import imaging.ImageLoader
import requests.PaymentRequest
import session.PaymentSession
import preferences.AppPreferenceHelper
import databinding.IrregularityPopupBinding
import databinding.LimitBikeBinding
import config.ClientConfig
import widgets.ViewUtils
import providers.PresenterProvider
import injection.DebitPresenterProvider
import support.PixPresenterProvider
import app.di.InteractorModule
import app.presenter.ApiPresenter
import app.presenter2.MainPresenter
import app.ui.helpers.AppHelpers
import app.ui.helpers.HistoryConstants
import app.ui.helpers.NetworkUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import base.BaseActivity
import contracts.ViewContract
import views.PaymentResultView
import enums.PaymentDisplayMode
import enums.TypePaymentEnum
import irregularity.OptionClickListener
import delegates.PaymentDelegate
import user.UserView

class IrregularityPopupActivity : BaseActivity(), PaymentResultView, UserView, ViewContract {
    /**
     * Set in onCreate, so getAppPreferenceHelper throws UninitializedPropertyAccessException if
     * called before onCreate.
     */
    private lateinit var appPreferenceHelper: AppPreferenceHelper
    var paymentDelegate: PaymentDelegate? = null

    fun getAppPreferenceHelper(): AppPreferenceHelper {
        return appPreferenceHelper
    }

    /**
     * Sent as the request's operation value; stays CREDIT unless updatePaymentOption runs with
     * unsetIndex or onActivityResult returns a payment type.
     */
    var paymentType : TypePaymentEnum = TypePaymentEnum.CREDIT
    var paymentOption: PaymentOption? = null
    lateinit var generalPaymentPresenter: ApiPresenter
    lateinit var debitPresenter: MainPresenter
    lateinit var pixPresenter: ApiPresenter
    lateinit var binding: IrregularityPopupBinding

    companion object {
        const val DEFAULT_CODE = 0
    }

    @SuppressLint("UseKtx")
    fun updatePaymentOption(index: Int,  paymentOption: PaymentOption) {
        val description = mutableListOf<String>()
        val types = mutableListOf<TypePaymentEnum>()

        this@IrregularityPopupActivity.paymentOption = paymentOption

        if (paymentOption.isCard == true) {
            paymentOption.cardTypes?.forEach {
                if (it.lowercase() == "credit".lowercase()) {
                    description.add(getString(R.string.credit))
                    types.add(TypePaymentEnum.CREDIT)
                }

                if (it.lowercase() == "debit".lowercase()) {
                    description.add(getString(R.string.debit))
                    types.add(TypePaymentEnum.DEBIT)
                }
            }

            // Any other index, such as defaultIndex from onActivityResult, only refreshes the
            // texts and leaves paymentType to the caller.
            if (index != unsetIndex) {
                binding.tvOptionTitle.text = paymentOption.title
                binding.tvOptionSubtitle.text = paymentOption.subtitle
                PaymentDisplayMode.DEFAULT
            } else {
                paymentType = if (paymentOption.isDebit == true) {
                    types[1]
                } else {
                    types[0]
                }

                PaymentDisplayMode.DEFAULT
                binding.tvOptionTitle.text = paymentOption.title
                this@IrregularityPopupActivity.paymentOption = paymentOption
                binding.tvOptionSubtitle.text = paymentOption.subtitle
            }
        } else {
            binding.tvOptionTitle.text = paymentOption.title
            binding.tvOptionSubtitle.text = paymentOption.subtitle
        }

        // With a null iconUrl no load is made, so the ImageView keeps whatever it showed before.
        paymentOption.iconUrl?.let {
            ImageLoader.instance().load(it).into(binding.ivOptionPay)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before any method that touches binding,
        // including updatePaymentOption later in onCreate.
        binding = IrregularityPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val componentBuilder = InteractorModule()
        componentBuilder.clientConfig = ClientConfig(this)
        val component = componentBuilder.build()
        appPreferenceHelper = component.provideAppContextWrapper()
        generalPaymentPresenter = PresenterProvider.provide(component)
        debitPresenter = DebitPresenterProvider.provide(component)
        pixPresenter = PixPresenterProvider.provide(component)

        generalPaymentPresenter = component.provideGeneralPaymentPresenter()
        debitPresenter = component.provideDebitPresenter()
        pixPresenter = component.providePixPresenter()

        // Each presenter gets this activity as context and view, so its results arrive in
        // onPixSuccess, onDebitoSuccess, onError, setLoading or onUserSuccess here.
        generalPaymentPresenter.context = this
        generalPaymentPresenter.attachView(this)
        debitPresenter.context = this
        debitPresenter.attachView(this)
        pixPresenter.context = this
        pixPresenter.attachView(this)

        // If the saved user or its popup is null, every text below becomes an empty string and no
        // vehicles or default option are shown.
        val user = getAppPreferenceHelper().getUser()
        val popup = user?.irregularityPopup

        val imageUrl = popup?.headerImage ?: ""
        val imageView = binding.ivHeaderImage

        // The load is tried only for a non-empty URL, and any exception it throws is swallowed, so
        // the popup still opens without a header image.
        if (imageUrl.isNotEmpty()) {
            try {
                ImageLoader.instance().load(imageUrl).into(imageView)
            } catch (e: Exception) {}
        }

        binding.tvTitle.text = popup?.title ?: ""
        binding.tvDescription.text = popup?.description ?: ""
        binding.btResumeRegularizeNow.text = popup?.buttonText ?: ""
        binding.tvLink.text = popup?.linkText ?: ""
        binding.tvFooter.text = popup?.footer ?: ""
        binding.tvIrregularityDescription.text = popup?.irregularity?.description ?: ""

        // One LimitBikeBinding row per vehicle is appended to llVehicles in list order. The pay
        // button is hidden only when payable is exactly false, so a null payable still shows it.
        popup?.irregularity?.vehicles?.forEach { item ->
            val inflater = LayoutInflater.from(this)
            val vehicleBinding = LimitBikeBinding.inflate(inflater)
            vehicleBinding.placa.text = item.plate
            vehicleBinding.push.text = item.description
            vehicleBinding.modelo.text = item.model
            vehicleBinding.pagar.text = popup?.payButtonText ?: ""
            vehicleBinding.pagar.visibility = if (item.payable == false) View.GONE else View.VISIBLE

            // Opens the vehicle's URL in the browser under browserRequestCode, so a RESULT_OK
            // return closes this popup in onActivityResult.
            vehicleBinding.pagar.setOnClickListener {
                this.navigateForResult(BrowserActivity::class.java, HistoryConstants.browserRequestCode, Bundle().apply {
                    putString("url", item.url)
                    putString("title", getString(R.string.payment_history_title))
                })
            }

            binding.llVehicles.addView(vehicleBinding.root)
        }

        // Preselects the first option flagged isDefault with unsetIndex so it also sets
        // paymentType. If none is flagged, paymentOption stays null and paymentType stays CREDIT.
        popup?.paymentOptions?.firstOrNull { it.isDefault == true }?.let {
            updatePaymentOption(unsetIndex, it)
        }

        // Each listener dispatches on its index
        binding.clPaymentOption.setOnClickListener(OptionClickListener(this, 0))

        binding.clDetails.setOnClickListener(OptionClickListener(this, 1))

        // Index 2 is the same listener that callPresenter reuses to repeat the payment request.
        binding.btResumeRegularizeNow.setOnClickListener(OptionClickListener(this, 2))

        binding.tvLink.setOnClickListener(OptionClickListener(this, 3))
    }

    override fun onPixSuccess(response: PixResponse) {
        // The Pix response is kept in preferences before moving on to PixActivity.
        getAppPreferenceHelper().savePixResponse(response)
        getAppPreferenceHelper().savePixResponse(response)
        this.convertTo(PixActivity::class.java)
    }

    /**
     * Uses the same browser path and request code as the vehicle pay buttons, so a RESULT_OK
     * return finishes the popup. The URL is null when the response has no data.
     */
    override fun onDebitoSuccess(response: DebitoResponse) {
        val extras = Bundle()
        extras.putString("url", response.data?.url)
        extras.putString("title", getString(R.string.payment_history_title))

        this.navigateForResult(BrowserActivity::class.java, HistoryConstants.browserRequestCode, extras)
    }

    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun onError(error: ErrorMessage) {
        // Removes FLAG_NOT_TOUCHABLE so the screen takes touches again. The dialog appears only
        // while this window has focus, but the pay button is re-enabled and its text restored
        // either way.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = AppHelpers.createErrorDialog(this, error)
        if (this.hasWindowFocus()) {
            dialog.show()
        }
        ViewUtils.setEnabledState(binding.btResumeRegularizeNow, true)
        ViewUtils.setClickable(binding.btResumeRegularizeNow, true)
        binding.btResumeRegularizeNow.text = getString(R.string.continue_payment)
    }

    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun setLoading(show: Boolean) {
        // While loading, the progress bar shows and the button text is blank. When loading ends
        // the text is always restored, but the progress bar is hidden only if the window has
        // focus.
        val message = if (show) {
            binding.pbLoading.visibility = View.VISIBLE
            ""
        } else {
            if (this.hasWindowFocus()) {
                binding.pbLoading.visibility = View.GONE
            }
            getString(R.string.continue_payment)
        }

        binding.btResumeRegularizeNow.text = message
    }

    /**
     * Saves the refreshed user. If the response carries an error, an OK dialog is built whose
     * callback repeats the payment through callPresenter. With no error the dialog is null and
     * nothing is shown.
     */
    override fun onUserSuccess(response: UserResponse) {
        getAppPreferenceHelper().saveUser(response.data?.user)

        val dialog = response.data?.error?.let {
            AppHelpers.createOkErrorDialogWithCallback(this, it) {
                callPresenter()
            }
        }

        if (this.hasWindowFocus()) {
            dialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. An option returned in the extras is applied with
        // defaultIndex, which leaves paymentType alone, and paymentType is then taken from its own
        // extra.
        if (RESULT_OK == resultCode) {
            if (data != null && data.hasExtra(HistoryConstants.extraPaymentOption)) {
                paymentOption = data.getParcelableExtra(HistoryConstants.extraPaymentOption)
                paymentOption?.let {
                    updatePaymentOption(defaultIndex, it)
                }
                paymentType = data.getSerializableExtra(HistoryConstants.extraPaymentType) as TypePaymentEnum
            }

            // A successful browser return hands RESULT_OK to the caller, shows the success layout
            // and closes the popup.
            if (HistoryConstants.browserRequestCode == requestCode) {
                setResult(RESULT_OK)
                binding.layoutSuccess.clContainer.visibility = View.VISIBLE
                finish()
            }
        }
    }

    /**
     * Negative sentinels for updatePaymentOption: unsetIndex marks the startup default and lets it
     * choose paymentType, and defaultIndex marks an option returned from another screen.
     */
    val unsetIndex = -2
    val defaultIndex = -1

    override fun onPause() {
        super.onPause()
        (pixPresenter.session as PaymentSession).clear()
    }

    var isFirstLoad = true

    /** Repeats the request that failed: the pay button's request with the option chosen. */
    fun callPresenter() = OptionClickListener(this, 2).onClick(binding.btResumeRegularizeNow)

    /**
     * Sends token as the card hash. The pay button stays unclickable until onError re-enables it.
     * The auth token is the session token, or the app token when the session token is an empty
     * string. The description is empty when no option is chosen. When offline, the presenter is
     * never called and onError reports no connection. Any exception thrown here is logged and
     * reported as an unexpected error.
     */
    fun requestPayment(token: String) {
        ViewUtils.setClickable(binding.btResumeRegularizeNow, false)
        val user = getAppPreferenceHelper().getUser()
        val userCpf = user?.cpf ?: ""

        val authToken = if (getAppPreferenceHelper().getSessionToken() == "") getAppPreferenceHelper().getAppToken() else getAppPreferenceHelper().getSessionToken()

        val description = paymentOption?.description ?: ""

        val paymentRequest = PaymentRequest(
            authToken,
            userCpf, description = description, cardHash = token,
            operation = paymentType.value
        )

        try {
            if (NetworkUtils.isOnline(this)) {
                this.generalPaymentPresenter.onAddressLoaded(paymentRequest)
            } else {
                onError(NetworkUtils.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            onError(NetworkUtils.unexpectedError(this))
        }
    }
}
