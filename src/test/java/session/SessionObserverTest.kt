/*
 * Feeds SessionObserver session maps and stream errors by hand, then checks what it leaves behind.
 * It checks the stored session data, the reset MainPresenter.instanceCount, and the message and
 * loading flag on the presenter's view. The presenter comes from MainPresenter.getInstance, and
 * its view is read as a ViewStateHelper.
 */
package session

import app.presenter2.MainPresenter
import app.presenter2.ViewStateHelper
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import common.Service
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionObserverTest {
    /**
     * The Service is an object with no overrides, because every test calls a new SessionObserver
     * directly.
     */
    private val presenter = MainPresenter.getInstance(RuntimeEnvironment.getApplication(), object : Service {})
    /**
     * A getter, so each read casts whatever view the presenter holds at that moment.
     */
    private val view get() = presenter.view as ViewStateHelper

    @Test
    fun startedSessionIsKeptAndResetsTheErrorCount() {
        // A nonzero start makes the reset to 0 asserted below observable.
        MainPresenter.instanceCount = 3
        // The map carries a sessioId key. The test checks that this very map object is kept, not a
        // copy.
        val session = hashMapOf<String, Any>("sessioId" to "s-1")
        SessionObserver(presenter).onNext(session)
        assertSame(session, PlataformaMobcApplication.sessionData)
        assertEquals(0, MainPresenter.instanceCount)
        assertTrue(view.loadingShown)
    }

    @Test
    fun sessionErrorsAreShownUntilFiveWereReported() {
        MainPresenter.instanceCount = 4
        // With the count starting at 4, the first error's text reaches the view and the loading
        // indicator goes away.
        SessionObserver(presenter).onNext(hashMapOf<String, Any>("erro" to "Sessão expirada"))
        assertEquals("Sessão expirada", view.message)
        assertFalse(view.loadingShown)
        // This second error does not replace the first text, so the count caps how many errors are
        // shown.
        SessionObserver(presenter).onNext(hashMapOf<String, Any>("erro" to "De novo"))
        assertEquals("Sessão expirada", view.message)
    }

    @Test
    fun streamErrorsAskToRetryOnlyForTimeouts() {
        SessionObserver(presenter).onError(SocketTimeoutException())
        assertEquals("Por favor tente novamente!", view.message)
        // Any other exception replaces the retry text with an empty message rather than leaving
        // the earlier one.
        SessionObserver(presenter).onError(IllegalStateException())
        assertEquals("", view.message)
    }
}
