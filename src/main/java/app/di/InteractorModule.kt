/*
 * Builds presenters for the app's screens, each paired with a new interactor and a new
 * PaymentSession(0). Callers first set the public fields, clientConfig above all, then call
 * build(), which fills every unset module with a default factory and returns a second instance
 * holding the same references. Each provide method begins by asserting its own module field with
 * !!, which throws NullPointerException when that field is null; otherwise it ignores the module
 * and builds its objects straight from constructors. Nothing is cached, so repeated calls never
 * return shared presenters, interactors or sessions.
 */
package app.di

import account.LoginInteractor
import account.UserInteractor
import activevehicle.ActiveVehicleInteractor
import androidx.recyclerview.widget.l_2
import app.presenter.ApiPresenter
import base.PresenterBase
import callback.CallbackFactory
import config.ClientConfig
import creditcard.CreditCardInteractor
import factory.ComponentFactory
import factory.DependencyFactory
import factory.InfoFactory
import factory.ModelFactory
import history.HistoryInteractor
import info.InfoInteractor
import irregularity.IrregularityInteractor
import listener.ListenerFactory
import app.presenter2.MainPresenter
import app.tasks2.ScanPresenter
import map.MapInteractor
import preferences.AppPreferenceHelper
import provider.ProviderFactory
import report.ReceiptInteractor
import report.ReportInteractor
import route.RouteInteractor
import session.PaymentSession
import shared.SharedInteractor
import statistics.StatisticsInteractor
import status.StatusInteractor
import storage.StorageInteractor
import ticket.PassInteractor
import ticket.TicketInteractor
import tracking.TrackingInteractor
import vehicle.VehicleInteractor
import view.ViewFactory

/**
 * One class serves as both builder and module: build() is called on an instance that callers fill
 * in, and the provide methods are called on the instance it returns. A freshly constructed
 * instance has every field null, so any provide method called on it throws at its !! check.
 */
class InteractorModule {
    @JvmField var componentModule12: ComponentFactory? = null
    @JvmField var modelModule7: ModelFactory? = null
    @JvmField var callbackModule12: CallbackFactory? = null
    @JvmField var viewModule12: ViewFactory? = null
    @JvmField var modelModule10: ModelFactory? = null
    @JvmField var dependencyModule11: DependencyFactory? = null
    @JvmField var providerModule11: ProviderFactory? = null
    @JvmField var listenerModule8: ListenerFactory? = null
    @JvmField var statusModule: ComponentFactory? = null
    @JvmField var componentModule10: ComponentFactory? = null
    @JvmField var dependencyModule9: DependencyFactory? = null
    @JvmField var componentModule9: ComponentFactory? = null
    @JvmField var routeModule: ModelFactory? = null
    @JvmField var storageModule: DependencyFactory? = null
    @JvmField var providerModule12: ProviderFactory? = null
    @JvmField var loginModule: ProviderFactory? = null
    @JvmField var creditCardModule: ViewFactory? = null
    @JvmField var vehicleModule: ListenerFactory? = null
    @JvmField var infoModule: ListenerFactory? = null
    @JvmField var historyModule: CallbackFactory? = null
    @JvmField var componentModule8: ComponentFactory? = null
    @JvmField var reportModule: CallbackFactory? = null
    @JvmField var trackingModule: ListenerFactory? = null
    @JvmField var callbackModule8: CallbackFactory? = null
    @JvmField var modelModule11: ModelFactory? = null
    @JvmField var dependencyModule8: DependencyFactory? = null
    @JvmField var callbackModule10: CallbackFactory? = null
    @JvmField var callbackModule11: CallbackFactory? = null
    /**
     * build() gives this field no default. It must be set before build() runs, and
     * provideAppContextWrapper later reads its context.
     */
    @JvmField var clientConfig: ClientConfig? = null
    @JvmField var activeVehicleModule: ListenerFactory? = null
    @JvmField var dependencyModule10: DependencyFactory? = null
    @JvmField var ticketModule: ProviderFactory? = null
    @JvmField var passModule: ProviderFactory? = null
    @JvmField var statisticsModule: ViewFactory? = null
    @JvmField var mapModule: ListenerFactory? = null
    @JvmField var receiptModule: ViewFactory? = null
    @JvmField var sharedModule: ModelFactory? = null
    @JvmField var irregularityModule: ViewFactory? = null
    @JvmField var userModule: ModelFactory? = null
    @JvmField var infoFactory: InfoFactory? = null
    @JvmField var combateAFraudeModule: ComponentFactory? = null
    @JvmField var presenterModule: ViewFactory? = null

