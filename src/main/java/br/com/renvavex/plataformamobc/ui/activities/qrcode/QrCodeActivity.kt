/*
 * Scans a QR code or barcode with an embedded camera scanner, keeps only the first run of digits,
 * and asks the user in a dialog whether to rent that vehicle. onCreate builds the preference
 * helper and presenters from an injected component, sends a user refresh, and starts the scanner
 * when the camera and Bluetooth or location permissions are held; onResume restarts it and onPause
 * stops the camera. A code reaches processScannedCode either through onScanResult from the scanner
 * view or through onActivityResult with request code 184. When onBikeReleased runs, the vehicle
 * whose plate equals the scanned code gets an unlock runnable posted on a main-looper handler one
 * second later. The companion fields password, scannedCode and avulso are shared by every instance
 * and are set from the start intent.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.l_2

import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity

import com.combateafraude.documentdetector.controller.utils.a_2

import account.UserUpdateRequest
import actions.ButtonClickListener
import actions.DialogAction
import actions.ScanRunnable
import app.di.InteractorModule
import config.ClientConfig
import app.tasks2.DispatchRunnable
import callbacks.ErrorClickAction
import app.tasks2.ScanPresenter
import app.ui.helpers.HistoryConstants
import app.ui.helpers.NetworkUtils
import app.ui.helpers.PermissionState
import barcode.ScanResult
import base.BaseActivity
import ble.BleManager
import ble.ConnectionView
import callbacks.ActivityResultCallback
import databinding.ActivityBinding
import dialogs.ErrorDialog
import dismiss.DialogDismiss
import listeners.CancelListener
import loading.LoadingView
import navigation.NavigationUtils
import session.PaymentSession
import permissions.PermissionCallbacks
import preferences.AppPreferenceHelper
import rental.UnlockRequest
import scanner.ScanResultListener
import screens.ScreenTracker
import tasks.TaskRunner

/**
 * Implements the permission, loading, scan-result, connection and activity-result callbacks, so
 * the presenters, the scanner view and the BLE manager can report back to this screen.
 */
@SuppressLint("StaticFieldLeak")
class QrCodeActivity : BaseActivity(), PermissionCallbacks, LoadingView, ScanResultListener, ConnectionView, ActivityResultCallback {

    /**
     * Set in onCreate from the component. The methods below read the stored user, login, document
     * and vehicles through it, so none of them may run before onCreate.
     */
    private lateinit var appPreferenceHelper: AppPreferenceHelper

    /**
     * Request code passed with the permission names in onCreate.
     */
    private val permissionRequestCode = 182
    /**
     * Delay in milliseconds before the unlock and scanner runnables that onBikeReleased posts.
     */
    private val unlockDelayMillis = 1000L
    /**
     * A result with this code carries the scanned text and the flash state back to
     * onActivityResult.
     */
    private val scanRequestCode = 184
    /**
     * Holds the shared BleManager singleton, which is disconnected in onDestroy.
     */
    var bluetoothUtil: BleManager? = null
    /**
     * Created in onCreate on the main looper. onDestroy removes every pending callback, so no
     * delayed unlock or restart runs after the screen is gone.
     */
    private var handler: Handler? = null

    /**
     * Matches one or more decimal digits; find returns only the leftmost match.
     */
    private val digitsPattern = Regex("\\d+")

    lateinit var binding: ActivityBinding

    /**
     * These fields outlive any single instance, so a new screen starts with the previous values
     * until onCreate overwrites them.
     */
    companion object {
        /**
         * When avulso is false, an empty password makes processScannedCode reject the scan with a
         * toast.
         */
        var password = ""
        /**
         * Holds the digits of the last scan, or the unlock key after requestBikeUnlock.
         * onBikeReleased matches vehicle plates against it.
         */
        var scannedCode = ""
        /**
         * True selects the AVULSO_RATE texts and lets a scan go ahead without a password.
         */
        var avulso : Boolean = false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult( requestCode, resultCode, data)
        if (requestCode==scanRequestCode){
            // The stored tag is the opposite of the returned flash state because toggleFlash
            // inverts the tag before applying it. For example, is_lightened true stores false, and
            // toggleFlash then flips it back to true and turns the flash on.
            binding.flashButton.tag = !(data!!.getBooleanExtra("is_lightened",false))
            toggleFlash()
            if (resultCode== RESULT_OK){

                // The raw text is stored first, then processScannedCode replaces it with its
                // digits only.
                scannedCode= data.getStringExtra("text")!!
                data.getStringExtra("barcode_name")!!
                processScannedCode(  data.getStringExtra("text")!!)
                return
            }
        } else if (requestCode == 111 && resultCode == RESULT_CANCELED) {
            finish()
        }
    }


