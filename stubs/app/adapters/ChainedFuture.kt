// Stand-in for CameraX's FutureChain (renamed, in app.adapters): keeps the completer its future is given.
package app.adapters

import futures.Completer

class ChainedFuture {
    @JvmField var completer: Completer? = null
}
