/*
 * Runs the account sign-up screen. onCreate finds and checks every required view by hand, builds
 * the bindings, wires the presenter, and sets up field watchers and listeners, with the layout
 * varying by build flavor and the stored default country. Validation lives in the activity's
 * Boolean flags and AtomicBooleans; the watchers are handed these objects, and
 * updateSubmitButtonState reads them to switch the submit button. submitAccountForm packs the
 * fields into a CreateAccountRequest for the presenter, and showLoginResponse passes a success to
 * onLoginSuccess, which stores the session before the main screen opens. onActivityResult turns
 * camera or gallery photos into pictureBase64 and applies a country picked elsewhere to the
 * document fields and phone mask.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import imaging.ImageLoader
import loading.LoadingView
import requests.CreateAccountRequest
import loginapi.RegisterRequest
import events.CheckTokenPopupListener
import events.ViewEventListener
import preferences.AppPreferenceHelper
import bindings.ActiveVehicleBinding
import bindings.ContentCreateAccountBinding
import bindings.FragmentDocumentBinding
import compat.ColorHelper
import config.ClientConfig
import tint.ImageTinter
import widgets.ViewUtils
import navigation.NavigationUtils
import icons.VehicleIconMapper
import base.BaseActivity
import listeners.BottomSheetClickListener
import listeners.ClickListener
import listeners.RadioCheckedListener
import listeners.SwitchCheckedListener
import listeners.TextWatcherListener
import dialogs.ErrorDialog
import views.CreateAccountView
import images.BitmapUtils
import app.adapters.FirebaseTokenListener
import app.di.InteractorModule
import app.presenter2.MainPresenter
import app.ui.helpers.AppHelpers
import app.ui.helpers.HistoryConstants
import app.ui.helpers.MaskWatcher
import app.ui.helpers.NetworkUtils
import app.ui.helpers.PermissionCallbacks
import app.ui.helpers.PhoneMaskWatcher
import helpers.CommonHelper
import br.com.renvavex.plataformamobc.BuildConfig
import app.util.MiscUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity implements the view, loading, permission, spinner and event interfaces itself, so
 * the same instance is given to the presenter, the watchers, the spinner and every listener.
 */
