package helpers

import app.ui.helpers.CountdownState

/** The bike cards' state kept across page rebuilds, by bike name: which face shows and the running countdowns. */
object CardStateStore {
    class FlipState(@JvmField var isFlipped: Boolean)

    @JvmField val flipStates = HashMap<String?, FlipState>()
    @JvmField val countdowns = HashMap<String?, CountdownState>()
}
