package base

/** A presenter InteractorModule provides for screens outside this build: its session, target, dependency and model slots. */
class PresenterBase(val type: Int, val flag: Boolean) {
    @JvmField var session: Any? = null
    @JvmField var target: Any? = null
    @JvmField var dependency: Any? = null
    @JvmField var model: Any? = null
}