    fun provideReportPresenter(): MainPresenter {
        // The !! works only as a precondition: it throws NullPointerException when reportModule is
        // null, and the value it checks is thrown away.
        reportModule!!
        val reportInteractor = ReportInteractor()
        // Each call creates a new interactor and a new PaymentSession(0). Nothing is cached, so
        // two calls return presenters that share none of the objects made here.
        // MainPresenter's problem-report role is its default type (20, as ReportProblemsActivity
        // builds it), whose interactor slot is alternateInteractor.
        val presenter = MainPresenter(20, false)
        // The session goes into session and the interactor into alternateInteractor. The route,
        // map and vehicle providers instead put their interactor in interactor.
        presenter.session = PaymentSession(0)
        presenter.alternateInteractor = reportInteractor
        return presenter
    }

    fun provideActiveVehiclePresenter(): PresenterBase {
        activeVehicleModule!!
        val activeVehicleInteractor = ActiveVehicleInteractor()
        // Here the session goes to dependency and the interactor to model. The other PresenterBase
        // providers use other slots: pass, credit card, tracking and storage use session and
        // target, irregularity uses target and model, and receipt uses target and dependency.
        val activeVehiclePresenter = PresenterBase(19, false)
        activeVehiclePresenter.dependency = PaymentSession(0)
        activeVehiclePresenter.model = activeVehicleInteractor
        return activeVehiclePresenter
    }

    fun provideAppContextWrapper(): AppPreferenceHelper {
        // The two failures differ. If clientConfig is unset, !! throws a NullPointerException with
        // no message. If the config's context is null, the elvis throws one with the message
        // below.
        val context = clientConfig!!.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        // Each call wraps the config's current context in a new helper, so two calls return two
        // separate AppPreferenceHelper objects.
        return AppPreferenceHelper(context)
    }

    fun provideStatisticsPresenter(): ApiPresenter {
        statisticsModule!!
        val statisticsInteractor = StatisticsInteractor()
        // Session and interactor take the plain session and interactor slots. The status and
        // general payment providers put their session in alternateSession instead.
        val presenter = ApiPresenter(10)
        presenter.session = PaymentSession(0)
        presenter.interactor = statisticsInteractor
        return presenter
    }

    fun providePassPresenter(): PresenterBase {
        passModule!!
        val passInteractor = PassInteractor()
        // Like the credit card, tracking and storage providers, this one pairs session with
        // target.
        val passPresenter = PresenterBase(11, false)
        passPresenter.session = PaymentSession(0)
        passPresenter.target = passInteractor
        return passPresenter
    }

