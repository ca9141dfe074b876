package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.EnterpriseSettings
import br.com.renvavex.plataformamobc.data.models.RegistrationSettings

/** The login screen's info (ws51): what sign-up reads before any session. */
class LoginInfoResponse {
    var data: Data? = null

    class Data {
        var countries: ArrayList<Country>? = null
        var registrationSettings: RegistrationSettings? = null
        var enterpriseSettings: EnterpriseSettings? = null
    }
}
