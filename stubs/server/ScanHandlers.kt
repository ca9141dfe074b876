// Part of the app server's stand-in: the QR screen's bike rental (ws30) and unlock (ws31), and users named by login.
package server

private typealias Rec = MutableMap<String, Any?>

@Suppress("UNCHECKED_CAST")
private fun Rec.list(kind: String) = getOrPut(kind) { ArrayList<Rec>() } as MutableList<Rec>

/** The user the request's login (e-mail, or document) names. Fields: login. */
fun MobServer.userByLogin(p: Map<String, String>): Rec =
    p.field("login").let { login -> users[login] ?: users.values.firstOrNull { it["document"] == login } }
        ?: throw ServerError("Usuário não encontrado")

/** Fields: ws30 login, plate, password, avulso; ws31 login, serialNumber, unlockKey. Bikes are records "bikes" (plate, serialNumber, unlockKey, rentedBy). */
fun MobServer.registerScanHandlers() {
    fun answer(user: Rec) = mapOf("data" to mapOf(
        "user" to user.filterKeys { it in setOf("name", "email", "document", "token") },
        "vehicles" to user.list("vehicles"),
        "bikes" to recordsOf("bikes").filter { it["rentedBy"] == null },
    ))
    handle("ws30") { p ->
        val user = userByLogin(p)
        // Without avulso the pass must be one of the user's tickets.
        if (p["avulso"] != "true" && user.list("tickets").none { it["id"].toString() == p["password"] }) throw ServerError("Passe inválido")
        val plate = p.field("plate")
        val bike = recordsOf("bikes").firstOrNull { it["plate"] == plate } ?: throw ServerError("Bicicleta não encontrada: $plate")
        if (bike["rentedBy"] != null) throw ServerError("Bicicleta indisponível: $plate")
        bike["rentedBy"] = user["email"]
        user.list("vehicles").add(mutableMapOf("type" to "B", "plate" to plate, "serialNumber" to bike["serialNumber"], "unlockKey" to bike["unlockKey"]))
        answer(user)
    }
    handle("ws31") { p ->
        val user = userByLogin(p)
        val vehicle = user.list("vehicles").firstOrNull { it["serialNumber"] == p.field("serialNumber") }
            ?: throw ServerError("Bicicleta não alugada: ${p["serialNumber"]}")
        if (vehicle["unlockKey"] != p.field("unlockKey")) throw ServerError("Chave inválida")
        vehicle["unlocked"] = true
        answer(user)
    }
}
