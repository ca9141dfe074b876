/*
 * Hosts a WebView page with back, forward, close and bookmark controls, a JavaScript bridge, and a
 * path for returning a picked or camera-captured image to the page through filePathCallback.
 * onCreate binds the layout and fails on the first missing view. It then wires dependencies and
 * the presenter, asks for camera and storage permissions, and either fetches the url extra or
 * loads HTML from the BaseURL extra. Clicks drive the WebView history and a per-URL bookmark flag
 * kept in shared preferences, and updateNavigationButtons then refreshes the button state.
 * onActivityResult with request code 1 answers the pending callback and downscales camera photos
 * through saveScaledImage. showError and showInfo each build a dialog that cannot be cancelled by
 * back or by an outside touch.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import actions.ActivityAction
import base.BaseActivity
import bindings.BrowserBinding
import callbacks.ErrorClickAction
import compat.ColorHelper
import config.ClientConfig
import app.di.InteractorModule
import dialogs.ErrorDialog
import helpers.CommonHelper
import enums.ButtonKey
import listeners.ActivityClickListener
import naming.FileNameHelper
import session.PaymentSession
import info.InfoView as OptionClickAction
import permissions.AfterPermissionGranted as PermissionRequest
import permissionresult.PermissionResultListener
import preferences.AppPreferenceHelper
import app.presenter2.MainPresenter as InfoPresenter
import tint.TintHelper
import webclients.BrowserChromeClient
import webclients.BrowserWebViewClient
import webclients.JavascriptBridge
import androidx.lifecycle.Z_2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BrowserActivity : BaseActivity(), OptionClickAction, PermissionResultListener,
    View.OnClickListener {

    lateinit var presenterInfo: InfoPresenter

    lateinit var binding: BrowserBinding
    /**
     * This is the pending answer channel for a file request. onActivityResult answers it once and
     * then clears it, so a later result with request code 1 falls through to the base class.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This is the camera photo's path and may carry a file: prefix; saveScaledImage strips that
     * prefix before decoding.
     */
    var cameraImagePath: String? = null
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Holds the latest dialog built by showError or showInfo, including one that was not shown
     * because the window lacked focus.
     */
    var dialog: ErrorDialog? = null

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_browser, null, false)

        // Bind the layout's views; fail if a required one is missing
        var missingId = R.id.back_button
        // This uses the same lookup chain as the wallet screen: missingId names the view checked
        // next, so the exception reports the first one absent. walletCard is only checked for
        // presence and is not bound.
        var boundViews: BrowserBinding? = null
        val backButton = CommonHelper.findChildView(R.id.back_button, view) as ImageView?
        if (backButton != null) {
            missingId = R.id.action_bookmark
            val actionBookmark = CommonHelper.findChildView(R.id.action_bookmark, view) as ImageView?
            if (actionBookmark != null) {
                missingId = R.id.forward_button
                val forwardButton = CommonHelper.findChildView(R.id.forward_button, view) as ImageView?
                if (forwardButton != null) {
                    missingId = R.id.walletCard
                    if ((CommonHelper.findChildView(R.id.walletCard, view) as ConstraintLayout?) != null) {
                        missingId = R.id.close_button
                        val closeButton = CommonHelper.findChildView(R.id.close_button, view) as ImageButton?
                        if (closeButton != null) {
                            // The cast is unchecked: the layout's root must be a
                            // CoordinatorLayout, or this throws ClassCastException.
                            val root = view as CoordinatorLayout
                            missingId = R.id.progressBar
                            val progressBar = CommonHelper.findChildView(R.id.progressBar, view) as ProgressBar?
                            if (progressBar != null) {
                                missingId = R.id.walletTitle
                                val titleText = CommonHelper.findChildView(R.id.walletTitle, view) as TextView?
                                if (titleText != null) {
                                    missingId = R.id.webView
                                    val webView = CommonHelper.findChildView(R.id.webView, view) as WebView?
                                    if (webView != null) {
                                        boundViews = BrowserBinding(
                                            root,
                                            backButton,
                                            actionBookmark,
                                            forwardButton,
                                            closeButton,
                                            progressBar,
                                            titleText,
                                            webView,
                                            0
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (boundViews == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        binding = boundViews
        setContentView(view)

        // Dependency injection
        val injector = InteractorModule()
        injector.clientConfig = ClientConfig(this, 0.toByte())
        val appComponent = injector.build()
        CommonHelper.checkNotNull(appComponent.infoFactory)
        // The !! throws NullPointerException when the component has no presenter module; the value
        // itself is not kept.
        appComponent.presenterModule!!
        val initialPresenter = InfoPresenter(1, false)
        initialPresenter.session = PaymentSession(0)
        presenterInfo = initialPresenter
        appPreferenceHelper = appComponent.provideAppContextWrapper()
        presenterInfo = appComponent.provideInfoPresenter()

        requestCameraAndStoragePermissions()
        // Both presenter hooks point at this activity, which supplies the showError, showLoading
        // and showInfo overrides below.
        presenterInfo.interactor = this
        presenterInfo.listener = this

        val url = intent.getStringExtra("url")
        val baseUrl = intent.getStringExtra("BaseURL")

        if (url == null || url.isBlank()) {
            finish()
        }

        // Get language from Preferences
        val savedLanguages = Z_2.q(
            appPreferenceHelper,
            "appPreferenceHelper",
            ButtonKey.BUTTON_SUPPORT,
            "screenLanguagesEnum"
        )
        var selectedLanguage: ScreenLanguages? = null
        // The saved list may be absent. Otherwise the first entry whose key is BUTTON_SUPPORT is
        // taken, the safe call skips null entries, and the result is null when nothing matches.
        if (savedLanguages != null) {
            selectedLanguage =
                savedLanguages.firstOrNull { it?.key == "BUTTON_SUPPORT" }
        }

        if (getIntent().hasExtra("title")) {
            // A title extra that is present but holds null falls back to an empty string.
            val title = getIntent().getStringExtra("title") ?: ""
            binding.titleText.text = title
        }

        binding.closeButton.setOnClickListener(ActivityClickListener(this, 5))
        // The bookmark, back and forward buttons all go to onClick, which tells them apart by view
        // id.
        binding.actionBookmark.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.forwardButton.setOnClickListener(this)

        // Scripts in the page reach the bridge object as the global Android; only its methods
        // marked @JavascriptInterface are exposed to them.
        binding.webView.addJavascriptInterface(
            JavascriptBridge(this, this),
            "Android"
        ) // Interface para comunicação

        // Configure the WebView
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.isVerticalScrollBarEnabled = true
        binding.webView.setWebViewClient(BrowserWebViewClient(this))
        binding.webView.setWebChromeClient(BrowserChromeClient(this))

        val settings = binding.webView.getSettings()
        settings.setJavaScriptEnabled(true)
        // File and content access let the page read file: and content: URIs, which is the form in
        // which onActivityResult hands images back.
        settings.setAllowFileAccess(true)
        settings.setAllowContentAccess(true)
        settings.setDomStorageEnabled(true)
        // Configurações adicionais para melhorar a experiência de zoom
        settings.setBuiltInZoomControls(true) // Mostra os controles de zoom
        settings.setSupportZoom(true) // Habilita o zoom
        // Load the URL
        if (intent.hasExtra("BaseURL")) {
            binding.webView.loadDataWithBaseURL(
                "https://shopline.itau.com.br/shopline/shopline.aspx",
                baseUrl ?: "",
                "text/html",
                "UTF-8",
                null
            )
        } else {
            binding.webView.loadUrl(url ?: "")
        }

        val currentUrl = binding.webView.url
        // Bookmarks are booleans in the androidhive preferences file, keyed by page URL; the
        // button is tinted red when saved and tripAmount otherwise.
        val preferences = getSharedPreferences("androidhive", Context.MODE_PRIVATE)
        val isSaved = preferences.getBoolean(currentUrl, false)
        if (isSaved) {
            TintHelper.applyTint(this.binding.actionBookmark, R.color.red)
        } else {
            TintHelper.applyTint(this.binding.actionBookmark, R.color.tripAmount)
        }

        updateNavigationButtons() // Inicializa o estado dos botões de navegação
    }

    /**
     * Builds a dialog from the error detail's title and its HTML message, with an OK button wired
     * to ErrorClickAction, and turns off both cancelling by back and by an outside touch. The
     * dialog is shown only while the window has focus; otherwise it is only stored in dialog.
     */
    public override fun showError(error: ErrorMessage) {
        val errorDialog: ErrorDialog
        val icon: Drawable? = ColorHelper.getDrawable(this, R.drawable.ic_error_outline_black_24dp)
        val title = error.detail().title()
        val message = error.detail().message()
        val buttonText = getString(R.string.ok)
        val listener = ErrorClickAction(8, error, this)
        (ErrorDialog(this).also {
            errorDialog = it
        }).initialize()
        errorDialog.applyDefaults()
        errorDialog.icon = icon
        errorDialog.title = title
        errorDialog.message = Html.fromHtml(message)
        errorDialog.positiveText = buttonText
        errorDialog.setupLayout()
        errorDialog.setupButtons()
        errorDialog.positiveListener = listener
        errorDialog.cancelable = false
        errorDialog.canceledOnTouchOutside = false
        dialog = errorDialog
        if (hasWindowFocus()) {
            errorDialog.show()
        }
    }

    public override fun showLoading(loading: Boolean) {
    }

    /**
     * Stores the response and its configured base URL through appPreferenceHelper. It then builds
     * a success dialog the same way as showError, but its body is the shared dialogText rendered
     * as HTML and OK runs an ActivityAction.
     */
    public override fun showInfo(infoResponse: InfoResponse) {
        appPreferenceHelper.saveInfo(infoResponse)
        appPreferenceHelper.setBaseUrl(
            if (("marica" == "saojosedoscampos"))
                infoResponse.getData()?.getConfiguration()?.getBaseUrlDev()
            else infoResponse.getData()?.getConfiguration()?.getBaseUrl()
        )
        val errorDialog: ErrorDialog
        val icon: Drawable? = ColorHelper.getDrawable(this, R.drawable.ic_error_outline_black_24dp)
        val title = getString(R.string.shopline_success)
        val message = dialogText
        val buttonText = getString(R.string.ok)
        val listener = ActivityAction(this, 14)
        (ErrorDialog(this).also {
            errorDialog = it
        }).initialize()
        errorDialog.applyDefaults()
        errorDialog.icon = icon
        errorDialog.title = title
        errorDialog.message = Html.fromHtml(message)
        errorDialog.positiveText = buttonText
        errorDialog.setupLayout()
        errorDialog.setupButtons()
        errorDialog.positiveListener = listener
        errorDialog.cancelable = false
        errorDialog.canceledOnTouchOutside = false
        dialog = errorDialog
        if (hasWindowFocus()) {
            errorDialog.show()
        }
    }

    @Throws(IOException::class)
    private fun saveScaledImage(): String {
        val imagePath = cameraImagePath?.removePrefix("file:")
        val originalBitmap = BitmapFactory.decodeFile(imagePath)
            ?: throw IOException("Erro ao decodificar a imagem")

        // Redimensionar
        val maxResolution = 2000
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height
        // The aspect ratio is kept; the longer side becomes maxResolution, or stays if shorter.
        val aspectRatio = originalWidth.toFloat() / originalHeight
        val longSide = kotlin.math.min(maxResolution, kotlin.math.max(originalWidth, originalHeight))
        val newWidth: Int
        val newHeight: Int
        // For example, 4000x3000 gives aspectRatio 1.333 and longSide 2000, so 2000x1500.
        // 1200x1600 gives 0.75 and longSide 1600, so it stays 1200x1600. A square image takes the
        // else branch with ratio 1.
        if (aspectRatio > 1f) {
            newWidth = longSide
            newHeight = (longSide / aspectRatio).toInt()
        } else {
            newWidth = (longSide * aspectRatio).toInt()
            newHeight = (longSide)
        }
        // The final false turns off bilinear filtering while scaling.
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false)

        // Comprimir o Bitmap em memória
        val compressionQuality = 100
        val compressedBytes = ByteArrayOutputStream().use { outputStream ->
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, outputStream)
            outputStream.toByteArray()
        }

        // Salvar o arquivo comprimido no armazenamento externo
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        // The name built from PNG_ and the timestamp, which is accurate to the second, serves as
        // the temp-file prefix. createTempFile adds random digits to it, so two images taken in
        // the same second still get separate files.
        val imageFileName = FileNameHelper.buildName("PNG_", timeStamp)
        val storageDir: File? =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // When storageDir is null, createTempFile falls back to the system temporary directory.
        val imageFile = File.createTempFile(imageFileName, ".png", storageDir)
        FileOutputStream(imageFile).use { outputStream ->
            outputStream.write(compressedBytes)
        }

        return imageFile.absolutePath
    }

    /**
     * Mirrors the WebView history into the back and forward buttons. Each button is disabled and
     * dimmed to 30% opacity when there is nowhere to go in its direction, and re-enabled at full
     * opacity otherwise. It runs at the end of onCreate and after each onClick except close.
     */
    fun updateNavigationButtons() {
        if (!binding.webView.canGoBack()) {
            binding.backButton.isEnabled = false
            binding.backButton.alpha = 0.3f // Reduz a opacidade
        } else {
            binding.backButton.isEnabled = true
            binding.backButton.alpha = 1.0f // Restaura a opacidade
        }

        if (!binding.webView.canGoForward()) {
            binding.forwardButton.isEnabled = false
            binding.forwardButton.alpha = 0.3f // Reduz a opacidade
        } else {
            binding.forwardButton.isEnabled = true
            binding.forwardButton.alpha = 1.0f // Restaura a opacidade
        }
    }

    /**
     * Branches by view id, and close finishes without refreshing the buttons. Any other id, or a
     * null view, takes the last branch and moves forward if history allows. After back, forward or
     * bookmark, the navigation buttons are refreshed.
     */
    override fun onClick(v: View?) {
        if (v != null && v.getId() == R.id.close_button) {
            finish()
            return
        } else if (v != null && v.getId() == R.id.back_button) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        } else if (v != null && v.getId() == R.id.action_bookmark) {
            // Saves or unsaves the page, as read when the page opens, and tints the button to match.
            val preferences = getSharedPreferences("androidhive", Context.MODE_PRIVATE)
            // The stored flag for the current URL is read and its opposite written back, so a
            // false or absent flag becomes true.
            val isSaved = !preferences.getBoolean(binding.webView.url, false)
            preferences.edit().putBoolean(binding.webView.url, isSaved).apply()
            TintHelper.applyTint(binding.actionBookmark, if (isSaved) R.color.red else R.color.tripAmount)
        } else {
            if (binding.webView.canGoForward()) {
                binding.webView.goForward()
            }
        }
        updateNavigationButtons()
    }

    @PermissionRequest(
        10
    )
    /**
     * Lists the camera permission and both storage permissions. The prompt call, with its
     * rationale text and request code 10 matching the annotation, is made only when the first
     * helper call returns false.
     */
    private fun requestCameraAndStoragePermissions() {
        val perms: Array<String> = arrayOf<String>(
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )

        if (!com.combateafraude.documentdetector.controller.utils.a_2.B(this, *perms)) {
            com.combateafraude.documentdetector.controller.utils.a_2.M(
                this,
                "Nós precisamos dessas permissões para acessar a câmera e o armazenamento.",
                10,
                *perms
            )
        }
    }

    /**
     * Handles only request code 1 while a file callback is pending; anything else goes to the base
     * class. On RESULT_OK, a returned data URI is passed through as it is. Otherwise the photo at
     * cameraImagePath is resized and passed as a file: URI. Cancellation, a missing camera path or
     * an IOException leave results null. The callback still receives that null before it is
     * cleared.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && filePathCallback != null) {
            var results: Array<Uri>? = null

            if (resultCode == RESULT_OK) {
                if (data == null) {
                    if (cameraImagePath != null) {
                        try {
                            // Salva e redimensiona a imagem da câmera
                            val scaledImagePath: String = saveScaledImage()
                            results = arrayOf<Uri>(Uri.parse("file:$scaledImagePath"))
                        } catch (ex: IOException) {
                            // Erro ao processar a imagem
                        }
                    }
                } else {
                    val dataString = data.getDataString()
                    if (dataString != null) {
                        results = arrayOf<Uri>(Uri.parse(dataString))
                    } else {
                        // Caso a imagem seja capturada pela câmera
                        try {
                            // Salva e redimensiona a imagem da câmera
                            val scaledImagePath: String = saveScaledImage()
                            results = arrayOf<Uri>(Uri.parse("file:$scaledImagePath"))
                        } catch (ex: IOException) {
                            // Erro ao processar a imagem
                        }
                    }
                }
            }

            // Envia os resultados ou cancela a callback
            this.filePathCallback!!.onReceiveValue(results)
            this.filePathCallback = null
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * finish runs after the base handling, so the back key closes the screen and does not step
     * back through the WebView history.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Both permission outcomes are empty, so the screen carries on the same way whether the
     * permissions are granted or denied.
     */
    public override fun onPermissionsGranted(perms: MutableList<String?>) {
    }

    public override fun onPermissionsDenied(requestCode: Int, perms: ArrayList<String?>) {
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to the permission helper
        com.combateafraude.documentdetector.controller.utils.a_2.H(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    companion object {
        /**
         * Shared by every instance and empty at the start; showInfo renders it as the body of the
         * success message.
         */
        var dialogText: String? = ""
    }
}
