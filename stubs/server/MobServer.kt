// Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 (a free port) that answers each web-service code ("ws") the presenters send, from state it keeps.
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** The server's error form: HTTP 400 with {"message": ..., "detail": {"message": ..., "isFatal": false}}. */
class ServerError(message: String) : Exception(message)

class MobServer {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val handlers = HashMap<String, (Map<String, String>) -> Any?>()
    private val gson = Gson()

    /** Users by e-mail; each has a password, a token and its own records. */
    val users = LinkedHashMap<String, MutableMap<String, Any?>>()

    /**
     * The server's settings: "config" (support and FAQ addresses, logo, layout), "registrationMessage",
     * and the ticket screen's station range ("validateDistance", "maxDistance", in/out-of-range texts and image addresses).
     */
    val settings = linkedMapOf<String, Any?>("validateDistance" to true, "maxDistance" to 100,
        "inRangeMessage" to "Você está na estação <<stationName>>: pode devolver a bicicleta na vaga <<positionNumber>>.",
        "outOfRangeMessage" to "Aproxime-se da estação <<stationName>> para devolver a bicicleta.")

    /**
     * Records that belong to no user, by kind: "stations", registered devices, the points of the map's layers
     * ("salesPoints", "agents", "parkingMeters", "sensors": id, title, latitude, longitude), and the session data
     * ("screenLanguages", "inboxMessages", "problemKinds", "projects", "countries", "enterprises").
     */
    val records = LinkedHashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** The shared records of [kind] (e.g. "stations"). */
    fun recordsOf(kind: String) = records.getOrPut(kind) { ArrayList() }

    /** Adds (or replaces) a user with a fresh token; returns its record. */
    fun addUser(email: String, password: String, name: String): MutableMap<String, Any?> =
        mutableMapOf<String, Any?>("email" to email, "password" to password, "name" to name,
            "token" to java.util.UUID.randomUUID().toString()).also { users[email] = it }

    /** Images by name, served at url + "imagens/<name>" (settings "inRangeImage"/"outOfRangeImage" name such addresses). */
    val images = HashMap<String, ByteArray>()

    /** Every request's parameters, in order. */
    val received = ArrayList<Map<String, String>>()

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun handle(ws: String, handler: (Map<String, String>) -> Any?) {
        handlers[ws] = handler
    }

    fun start(): MobServer {
        registerMainHandlers()
        registerApiHandlers()
        registerScanHandlers()
        http.createContext("/") { exchange -> answer(exchange) }
        http.createContext("/imagens/") { exchange ->
            val bytes = images[exchange.requestURI.path.substringAfterLast('/')]
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
        }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    /** The parameter [name], or a ServerError naming the missing field. */
    fun Map<String, String>.field(name: String): String =
        this[name]?.takeIf { it.isNotEmpty() } ?: throw ServerError("Campo obrigatório: $name")

    /** The user that the request's e-mail (or token) names, or a ServerError. */
    fun userOf(params: Map<String, String>): MutableMap<String, Any?> =
        (params["email"]?.let { users[it] } ?: users.values.firstOrNull { it["token"] == params["token"] })
            ?: throw ServerError("Usuário não encontrado")

    private fun answer(exchange: HttpExchange) {
        val params = LinkedHashMap<String, String>()
        parse(exchange.requestURI.rawQuery, params)
        parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        synchronized(this) { received.add(params) }
        val (status, body) = try {
            val handler = handlers[params["ws"]] ?: throw ServerError("Serviço desconhecido: ${params["ws"]}")
            200 to gson.toJson(synchronized(this) { handler(params) } ?: emptyMap<String, Any>())
        } catch (e: ServerError) {
            400 to gson.toJson(mapOf("message" to e.message, "detail" to mapOf("message" to e.message, "isFatal" to false)))
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(encoded: String?, into: MutableMap<String, String>) {
        encoded?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
            val name = pair.substringBefore('=')
            into[URLDecoder.decode(name, "UTF-8")] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
    }
}
