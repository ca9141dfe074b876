package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Config
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.ProjectData
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User

/** A login or sign-up answer: the user, its rates and the session data the screens read. */
class LoginResponse {
    var data: Data? = null
    var message: String? = null

    class Data {
        var user: User? = null
        var rates: ArrayList<Rate>? = null
        var screenLanguages: ArrayList<ScreenLanguages>? = null
        var config: Config? = null
        var inboxMessages: ArrayList<InboxMessage>? = null
        var problems: ArrayList<Problem>? = null
        var projectData: ProjectData? = null
    }
}