    // Creates every module that was not set and copies all of them into a new instance.
    fun build(): InteractorModule {
        // Each default is assigned only when the field is still null, so a value a caller set
        // before build() survives. For example, a caller-supplied loginModule is kept, and only
        // the modules left null get new factories.
        if (storageModule == null) {
            storageModule = DependencyFactory(12)
        }
        if (providerModule12 == null) {
            providerModule12 = ProviderFactory(12)
        }
        if (loginModule == null) {
            loginModule = ProviderFactory(10)
        }
        if (creditCardModule == null) {
            creditCardModule = ViewFactory(9)
        }
        if (vehicleModule == null) {
            vehicleModule = ListenerFactory(12)
        }
        if (infoModule == null) {
            infoModule = ListenerFactory(9)
        }
        if (historyModule == null) {
            historyModule = CallbackFactory(9)
        }
        if (componentModule8 == null) {
            componentModule8 = ComponentFactory(8)
        }
        if (reportModule == null) {
            reportModule = CallbackFactory(7)
        }
        if (trackingModule == null) {
            trackingModule = ListenerFactory(11)
        }
        if (callbackModule8 == null) {
            callbackModule8 = CallbackFactory(8)
        }
        if (modelModule11 == null) {
            modelModule11 = ModelFactory(11)
        }
        if (dependencyModule8 == null) {
            dependencyModule8 = DependencyFactory(8)
        }
        if (callbackModule10 == null) {
            callbackModule10 = CallbackFactory(10)
        }
        if (callbackModule11 == null) {
            callbackModule11 = CallbackFactory(11)
        }
        // This check runs after the first fifteen defaults. If it throws IllegalStateException,
        // this builder already holds those defaults while the remaining fields stay null, and no
        // new instance is created.
        val config = clientConfig
            ?: throw IllegalStateException(ClientConfig::class.java.canonicalName + " must be set")
        if (activeVehicleModule == null) {
            activeVehicleModule = ListenerFactory(7)
        }
        if (dependencyModule10 == null) {
            dependencyModule10 = DependencyFactory(10)
        }
        if (ticketModule == null) {
            ticketModule = ProviderFactory(9)
        }
        if (passModule == null) {
            passModule = ProviderFactory(8)
        }
        if (statisticsModule == null) {
            statisticsModule = ViewFactory(8)
        }
        if (mapModule == null) {
            mapModule = ListenerFactory(10)
        }
        if (receiptModule == null) {
            receiptModule = ViewFactory(11)
        }
        if (sharedModule == null) {
            sharedModule = ModelFactory(9)
        }
        if (irregularityModule == null) {
            irregularityModule = ViewFactory(10)
        }
        if (userModule == null) {
            userModule = ModelFactory(12)
        }
        if (componentModule12 == null) {
            componentModule12 = ComponentFactory(12)
        }
        if (modelModule7 == null) {
            modelModule7 = ModelFactory(7)
        }
        if (callbackModule12 == null) {
            callbackModule12 = CallbackFactory(12)
        }
        if (viewModule12 == null) {
            viewModule12 = ViewFactory(12)
        }
        if (modelModule10 == null) {
            modelModule10 = ModelFactory(10)
        }
        if (dependencyModule11 == null) {
            dependencyModule11 = DependencyFactory(11)
        }
        if (providerModule11 == null) {
            providerModule11 = ProviderFactory(11)
        }
        if (listenerModule8 == null) {
            listenerModule8 = ListenerFactory(8)
        }
        if (statusModule == null) {
            statusModule = ComponentFactory(11)
        }
        if (componentModule10 == null) {
            componentModule10 = ComponentFactory(10)
        }
        if (dependencyModule9 == null) {
            dependencyModule9 = DependencyFactory(9)
        }
        if (componentModule9 == null) {
            componentModule9 = ComponentFactory(9)
        }
        if (routeModule == null) {
            routeModule = ModelFactory(8)
        }
        if (combateAFraudeModule == null) {
            combateAFraudeModule = ComponentFactory(7)
        }
        if (infoFactory == null) {
            infoFactory = InfoFactory(12)
        }
        if (presenterModule == null) {
            presenterModule = ViewFactory(7)
        }
        // The new instance gets the same object references as this builder, so both share the
        // factory objects. Reassigning a builder field after build() leaves the returned module
        // unchanged.
        val module = InteractorModule()
        module.passModule = passModule
        module.componentModule8 = componentModule8
        module.mapModule = mapModule
        module.ticketModule = ticketModule
        module.sharedModule = sharedModule
        // The checked local is copied here rather than the field, so the new module always has a
        // non-null clientConfig.
        module.clientConfig = config
        module.userModule = userModule
        module.statusModule = statusModule
        module.providerModule12 = providerModule12
        module.loginModule = loginModule
        module.infoModule = infoModule
        module.creditCardModule = creditCardModule
        module.vehicleModule = vehicleModule
        module.historyModule = historyModule
        module.reportModule = reportModule
        module.modelModule11 = modelModule11
        module.dependencyModule8 = dependencyModule8
        module.dependencyModule11 = dependencyModule11
        module.trackingModule = trackingModule
        module.activeVehicleModule = activeVehicleModule
        module.storageModule = storageModule
        module.statisticsModule = statisticsModule
        module.dependencyModule10 = dependencyModule10
        module.dependencyModule9 = dependencyModule9
        module.callbackModule8 = callbackModule8
        module.callbackModule10 = callbackModule10
        module.callbackModule11 = callbackModule11
        module.receiptModule = receiptModule
        module.componentModule12 = componentModule12
        module.componentModule10 = componentModule10
        module.modelModule7 = modelModule7
        module.callbackModule12 = callbackModule12
        module.irregularityModule = irregularityModule
        module.viewModule12 = viewModule12
        module.modelModule10 = modelModule10
        module.providerModule11 = providerModule11
        module.listenerModule8 = listenerModule8
        module.componentModule9 = componentModule9
        module.routeModule = routeModule
        module.combateAFraudeModule = combateAFraudeModule
        module.infoFactory = infoFactory
        module.presenterModule = presenterModule
        return module
    }

