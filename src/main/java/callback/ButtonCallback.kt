package callback

/** Where a card's button opens the screen it names (the map screen). */
interface ButtonCallback {
    fun openActivity(target: Class<*>)
}
