/*
 * Runs a two-step identity capture screen: the user first captures documents, then completes a
 * face liveness check. All screen images, texts, titles and button labels come from the user's
 * LayoutCAF, read from preferences in onCreate. The continue button branches on captureStep: at 0
 * it pushes DocumentFragment, and at 1 it starts face liveness. onActivityResult takes the
 * document result and, on success, sets captureStep to 1, pops the fragment and switches the three
 * option rows and the button to the selfie screen's content. updateActionBarTitle is re-run after
 * each fragment change so the title tracks whichever fragment is on top.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import com.caf.facelivenessiproov.input.FaceLiveness
import com.combateafraude.documentdetector.controller.utils.a_2
import com.combateafraude.documentdetector.input.DocumentDetector
import com.combateafraude.documentdetector.input.d_2
import com.combateafraude.documentdetector.output.DocumentDetectorResult
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.ncorti.slidetoact.SlideToActView
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import com.ncorti.slidetoact.SlideToActView.OnSlideResetListener
import com.ncorti.slidetoact.SlideToActView.OnSlideToActAnimationEventListener
import com.ncorti.slidetoact.SlideToActView.OnSlideUserFailedListener
import actions.OptionClickAction
import app.adapters.TypedAdapter
import app.fraud.DocumentFragment
import base.BaseActivity
import callbacks.ActivityCallbacks
import databinding.ActivityCombateAFraudeBinding
import databinding.LayoutLoadingBinding
import app.di.InteractorModule
import config.ClientConfig
import handlers.ResultHandler
import app.ui.helpers.AppHelpers
import imaging.ImageLoader
import interactors.CombateAFraudeInteractor
import liveness.FaceLivenessConfig
import permissionhelper.PermissionRationaleChecker
import permissions.AfterPermissionGranted
import permissions.PermissionCallbacks
import permissions.SettingsDialog
import preferences.AppPreferenceHelper
import app.presenter.ApiPresenter
import session.FaceLivenessSession
import subscriptions.SubscriptionHolder
import views.ViewFinder
import java.util.ArrayList
import java.util.Objects

/**
 * Also receives permission outcomes through PermissionCallbacks and option clicks through
 * OptionClickAction, and serves as the view the presenter reports to.
 */
class CombateAFraudeActivity : BaseActivity(), OptionClickAction, PermissionCallbacks {

    /**
     * Set once in onCreate from the built component and read again right afterwards for the user's
     * layout, token and document.
     */
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenter: ApiPresenter
    var documentDetector: DocumentDetector? = null
    /**
     * Holds the last document result read in onActivityResult, kept so that its error can be read
     * in the failure branch.
     */
    var detectorResult: DocumentDetectorResult? = null

    /**
     * Source of every screen's content; when it is null, each chained lookup yields null and the
     * texts are set to null.
     */
    var layoutCaf: LayoutCAF? = null
    /**
     * Only onActivityResult changes this, from 0 to 1, once the document result is accepted; the
     * continue button and the screen contents depend on it.
     */
    var captureStep = 0

    var progressBar: ProgressBar? = null
    var contentLayout: ConstraintLayout? = null
    lateinit var binding: ActivityCombateAFraudeBinding
    val detectorOptions = arrayOf(d_2.e)

    /**
     * Passed into FaceLivenessConfig each time face liveness starts.
     */
    var selfieToken = ""
    /**
     * May be null when the stored user is missing; it is passed to FaceLivenessSession as it is.
     */
    var userDocument: String? = ""

    var placeholderText = ""

