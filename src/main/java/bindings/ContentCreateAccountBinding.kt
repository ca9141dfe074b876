package bindings

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The sign-up form inside activity_create_account, in CreateAccountActivity's constructor order. */
class ContentCreateAccountBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btCreateAccount: MaterialButton,
    @JvmField val cbTerms: MaterialCheckBox,
    @JvmField val cbOptIn: MaterialCheckBox,
    @JvmField val layoutError: ConstraintLayout,
    @JvmField val layoutCpf: ConstraintLayout,
    @JvmField val layoutPhoto: ConstraintLayout,
    @JvmField val ivFlag: ImageView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val rgDocumentType: RadioGroup,
    @JvmField val spinnerEnterprise: AppCompatSpinner,
    @JvmField val extraInputLayout: TextInputLayout,
    @JvmField val layoutForm: TextInputLayout,
    @JvmField val otherInputLayout: TextInputLayout,
    @JvmField val additionalInputLayout: TextInputLayout,
    @JvmField val layoutPhotoPrompt: TextInputLayout,
    @JvmField val layoutCnpj: TextInputLayout,
    @JvmField val tieCnpj: TextInputEditText,
    @JvmField val tieCpf: TextInputEditText,
    @JvmField val tieDob: TextInputEditText,
    @JvmField val tieEmail: TextInputEditText,
    @JvmField val tieNumero: TextInputEditText,
    @JvmField val tieName: TextInputEditText,
    @JvmField val tiePassaport: TextInputEditText,
    @JvmField val tieComplemento: TextInputEditText,
    @JvmField val tieRua: TextInputEditText,
    @JvmField val tieSenha: TextInputEditText,
    @JvmField val tieTelefone: TextInputEditText,
    @JvmField val tvError: TextView,
    @JvmField val tvDocumentLabel: TextView,
    @JvmField val cbAgreement: CheckBox,
    @JvmField val tvLinkTerms: TextView
)
