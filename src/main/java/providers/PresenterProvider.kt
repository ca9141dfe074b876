package providers

import app.di.InteractorModule

/** Provides the component's payment presenter. */
object PresenterProvider {
    fun provide(component: InteractorModule) = component.provideGeneralPaymentPresenter()
}