    /**
     * Matched against the requestCode in onActivityResult; 1 carries the document result and 2
     * restarts face liveness.
     */
    val documentRequestCode = 1
    val selfieRequestCode = 2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_combate_a_fraude, null, false)
        // Binds the required child views; the id of the first missing one is reported
        var missingId = R.id.appBarLayout
        // Each lookup sets missingId before it runs, so an early return@bind null leaves the
        // failing id behind. For example, if ivStepLine2 is absent, missingId is R.id.ivStepLine2
        // and the thrown message names that resource. Views that are only checked for presence are
        // not kept in the binding.
        val inflatedBinding = run bind@{
            if (ViewFinder.findChildViewById(R.id.appBarLayout, view) as AppBarLayout? == null) return@bind null
            missingId = R.id.continueButton
            val button = ViewFinder.findChildViewById(R.id.continueButton, view) as MaterialButton? ?: return@bind null
            missingId = R.id.bottomLayout
            if (ViewFinder.findChildViewById(R.id.bottomLayout, view) as ConstraintLayout? == null) return@bind null
            missingId = R.id.stepsLayout
            if (ViewFinder.findChildViewById(R.id.stepsLayout, view) as ConstraintLayout? == null) return@bind null
            missingId = R.id.fragmentContainer
            if (ViewFinder.findChildViewById(R.id.fragmentContainer, view) as FrameLayout? == null) return@bind null
            missingId = R.id.content_layout
            if (ViewFinder.findChildViewById(R.id.content_layout, view) as ConstraintLayout? == null) return@bind null
            missingId = R.id.ivAllDone
            val allDoneImage = ViewFinder.findChildViewById(R.id.ivAllDone, view) as ImageView? ?: return@bind null
            missingId = R.id.ivStepLine1
            if (ViewFinder.findChildViewById(R.id.ivStepLine1, view) as ImageView? == null) return@bind null
            missingId = R.id.ivStepLine2
            if (ViewFinder.findChildViewById(R.id.ivStepLine2, view) as ImageView? == null) return@bind null
            missingId = R.id.ivTakePhotos
            val takePhotosImage = ViewFinder.findChildViewById(R.id.ivTakePhotos, view) as ImageView? ?: return@bind null
            missingId = R.id.ivTakeSelfie
            val takeSelfieImage = ViewFinder.findChildViewById(R.id.ivTakeSelfie, view) as ImageView? ?: return@bind null
            missingId = R.id.progressBar
            if (ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar? == null) return@bind null
            missingId = R.id.progressBarSteps
            if (ViewFinder.findChildViewById(R.id.progressBarSteps, view) as ProgressBar? == null) return@bind null
            missingId = R.id.loading
            val loadingView = ViewFinder.findChildViewById(R.id.loading, view) ?: return@bind null
            // The loading view gets its own nested binding. showLoading reaches it through
            // binding.loading.container.
            val loadingBinding = LayoutLoadingBinding.bind(loadingView)
            missingId = R.id.slideToAct
            val slideView = ViewFinder.findChildViewById(R.id.slideToAct, view) as SlideToActView? ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as Toolbar? ?: return@bind null
            missingId = R.id.allDoneText
            val allDoneText = ViewFinder.findChildViewById(R.id.allDoneText, view) as TextView? ?: return@bind null
            missingId = R.id.takePhotosText
            val takePhotosText = ViewFinder.findChildViewById(R.id.takePhotosText, view) as TextView? ?: return@bind null
            missingId = R.id.takeSelfieText
            val takeSelfieText = ViewFinder.findChildViewById(R.id.takeSelfieText, view) as TextView? ?: return@bind null
            ActivityCombateAFraudeBinding(view as LinearLayout, button, allDoneImage, takePhotosImage,
                takeSelfieImage, loadingBinding, slideView, toolbar, allDoneText, takePhotosText,
                takeSelfieText, 0)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // The binding is built on the detached view before setContentView, so a missing view fails
        // before anything is shown.
        binding = inflatedBinding
        setContentView(view)

        // Builds the injected dependencies and wires the presenter
        val componentBuilder = InteractorModule()
        // The client config must be set before build() so that the component can provide the
        // preference helper.
        componentBuilder.clientConfig = ClientConfig(this, 0.toByte())
        val component = componentBuilder.build()
        appPreferenceHelper = component.provideAppContextWrapper()
        Objects.requireNonNull(component.combateAFraudeModule)
        val defaultPresenter = ApiPresenter(1)
        defaultPresenter.subscriptions = SubscriptionHolder(0)
        presenter = defaultPresenter
        // The presenter that ends up in use is the one that carries this interactor; its context
        // and view are both this activity, so its results come back through showLoading and
        // showError.
        val interactor = CombateAFraudeInteractor(1)
        val providedPresenter = ApiPresenter(1)
        providedPresenter.subscriptions = SubscriptionHolder(0)
        providedPresenter.interactor = interactor
        presenter = providedPresenter
        providedPresenter.context = this
        presenter.view = this

        // The slide sends the documents and the selfie (TypedAdapter kind 1).
        binding.slideToAct.onSlideCompleteListener = TypedAdapter(this, 1)

        // Reset, failure and animation events from the slider are received but have no effect.
        binding.slideToAct.onSlideResetListener = object: OnSlideResetListener{
            override fun onSlideReset(view: SlideToActView) {}
        }

        binding.slideToAct.onSlideUserFailedListener = object: OnSlideUserFailedListener{
            override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {}
        }

        binding.slideToAct.onSlideToActAnimationEventListener = object: OnSlideToActAnimationEventListener{
            override fun onSlideCompleteAnimationEnded(view: SlideToActView) {}
            override fun onSlideCompleteAnimationStarted(
                view: SlideToActView,
                threshold: Float
            ) {
            }

            override fun onSlideResetAnimationEnded(view: SlideToActView) {}
            override fun onSlideResetAnimationStarted(
                view: SlideToActView,
                threshold: Float
            ) {
            }

        }

        // getUser is called separately for each value; a null user or selfieCaf leaves layoutCaf
        // and userDocument null.
        layoutCaf = appPreferenceHelper.getUser()?.selfieCaf()?.layout()
        selfieToken = appPreferenceHelper.getUser()?.selfieCaf()?.token().toString()
        userDocument = appPreferenceHelper.getUser()?.document()

        setSupportActionBar(binding.toolbar)

        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        updateActionBarTitle()

        contentLayout = findViewById(R.id.content_layout)
        progressBar = findViewById(R.id.caf_progress)

        // Start screen options 0, 1 and 2 fill the takePhotos, takeSelfie and allDone rows in that
        // order, so the list needs at least three entries or get throws. onActivityResult reuses
        // the same mapping with the selfie screen.
        ImageLoader.instance().load(layoutCaf?.startScreen()?.options()?.get(0)?.imageUrl().toString()).into(binding.ivTakePhotos)
        binding.takePhotosText.text = layoutCaf?.startScreen()?.options()?.get(0)?.text()

        ImageLoader.instance().load(layoutCaf?.startScreen()?.options()?.get(1)?.imageUrl().toString()).into(binding.ivTakeSelfie)
        binding.takeSelfieText.text = layoutCaf?.startScreen()?.options()?.get(1)?.text()

        ImageLoader.instance().load(layoutCaf?.startScreen()?.options()?.get(2)?.imageUrl().toString()).into(binding.ivAllDone)
        binding.allDoneText.text = layoutCaf?.startScreen()?.options()?.get(2)?.text()

        binding.continueButton.text = layoutCaf?.startScreen()?.buttonText()

        // Both requests use code 1233, the same code that the @AfterPermissionGranted annotations
        // carry.
        cameraPermissiontask()
        readPermissiontask()

        // Step 0 chooses and captures the documents; once they are captured the button starts face liveness.
        binding.continueButton.setOnClickListener { if (captureStep == 0) showDocumentFragment() else startFaceLiveness() }
    }

    /**
     * The fragment receives layoutCaf under the key "LayoutCAF". Because the transaction is added
     * to the back stack, both back navigation and popBackStackImmediate in onActivityResult return
     * to the steps screen.
     */
    fun showDocumentFragment() {
        val fragment = DocumentFragment().apply { arguments = Bundle().apply { putParcelable("LayoutCAF", layoutCaf) } }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit()
    }

    /**
     * Re-reads the top fragment so the title changes to the choose-document screen's title once
     * DocumentFragment is showing.
     */
    fun onDocumentFragmentShown() = updateActionBarTitle()

    /**
     * The config takes the selfie token with stage 1 and filter 3. The session is built here and
     * is not stored, so constructing it is the only use this method makes of it.
     */
    fun startFaceLiveness() {
        val liveness = FaceLiveness(FaceLivenessConfig(selfieToken).apply {
            stage = 1
            filter = 3
        })
        FaceLivenessSession(liveness, userDocument, this, ActivityCallbacks(this, 2), ResultHandler(this))
    }

    fun updateActionBarTitle() {
        supportActionBar?.apply {
            // Fragment.toString() starts with the class's simple name, so a DocumentFragment on
            // top matches. With no fragments, lastOrNull() gives null, its string is "null", and
            // the start screen's title is used.
            val isChooseDocumentFragment = supportFragmentManager.fragments.lastOrNull().toString()
                .contains("DocumentFragment")

            if (isChooseDocumentFragment) setTitle(layoutCaf?.chooseDocumentScreen()?.title())
            else setTitle(layoutCaf?.startScreen()?.title())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result or a missing Intent skips both branches and is only logged, so
        // captureStep and the screen stay as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when(requestCode) {
                documentRequestCode -> {
                    // The cast is to a non-null type, so a result Intent that lacks this extra
                    // throws here.
                    detectorResult = data.getSerializableExtra("DocumentDetectorResult") as DocumentDetectorResult

                    // Only a true from f() moves the flow on; false or a null result goes to the
                    // error branch and keeps captureStep at 0, so the button still opens the
                    // document fragment.
                    if (detectorResult?.f() == true) {
                        captureStep = 1

                        // The immediate pop removes DocumentFragment before the title is
                        // recalculated; with an ordinary pop, updateActionBarTitle would still see
                        // the fragment on top.
                        supportFragmentManager.popBackStackImmediate()
                        updateActionBarTitle()

                        ImageLoader.instance().load(layoutCaf?.selfieScreen()?.options()?.get(0)?.imageUrl().toString()).into(binding.ivTakePhotos)
                        binding.takePhotosText.text = layoutCaf?.selfieScreen()?.options()?.get(0)?.text()

                        ImageLoader.instance().load(layoutCaf?.selfieScreen()?.options()?.get(1)?.imageUrl().toString()).into(binding.ivTakeSelfie)
                        binding.takeSelfieText.text = layoutCaf?.selfieScreen()?.options()?.get(1)?.text()

                        ImageLoader.instance().load(layoutCaf?.selfieScreen()?.options()?.get(2)?.imageUrl().toString()).into(binding.ivAllDone)
                        binding.allDoneText.text = layoutCaf?.selfieScreen()?.options()?.get(2)?.text()

                        // From this point the button's click goes to startFaceLiveness, because
                        // captureStep is now 1.
                        binding.continueButton.text = layoutCaf?.selfieScreen()?.buttonText()
                    } else {
                        // The toast shows a() of the error; when b() returns null, the text reads
                        // "Error: null".
                        val error = detectorResult?.b()
                        Log.d("DocumentDetector", "Error: $error")
                        Toast.makeText(this@CombateAFraudeActivity, "Error: ${error?.a()}", Toast.LENGTH_LONG).show()
                    }
                }
                selfieRequestCode -> {
                    // A successful result for request code 2 starts another face liveness session
                    // with the same token and document.
                    startFaceLiveness()
                }
            }
        } else {
            Log.d("CAF", "The user closed the SDK activity!")
        }
    }

    fun showLoading(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes up no layout space.
        val state = if(visible) View.VISIBLE else View.GONE
        binding.loading.container.visibility = state
    }

    fun showError(error: ErrorMessage) {
        // Restores touch input in case the window was made untouchable while work was in progress.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = AppHelpers.createErrorDialog(this, error)
        // The dialog is shown only while the window has focus; otherwise the error is reflected
        // only in the button state below.
        if (hasWindowFocus()) {
            dialog.show()
        }
        // Re-enables the button and shows the error screen's label; the click still branches on
        // captureStep, so it retries the current step.
        binding.continueButton.isEnabled = true
        binding.continueButton.text = layoutCaf?.errorScreen()?.buttonText()
    }

    @AfterPermissionGranted(1233)
    fun cameraPermissiontask() {
        // a_2.M is called with the camera rationale string and code 1233 only when a_2.B returns
        // false for this array.
        val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.CAMERA)

        if (!a_2.B(this, *perms) ) {
            a_2.M(this, getString(R.string.permission_camera_txt), 1233, *perms)
        }
    }

    @AfterPermissionGranted(1233)
    fun readPermissiontask() {
        val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        val mediaPermissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

        // From API 33 (TIRAMISU) on, READ_MEDIA_IMAGES is the permission checked; below that it is
        // READ_EXTERNAL_STORAGE. Both cases use the same rationale text and code 1233.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (!a_2.B(this, *mediaPermissions)) {
                a_2.M(this, getString(R.string.permission_media_txt), 1233, *mediaPermissions)
            }
        } else {
            if (!a_2.B(this, *storagePermissions)) {
                a_2.M(this, getString(R.string.permission_media_txt), 1233, *storagePermissions)
            }
        }
    }

    /**
     * Grants need no handling here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {}

    override fun showPermissionRationale(perms: List<String>) {
        val rationaleChecker = PermissionRationaleChecker.of(this)
        // Handle permanently-denied permission dialog
        for (perm in perms) {
            // Only the first permission for which no rationale should be shown opens a settings
            // dialog, with request code 16061; the break keeps several denied permissions from
            // stacking dialogs.
            if (!rationaleChecker.shouldShowRationale(perm)) {
                SettingsDialog(this,
                    getString(R.string.rationale_ask_again),
                    getString(R.string.title_settings_dialog),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    16061)
                    .show()
                break
            }
        }
    }

    companion object {
        const val defaultCode = 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The title is refreshed after back navigation so that it matches whichever fragment, if
        // any, is now on top.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            updateActionBarTitle()
            true
        } else super.onOptionsItemSelected(item)
    }
}
