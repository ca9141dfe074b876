// Part of the app server's stand-in: the web services ApiPresenter calls.
package server

import java.math.BigDecimal
import java.time.LocalDate
import java.time.Period
import java.util.UUID

private typealias Record = MutableMap<String, Any?>

fun MobServer.registerApiHandlers() {
    // History: the user's records (purchases from ws11, trips from ws66), filtered as asked.
    handle("ws35") { p -> data("purchaseHistory" to history(userOf(p), "purchase") { withinDays(it, p["period"]) }) }
    handle("ws34") { p ->
        val (from, to) = date(p.field("from")) to date(p.field("to"))
        data("purchaseHistory" to history(userOf(p), "purchase") { !it.isBefore(from) && !it.isAfter(to) })
    }
    handle("ws7") { p -> val day = date(p.field("date")); data("items" to history(userOf(p), "trip") { it == day }) }
    // The usage history screen sends its e-mail (or login) as userAndOrEmail.
    handle("ws33") { p -> data("items" to history(userOf(p["userAndOrEmail"]?.let { p + ("email" to it) } ?: p), "trip") { withinDays(it, p["period"]) }) }

    // Stations: the list, or one station's details.
    // A lookup answers the station also as a one-item list (the ticket screen stores it and reads stations[0]).
    handle("ws41") { p -> p["stationId"]?.let { station(it).let { s -> data("station" to s, "stations" to listOf(s)) } } ?: data("stations" to recordsOf("stations")) }

    // Trip: takes a bike from the origin station to the destination and records the trip.
    handle("ws66") { p ->
        val user = userOf(p)
        val (origin, destination) = station(p.field("origin")) to station(p.field("destination"))
        if (bikes(origin) < 1) throw ServerError("Estação sem bicicletas: ${origin["name"]}")
        origin["bikes"] = bikes(origin) - 1
        destination["bikes"] = bikes(destination) + 1
        val trip = record("type" to "trip", "date" to LocalDate.now().toString(),
            "origin" to origin["name"], "destination" to destination["name"])
        user.list("history").add(trip)
        data("trip" to trip)
    }

    // Route: straight line between the given points, with its length in km.
    handle("ws73") { p ->
        val (a, b) = listOf("origin", "destination").map { listOf(number(p.field("${it}Lat")), number(p.field("${it}Lng"))) }
        data("route" to mapOf("points" to listOf(a, b), "distance" to distanceKm(a, b)))
    }

    // Payment (irregularity), answered with the user. By one of the user's cards (cardHash): recorded, and it settles the
    // user's irregularity; an unknown card is refused (the error form). Without a card: a pix charge, with its code.
    handle("ws43") { p ->
        val user = userOf(p)
        val card = p["cardHash"].orEmpty()
        if (card.isNotEmpty() && card !in (user["cards"] as? List<*>).orEmpty())
            throw ServerError("Cartão não reconhecido: **** ${card.takeLast(4)}")
        val payment = record("id" to user.list("payments").size + 1, "operation" to p.field("operation"),
            "description" to p["description"], "card" to if (card.isEmpty()) "pix" else "**** " + card.takeLast(4),
            "date" to LocalDate.now().toString())
        user.list("payments").add(payment)
        if (card.isEmpty()) return@handle userAnswer(user, "pix" to mapOf("code" to "PIX-${user["token"]}-${payment["id"]}"))
        user.remove("irregularityPopup")
        userAnswer(user, "payment" to payment)
    }

    // Buy credits: adds the value to the wallet, records the purchase, returns the user.
    handle("ws11") { p ->
        val user = userOf(p)
        val value = number(p.field("value")).takeIf { it.signum() > 0 } ?: throw ServerError("Valor inválido")
        user["wallet"] = mapOf("balance" to money(balance(user) + value))
        user.list("history").add(record("type" to "purchase", "date" to LocalDate.now().toString(), "value" to money(value)))
        userAnswer(user)
    }

    // Elderly registration: 60 years or older by the birth date sent; stores the document.
    handle("ws23") { p ->
        val user = userOf(p)
        val birthDate = date(p.field("birthDate"))
        if (Period.between(birthDate, LocalDate.now()).years < 60) throw ServerError("Cadastro de idoso exige 60 anos ou mais")
        user["document"] = p.field("cpf")
        user["birthDate"] = birthDate.toString()
        userAnswer(user)
    }

    // CAF validation: issues the user's identity-check token (the check's layout and requirement stay).
    handle("ws68") { p ->
        val user = userOf(p)
        user["selfieCAF"] = (user["selfieCAF"] as? Map<*, *>).orEmpty() + ("token" to "${p.field("identifier")}-${UUID.randomUUID()}")
        userAnswer(user)
    }

    // Document check: passes with a valid CPF and at least one document; keeps the CPF as the user's document,
    // and the check is no longer required.
    handle("ws65") { p ->
        val user = userOf(p)
        val cpf = p.field("cpf")
        if (cpf.count(Char::isDigit) != 11) throw ServerError("CPF inválido")
        if (listOf("document1", "document2").all { p[it].isNullOrEmpty() || p[it] == "null" }) throw ServerError("Nenhum documento enviado")
        user["document"] = cpf
        user["selfieCAF"] = (user["selfieCAF"] as? Map<*, *>).orEmpty() + ("isRequired" to false)
        userAnswer(user)
    }

    // Login info: the countries and sign-up settings, with the user when the request names one
    // (the QR screen's user refresh names it by login, others by token).
    // The profile-address login (ws49, e-mail and password): the user.
    handle("ws51") { p ->
        val user = when { p["login"] != null -> userByLogin(p); p["token"] != null || p["email"] != null -> userOf(p); else -> null }
        data("user" to user?.let { (userAnswer(it)["data"] as Map<*, *>)["user"] }, "countries" to recordsOf("countries"),
            "registrationSettings" to mapOf("message" to settings["registrationMessage"]), "enterpriseSettings" to mapOf("enterprises" to recordsOf("enterprises")))
    }
    handle("ws49") { p ->
        val user = userOf(p)
        if (p.field("password") != user["password"]) throw ServerError("Senha incorreta")
        userAnswer(user)
    }
}

