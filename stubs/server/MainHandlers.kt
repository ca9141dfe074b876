// Part of the app server's stand-in: the web services MainPresenter calls.
package server

import java.util.UUID

/** A user's list of records of [kind] (vehicles, tickets, debits, rates, problems, messages, history). */
@Suppress("UNCHECKED_CAST")
private fun MutableMap<String, Any?>.list(kind: String) =
    getOrPut(kind) { ArrayList<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>

private fun MutableList<MutableMap<String, Any?>>.byId(id: String, what: String) =
    firstOrNull { it["id"].toString() == id } ?: throw ServerError("$what não encontrado(a): $id")

/** The user as answers show it: without its password and its own lists. */
private fun userAnswer(user: Map<String, Any?>, message: String? = null) = mapOf(
    "data" to mapOf("user" to (user - "password").filterValues { it !is List<*> }, "rates" to user["rates"]),
    "message" to message,
)

/** A login or sign-up answer: the user with the session data the app keeps (screen texts, settings, inbox, problem kinds, projects). */
private fun MobServer.sessionAnswer(user: Map<String, Any?>) = mapOf("data" to (userAnswer(user)["data"] as Map<*, *>) + mapOf(
    "screenLanguages" to recordsOf("screenLanguages"), "config" to settings["config"], "inboxMessages" to recordsOf("inboxMessages"),
    "problems" to recordsOf("problemKinds"), "projectData" to mapOf("projects" to recordsOf("projects"))))

/** The register form's fields, as CreateAccountActivity builds its CreateAccountRequest. */
private val registerFields = listOf(
    "name", "email", "mobile", "cpf", "cnpj", "fidelityId", "password", "dob", "docType", "enterpriseId",
    "street", "address2", "houseNumber", "picturebase64", "countryflag", "countryID", "passportnumber",
)

fun MobServer.registerMainHandlers() {
    fun active(ticket: Map<String, Any?>) = ticket["used"] != true && (ticket["end"] as Long) > System.currentTimeMillis()
    // The map's lists: the user's vehicles, each in use (activated, so it can be deactivated) while a ticket for its
    // plate is active, irregular (status 5) while its plate has debits, unless its record gives its own usage fields;
    // tickets; and the points of the map's layers.
    fun vehicleAnswer(user: MutableMap<String, Any?>, vararg extra: Pair<String, Any?>) = mapOf("data" to mapOf(
        "vehicles" to user.list("vehicles").map { v ->
            val inUse = user.list("tickets").any { it["plate"] == v["plate"] && active(it) }
            val status = if (user.list("debits").any { it["plate"] == v["plate"] }) 5 else 0
            v + ("usage" to mapOf("isActive" to inUse, "isActivated" to inUse, "hasActions" to true, "status" to status) +
                (v["usage"] as? Map<String, Any?>).orEmpty())
        },
        "tickets" to user.list("tickets"),
        "mapPlot" to mapOf("plot" to listOf("salesPoints", "agents", "parkingMeters", "sensors").associateWith { mapOf("items" to recordsOf(it)) }),
        *extra,
    ) + settings.filterKeys { it in setOf("validateDistance", "maxDistance", "inRangeMessage", "outOfRangeMessage", "inRangeImage", "outOfRangeImage") })
    fun rateOf(p: Map<String, String>) = userOf(p).list("rates").byId(p.field("id"), "Avaliação")

    handle("ws12") { p ->
        val email = p.field("email").also { p.field("name"); p.field("password") }
        if (email in users) throw ServerError("E-mail já cadastrado: $email")
        val user = registerFields.filter { !p[it].isNullOrEmpty() }.associateWith<String, Any?> { p[it] }.toMutableMap()
        user["token"] = UUID.randomUUID().toString()
        user["document"] = listOf("cpf", "cnpj", "passportnumber").firstNotNullOfOrNull { p[it]?.ifEmpty { null } }
        users[email] = user
        sessionAnswer(user)
    }
    handle("ws1") { p ->
        val user = userOf(mapOf("email" to p.field("email")))
        if (user["password"] != p.field("password")) throw ServerError("Senha incorreta")
        sessionAnswer(user)
    }
    handle("ws19") { p ->
        val user = userOf(mapOf("email" to p.field("email")))
        user.list("history").add(mutableMapOf("type" to "recuperar senha"))
        userAnswer(user - "token", "Enviamos as instruções para ${user["email"]}")
    }
    handle("ws70") { p ->
        val token = p.field("token")
        userAnswer(users.values.firstOrNull { it["token"] == token } ?: throw ServerError("Token inválido"))
    }
    handle("ws71") { p ->
        val user = userOf(p)
        listOf("name", "mobile", "street", "address2", "houseNumber").forEach { f -> p[f]?.let { user[f] = it } }
        userAnswer(user)
    }
    // Settings: the server's own address.
    handle("ws4") { p -> mapOf("data" to mapOf("configuration" to mapOf("baseUrl" to url, "baseUrlDev" to url, "platform" to p["platform"]))) }

    handle("ws5") { p ->
        val user = userOf(p)
        val plate = p.field("plate").uppercase()
        if (user.list("vehicles").any { it["plate"] == plate }) throw ServerError("Veículo já cadastrado: $plate")
        user.list("vehicles").add(mutableMapOf("plate" to plate, "type" to p.field("type")))
        vehicleAnswer(user)
    }
    handle("ws6") { p ->
        val user = userOf(p)
        val plate = p.field("plate").uppercase()
        if (!user.list("vehicles").removeIf { it["plate"] == plate }) throw ServerError("Veículo não encontrado: $plate")
        vehicleAnswer(user)
    }
    // With the lists, the user's map message ({"text", "callBack"}) while its callback hasn't come back (ws67).
    handle("ws14") { p -> userOf(p).let { vehicleAnswer(it, "actionMessage" to it["actionMessage"]?.let { m -> mapOf("message" to m) }) } }
    handle("ws15") { p ->
        val user = userOf(p)
        // With a ticket's id the ticket is marked; without one the map just asks for its lists again.
        p["id"]?.let { user.list("tickets").byId(it, "Ticket")["used"] = p.field("used").toBoolean() }
        vehicleAnswer(user)
    }

    handle("ws10") { p ->
        val user = userOf(p)
        val plate = p.field("plate").uppercase()
        // Deactivating ends the plate's active tickets; activating or renewing adds one.
        if (p["action"] == "DESATIVAR") {
            return@handle mapOf("data" to user.list("tickets").filter { it["plate"] == plate && active(it) }.onEach { it["used"] = true }.lastOrNull())
        }
        val minutes = p.field("minutes").toIntOrNull()?.takeIf { it > 0 } ?: throw ServerError("Tempo inválido")
        val ticket = mutableMapOf<String, Any?>("id" to users.values.sumOf { it.list("tickets").size } + 1, "plate" to plate,
            "minutes" to minutes, "end" to System.currentTimeMillis() + minutes * 60_000L, "used" to false)
        user.list("tickets").add(ticket)
        user.list("history").add(mutableMapOf("type" to "estacionamento", "plate" to plate, "minutes" to minutes))
        mapOf("data" to ticket)
    }
    // A check by plate, over every user's tickets: the active one, else the error form.
    handle("ws20") { p ->
        val plate = p.field("plate").uppercase()
        val ticket = users.values.flatMap { it.list("tickets") }.lastOrNull { it["plate"] == plate && active(it) }
        mapOf("data" to (ticket ?: throw ServerError("Nenhum estacionamento ativo: $plate")))
    }

    handle("ws25") { p ->
        val user = userOf(p)
        val amount = p.field("amount").toDoubleOrNull() ?: throw ServerError("Valor inválido")
        val id = user.list("debits").size + 1
        val debit = mutableMapOf<String, Any?>("id" to id, "plate" to p.field("plate").uppercase(), "amount" to amount,
            "url" to "${url}debito/${user["token"]}/$id")
        user.list("debits").add(debit)
        user.list("history").add(mutableMapOf("type" to "débito", "plate" to debit["plate"], "amount" to amount))
        mapOf("data" to debit)
    }
    // The plate's debits: the total due, paid at the latest one's page.
    handle("ws42") { p ->
        val plate = p.field("plate").uppercase()
        val debits = userOf(p).list("debits").filter { it["plate"] == plate }
        if (debits.isEmpty()) throw ServerError("Nenhum débito: $plate")
        mapOf("data" to mapOf("url" to debits.last()["url"], "amount" to debits.sumOf { it["amount"] as Double }))
    }

    handle("ws39") { p ->
        val rates = userOf(p).list("rates")
        rates.add(mutableMapOf("id" to rates.size + 1, "subject" to p.field("subject"), "status" to "aberta"))
        mapOf("data" to listOf(rates.last()))
    }
    handle("ws38") { p -> mapOf("data" to userOf(p).list("rates").filter { it["status"] == "aberta" }) }
    handle("ws46") { p ->
        val rate = rateOf(p)
        rate["score"] = p.field("score").toIntOrNull()?.takeIf { it in 1..5 } ?: throw ServerError("Nota inválida")
        rate["status"] = "avaliada"
        mapOf("data" to rate)
    }
    handle("ws63") { p ->
        val rate = rateOf(p)
        if (rate["status"] != "avaliada") throw ServerError("Avaliação sem nota: ${rate["id"]}")
        rate["status"] = "confirmada"
        mapOf("data" to rate)
    }
    handle("ws75") { p ->
        val scores = userOf(p).list("rates").mapNotNull { it["score"] as Int? }
        mapOf("count" to scores.size, "average" to scores.average().takeIf { scores.isNotEmpty() })
    }

    handle("ws37") { p ->
        val problems = userOf(p).list("problems")
        // A station problem (type 2) may come without a title; it is then named by its description.
        val description = p.field("description")
        val title = if (p["type"] == "2") p["title"].orEmpty().ifEmpty { description } else p.field("title")
        problems.add(mutableMapOf("id" to problems.size + 1, "title" to title, "description" to description))
        mapOf("rootResponse" to mapOf("message" to mapOf("message" to "Problema registrado: $title (protocolo ${problems.size})")),
            "data" to mapOf("id" to problems.size, "total" to problems.size))
    }
    handle("ws67") { p ->
        // A map message's callback names its user by name (ActionRequest).
        val user = p["name"]?.let { n -> users.values.firstOrNull { it["name"] == n } } ?: userOf(p)
        val messages = user.list("messages")
        messages.add(mutableMapOf("id" to messages.size + 1, "message" to p.field("message")))
        // The user's map message whose callback this is has been seen.
        if ((user["actionMessage"] as? Map<*, *>)?.get("callBack") == p["message"]) user.remove("actionMessage")
        mapOf("data" to mapOf("id" to messages.size))
    }
    // IMEI registration (ws "99"): stores the device once, with the key it came with.
    handle("99") { p ->
        val devices = recordsOf("imei")
        val imei = p.field("imei")
        if (devices.none { it["imei"] == imei }) devices.add(mutableMapOf("imei" to imei, "key" to p.field("key")))
        mapOf("data" to mapOf("imei" to imei, "total" to devices.size))
    }
}
