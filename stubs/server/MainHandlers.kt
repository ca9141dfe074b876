// Part of the app server's stand-in: the web services MainPresenter calls.
package server

fun MobServer.registerMainHandlers() {
}
