package br.com.renvavex.plataformamobc

object BuildConfig {
    const val APPLICATION_ID = "br.com.renvavex.plataformamobc"
    const val FLAVOR = "marica"
    const val ENVIRONMENT = "marica"

    /** The server's address; tests and the start point it at the server stand-in in stubs/. */
    @JvmField var BASE_URL: String = System.getProperty("app.base.url", "http://127.0.0.1:8080/")
}
