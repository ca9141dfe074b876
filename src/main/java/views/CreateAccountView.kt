package views

import login.LoginView

/** The sign-up screen as the register request (a LoginView) and its own controls see it. */
interface CreateAccountView : LoginView {
    fun openMainScreen()
    fun updateSubmitButtonState()
    fun navigateToIntroduction()
}
