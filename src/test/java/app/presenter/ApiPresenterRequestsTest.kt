/*
 * Sends each ApiPresenter request to the shared TestServer and checks what reaches the view, the
 * stored preferences or the server's own records. setUp rewrites one user, along with that user's
 * wallet and history and the station list, before every test. This lets each test work out its
 * expected answer from those seeds. FakeView keeps the last answer, the last error and every
 * loading flag, and the helper waits poll on the main thread until the asynchronous answer lands.
 * Some presenters come from InteractorModule, while screen tests build a real activity with
 * Robolectric and pass it as both view and context.
 */
package app.presenter

import address.AddressView
import addressapi.AddressRequest
import android.app.Activity
import android.view.View
import app.di.InteractorModule
import app.history.HistoryView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity
import buycredits.BuyCreditsInteractor
import config.ClientConfig
import creditapi.BuyCreditsRequest
import creditapi.RouteRequest
import elderly.ElderlyInteractor
import elderlyapi.ElderlyRequest
import fraudapi.FraudCheckRequest
import fraudapi.FraudValidationRequest
import historyapi.HistoryByDateRequest
import historyapi.HistoryPageRequest
import historyapi.HistoryRangeRequest
import historyapi.PurchaseHistoryRequest
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.AppPreferenceHelper
import route.RouteInteractor
import route.RouteView
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import session.PaymentSession
import station.StationView
import stationapi.StationDetailsRequest
import stationapi.StationsRequest
import testing.TestServer
import trip.TripView
import tripapi.TripRequest
import user.UserInteractor
import userapi.LoginRequest

