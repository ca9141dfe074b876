/*
 * Sends each MainPresenter request to the shared TestServer and checks what reaches a view, a
 * screen or the server's records. Each test instance registers its own user, with a random email
 * and token, so tests do not collide on the shared server. Recorder implements every view
 * interface and queues each answer and error in arrival order; next() waits on the main thread and
 * removes the oldest entry, so each call consumes one result. Presenters are wired either through
 * InteractorModule or built directly with a type number, with the view, interactor, context and
 * listener slots filled differently for each screen. Screen tests host a real activity or fragment
 * and read its visible texts.
 */
package app.presenter2

import account.AccountFragment
import account.AccountInteractor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di.InteractorModule
import app.map.fragment.MapsFragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.*
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import config.ClientConfig
import debit.DebitInteractor
import debit.DebitView
import debitapi.DebitConsultRequest
import debitapi.DebitRequest
import info.InfoView
import infoapi.InfoRequest
import login.LoginView
import login.TokenInteractor
import loginapi.LoginRequest
import loginapi.RecoverPasswordRequest
import loginapi.RegisterRequest
import loginapi.ValidateTokenRequest
import messageapi.MessageRequest
import messaging.MessageInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parking.ParkingInteractor
import parking.ParkingView
import parkingapi.ActivateParkingRequest
import parkingapi.ParkingRequest
import preferences.AppPreferenceHelper
import problem.ProblemView
import problemapi.ProblemRequest
import rate.RateInteractor
import rate.RateView
import rateapi.*
import session.PaymentSession
import testing.TestServer
import token.TokenActivity
import vehicleapi.*
import java.util.UUID

/** Records what MainPresenter hands its views: each answer or error, in order. */
class Recorder : LoginView, InfoView, DebitView, vehicle.VehicleView, RateView, ParkingView, ProblemView {
    /**
     * Answers and errors share one queue, so next() must be called in the same order the results
     * arrive.
     */
    val got = ArrayList<Any>()
    /**
     * Loading and progress calls are ignored, so the queue holds only answers and errors.
     */
    override fun showLoading(show: Boolean) {}
    override fun showProgress(show: Boolean) {}
    override fun showLoginResponse(response: LoginResponse) { got += response }
    override fun showInfo(response: InfoResponse) { got += response }
    override fun showDebit(response: DebitoResponse) { got += response }
    override fun showVehicles(response: VehicleResponse) { got += response }
    override fun showRate(response: RateResponse) { got += response }
    override fun showOpenRate(response: OpenRateResponse) { got += response }
    override fun showActivatedParking(response: ActivateParkingResponse) { got += response }
    override fun showInsertedProblem(response: StationInsertProblemResponse) { got += response }
    override fun showProblems(response: ProblemsResponse) { got += response }
    override fun showRateError(error: ErrorMessage) { got += error }
    override fun showError(error: ErrorMessage) { got += error }

    /** The next thing the presenter handed on, once it arrives on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun <T> next(): T { TestServer.awaitMain { got.isNotEmpty() }; return got.removeAt(0) as T }
}

@RunWith(RobolectricTestRunner::class)
class MainPresenterRequestsTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    private val module = InteractorModule().apply { clientConfig = ClientConfig(app, 0) }.build()
    private val rec = Recorder()
    /**
     * The random email keeps this instance's user apart from users left by other tests.
     */
    private val email = "${UUID.randomUUID()}@teste.com"
    /**
     * also registers the user on the server as the field is created, so the user exists before any
     * test body runs.
     */
    private val token = UUID.randomUUID().toString().also {
        server.users[email] = mutableMapOf("email" to email, "name" to "Ana", "password" to "segredo", "token" to it)
    }
    /**
     * The token always goes first. A later pair using the same key would replace it, and body()
     * with no pairs sends only the token.
     */
    private fun body(vararg f: Pair<String, String>) = mapOf("token" to token, *f)

    // Layout C (view slot = bag, interactor = view, listener = context), as the login screen sets it.
    private fun login() = module.provideLoginPresenter().apply { interactor = rec; listener = app }
    // Layout A, as the rate, debit and parking screens set it.
    private fun screen(type: Int, interactor: Any) =
        MainPresenter(type, false).apply { session = PaymentSession(0); this.interactor = interactor; context = app; view = rec }
    /**
     * An empty RateInteractor object is enough here. attachView sets the Recorder as the view
     * again, this time through the presenter's own method.
     */
    private fun rates() = screen(5, object : RateInteractor {}).apply { attachView(rec) }