    fun provideRoutePresenter(): MainPresenter {
        routeModule!!
        val routeInteractor = RouteInteractor()
        // Unlike the report and info providers, the route presenter keeps its interactor in
        // interactor, next to a plain session.
        val presenter = MainPresenter(13, false)
        presenter.session = PaymentSession(0)
        presenter.interactor = routeInteractor
        return presenter
    }

    fun provideCreditCardPresenter(): PresenterBase {
        creditCardModule!!
        val creditCardInteractor = CreditCardInteractor()
        // The credit card presenter uses the same session-plus-target pairing as the pass
        // presenter.
        val creditCardPresenter = PresenterBase(1, false)
        creditCardPresenter.session = PaymentSession(0)
        creditCardPresenter.target = creditCardInteractor
        return creditCardPresenter
    }

    // MainPresenter's debit role (type 11): the irregularity popup's debit presenter.
    fun provideDebitPresenter(): MainPresenter {
        // The debit presenter depends on ticketModule and gets a TicketInteractor, so debit and
        // ticket behaviour come from the same interactor type.
        ticketModule!!
        val ticketInteractor = TicketInteractor()
        val presenter = MainPresenter(11, false)
        presenter.session = PaymentSession(0)
        presenter.interactor = ticketInteractor
        return presenter
    }

    // ApiPresenter's payment role (kind 12): the irregularity popup's card payment; its pix charges go through a second one.
    fun provideGeneralPaymentPresenter(): ApiPresenter {
        sharedModule!!
        // SharedInteractor is the only interactor here built with a constructor argument; every
        // other interactor uses a no-argument constructor.
        val sharedInteractor = SharedInteractor(4)
        val presenter = ApiPresenter(12)
        // The session goes into alternateSession, not session, while the interactor still uses
        // interactor.
        presenter.alternateSession = PaymentSession(0)
        presenter.interactor = sharedInteractor
        return presenter
    }

    /**
     * This simply delegates, so every pix presenter is a separate ApiPresenter with its own
     * SharedInteractor and session. It never shares state with a general payment presenter
     * obtained separately.
     */
    fun providePixPresenter() = provideGeneralPaymentPresenter()

    fun provideHistoryPresenter(): ApiPresenter {
        historyModule!!
        val historyInteractor = HistoryInteractor()
        // History follows the same plain session and interactor pairing as statistics.
        val presenter = ApiPresenter(3)
        presenter.session = PaymentSession(0)
        presenter.interactor = historyInteractor
        return presenter
    }

    fun provideInfoPresenter(): MainPresenter {
        infoModule!!
        val infoInteractor = InfoInteractor()
        // Info and login both use the alternate pair, alternateSession with alternateInteractor,
        // unlike the report presenter, which mixes session with alternateInteractor.
        val presenter = MainPresenter(1, false)
        presenter.alternateSession = PaymentSession(0)
        presenter.alternateInteractor = infoInteractor
        return presenter
    }

