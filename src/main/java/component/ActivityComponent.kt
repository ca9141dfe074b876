/*
 * Supplies the ticket screen's presenters and preferences from one InteractorModule, built lazily
 * from the screen held in activityModule. activityModule must be set before build() and before any
 * provider or preferences call.
 */
package component

import app.di.InteractorModule
import app.presenter.ApiPresenter
import config.ClientConfig
import javax.inject.Provider
import module.ActivityModule
import preferences.AppPreferenceHelper
import presenter.TicketPresenter

/** The ticket screen's component: its ticket presenter, its station presenter (InteractorModule's, ApiPresenter kind 10) and preferences. */
class ActivityComponent {
    @JvmField var activityModule: ActivityModule? = null
    /**
     * Built on first use, so activityModule must be set by then; the !! throws otherwise.
     */
    private val module by lazy { InteractorModule().apply { clientConfig = ClientConfig(activityModule!!.activity, 0) }.build() }

    /**
     * Each get() creates a new TicketPresenter.
     */
    val ticketPresenterProvider = object : Provider<TicketPresenter> { override fun get() = ticketPresenter() }
    val bikeStationPresenterProvider = object : Provider<ApiPresenter> { override fun get() = bikeStationPresenter() }

    /**
     * Only checks that activityModule is set, then returns this same instance.
     */
    fun build(): ActivityComponent = this.also { checkNotNull(activityModule) { "ActivityModule must be set" } }

    fun appPreferenceHelper(): AppPreferenceHelper = module.provideAppContextWrapper()
    fun ticketPresenter() = TicketPresenter()
    /**
     * Served by the module's statistics provider.
     */
    fun bikeStationPresenter(): ApiPresenter = module.provideStatisticsPresenter()
}
