package injection

import app.di.InteractorModule

/** Provides the component's debit presenter. */
object DebitPresenterProvider {
    fun provide(component: InteractorModule) = component.provideDebitPresenter()
}