    /**
     * Walks the views depth first and collects the text of each TextView leaf in child order.
     * Views without text add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
    /**
     * commitNow makes the fragment's view exist by the time host returns.
     */
    private fun <F : Fragment> host(fragment: F): F = fragment.also {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    // --- login, register, recover, token (types 17, 18)
    @Test fun registerAnswersTheNewUserWithItsToken() {
        // A fresh address, so registration cannot clash with an existing user.
        val mail = "${UUID.randomUUID()}@novo.com"
        login().registerUser(RegisterRequest(mapOf("name" to "Bia", "email" to mail, "password" to "x1", "cpf" to "12345678900")))
        val user = rec.next<LoginResponse>().data!!.user!!
        assertEquals(mail, user.email)
        assertEquals("12345678900", user.document)
        // The returned token must equal the one the server saved for the new address.
        assertEquals(server.users[mail]!!["token"], user.token)
    }

    @Test fun loginAnswersTheUsersToken() {
        login().login(LoginRequest(mapOf("email" to email, "password" to "segredo")))
        assertEquals(token, rec.next<LoginResponse>().data!!.user!!.token)
    }

    @Test fun wrongPasswordReachesShowErrorWithTheServersMessage() {
        login().login(LoginRequest(mapOf("email" to email, "password" to "errada")))
        // The server's own wording must reach the error callback unchanged.
        assertEquals("Senha incorreta", rec.next<ErrorMessage>().message)
    }

    @Test fun recoverPasswordAnswersForAKnownEmail() {
        login().recoverPassword(RecoverPasswordRequest(mapOf("email" to email)))
        // The answer's message names the email that was asked for.
        assertEquals("Enviamos as instruções para $email", rec.next<LoginResponse>().message)
    }

    @Test fun validateTokenHidesTheLoaderOrShowsTheServersError() {
        val screen = Robolectric.buildActivity(TokenActivity::class.java).setup().get()
        val presenter = MainPresenter(18, false).apply {
            // The screen fills the view and interactor slots, and the context slot holds an empty
            // TokenInteractor object.
            session = PaymentSession(0); view = screen; interactor = screen; context = object : TokenInteractor {}
        }
        presenter.validateToken(ValidateTokenRequest(body()))
        // First waits until the server has logged a ws70 request carrying this user's token.
        TestServer.awaitMain { server.received.any { it["ws"] == "ws70" && it["token"] == token } }
        // A valid token leaves no text on screen except the "Validar token" label, so no error is
        // showing.
        TestServer.awaitMain { texts(screen.window.decorView).none { it.isNotEmpty() && it != "Validar token" } }
        // This token was never issued, so the error text must appear on the screen.
        presenter.validateToken(ValidateTokenRequest(mapOf("token" to "nao-emitido")))
        TestServer.awaitMain { "Token inválido" in texts(screen.window.decorView) }
    }

    // --- info (type 1), account (type 4), message (context and interactor swapped), IMEI (type 10)
    @Test fun infoAnswersTheServersAddress() {
        module.provideInfoPresenter().apply { interactor = rec; listener = app }.requestInfo(InfoRequest(mapOf("platform" to "android")))
        // The configuration answer points back at the server's own URL.
        assertEquals(server.url, rec.next<InfoResponse>().getData()!!.getConfiguration()!!.getBaseUrl())
    }

    @Test fun accountUpdateChangesTheUserOnTheServer() {
        val fragment = host(AccountFragment())
        MainPresenter(4, false).apply { session = PaymentSession(0); view = fragment; interactor = object : AccountInteractor {}; context = app }
            .sendAccountRequest(accountapi.AccountRequest(body("name" to "Ana Lima")))
        TestServer.awaitMain { server.users[email]!!["name"] == "Ana Lima" }
        // After the update, the fragment shows only its title and one empty text.
        TestServer.awaitMain { texts(fragment.requireView()) == listOf("Minha conta", "") }
    }

    @Test fun messageIsStoredAndAMissingFieldReachesTheScreen() {
        val screen = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val presenter = MainPresenter(0, false).apply {
            // Here PaymentSession goes into the listener slot, and the session slot is left unset.
            view = screen; interactor = screen; context = object : MessageInteractor {}; listener = PaymentSession(0)
        }
        presenter.sendMessage(MessageRequest(body("message" to "Olá")))
        // The first message is stored, making the user's list one entry long.
        TestServer.awaitMain { (server.users[email]!!["messages"] as List<*>?)?.size == 1 }
        presenter.sendMessage(MessageRequest(body()))
        // Sending without a message field makes the server's missing-field text appear on the
        // screen.
        TestServer.awaitMain { "Campo obrigatório: message" in texts(screen.window.decorView) }
    }

    @Test fun imeiIsRegistered() {
        // A random IMEI, so a record from another test cannot satisfy the wait.
        val imei = UUID.randomUUID().toString()
        MainPresenter(10).apply { context = app }.registerImei(imei)
        TestServer.awaitMain { server.records["imei"]?.any { it["imei"] == imei } == true }
    }

    // --- debit (type 11)
    @Test fun debitAnswersItsPaymentPage() {
        screen(11, object : DebitInteractor {}).apply { attachView(rec) }.debit(DebitRequest(body("plate" to "abc1d23", "amount" to "5.0")))
        // The payment page is built from the server URL, this user's token and 1.
        assertEquals("${server.url}debito/$token/1", rec.next<DebitoResponse>().data!!.url)
    }

    @Test fun consultDebitAnswersThePlatesTotal() {
        // Two debits on one plate: 5.0 + 2.5 = 7.5 is expected as the total, with the last one's
        // URL.
        server.users[email]!!["debits"] = mutableListOf<MutableMap<String, Any?>>(
            mutableMapOf("plate" to "ABC1D23", "amount" to 5.0, "url" to "u1"), mutableMapOf("plate" to "ABC1D23", "amount" to 2.5, "url" to "u2"))
        // The plate is sent in lower case but must match the stored upper-case plate.
        screen(11, object : DebitInteractor {}).consultDebit(DebitConsultRequest(body("plate" to "abc1d23")))
        val data = rec.next<DebitoResponse>().data!!
        assertEquals(7.5, data.amount!!, 0.0)
        assertEquals("u2", data.url)
    }

    // --- vehicles (type 6) and the map (type 3)
    private fun vehicles() = module.provideVehicleInteractorPresenter().apply { view = rec; context = app }
    private fun plates(r: VehicleResponse) = r.data!!.vehicles!!.map { it.plate }

    @Test fun registerVehicleAnswersTheUsersList() {
        vehicles().registerVehicle(RegisterVehicleRequest(body("plate" to "abc1d23", "type" to "C")))
        // The plate sent in lower case comes back in upper case.
        assertEquals(listOf("ABC1D23"), plates(rec.next()))
    }

    @Test fun deleteVehicleAnswersTheListWithoutIt() {
        server.users[email]!!["vehicles"] = mutableListOf<MutableMap<String, Any?>>(mutableMapOf("plate" to "AAA1111"), mutableMapOf("plate" to "BBB2222"))
        // Deleting "aaa1111" removes the stored "AAA1111" and leaves only "BBB2222".
        vehicles().deleteVehicle(DeleteVehicleRequest(body("plate" to "aaa1111")))
        assertEquals(listOf("BBB2222"), plates(rec.next()))
    }

    private fun map(): MapsFragment {
        // Seeds one vehicle and an unused ticket that ends a minute from now.
        server.users[email]!!["vehicles"] = mutableListOf<MutableMap<String, Any?>>(mutableMapOf("plate" to "CCC3333", "type" to "M"))
        server.users[email]!!["tickets"] = mutableListOf<MutableMap<String, Any?>>(
            mutableMapOf("id" to 1, "plate" to "CCC3333", "end" to System.currentTimeMillis() + 60_000, "used" to false))
        val fragment = host(MapsFragment())
        // The view slot gets the application and the listener slot gets the fragment.
        fragment.presenter = module.provideMapPresenter().apply { view = app; listener = fragment }
        return fragment
    }

    @Test fun updateVehiclesStoresTheUpdatedTickets() {
        val fragment = map()
        fragment.presenter.updateVehicles(VehicleUpdateRequest(body("id" to "1", "used" to "true")))
        // Waits until the first ticket saved in preferences is marked as used.
        TestServer.awaitMain { AppPreferenceHelper(app).getTickets()?.firstOrNull()?.used == true }
        // The pager's first vehicle must then show its usage as inactive.
        assertTrue(!(fragment.pagerAdapter.items[0] as Vehicle).usage!!.isActive)
    }

    // --- rates (type 5)
    private fun storeRates(vararg r: Pair<String, Int?>) {
        // Ids start at 1 and subjects at "s0". Open rates carry a null score.
        server.users[email]!!["rates"] = r.mapIndexed { i, (status, score) ->
            mutableMapOf<String, Any?>("id" to i + 1, "subject" to "s$i", "status" to status, "score" to score) }.toMutableList()
    }

    @Test fun openRateAnswersTheNewOpenRate() {
        rates().openRate(OpenRateRequest(body("subject" to "estacionamento 1")))
        val rate = rec.next<OpenRateResponse>().data!!.single()
        // A newly opened rate keeps its subject and starts with the status "aberta".
        assertEquals("estacionamento 1" to "aberta", rate.subject to rate.status)
    }

    @Test fun listOpenRatesAnswersOnlyOpenOnes() {
        storeRates("aberta" to null, "avaliada" to 4, "aberta" to null)
        rates().listOpenRates(OpenRateListRequest(body()))
        // Of three seeded rates, the first and third are "aberta", so ids 1 and 3 are expected.
        assertEquals(listOf(1, 3), rec.next<OpenRateResponse>().data!!.map { it.id })
    }

    @Test fun rateAnswersTheScoredRate() {
        storeRates("aberta" to null)
        rates().rate(RateRequest(body("id" to "1", "score" to "4")))
        val rate = rec.next<RateResponse>().data!!
        // Scoring rate 1 with 4 sets its status to "avaliada".
        assertEquals(4 to "avaliada", rate.score to rate.status)
    }

    @Test fun confirmRateAnswersTheConfirmedRate() {
        storeRates("avaliada" to 5)
        rates().confirmRate(RateConfirmRequest(body("id" to "1")))
        // Confirming an evaluated rate sets its status to "confirmada".
        assertEquals("confirmada", rec.next<RateResponse>().data!!.status)
    }

    @Test fun rateSummaryAveragesTheStoredScores() {
        storeRates("avaliada" to 5, "confirmada" to 2, "aberta" to null)
        rates().rateSummary(RateSummaryRequest(body()))
        val summary = rec.next<RateResponse>()
        assertEquals(2, summary.count)
        // Only the two scored rates count, averaging (5 + 2) / 2 = 3.5. The open rate with a null
        // score is left out.
        assertEquals(3.5, summary.average!!, 0.0)
    }

    // --- parking (type 12) and problems (type 20)
    @Test fun activateParkingAnswersTheTicket() {
        screen(12, object : ParkingInteractor {}).activateParking(ActivateParkingRequest(body("plate" to "abc1d23", "minutes" to "30")))
        val ticket = rec.next<ActivateParkingResponse>().data!!
        assertEquals("ABC1D23" to 30, ticket.plate to ticket.minutes)
        // The end must be more than 29 minutes ahead, allowing a minute for time spent in the
        // request.
        assertTrue(ticket.end!! > System.currentTimeMillis() + 29 * 60_000)
    }

    @Test fun checkParkingAnswersThePlatesActiveTicket() {
        server.users[email]!!["tickets"] = mutableListOf<MutableMap<String, Any?>>(
            mutableMapOf("id" to 41, "plate" to "DDD4444", "end" to System.currentTimeMillis() + 60_000, "used" to false))
        // This request carries no token, and the lower-case plate must still find ticket 41.
        screen(12, object : ParkingInteractor {}).checkParking(ParkingRequest(mapOf("plate" to "ddd4444")))
        assertEquals(41, rec.next<ActivateParkingResponse>().data!!.id)
    }

    @Test fun insertProblemAnswersItsProtocol() {
        module.provideReportPresenter().apply { interactor = rec; listener = app }
            .insertProblem(ProblemRequest(body("title" to "Placa", "description" to "Sinal apagado")))
        val answer = rec.next<StationInsertProblemResponse>()
        // The protocol text arrives in the error message of the root response even though the
        // insert succeeded.
        assertEquals("Problema registrado: Placa (protocolo 1)", answer.rootResponse!!.errorMessage!!.message)
    }
}
