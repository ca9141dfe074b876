package support

import app.di.InteractorModule

/** Provides the component's pix presenter. */
object PixPresenterProvider {
    fun provide(component: InteractorModule) = component.providePixPresenter()
}