/** Each ApiPresenter request job, from the presenter as the app builds it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiPresenterRequestsTest {
    /** Records what the presenter shows; stands for every view interface ApiPresenter calls. */
    class FakeView : HistoryView, StationView, AddressView, TripView, RouteView {
        /**
         * Every showLoading call is appended in order, so listOf(true, false) means exactly one
         * show followed by one hide.
         */
        val loading = ArrayList<Boolean>()
        /**
         * Holds whatever the last show call received, and answer() waits for it to become
         * non-null.
         */
        var answer: Any? = null
        var error: ErrorMessage? = null
        override fun showLoading(show: Boolean) { loading += show }
        override fun showError(error: ErrorMessage) { this.error = error }
        override fun showHistory(response: HistoryResponse) { answer = response }
        override fun showPurchaseHistory(response: StationPurchaseHistoryResponse) { answer = response }
        override fun showStationHistory(response: StationHistoryResponse) { answer = response }
        override fun showStation(response: StationResponse) { answer = response }
        /**
         * Station errors go to the same field as general errors, so one wait covers both.
         */
        override fun showStationError(error: ErrorMessage) { this.error = error }
    }

    /**
     * The server is one shared object across tests, which is why setUp clears and reseeds the
     * records these tests read.
     */
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so tests that only drive screens never build the module.
     */
    private val module by lazy { InteractorModule().apply { clientConfig = ClientConfig(app, 0) }.build() }
    private val fake = FakeView()
    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form, the same form as the fixed "2020-01-10"
     * entry.
     */
    private val today = LocalDate.now().toString()
    private val email = "ana@mob.br"
    /**
     * The map returned by addUser is written here and read back later, such as the payments list,
     * so it is the server's record for this user.
     */
    private lateinit var user: MutableMap<String, Any?>

    @Before
    fun setUp() {
        user = server.addUser(email, "segredo", "Ana")
        user["wallet"] = mapOf("balance" to "R$ 2,50")
        // Two purchases, one today and one in January 2020, plus a trip today. The period, date
        // and range tests each expect a different single entry from this list.
        user["history"] = mutableListOf<Map<String, Any?>>(
            mapOf("type" to "purchase", "date" to today, "value" to "R$ 5,00"),
            mapOf("type" to "purchase", "date" to "2020-01-10", "value" to "R$ 8,00"),
            mapOf("type" to "trip", "date" to today, "origin" to "Centro", "destination" to "Praia"))
        server.recordsOf("stations").apply {
            // Cleared first so that only these two stations exist, in this order, with 3 and 0
            // bikes.
            clear()
            add(mutableMapOf("id" to "1", "name" to "Centro", "bikes" to 3))
            add(mutableMapOf("id" to "2", "name" to "Praia", "bikes" to 0))
        }
    }

    /**
     * Each test makes one request, so the first non-null answer is that request's answer, cast to
     * the expected response type.
     */
    private inline fun <reified T> answer(): T = TestServer.awaitMain { fake.answer != null }.let { fake.answer as T }
    private fun storedUser(): User? = AppPreferenceHelper(app).getUser()
    /**
     * Polls the user stored in preferences, and a missing user counts as not yet done.
     */
    private fun awaitUser(done: (User) -> Boolean) = TestServer.awaitMain { storedUser()?.let(done) == true }
    /**
     * setup() drives the activity through its lifecycle to the resumed state before it is
     * returned.
     */
    private fun <A : Activity> screen(type: Class<A>): A = Robolectric.buildActivity(type).setup().get()
    private fun <A : Activity> presenter(kind: Int, screen: A, interactor: Any) = ApiPresenter(kind).apply {
        // The same screen fills both the view slot and the context slot.
        this.interactor = interactor; session = PaymentSession(0); this.view = screen; context = screen
    }

    // History (kind 3, InteractorModule)
    private fun history() = module.provideHistoryPresenter().apply { view = fake; context = app }

    @Test
    fun purchaseHistoryOfThePeriodReachesTheView() {
        history().loadPurchaseHistory(PurchaseHistoryRequest(mapOf("email" to email, "period" to "30")))
        // A 30-day period keeps only today's "R$ 5,00" purchase. The 2020 purchase falls outside
        // it and the trip is not a purchase.
        assertEquals(listOf("R$ 5,00"), answer<StationPurchaseHistoryResponse>().data!!.purchaseHistory!!.map { it.value })
        assertEquals(listOf(true, false), fake.loading)
    }

    @Test
    fun historyOfADayReachesTheView() {
        history().loadHistoryByDate(HistoryByDateRequest(mapOf("email" to email, "date" to today)))
        // Of the two entries dated today, only the trip has a destination, so one item, "Praia",
        // is expected.
        assertEquals(listOf("Praia"), answer<StationHistoryResponse>().data!!.items!!.map { it.destination })
    }

    @Test
    fun purchasesInARangeReachTheView() {
        history().loadHistoryRange(HistoryRangeRequest(mapOf("email" to email, "from" to "2020-01-01", "to" to "2020-12-31")))
        // Only the January 2020 purchase lies in the range, giving "R$ 8,00".
        assertEquals(listOf("R$ 8,00"), answer<StationPurchaseHistoryResponse>().data!!.purchaseHistory!!.map { it.value })
    }

    @Test
    fun usageHistoryPageReachesTheView() {
        // This request is keyed by the user's token instead of the email.
        history().loadHistoryPage(HistoryPageRequest(mapOf("token" to user["token"], "period" to "0")))
        assertEquals(listOf("Centro"), answer<HistoryResponse>().data!!.items!!.map { it.origin })
    }

    @Test
    fun unknownUserErrorReachesShowError() {
        // No user has this email, so the server's error text must reach showError.
        history().loadPurchaseHistory(PurchaseHistoryRequest(mapOf("email" to "ninguem@mob.br")))
        TestServer.awaitMain { fake.error != null }
        assertEquals("Usuário não encontrado", fake.error!!.message)
        // Loading is still shown and then hidden even when the request fails.
        assertEquals(listOf(true, false), fake.loading)
    }

    // Stations (kind 10, InteractorModule)
    private fun stations() = module.provideStatisticsPresenter().apply { view = fake; context = app }

    @Test
    fun stationListReachesTheView() {
        stations().loadStations(StationsRequest(null))
        // Both seeded stations come back in the order they were added.
        assertEquals(listOf("Centro", "Praia"), answer<StationResponse>().data!!.stations.map { it.name() })
    }

    @Test
    fun stationDetailsReachTheView() {
        stations().loadStationDetails(StationDetailsRequest(mapOf("stationId" to "2")))
        assertEquals("Praia", answer<StationResponse>().data!!.station!!.name())
    }

    // Payment (kind 12) and trip (kind 20), InteractorModule; their views get no answer, only the end of loading.
    @Test
    fun paymentIsStoredAndEndsTheLoading() {
        // Registers the card token so the payment below can be charged to it.
        user["cards"] = listOf("tok_4242")
        module.provideGeneralPaymentPresenter().apply { attachView(fake); context = app }.onAddressLoaded(AddressRequest(mapOf(
            "token" to user["token"], "cpf" to "12345678901", "description" to "Multa", "cardHash" to "tok_4242", "operation" to "1")))
        TestServer.awaitMain { fake.loading == listOf(true, false) }
        // Exactly one payment is recorded, with the card shown masked down to its last four
        // digits.
        assertEquals("**** 4242", (user["payments"] as List<Map<*, *>>).single()["card"])
    }

    @Test
    fun tripMovesABikeAndEndsTheLoading() {
        module.provideStatusPresenter().apply { attachView(fake); context = app }
            .loadTripInfo(TripRequest(mapOf("email" to email, "origin" to "1", "destination" to "2")))
        TestServer.awaitMain { fake.loading == listOf(true, false) }
        // The trip from station "1" to station "2" takes the bike counts from 3 and 0 to 2 and 1.
        assertEquals(listOf(2, 1), server.recordsOf("stations").map { it["bikes"] })
    }

    @Test
    fun routeIsAskedForTheGivenPoints() {
        // Built directly with kind 13 and a RouteInteractor rather than taken from the module.
        ApiPresenter(13).apply { interactor = RouteInteractor(); session = PaymentSession(0); this.view = fake; context = app }
            .requestRoute(RouteRequest(mapOf("originLat" to -22.9, "originLng" to -43.2, "destinationLat" to -22.8, "destinationLng" to -43.1)))
        // The route answer is not checked. The test waits until the server has logged a request
        // tagged ws73.
        TestServer.awaitMain { server.received.any { it["ws"] == "ws73" } }
        // The coordinate is sent as a Double but logged by the server as a string, so the test
        // compares text.
        assertEquals("-22.8", server.received.last { it["ws"] == "ws73" }["destinationLat"])
    }

    // Screens that hold the presenter's role (the answer's user is stored by the app)
    @Test
    fun buyingCreditsUpdatesTheStoredWallet() {
        val screen = screen(ConfirmBuyCreditsActivity::class.java)
        presenter(11, screen, BuyCreditsInteractor()).buyPass(BuyCreditsRequest(mapOf("email" to email, "value" to "10")))
        // A starting balance of R$ 2,50 plus the bought value of 10 gives R$ 12,50.
        awaitUser { it.wallet?.balance == "R$ 12,50" }
        assertEquals(false, screen.loading)
    }

    @Test
    fun elderlyRegistrationStoresTheUserAndClosesTheScreen() {
        val screen = screen(ElderlyActivity::class.java)
        presenter(15, screen, ElderlyInteractor())
            .loadElderlyInfo(ElderlyRequest(mapOf("email" to email, "cpf" to "98765432100", "birthDate" to "1950-03-01")))
        // The screen finishing itself shows the answer was handled.
        TestServer.awaitMain { screen.isFinishing }
        assertEquals("98765432100", storedUser()!!.document)
    }

    @Test
    fun theLoginScreenStoresTheSignUpSettingsItAsksForAsItOpens() {
        // Set before the screen opens, because the screen asks for these settings as soon as it
        // starts.
        server.settings["registrationMessage"] = "Cadastro suspenso"
        server.recordsOf("enterprises").apply { clear(); add(mutableMapOf("id" to 4, "name" to "Prefeitura")) }
        screen(IntroductionActivity::class.java)
        val prefs = AppPreferenceHelper(app)
        TestServer.awaitMain { prefs.getRegistrationSettings().message != null }
        // Removed from the shared server so later tests do not see it. The copy already saved in
        // preferences is what gets checked.
        server.settings.remove("registrationMessage")
        assertEquals("Cadastro suspenso", prefs.getRegistrationSettings().message)
        assertEquals(listOf(4), prefs.getEnterpriseSettings().enterprises!!.map { it.id })
        // single requires exactly one country to be marked as the default.
        assertEquals("Brasil", prefs.getCountries()!!.single { it.isDefault == true }.name)
    }

    @Test
    fun profileAddressLoginStoresTheUser() {
        val screen = screen(ProfileAddressActivity::class.java)
        presenter(18, screen, UserInteractor()).loginUser(LoginRequest(mapOf("email" to email, "password" to "segredo")))
        awaitUser { it.email == email }
        assertEquals(false, screen.loading)
    }

    // CAF (kind 1, built by CombateAFraudeActivity)
    @Test
    fun cafValidationStoresTheIssuedToken() {
        val screen = screen(CombateAFraudeActivity::class.java)
        // The presenter here is the one the activity builds for itself.
        screen.presenter.requestCombateAFraude(FraudValidationRequest(mapOf("email" to email, "identifier" to "ID-7")))
        awaitUser { it.selfieCaf()?.token() != null }
        // The stored token must match the token the server saved on the user record.
        assertEquals((user["selfieCAF"] as Map<*, *>)["token"], storedUser()!!.selfieCaf()!!.token())
        // The loading overlay ends up hidden once the answer has been handled.
        assertEquals(View.GONE, screen.binding.loading.container.visibility)
    }

    @Test
    fun documentCheckStoresTheCheckedDocument() {
        val screen = screen(CombateAFraudeActivity::class.java)
        screen.presenter.requestFraudCheck(FraudCheckRequest(mapOf(
            "email" to email, "cpf" to "123.456.789-01", "document1" to "frente.jpg", "document2" to "")))
        awaitUser { it.document == "123.456.789-01" }
    }
}