private fun data(vararg fields: Pair<String, Any?>) = mapOf("data" to mapOf(*fields))

private fun record(vararg fields: Pair<String, Any?>): Record = mutableMapOf(*fields)

/** The user as answers show it: without its password and its own lists. */
private fun userAnswer(user: Record, vararg more: Pair<String, Any?>) =
    data("user" to user.filterKeys { it !in setOf("password", "history", "payments", "cards") }, *more)

@Suppress("UNCHECKED_CAST")
private fun Record.list(name: String) = getOrPut(name) { ArrayList<Record>() } as MutableList<Record>

private fun history(user: Record, type: String, keep: (LocalDate) -> Boolean) =
    user.list("history").filter { it["type"] == type && keep(date(it["date"].toString())) }

/** Within the last [days] days; "0" or none means all. */
private fun withinDays(day: LocalDate, days: String?) =
    days.isNullOrEmpty() || days == "0" || !day.isBefore(LocalDate.now().minusDays(days.toLong()))

private fun MobServer.station(id: String) =
    recordsOf("stations").firstOrNull { it["id"].toString() == id } ?: throw ServerError("Estação não encontrada: $id")

private fun bikes(station: Record) = (station["bikes"] as Number).toInt()

private fun date(text: String): LocalDate = runCatching { LocalDate.parse(text) }.getOrNull() ?: throw ServerError("Data inválida: $text")

private fun number(text: String) = text.replace(',', '.').toBigDecimalOrNull() ?: throw ServerError("Número inválido: $text")

private fun balance(user: Record) = ((user["wallet"] as? Map<*, *>)?.get("balance") as? String)
    ?.removePrefix("R$")?.trim()?.replace(',', '.')?.toBigDecimalOrNull() ?: BigDecimal.ZERO

private fun money(value: BigDecimal) = "R$ " + value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString().replace('.', ',')

private fun distanceKm(a: List<BigDecimal>, b: List<BigDecimal>): Double {
    val (la1, lo1, la2, lo2) = (a + b).map { Math.toRadians(it.toDouble()) }
    val h = Math.pow(Math.sin((la2 - la1) / 2), 2.0) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2.0)
    return Math.round(2 * 6371.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0
}