    fun provideIrregularityPresenter(): PresenterBase {
        irregularityModule!!
        val irregularityInteractor = IrregularityInteractor()
        val irregularityPresenter = PresenterBase(17, false)
        // Here the PaymentSession is stored in target, a slot other PresenterBase providers use
        // for the interactor. The interactor goes into model.
        irregularityPresenter.target = PaymentSession(0)
        irregularityPresenter.model = irregularityInteractor
        return irregularityPresenter
    }

    fun provideLoginPresenter(): MainPresenter {
        loginModule!!
        val loginInteractor = LoginInteractor()
        val presenter = MainPresenter(17, false)
        presenter.alternateSession = PaymentSession(0)
        presenter.alternateInteractor = loginInteractor
        return presenter
    }

    fun provideReceiptPresenter(): PresenterBase {
        receiptModule!!
        val receiptInteractor = ReceiptInteractor()
        // The receipt presenter stores the session in target and the interactor in dependency.
        val receiptPresenter = PresenterBase(13, false)
        receiptPresenter.target = PaymentSession(0)
        receiptPresenter.dependency = receiptInteractor
        return receiptPresenter
    }

    fun provideStatusPresenter(): ApiPresenter {
        statusModule!!
        val statusInteractor = StatusInteractor()
        // Status sets alternateSession, as the general payment presenter does, and leaves session
        // unset here.
        val presenter = ApiPresenter(20)
        presenter.alternateSession = PaymentSession(0)
        presenter.interactor = statusInteractor
        return presenter
    }

    fun provideMapPresenter(): MainPresenter {
        mapModule!!
        val mapInteractor = MapInteractor()
        // The map presenter uses the plain session and interactor slots, as route and vehicle do.
        val presenter = MainPresenter(3, false) // 3: MainPresenter's map role
        presenter.session = PaymentSession(0)
        presenter.interactor = mapInteractor
        return presenter
    }

    fun provideTrackingPresenter(): PresenterBase {
        trackingModule!!
        val trackingInteractor = TrackingInteractor()
        // The tracking presenter pairs session with target, like pass and credit card.
        val trackingPresenter = PresenterBase(5, false)
        trackingPresenter.session = PaymentSession(0)
        trackingPresenter.target = trackingInteractor
        // Calling provideAppContextWrapper makes this method throw NullPointerException when
        // clientConfig or its context is null. The helper it returns is not attached to the
        // presenter.
        provideAppContextWrapper()
        return trackingPresenter
    }

    fun provideStoragePresenter(): PresenterBase {
        storageModule!!
        val storageInteractor = StorageInteractor()
        // Storage uses the same session-plus-target pairing as tracking.
        val presenter = PresenterBase(6, false)
        presenter.session = PaymentSession(0)
        presenter.target = storageInteractor
        return presenter
    }

    // The QR screen's presenter and user interactor.
    fun providePresenter(): ScanPresenter {
        userModule!!
        // Only a session is attached here; no interactor is set on the ScanPresenter, even though
        // userModule is checked. A UserInteractor comes separately from the userInteractor
        // property below.
        val presenter = ScanPresenter(5, false)
        presenter.session = PaymentSession(0)
        return presenter
    }

    /**
     * This is a getter with no backing field, so every read builds a new UserInteractor and two
     * reads give two distinct objects.
     */
    val userInteractor get() = UserInteractor()

    fun provideUserInteractorPresenter(): l_2 {
        userModule!!
        val userInteractor = UserInteractor()
        // The session is stored in d and the UserInteractor in c, the same pairing other providers
        // make through named slots.
        val userInteractorPresenter = l_2(2)
        userInteractorPresenter.d = PaymentSession(0)
        userInteractorPresenter.c = userInteractor
        return userInteractorPresenter
    }

    fun provideVehicleInteractorPresenter(): MainPresenter {
        vehicleModule!!
        val vehicleInteractor = VehicleInteractor()
        // The vehicle presenter uses session and interactor, the same slots as the route and map
        // presenters.
        val presenter = MainPresenter(6, false)
        presenter.session = PaymentSession(0)
        presenter.interactor = vehicleInteractor
        return presenter
    }
}