class CreateAccountActivity : BaseActivity(), CreateAccountView, TextView.OnEditorActionListener, LoadingView,
    PermissionCallbacks, AdapterView.OnItemSelectedListener, ViewEventListener {

    companion object {
        /**
         * Sent as the text "0" for the fidelity id in every request that submitAccountForm builds.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built in onCreate from views looked up one by one; reading it or any other lateinit field
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDocumentBinding
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Read by updateSubmitButtonState. All start false, so the button is off after the first check
     * in onCreate; the fields are public so that the listeners given this activity can reach them.
     */
    var hasValidName = false
    var hasValidEmail = false
    var hasValidDocument = false
    var hasAcceptedTerms = false
    var hasAcceptedPrivacy = false
    /**
     * Holds only the result of the field checks and is recomputed on every updateSubmitButtonState
     * call; privacy acceptance and isRegistrationOpen are checked on top of it.
     */
    var isFormValid = false
    var isCountryFlagLoaded = false
    /**
     * Holds the last dialog from showError or onResume. Each call replaces it, and without window
     * focus a dialog is created here but never shown.
     */
    var errorDialog: ErrorDialog? = null
    /**
     * Watcher for the current country's phone mask, or null when the country has none;
     * onActivityResult removes it before installing the next one, so the phone field never carries
     * two mask watchers.
     */
    var phoneMaskWatcher: PhoneMaskWatcher? = null

    lateinit var presenter: MainPresenter

    /**
     * The mask watchers receive these objects by reference and can flip them, while
     * updateSubmitButtonState reads the same instances; they give the watchers and the activity
     * one mutable value to share.
     */
    val isDobValidated: AtomicBoolean = AtomicBoolean(false)
    val isCpfValidated: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts true and is only set to true again, when a default country is picked. In the rule
     * used outside mobfacil it is one of three alternatives, so while it holds, the password and
     * CPF flags don't gate the button.
     */
    var isCnpjOrPassportValid = true
    val isPasswordValidated: AtomicBoolean = AtomicBoolean(false)
    val isPhoneValidated: AtomicBoolean = AtomicBoolean(false)
    /**
     * Sent as the document type in every request; no method of this class reassigns it.
     */
    var documentType: String = "N"
    /**
     * False when the stored registration settings carry a message; updateSubmitButtonState then
     * keeps the button off whatever the fields hold.
     */
    var isRegistrationOpen = true
    /**
     * Views for the document-photo bottom sheet. They are built in onCreate for every flavor but
     * attached to the screen only in the mobfacil branch.
     */
    lateinit var layoutBottomSheetBinding: ActiveVehicleBinding
    /**
     * A default Enterprise until onItemSelected stores the spinner's pick; its id is sent as the
     * enterprise id.
     */
    var selectedEnterprise: Enterprise = Enterprise()

    val requestCode = 100
    /**
     * Absolute path of the last file from createImageFile; onActivityResult reads it back for
     * camera results (request code 2).
     */
    var pictureFilePath = ""
    /**
     * Empty until onActivityResult encodes a photo. It is sent as is, so an empty value reaches
     * the request when no photo was taken or encoding failed.
     */
    var pictureBase64 = ""
    /**
     * Passed as the last CreateAccountRequest argument.
     */
    val emptyText = ""
    val cornerRadiusLarge = 24f
    val cornerRadiusSmall = 20f
    /**
     * A placeholder until onCreate loads the stored default country; a country-picker result with
     * request code 3 replaces it again.
     */
    var selectedCountry: Country = Country()

    /**
     * Creates an empty .jpg in the app's external pictures folder and records its path in
     * pictureFilePath for onActivityResult. File.createTempFile inserts random characters between
     * prefix and suffix, so two calls in the same second still get distinct files. When
     * getExternalFilesDir returns null, createTempFile falls back to the default temp directory. A
     * failure throws IOException to dispatchTakePictureIntent.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Fourteen digits, from the year down to the second, taken from the device clock.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val photoFileName = "EXAMPLECO_$timeStamp"
        val directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(photoFileName, ".jpg", directory)
        pictureFilePath = image.absolutePath
        return image
    }

    /**
     * Starts a camera app that writes into a fresh file, and does nothing when no activity
     * resolves ACTION_IMAGE_CAPTURE. The file is created before launch because the camera needs a
     * target URI, and pictureFilePath must still hold that path when the result comes back.
     */
    fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.resolveActivity(this.packageManager)?.also {
            val photoFile: File = try {
                createImageFile()
            } catch (ex: IOException) {
                Toast.makeText(
                    this,
                    "Photo file can't be created, please try again",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // FileProvider turns the private path into a content URI. The authority string must
            // match a provider declared in the manifest, or getUriForFile throws
            // IllegalArgumentException.
            val photoURI: Uri = FileProvider.getUriForFile(
                this,
                this.getString(R.string.file_provider_authority),
                photoFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // The grant flags let the camera app read and write the URI it was given.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Request code 2 is the one onActivityResult treats as a camera result, reading the
            // photo from pictureFilePath instead of from the returned intent.
            startActivityForResult(takePictureIntent, 2)
        }
    }

    /**
     * Order matters here: views and bindings first, then the presenter, then the watchers and
     * listeners. The early return after the country lookup skips every listener and watcher set up
     * below it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Names the absent view by its resource name, so the layout ID that failed is readable in
        // the crash.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views are looked up one by one; the first missing one aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_create_account, null, false)
        // The nullable cast turns a missing view into null for the elvis throw; a view of another
        // class still throws ClassCastException.
        val backButton = CommonHelper.findChildView(R.id.ibCreateAccountBack, view) as ImageButton?
            ?: throw missingView(view, R.id.ibCreateAccountBack)
        val contentView = CommonHelper.findChildView(R.id.clCreateAccountContent, view)
            ?: throw missingView(view, R.id.clCreateAccountContent)
        val btCreateAccount = CommonHelper.findChildView(R.id.btCreateAccount, contentView) as MaterialButton?
            ?: throw missingView(contentView, R.id.btCreateAccount)
        val cbTerms = CommonHelper.findChildView(R.id.cbTerms, contentView) as MaterialCheckBox?
            ?: throw missingView(contentView, R.id.cbTerms)
        val cbOptIn = CommonHelper.findChildView(R.id.cbOptIn, contentView) as MaterialCheckBox?
            ?: throw missingView(contentView, R.id.cbOptIn)
        val layoutError = CommonHelper.findChildView(R.id.clRegistrationError, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, R.id.clRegistrationError)
        val layoutCpf = CommonHelper.findChildView(R.id.clCpfCnpj, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, R.id.clCpfCnpj)
        val layoutPhoto = CommonHelper.findChildView(R.id.clDocumentPhoto, contentView) as ConstraintLayout?
            ?: throw missingView(contentView, R.id.clDocumentPhoto)
        // Views checked only for presence are not kept, but the layout must still contain them or
        // onCreate throws.
        if (CommonHelper.findChildView(R.id.ivCreateAccountIcon, contentView) as AppCompatImageView? == null) {
            throw missingView(contentView, R.id.ivCreateAccountIcon)
        }
        val ivFlag = CommonHelper.findChildView(R.id.ivFlag, contentView) as ImageView?
            ?: throw missingView(contentView, R.id.ivFlag)
        val progressBar = CommonHelper.findChildView(R.id.progressBar, contentView) as ProgressBar?
            ?: throw missingView(contentView, R.id.progressBar)
        if (CommonHelper.findChildView(R.id.rbDocumentCpf, contentView) as RadioButton? == null) {
            throw missingView(contentView, R.id.rbDocumentCpf)
        }
        if (CommonHelper.findChildView(R.id.rbDocumentPassport, contentView) as RadioButton? == null) {
            throw missingView(contentView, R.id.rbDocumentPassport)
        }
        val rgDocumentType = CommonHelper.findChildView(R.id.rgDocumentType, contentView) as RadioGroup?
            ?: throw missingView(contentView, R.id.rgDocumentType)
        val spinnerEnterprise = CommonHelper.findChildView(R.id.spEnterprise, contentView) as AppCompatSpinner?
            ?: throw missingView(contentView, R.id.spEnterprise)
        if (CommonHelper.findChildView(R.id.swCreateAccount, contentView) as SwitchMaterial? == null) {
            throw missingView(contentView, R.id.swCreateAccount)
        }
        val extraInputLayout = CommonHelper.findChildView(R.id.tilName, contentView) as TextInputLayout?
            ?: throw missingView(contentView, R.id.tilName)
        if (CommonHelper.findChildView(R.id.tilEmail, contentView) as TextInputLayout? == null) {
            throw missingView(contentView, R.id.tilEmail)
        }
        val layoutForm = CommonHelper.findChildView(R.id.tilCpf, contentView) as TextInputLayout?
            ?: throw missingView(contentView, R.id.tilCpf)
        val otherInputLayout = CommonHelper.findChildView(R.id.tilPassword, contentView) as TextInputLayout?
            ?: throw missingView(contentView, R.id.tilPassword)
        if (CommonHelper.findChildView(R.id.tilPhone, contentView) as TextInputLayout? == null) {
            throw missingView(contentView, R.id.tilPhone)
        }
        if (CommonHelper.findChildView(R.id.tilDob, contentView) as TextInputLayout? == null) {
            throw missingView(contentView, R.id.tilDob)
        }
        val additionalInputLayout = CommonHelper.findChildView(R.id.tilStreet, contentView) as TextInputLayout?
            ?: throw missingView(contentView, R.id.tilStreet)
        val layoutPhotoPrompt = CommonHelper.findChildView(R.id.tilPassport, contentView) as TextInputLayout?
            ?: throw missingView(contentView, R.id.tilPassport)
        if (CommonHelper.findChildView(R.id.tilNumber, contentView) as TextInputLayout? == null) {
            throw missingView(contentView, R.id.tilNumber)
        }
        val layoutCnpj = CommonHelper.findChildView(R.id.tilCnpj, contentView) as TextInputLayout?
            ?: throw missingView(contentView, R.id.tilCnpj)
        if (CommonHelper.findChildView(R.id.tilComplement, contentView) as TextInputLayout? == null) {
            throw missingView(contentView, R.id.tilComplement)
        }
        if (CommonHelper.findChildView(R.id.tilExtra, contentView) as TextInputLayout? == null) {
            throw missingView(contentView, R.id.tilExtra)
        }
        val tieCnpj = CommonHelper.findChildView(R.id.tieCnpj, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieCnpj)
        if (CommonHelper.findChildView(R.id.tieExtra, contentView) as TextInputEditText? == null) {
            throw missingView(contentView, R.id.tieExtra)
        }
        val tieCpf = CommonHelper.findChildView(R.id.tieCpf, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieCpf)
        val tieDob = CommonHelper.findChildView(R.id.tieDob, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieDob)
        val tieEmail = CommonHelper.findChildView(R.id.tieEmail, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieEmail)
        val tieNumero = CommonHelper.findChildView(R.id.tieNumero, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieNumero)
        val tieName = CommonHelper.findChildView(R.id.tieName, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieName)
        val tiePassaport = CommonHelper.findChildView(R.id.tiePassaport, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tiePassaport)
        val tieComplemento = CommonHelper.findChildView(R.id.tieComplemento, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieComplemento)
        val tieRua = CommonHelper.findChildView(R.id.tieRua, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieRua)
        val tieSenha = CommonHelper.findChildView(R.id.tieSenha, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieSenha)
        val tieTelefone = CommonHelper.findChildView(R.id.tieTelefone, contentView) as TextInputEditText?
            ?: throw missingView(contentView, R.id.tieTelefone)
        val tvError = CommonHelper.findChildView(R.id.tvRegistrationError, contentView) as TextView?
            ?: throw missingView(contentView, R.id.tvRegistrationError)
        val tvDocumentLabel = CommonHelper.findChildView(R.id.tvDocumentLabel, contentView) as TextView?
            ?: throw missingView(contentView, R.id.tvDocumentLabel)
        val cbAgreement = CommonHelper.findChildView(R.id.cbAgreement, contentView) as CheckBox?
            ?: throw missingView(contentView, R.id.cbAgreement)
        val tvLinkTerms = CommonHelper.findChildView(R.id.tvLinkTerms, contentView) as TextView?
            ?: throw missingView(contentView, R.id.tvLinkTerms)
        // Arguments are positional. Each view must sit in the slot the binding constructor
        // expects, and several locals carry names unlike their IDs, such as tilName held in
        // extraInputLayout.
        val content = ContentCreateAccountBinding(
            contentView as ConstraintLayout,
            btCreateAccount, cbTerms, cbOptIn, layoutError, layoutCpf,
            layoutPhoto, ivFlag, progressBar, rgDocumentType, spinnerEnterprise,
            extraInputLayout, layoutForm, otherInputLayout, additionalInputLayout,
            layoutPhotoPrompt, layoutCnpj, tieCnpj, tieCpf, tieDob,
            tieEmail, tieNumero, tieName, tiePassaport, tieComplemento,
            tieRua, tieSenha, tieTelefone, tvError, tvDocumentLabel,
            cbAgreement, tvLinkTerms
        )
        if (CommonHelper.findChildView(R.id.ivCreateAccountLogo, view) as ImageView? == null) {
            throw missingView(view, R.id.ivCreateAccountLogo)
        }
        val ivBackground = CommonHelper.findChildView(R.id.ivCreateAccountBackground, view) as ImageView?
            ?: throw missingView(view, R.id.ivCreateAccountBackground)
        if (CommonHelper.findChildView(R.id.svCreateAccount, view) as ScrollView? == null) {
            throw missingView(view, R.id.svCreateAccount)
        }
        val tvTitle = CommonHelper.findChildView(R.id.tvCreateAccountTitle, view) as TextView?
            ?: throw missingView(view, R.id.tvCreateAccountTitle)
        // The cast requires the layout root to be a CoordinatorLayout, which BottomSheetBehavior
        // in the mobfacil branch relies on as the sheet's parent.
        binding = FragmentDocumentBinding(view as CoordinatorLayout, backButton, content, ivBackground, tvTitle)

        // The bottom sheet takes the coordinator's layout params (its sheet behavior) but is added
        // to the content view only where it is used (onCreate).
        val bottomSheetView = layoutInflater.inflate(R.layout.layout_document_photo, binding.root, false)
        val btPhoto = CommonHelper.findChildView(R.id.btPhoto, bottomSheetView) as Button?
            ?: throw missingView(bottomSheetView, R.id.btPhoto)
        val exit = CommonHelper.findChildView(R.id.ibPhotoExit, bottomSheetView) as ImageButton?
            ?: throw missingView(bottomSheetView, R.id.ibPhotoExit)
        val ivDocument = CommonHelper.findChildView(R.id.ivDocument, bottomSheetView) as ImageView?
            ?: throw missingView(bottomSheetView, R.id.ivDocument)
        // Built for every flavor so that btPhoto's listener below can always be set.
        layoutBottomSheetBinding = ActiveVehicleBinding(bottomSheetView as ConstraintLayout, btPhoto, exit, ivDocument)
        // The layout goes on screen only after every required view was found.
        setContentView(binding.root)

        // clientConfig must be set on the module before build(); checkNotNull then fails fast if
        // the built component lacks it.
        val componentBuilder = InteractorModule()
        componentBuilder.clientConfig = ClientConfig(this, 0)
        val component = componentBuilder.build()
        CommonHelper.checkNotNull(component.clientConfig)
        appPreferenceHelper = component.provideAppContextWrapper()
        presenter = component.provideLoginPresenter()
        // The presenter is wired to this activity before any click listener exists, so
        // submitAccountForm can't reach a presenter without its interactor and listener.
        presenter.interactor = this
        presenter.listener = this

        // Only the curitiba flavor shows the document-type radio group; every other flavor hides
        // it.
        if (BuildConfig.FLAVOR == "curitiba") {
            binding.content.rgDocumentType.visibility = View.VISIBLE
        } else {
            binding.content.rgDocumentType.visibility = View.GONE
        }

        // Registers FirebaseTokenListener through the FirebaseMessaging instance. Any exception is
        // swallowed, so onCreate carries on when Firebase setup fails.
        try {
            FirebaseMessaging.getInstance().e().a(FirebaseTokenListener(this, 27))
        } catch (e: Exception) {
        }

        // Each input gets a leading icon; the CPF, CNPJ and passport fields share the person icon.
        VehicleIconMapper.setStartDrawable(binding.content.tieName, R.drawable.ic_name)
        VehicleIconMapper.setStartDrawable(binding.content.tieEmail, R.drawable.ic_email)
        VehicleIconMapper.setStartDrawable(binding.content.tieSenha, R.drawable.ic_padlock)
        VehicleIconMapper.setStartDrawable(binding.content.tieTelefone, R.drawable.ic_phone)
        VehicleIconMapper.setStartDrawable(binding.content.tieCpf, R.drawable.ic_person)
        VehicleIconMapper.setStartDrawable(binding.content.tieCnpj, R.drawable.ic_person)
        VehicleIconMapper.setStartDrawable(binding.content.tiePassaport, R.drawable.ic_person)
        VehicleIconMapper.setStartDrawable(binding.content.tieDob, R.drawable.ic_calendar)
        VehicleIconMapper.setStartDrawable(binding.content.tieRua, R.drawable.ic_address)

        // The mask drops the alpha byte: 0xFF1A2B3C becomes 0x1A2B3C, giving "#1a2b3c" for the
        // HTML text; six digits always, so 0xFF00FF00 gives "#00ff00".
        val hexColor = String.format("#%06x", ColorHelper.getColor(this, R.color.terms_link) and 0xffffff)
        // legalText is reused: first for the terms text, then for the read-the-terms link, each
        // filled with the link color.
        var legalText = getString(R.string.terms_of_service, hexColor)
        // From API 24 up, HtmlCompat is used in legacy mode; older devices call the deprecated
        // one-argument Html.fromHtml, which parses the same way.
        val termsHtml =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(legalText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(legalText)
            }
        // The title view shows the parsed terms text.
        binding.tvTitle.text = termsHtml
        legalText = getString(R.string.read_the_terms, hexColor)
        val readTermsHtml =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(legalText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(legalText)
            }

        binding.content.tvLinkTerms.text = readTermsHtml
        val registrationMessage = appPreferenceHelper.getRegistrationSettings().message
        // A null or empty message hides the banner; any other text shows it and blocks submission
        // through isRegistrationOpen.
        if (registrationMessage != null && registrationMessage.isNotEmpty()) {
            isRegistrationOpen = false
            binding.content.layoutError.visibility = View.VISIBLE
            binding.content.tvError.text = registrationMessage
        } else {
            binding.content.layoutError.visibility = View.GONE
            isRegistrationOpen = true
        }
        // At this point every flag still holds its initial value, so the button starts disabled; a
        // closed registration alone would also keep it off.
        updateSubmitButtonState()

        // Preselect the default country and load its flag using ImageLoader
        // Without the login screen's countries (its info request not answered, e.g. offline) the
        // form can't start, and the user is back on the login screen.
        selectedCountry = appPreferenceHelper.getCountries()?.filter { it.isDefault == true }?.firstOrNull() ?: return finish()
        // A null or empty flag URL leaves the flag image as the layout set it, and a loader
        // exception is swallowed with the same result.
        selectedCountry.flagUrl?.let { flag ->
            binding.content.ivFlag.let {
                if (flag.isNotEmpty()) {
                    try {
                        ImageLoader.instance().load(flag).into(it)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        // Null when the default country has no phone mask. The same isPhoneValidated instance goes
        // to every watcher created for the phone field.
        phoneMaskWatcher = selectedCountry.phoneMask?.let {
            PhoneMaskWatcher(
                it,
                binding.content.tieTelefone,
                isPhoneValidated,
                this
            )
        }
        binding.content.tieTelefone.addTextChangedListener(phoneMaskWatcher)
        binding.content.ivFlag.setOnClickListener(ClickListener(this, 1))
        // TextView calls watchers in the order they were added. On tieTelefone the mask watcher
        // from above runs before this generic one; on tieDob the generic watcher runs before the
        // MaskWatcher added below.
        binding.content.tieName.addTextChangedListener(TextWatcherListener(this, 0))
        binding.content.tieDob.addTextChangedListener(TextWatcherListener(this, 1))
        binding.content.tiePassaport.addTextChangedListener(TextWatcherListener(this, 2))
        binding.content.tieCpf.addTextChangedListener(TextWatcherListener(this, 3))
        binding.content.tieRua.addTextChangedListener(TextWatcherListener(this, 4))
        binding.content.tieEmail.addTextChangedListener(TextWatcherListener(this, 5))
        binding.content.tieTelefone.addTextChangedListener(TextWatcherListener(this, 6))
        binding.content.tieSenha.addTextChangedListener(TextWatcherListener(this, 7))

        // The date-of-birth mask takes eight digits grouped 2/2/4. isDobValidated is handed in,
        // the same object updateSubmitButtonState reads.
        binding.content.tieDob.addTextChangedListener(
            MaskWatcher(
                this,
                binding.content.tieDob,
                this,
                "##/##/####",
                isDobValidated
            )
        )

        binding.backButton.setOnClickListener(ClickListener(this, 2))
        binding.content.cbAgreement.setOnCheckedChangeListener(SwitchCheckedListener(this, 0))
        binding.content.cbTerms.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))
        binding.content.cbOptIn.setOnClickListener(ClickListener(this, 3))

        binding.content.btCreateAccount.setOnClickListener(ClickListener(this, 4))
        binding.content.tvLinkTerms.setOnClickListener(ClickListener(this, 5))

        // The background tint applies to every flavor except the eight listed.
        if (!MiscUtils.isFlavorRecife() && !MiscUtils.isFlavorFortaleza() &&
            !MiscUtils.isFlavorSaojosedoscampos() && !MiscUtils.isFlavorZaepelotas() &&
            !MiscUtils.isFlavorCrato() && !MiscUtils.isFlavorZaefozdoiguacu() &&
            !MiscUtils.isFlavorBikesjc() && !MiscUtils.isFlavorZaebarbalha()
        ) {
            ImageTinter.setTint(binding.ivBackground, ColorHelper.getColor(this, R.color.tertiary))
        }

        // The CPF mask takes eleven digits; for example 12345678901 is laid out as 123.456.789-01.
        // It shares isCpfValidated with updateSubmitButtonState.
        binding.content.tieCpf.addTextChangedListener(
            MaskWatcher(
                this,
                binding.content.tieCpf,
                this,
                "###.###.###-##",
                isCpfValidated
            )
        )
        binding.content.rgDocumentType.setOnCheckedChangeListener(RadioCheckedListener(this))

        // Only mobfacil shows both the CPF and CNPJ fields, hides the photo row, and gets the
        // enterprise spinner and the attached bottom sheet.
        if (MiscUtils.isFlavorMobfacil()) {
            binding.content.layoutCpf.visibility = View.VISIBLE
            binding.content.layoutCnpj.visibility = View.VISIBLE
            binding.content.layoutPhoto.visibility = View.GONE
            binding.content.spinnerEnterprise.onItemSelectedListener = this

            // With no stored enterprise list the spinner gets no adapter, onItemSelected never
            // fires, and selectedEnterprise stays the default. ArrayAdapter labels each item with
            // its toString().
            appPreferenceHelper.getEnterpriseSettings().enterprises?.let {
                val adapter = ArrayAdapter(this, R.layout.spinner_active_vehicle, it)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.content.spinnerEnterprise.adapter = adapter
            }

            // The sheet must be a child of the CoordinatorLayout before BottomSheetBehavior.from
            // is called, which throws IllegalArgumentException for a view without that parent's
            // behavior.
            binding.root.addView(layoutBottomSheetBinding.root)
            val bottomSheetBehavior =
                BottomSheetBehavior.from(layoutBottomSheetBinding.root)

            // Both listeners receive the same behavior instance and differ only by their index.
            binding.content.layoutPhoto.setOnClickListener(BottomSheetClickListener(this, bottomSheetBehavior, 0))
            layoutBottomSheetBinding.exit.setOnClickListener(BottomSheetClickListener(this, bottomSheetBehavior, 1))
        }
        // Set for every flavor, although the sheet holding btPhoto is attached only in the
        // mobfacil branch.
        layoutBottomSheetBinding.btPhoto.setOnClickListener(ClickListener(this, 0))

        if (MiscUtils.isFlavorSaojosedoscampos()) {
            binding.tvTitle.setTextColor(ColorHelper.getColor(this, R.color.hint))
        }

    }

    /**
     * Gathers every field into a CreateAccountRequest and sends it through the presenter when the
     * device is online. The button is disabled first so repeated taps can't send twice; both
     * failure paths shown here go through showError, which enables it again.
     */
    fun submitAccountForm() {
        binding.content.btCreateAccount.isEnabled = false
        ViewUtils.setButtonActive(binding.content.btCreateAccount, false)
        hideKeyboard()

        val name = binding.content.tieName.text.toString()
        val email = binding.content.tieEmail.text.toString()
        // Masked fields (phone, CPF, CNPJ, passport) pass through
        // ViewUtils.removeSpecialCharacters; name, email, password, date of birth and the address
        // fields go exactly as typed.
        val mobile = ViewUtils.removeSpecialCharacters(binding.content.tieTelefone.text.toString())
        val cpf = ViewUtils.removeSpecialCharacters(binding.content.tieCpf.text.toString())

        val cnpj = ViewUtils.removeSpecialCharacters(binding.content.tieCnpj.text.toString())

        val fidelityId = DEFAULT_FLAG.toString()

        val password = binding.content.tieSenha.text.toString()
        val dob = binding.content.tieDob.text.toString()
        // Uses the spinner's pick, or the default Enterprise's id when nothing was selected.
        val enterpriseId: String = selectedEnterprise.id.toString()
        val street = binding.content.tieRua.text.toString()
        val address2 = binding.content.tieComplemento.text.toString()
        val houseNumber = binding.content.tieNumero.text.toString()
        // Boolean flags travel as text, "true" or "false".
        val countryFlag = isCountryFlagLoaded.toString()
        val passportNumber = ViewUtils.removeSpecialCharacters(binding.content.tiePassaport.text.toString())

        val countryId = selectedCountry.id.toString()

        // Create json body object for requesting.
        val registrationRequest = CreateAccountRequest(
            name,
            email,
            mobile,
            cpf,
            cnpj,
            fidelityId,
            password,
            dob,
            documentType,
            enterpriseId,
            street,
            address2,
            houseNumber,
            pictureBase64,
            countryFlag,
            countryId,
            passportNumber,
            emptyText
        )

        // Exceptions thrown while building or sending the call land here; they are logged and
        // shown as an unexpected error, which also re-enables the button.
        try {

            // Offline, the request is never sent; showError reports the missing connection and
            // re-enables the button.
            if (NetworkUtils.isOnline(this)) {
                presenter.registerUser(RegisterRequest(registrationRequest.body))
            } else {
                showError(NetworkUtils.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(NetworkUtils.unexpectedError(this))
        }
    }

    /**
     * Any view in the window can supply the token. The password field is used because onCreate has
     * already proved it exists.
     */
    fun hideKeyboard() {
        val inputMethodManager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            binding.content.tieSenha.windowToken,
            0
        )
    }

    /**
     * Only the Done action submits, and returning true consumes it; other actions return false and
     * are left to the default handling.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitAccountForm()
            return true
        }
        return false
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The adapter is built from the stored enterprise list, so each item casts to Enterprise.
        selectedEnterprise = parent.getItemAtPosition(position) as Enterprise
    }

    /**
     * Nothing changes here: selectedEnterprise keeps its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    /**
     * finishAffinity closes this screen and the ones below it in the task that share its affinity,
     * so Back doesn't return to sign-up.
     */
    override fun openMainScreen() {
        convertTo(MainActivity::class.java)
        finishAffinity()
    }

    /**
     * Hands the response to the shared onLoginSuccess, with openMainScreen as the step to run when
     * no check-token popup is needed.
     */
    override fun showLoginResponse(loginResponse: LoginResponse) = onLoginSuccess(appPreferenceHelper, loginResponse, ::openMainScreen)

    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {
    }

    /**
     * A worked case outside mobfacil: name, email, date of birth, document and phone are valid,
     * the password isn't validated, and isCnpjOrPassportValid is true, so isFormValid is true. If
     * hasAcceptedPrivacy is still false, the button stays off anyway. The mobfacil rule also needs
     * hasAcceptedTerms and a validated CPF, and has no password alternative.
     */
    override fun updateSubmitButtonState() {
        isFormValid = if (BuildConfig.FLAVOR == "mobfacil") {
            // For mobfacil, all conditions must be true: CPF, date of birth, email, name, terms, document and phone
            isCpfValidated.get() && isDobValidated.get()
                    && hasValidEmail
                    && hasValidName
                    && hasAcceptedTerms
                    && hasValidDocument
                    && (isPhoneValidated.get())
        } else {
            // For other branches, require either password validation or valid document
            (isPasswordValidated.get() || isCnpjOrPassportValid || isCpfValidated.get()) // At least one must be true
                    && isDobValidated.get()
                    && hasValidEmail
                    && hasValidName
                    && hasValidDocument
                    && (isPhoneValidated.get())
        }
        // Besides the form checks, both the privacy acceptance and isRegistrationOpen are required,
        // so a registration message always keeps the button off.
        if (isFormValid && hasAcceptedPrivacy && isRegistrationOpen) {
            // Clickability, enabled state and the ViewUtils styling are always set together, so
            // the look matches whether taps are accepted.
            binding.content.btCreateAccount.isClickable = true
            binding.content.btCreateAccount.isEnabled = true
            ViewUtils.setButtonActive(binding.content.btCreateAccount, true)
        } else {
            binding.content.btCreateAccount.isClickable = false
            binding.content.btCreateAccount.isEnabled = false
            ViewUtils.setButtonActive(binding.content.btCreateAccount, false)
        }
    }

    override fun onPermissionsDenied(perms: MutableList<String>) {
        // A denial only produces a short toast; the form state is left as it was.
        showToast(getString(R.string.error_permissions_not_granted), Toast.LENGTH_SHORT)
    }

    /**
     * Clears the stored tokens, the login response and both stored lists before leaving, so the
     * introduction starts without a session.
     */
    override fun navigateToIntroduction() {
        appPreferenceHelper.setUserToken("")
        appPreferenceHelper.setLoginResponse(null)
        appPreferenceHelper.setTempToken("")
        appPreferenceHelper.setStoredList(arrayListOf())
        appPreferenceHelper.setStoredEntries(arrayListOf())
        val intent = Intent(this, IntroductionActivity::class.java)
        // NEW_TASK together with CLEAR_TASK replaces the whole task, which removes this activity
        // as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Acts only on RESULT_OK, for two kinds of result: photos (request codes 1 and 2) and the
     * country picker (3). Canceled results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                val file = File(pictureFilePath)
                if (file.exists()) {
                    Uri.fromFile(file)
                }
                val imageView = layoutBottomSheetBinding.ivDocument
                // Code 2 keeps the camera file path; the other photo code replaces it with the
                // path resolved from the returned URI, which may be null.
                var photoPath: String? = pictureFilePath
                pictureBase64 = try {
                    val uri = data?.data
                    if (requestCode != 2) {
                        photoPath = BitmapUtils.getPathFromUri(this@CreateAccountActivity, uri)
                    }
                    // A trace: a null path, or a bitmap that fails to load, makes the let chain
                    // yield null, and the elvis turns that into an empty string, so pictureBase64
                    // is never set to null.
                    photoPath?.let { path ->
                        BitmapUtils.loadBitmap(path)?.let { bitmap ->
                            imageView.clearColorFilter()
                            imageView.setImageBitmap(bitmap)
                            ByteArrayOutputStream().run {
                                // JPEG quality 10 on the 0 to 100 scale keeps the encoded string
                                // small at the cost of detail.
                                bitmap.compress(
                                    Bitmap.CompressFormat.JPEG, 10, this
                                )
                                // Base64.DEFAULT wraps the output with line breaks every 76
                                // characters.
                                Base64.encodeToString(toByteArray(), Base64.DEFAULT)
                            }
                        }
                    } ?: ""
                } catch (ex: Exception) {
                    // Any exception during loading or encoding gives a toast and an empty string.
                    Toast.makeText(
                        this,
                        resources.getString(R.string.photo_save_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                    ""
                }

                // The labels change and the button state is re-evaluated after the try, on both of
                // its paths.
                layoutBottomSheetBinding.btPhoto.text = getString(R.string.photo_taken)
                binding.content.tvDocumentLabel.text = getString(R.string.photo_taken)
                updateSubmitButtonState()
            }

            if (requestCode == 3) {
                // The picker returns the chosen Country as a parcelable extra under "country"; a
                // missing extra leaves everything as it was.
                val country: Country? = data?.getParcelableExtra("country")
                country?.let {
                    selectedCountry = it
                    it.flagUrl?.let { pictureUrl ->
                        if (pictureUrl.isNotEmpty()) {
                            try {
                                ImageLoader.instance().load(pictureUrl).into(binding.content.ivFlag)
                            } catch (ex: Exception) {
                            }
                        }
                    }

                    // Switch the document fields to the selected country's kind
                    it.isDefault?.let { flag ->
                        if (flag) {
                            isCnpjOrPassportValid = true
                            // The CPF form shows again: only the CPF typed in it counts, so its
                            // watcher checks it anew.
                            binding.content.tieCpf.text = binding.content.tieCpf.text
                            binding.content.layoutPhotoPrompt.visibility = View.GONE
                            binding.content.layoutForm.visibility = View.VISIBLE
                        } else {
                            // For a non-default country the CPF form is hidden, so isCpfValidated
                            // is set true to stop it from blocking the button; the passport prompt
                            // shows instead.
                            isCpfValidated.set(true)
                            binding.content.layoutPhotoPrompt.visibility = View.VISIBLE
                            binding.content.layoutForm.visibility = View.GONE
                        }
                    }

                    // The field is cleared while the old watcher is still attached, so that
                    // watcher sees the emptied text; only then is it removed.
                    binding.content.tieTelefone.setText("")
                    binding.content.tieTelefone.removeTextChangedListener(phoneMaskWatcher)
                    // The new watcher uses the new country's mask and shares isPhoneValidated
                    // with the old one.
                    phoneMaskWatcher = it.phoneMask?.let { mask ->
                        PhoneMaskWatcher(
                            mask,
                            binding.content.tieTelefone,
                            isPhoneValidated,
                            this
                        )
                    }
                    binding.content.tieTelefone.addTextChangedListener(phoneMaskWatcher)
                }
            }
        }
    }

    /**
     * Restores the button's enabled state, look and label, then builds a dialog for the error.
     * Without window focus the dialog is kept in errorDialog but not shown.
     */
    override fun showError(error: ErrorMessage) {
        binding.content.btCreateAccount.isEnabled = true
        ViewUtils.setButtonActive(binding.content.btCreateAccount, true)
        errorDialog = AppHelpers.createErrorDialog(this, error)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
        binding.content.btCreateAccount.text = getString(R.string.create_account)
    }

    /**
     * While loading, the button label is blanked so only the progress bar shows. Hiding restores
     * the label and the active look but leaves isEnabled as it was.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            binding.content.progressBar.visibility = View.VISIBLE
            binding.content.btCreateAccount.text = ""
        } else {
            binding.content.progressBar.visibility = View.GONE
            binding.content.btCreateAccount.text = getString(R.string.create_account)
            ViewUtils.setButtonActive(binding.content.btCreateAccount, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Requirements are checked on every resume. Each failure builds a new dialog into
        // errorDialog, which is shown only when the window has focus.
        if (!AppHelpers.checkRequirements(this)) {
            errorDialog = AppHelpers.createRequirementDialog(this)
            if (hasWindowFocus()) {
                errorDialog?.show()
            }
        }
    }
}

/** Sign-up's and login's success: the session is stored, then the check-token popup or [openMainScreen]. */
fun BaseActivity.onLoginSuccess(appPreferenceHelper: AppPreferenceHelper, loginResponse: LoginResponse, openMainScreen: () -> Unit) {
    // The response is stored first, then the temp token is set to the user's token. Traced: with
    // token "abc", the user token becomes "abc" and the temp token ends as ""; with no token, the
    // temp token is set to null and the user token is left untouched.
    appPreferenceHelper.setLoginResponse(loginResponse)
    appPreferenceHelper.setTempToken(loginResponse.data?.user?.token)
    loginResponse.data?.user?.token?.let {
        appPreferenceHelper.setUserToken(it)
        appPreferenceHelper.setTempToken("")
        // Only a login that carries a token flags the history for refresh.
        HistoryConstants.shouldRefresh = true
    }
    // With the popup enabled the function stops here: the rates aren't stored and openMainScreen
    // isn't called.
    if (loginResponse.data?.user?.checkTokenPopup?.enabled == true) {
        NavigationUtils.showDialog(this, CheckTokenPopupListener())
        return
    }
    // Rates are stored only when present; otherwise whatever was stored before stays.
    loginResponse.data?.rates?.let { rates ->
        appPreferenceHelper.setRates(rates)
    }

    // Runs last, after the session and the rates are stored.
    openMainScreen()
}