    fun getAppPreferenceHelper(): AppPreferenceHelper {
        return appPreferenceHelper
    }

    lateinit var presenter: ScanPresenter
    lateinit var userUpdatePresenter: l_2



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)

        val view : ConstraintLayout? = binding.root as ConstraintLayout
        setContentView(view)

        // The component is tied to this activity through ClientConfig and supplies the preference
        // helper and both presenters used below.
        val component = InteractorModule().apply {
            clientConfig = ClientConfig(this@QrCodeActivity, 0)
        }.build()

        appPreferenceHelper = component.provideAppContextWrapper()
        val defaultPresenter = ScanPresenter(5, false)
        defaultPresenter.session = PaymentSession(0)
        presenter = defaultPresenter
        userUpdatePresenter = a_2.I(component.userInteractor)

        presenter = component.providePresenter()
        userUpdatePresenter = component.provideUserInteractorPresenter()

        // Registers this activity with the presenter, so the presenter's results are delivered
        // back to this screen.
        presenter.view = this
        presenter.context = this

        userUpdatePresenter.b(this)
        userUpdatePresenter.f = this

        // May be null. Every lookup below uses safe calls, so a missing list or key leaves the
        // layout's own text in place.
        val translations = appPreferenceHelper.getScreenLanguages()

        // Only builds of this flavor open the screen tracker on start.
        if(BuildConfig.FLAVOR == "cityflavor") {
            NavigationUtils.openScreen(this, ScreenTracker())
        }

        // An async handler's messages are not held back by synchronization barriers on the main
        // looper.
        handler = HandlerCompat.createAsync(Looper.getMainLooper())
        // Decoded codes from the scanner view arrive in onScanResult.
        binding.zXingScanner.setResultHandler(this)
        binding.flashButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.backButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.actionButton.setOnClickListener(ButtonClickListener(this, 2))
        // Creates the shared BleManager under its lock on first use, so two screens never build
        // two instances. This screen then becomes its view, replacing any earlier one.
        val bleInstance = synchronized(BleManager.lock) {
            if (BleManager.instance == null) {
                BleManager.instance = BleManager()
            }
            BleManager.instance as BleManager
        }
        bluetoothUtil = bleInstance
        bleInstance.view = this

        val startIntent = intent
        if (startIntent != null) {
            // A missing extra resets avulso to false, so a value left by an earlier screen is
            // cleared.
            avulso = startIntent.getBooleanExtra(HistoryConstants.EXTRA_AVULSO, false)
            val startPassword = startIntent.getStringExtra(HistoryConstants.EXTRA_PASSWORD)
            // Without a password extra, the value left by an earlier screen stays.
            if (startPassword!=null)
                password = startPassword
        }

        // In regular mode the title and description come from two different translation entries.
        // In avulso mode both come from AVULSO_RATE.
        if(!avulso) {

            translations?.firstOrNull { it.key == "RELEASE_BIKE" }?.let {
                binding.primaryText.text = it.title
            }

            translations?.firstOrNull { it.key == "DETACHED_RATE" }?.let {
                binding.secondaryText.text = it.description
            }
        } else{
            translations?.firstOrNull { it.key == "AVULSO_RATE" }?.let {
                binding.primaryText.text = it.title
                binding.secondaryText.text = it.description
            }
        }


        // The identifier is the login, or the stored document when the login is the empty string.
        // The name falls back to an empty string when no user is stored. requestBikeUnlock uses
        // the same rule.
        val updateRequest = UserUpdateRequest(
                appPreferenceHelper.getUser()?.name ?: "",
                if (appPreferenceHelper.getLogin() == "") appPreferenceHelper.getDocument() else appPreferenceHelper.getLogin()
        )
        // When offline, the no-connection dialog is shown instead of sending. An exception while
        // sending is logged and shown as an unexpected error.
        try {
            if (NetworkUtils.isOnline(this)) {
                userUpdatePresenter.m(updateRequest, 1)
            } else {
                showErrorMessage(NetworkUtils.noConnectionError(this))
            }
        } catch (e: Exception) {
            android.util.Log.e("Plataforma", "Error: ", e)
            showErrorMessage(NetworkUtils.unexpectedError(this))
        }


        // From API 31 the camera is paired with BLUETOOTH_CONNECT, and on earlier versions with
        // ACCESS_FINE_LOCATION. startScanner runs here only when a_2.B returns true for both;
        // otherwise a_2.M is given the text, code 182 and the same two names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (a_2.B(this, android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                startScanner()
            } else {
                a_2.M(this, "Permissão para acessar a sua Camera e localização para funcionamento.", permissionRequestCode, android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH_CONNECT)
            }

        } else {
            if (a_2.B(this, android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                startScanner()
            }else{
                a_2.M(this, "Permissão para acessar a sua camera e localização para funcionamento.", permissionRequestCode, android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }


    }

    /**
     * Saves the returned user when there is one, then reads back the stored user, so a response
     * without a user still checks the one already saved. If that user requires a selfie, the
     * selfie screen opens with code 111.
     */
    override fun onUserLoaded(response: UserResponse) {
        response.data?.user?.let {
            appPreferenceHelper.saveUser(it)
        }
        appPreferenceHelper.getUser()?.let {
            if(it.selfieCAF?.isRequired == true) {
                openActivityForResult(CombateAFraudeActivity::class.java, 111)
            }
        }
    }


        override fun onPause() {
        super.onPause()
        // The camera is released while the screen is hidden; onResume starts it again.
        binding.zXingScanner.stopCamera()
    }



    /**
     * Hides the flash button when no flashlight is reported, starts the camera with a white border
     * and then restarts scanning.
     */
    private fun startScanner() {
        if (!NavigationUtils.hasFlashlight(binding.zXingScanner, this)) {
            binding.flashButton.visibility = View.GONE
        }
        NavigationUtils.startCamera(binding.zXingScanner,this)
        binding.zXingScanner.setBorderColor(Color.WHITE)
        restartScanner()

    }

    override fun onResume() {
        super.onResume()
        // The scanner is restarted on every resume, for example after returning from the selfie or
        // scan screens, once the camera may be used. A camera that onCreate or the permission grant
        // has just started is not started again.
        if (binding.zXingScanner.b == null && a_2.B(this, android.Manifest.permission.CAMERA)) startScanner()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        a_2.H(requestCode, permissions, grantResults, this)
    }

    /**
     * The BleManager instance lives on in its static field, so its connection and gatt are closed
     * here rather than left open.
     */
    override fun onDestroy() {
        bluetoothUtil?.disconnect()
        bluetoothUtil?.gatt = null
        handler?.removeCallbacksAndMessages(null)
        // The singleton's listener is this screen only until a newer one takes it.
        if (bluetoothUtil?.view === this) bluetoothUtil?.view = null
        super.onDestroy()
    }

    override fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Starts the scanner for any granted request code.
     */
    override fun onPermissionsGranted(
        requestCode: Int, perms: ArrayList<String>
    ) {
        startScanner()
    }

    /**
     * setCancelable(false) stops the back key from closing the dialog, so the user must pick OK or
     * cancel.
     */
    override fun showPermissionRationale(perms: List<String>) {

        val title = getString(R.string.permission_needed)
        val message = getString(R.string.permission_camera_rationale)
        val dialog = AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(getText(R.string.ok), TaskRunner(this@QrCodeActivity, 5))
            setNegativeButton(getText(R.string.cancel), CancelListener(20))
        }
        dialog.show()
    }

    /**
     * Pausing hides the scanner and shows the overlay. Resuming makes the overlay invisible, so it
     * still takes up its space in the layout.
     */
    override fun setScanningPaused(paused: Boolean) {
        binding.zXingScanner.visibility = if (paused) View.GONE else View.VISIBLE
        binding.overlay.root.visibility = if (paused) View.VISIBLE else View.INVISIBLE
    }

    override fun onScanResult(result: ScanResult) {
        val lidoCodigo = result.text
        val tipodeBarra = result.format.name
        // Stopped before the code is handled, so a handler that scans on at once keeps scanning.
        binding.zXingScanner.b?.stopCameraPreview()
        processScannedCode(lidoCodigo)
    }

    /**
     * Plays the notification sound, then picks one of three outcomes from PermissionState.status,
     * password and avulso.
     */
    private fun processScannedCode( code: String) {
        val match = digitsPattern.find(code)
        // Only the first run of digits is kept, so "AB-0042-X" gives "0042". With no digit, the
        // code is empty.
        scannedCode = match?.value.orEmpty()


        // A missing or failing ringtone is caught here, so the dialog below is still reached.
        try {
            val notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(applicationContext, notificationUri)
            ringtone.play()
        } catch (e: Exception) {
            // No operation
        }

        // Any status other than 0 or 1, for example 2, shows the payment instructions dialog with
        // only an OK button, whatever the password. Status 0 or 1 goes on to the password check.
        if (PermissionState.status != 1 && PermissionState.status != 0){
            val title = getString(R.string.code_found_indicator)
            val message = getString(R.string.dialog_calculate_payment_instructions)

            val btnOk = getString(R.string.ok)

            val btOkListener = DialogAction(this, 2)

            val btRefuseListener = DialogAction(this, 3)
            val dialog = ErrorDialog(this)
            dialog.apply {
                initialize()

                this.applyDefaults()
                this.title = title
                this.message = Html.fromHtml(message)
                this.positiveText = btnOk
                this.negativeText = ""
                setupLayout()
                setupButtons()
                positiveListener = (btOkListener)
                negativeListener = (btRefuseListener)

                cancelable = (false)
                canceledOnTouchOutside = false
            }.also {
                it.show()
            }
        }else if (password == "" && !avulso) {
            // Password is invalid
            Toast.makeText(this, "Passe inválido!", Toast.LENGTH_SHORT).show()
            // Scanning restarts at once, so the user can try another code.
            restartScanner()
        } else {


            // Reached with status 0 or 1 when there is a password or avulso is set. The rent and
            // cancel buttons use DialogAction indexes 0 and 1.
            val title = getString(R.string.code_found_indicator)
            // The message shows only the kept digits, for example "0042" for a scan of
            // "AB-0042-X".
            val message = getString(R.string.message_code_found_indicator, scannedCode)

            val btnOk = getString(R.string.rent_indicator)
            val btnRefuse = getString(R.string.cancel)

            val btOkListener = DialogAction(this, 0)

            val btRefuseListener = DialogAction(this, 1)
            val dialog = ErrorDialog(this)
            dialog.apply {
                initialize()

                this.applyDefaults()
                this.title = title
                this.message = Html.fromHtml(message)
                this.positiveText = btnOk
                this.negativeText = btnRefuse
                setupLayout()
                setupButtons()
                positiveListener = (btOkListener)
                negativeListener = (btRefuseListener)

                cancelable = (false)
                canceledOnTouchOutside = false
            }.also {
                it.show()
            }
        }
    }


    /**
     * Posts to the UI thread, so this may be called from any thread.
     */
    fun restartScanner() {
        runOnUiThread(ScanRunnable(this, 1))
    }

    /**
     * Restarts scanning, then stores the user, the vehicles and the available bikes from the
     * response. A vehicle whose plate equals scannedCode gets an unlock runnable with its serial
     * number and key after 1000 ms; with no match nothing is posted. ScanRunnable index 0 is
     * posted with the same delay in both cases.
     */
    override fun onBikeReleased(response: ReleaseBikeResponse) {
        restartScanner()
        response.data?.user?.let {
            appPreferenceHelper.saveUser(it)
        }
        appPreferenceHelper.setVehicles(response.data?.vehicles)
        appPreferenceHelper.saveAvailableVehicles(response.data?.bikes)
        val vehicle = response.data?.vehicles?.firstOrNull { it.plate == scannedCode }
        val delay = unlockDelayMillis

        if (vehicle != null) {
            try {

                handler?.postDelayed(DispatchRunnable(this,vehicle.serialNumber, vehicle.unlockKey,14), delay)

            } catch (e: Exception) {
                Log.e("ERROR","failed unlocking")
            }
        }
        handler?.postDelayed(ScanRunnable(this, 0), delay)
    }

    /**
     * A fatal error gets a two-button dialog: OK dismisses it, and cancel runs ErrorClickAction
     * with the error. A non-fatal error gets only OK and is dropped when the window lacks focus. A
     * null isFatal shows nothing.
     */
    override fun showErrorMessage(error: ErrorMessage) {
        when (error.detail().isFatal) {
            true -> {
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_danger_warning_24)
                val title = error.detail().title
                val message = error.detail().message

                val btnOk = getString(R.string.ok)
                val btnRefuse = getString(R.string.cancel)

                val btOkListener = DialogDismiss(5)

                val btRefuseListener = ErrorClickAction(23, error, this)
                val dialog = ErrorDialog(this)
                dialog.apply {
                    initialize()

                    this.applyDefaults()
                    this.icon = icon
                    this.title = title
                    this.message = Html.fromHtml(message)
                    this.positiveText = btnOk
                    this.negativeText = btnRefuse
                    setupLayout()
                    setupButtons()
                    positiveListener = (btOkListener)
                    negativeListener = (btRefuseListener)

                    cancelable = (false)
                    canceledOnTouchOutside = false
                }.also {
                    // The dialog is built in any case but shown only while the window has focus.
                    if (hasWindowFocus()) {
                        it.show()
                    }
                }
                return
            }
            false -> {
                if (!hasWindowFocus()) {
                    return
                }
                val icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_danger_warning_24)
                val title = error.detail().title
                val message = error.detail().message

                val dialog = ErrorDialog(this)
                dialog.apply {
                    initialize()

                    this.applyDefaults()
                    this.icon = icon
                    this.title = title
                    this.message = message

                    // A null negative text leaves the dialog with a single button.
                    this.negativeText = null

                    setupLayout()
                    // OK closes the dialog and scans again, since the scan stopped the preview.
                    positiveListener = DialogAction(this@QrCodeActivity, 1)
                    cancelable = (false)
                    canceledOnTouchOutside = false
                }.also {
                    it.show()
                }
                return
            }
            null -> {
            }
        }
    }

    /**
     * Returns without a request when the key is null. Otherwise it stores the key as scannedCode,
     * trims it for the request and identifies the user the same way as onCreate. When offline it
     * shows the no-connection dialog; other exceptions are only logged and show no dialog.
     */
    fun requestBikeUnlock(serialNumber: String, key: String?) {

        if (key == null) return

        val user = appPreferenceHelper.getUser()
        val userName  = user?.name ?:""
        scannedCode = key

        val request = UnlockRequest(
            serialNumber,
            key.trim(),
            if (appPreferenceHelper.getLogin() == "") appPreferenceHelper.getDocument() else appPreferenceHelper.getLogin(),
            userName


        )

        try {
            if (NetworkUtils.isOnline(this)) {
                presenter.requestUnlock(request)
            } else {
                showErrorMessage(NetworkUtils.noConnectionError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
        }



    }

    fun toggleFlash() {

        // The tag holds the last state applied, and a null tag counts as off, so the first call
        // turns the flash on. For example, tag true becomes false, which disables the flash and
        // shows the off icon.
        val flashEnabled = binding.flashButton.tag?.let {
            !(it as Boolean)
        } ?: true
        binding.flashButton.tag = flashEnabled
        val iconRes = if (flashEnabled) {
            NavigationUtils.setFlashEnabled(binding.zXingScanner, this,true);
            R.drawable.ic_baseline_flashlight_on_24



        } else {
            NavigationUtils.setFlashEnabled(binding.zXingScanner, this,false);

            R.drawable.ic_baseline_flashlight_off_24
        }

        binding.flashButton.setImageResource(iconRes);

    }


}
