/*
 * Builds the signed-out login screen in code and connects it to two presenters: a MainPresenter
 * from InteractorModule handles login and password recovery, and a separately configured
 * ApiPresenter loads the login info as soon as the screen is created. Both report back through
 * this screen's LoginView callbacks. showLoading toggles the spinner, showLoginResponse either
 * stores the session and leaves for MainActivity or prints the server's message, and showError
 * opens a dialog. The info request is sent only after every lateinit view is assigned, so any
 * callback it triggers finds them set.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.di.InteractorModule
import app.presenter.ApiPresenter
import app.presenter2.MainPresenter
import app.ui.helpers.AppHelpers
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.onLoginSuccess
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import config.ClientConfig
import login.LoginView
import loginapi.LoginRequest
import loginapi.RecoverPasswordRequest
import preferences.AppPreferenceHelper
import session.PaymentSession
import user.LoginInteractor
import userapi.LoginInfoRequest

/** The first screen without a session (the login screen): its info (ws51); log in (ws1), recover the password (ws19) or create an account. */
class IntroductionActivity : BaseActivity(), LoginView {
    /**
     * The email and password fields are read only when a button is tapped, so each request carries
     * whatever is typed at that moment.
     */
    lateinit var email: EditText
    lateinit var password: EditText
    /**
     * Shows the server's message when a login answer has no token.
     */
    lateinit var message: TextView
    private lateinit var progress: ProgressBar
    /**
     * Its interactor and listener are both set to this screen in onCreate, before any button can
     * be tapped.
     */
    private lateinit var presenter: MainPresenter
    /**
     * Taken from the same module as the presenter; onLoginSuccess receives it to store the
     * session.
     */
    private lateinit var prefs: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The module gets this screen as its context before build(), so the preferences and
        // presenter it provides are tied to it.
        val module = InteractorModule().apply { clientConfig = ClientConfig(this@IntroductionActivity, 0) }.build()
        prefs = module.provideAppContextWrapper()
        presenter = module.provideLoginPresenter().apply { interactor = this@IntroductionActivity; listener = this@IntroductionActivity }
        email = EditText(this).apply { setHint(R.string.hint_email); inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        // The class and variation flags are combined with or, so the typed text is masked.
        password = EditText(this).apply { setHint(R.string.hint_password); inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        message = TextView(this)
        // Hidden until showLoading(true) is called.
        progress = ProgressBar(this).apply { visibility = View.GONE }
        // A local helper: every button takes a string resource and the action its click runs.
        fun button(text: Int, action: () -> Unit) = Button(this).apply { setText(text); setOnClickListener { action() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.introduction_title); textSize = 24f })
            addView(email)
            addView(password)
            // Sends the typed email and password as a two-entry map; the answer arrives in
            // showLoginResponse or showError.
            addView(button(R.string.login) { presenter.login(LoginRequest(mapOf("email" to email.text.toString(), "password" to password.text.toString()))) })
            // Recovery sends only the email. Its answer also reaches showLoginResponse, where the
            // missing token sends it to the message text.
            addView(button(R.string.recover_password) { presenter.recoverPassword(RecoverPasswordRequest(mapOf("email" to email.text.toString()))) })
            // Opens sign-up on top of this screen, which stays in the back stack.
            addView(button(R.string.create_account) { startActivity(Intent(this@IntroductionActivity, CreateAccountActivity::class.java)) })
            addView(progress)
            addView(message)
        })
        // The login screen's info (ws51): countries and the sign-up settings.
        ApiPresenter(17).apply { interactor = LoginInteractor(); session = PaymentSession(0); view = this@IntroductionActivity; context = this@IntroductionActivity }
            .loadLoginInfo(LoginInfoRequest(emptyMap<String, String>()))
    }

    override fun showLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** A login answer carries the user's token: sign-up's success path. Else (recovery) its message is shown. */
    override fun showLoginResponse(response: LoginResponse) {
        // Only a non-null token counts as a login. A null anywhere along data, user or token falls
        // through to the message.
        if (response.data?.user?.token == null) {
            message.text = response.message
            return
        }
        // The lambda given to onLoginSuccess calls convertTo with MainActivity, then
        // finishAffinity removes this screen and the activities beneath it in the same task.
        onLoginSuccess(prefs, response) { convertTo(MainActivity::class.java); finishAffinity() }
    }

    /**
     * Each error becomes a dialog built by AppHelpers and shown at once.
     */
    override fun showError(error: ErrorMessage) = AppHelpers.createErrorDialog(this, error).show()
}
