// Part of the app server's stand-in: the web services ApiPresenter calls.
package server

fun MobServer.registerApiHandlers() {
}
