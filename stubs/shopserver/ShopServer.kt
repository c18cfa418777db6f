/*
 * Stand-in for the shop's server (the API behind ScopeImpl), which is not to be had: a plain JDK
 * HTTP server that keeps everything in memory. It creates accounts and refuses them with the shop's
 * error shapes, gives the shop's configuration (the sign-in providers per SSO type) and hands out
 * login URLs on itself; the sign-in providers themselves are not rebuilt.
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=shopserver.ShopServerKt [-Dexec.arguments=PORT]
 */
package shopserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class ShopServer(port: Int = 0) {

    /** The accounts created, by email (handle). */
    val accounts = ConcurrentHashMap<String, Map<String, Any?>>()

    /** The sign-in providers (id to name) per SSO type. */
    val ssoProviders = ConcurrentHashMap(mapOf("account_creation" to mapOf("google" to "Google", "apple" to "Apple")))

    /** Whether the shop asks new accounts to be verified by email before use. */
    @Volatile
    var verificationRequired = false

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String
        get() = "http://${server.address.hostString}:${server.address.port}"

    init {
        server.createContext("/accounts") { answer(it, createAccount(gson.fromJson(it.requestBody.reader(), JsonObject::class.java))) }
        server.createContext("/configuration") { exchange ->
            answer(exchange, 200 to mapOf("sso_providers" to ssoProviders.mapValues { (_, providers) ->
                providers.map { (id, name) -> mapOf("id" to id, "name" to name) }
            }))
        }
        server.createContext("/sso/") { exchange ->
            val provider = exchange.requestURI.path.split("/")[2]
            val type = exchange.requestURI.query.orEmpty().removePrefix("type=")
            answer(exchange, if (ssoProviders[type]?.containsKey(provider) == true) {
                200 to mapOf("url" to "$url/sso/$provider/authorize?type=$type")
            } else {
                404 to mapOf("message" to "No sign-in with $provider")
            })
        }
    }

    fun start(): ShopServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun createAccount(body: JsonObject): Pair<Int, Any> {
        val value = { field: String -> body[field]?.takeUnless { it.isJsonNull }?.asString.orEmpty() }
        val handle = value("handle").lowercase()
        val errors = listOf("firstname", "lastname", "handle", "password")
            .filter { value(it).isBlank() }
            .map { error("required", it, "This field is required.") }
            .toMutableList()
        if (handle.isNotEmpty() && !handle.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            errors += error("invalid", "handle", "This is not a valid email address.")
        }
        if (errors.isEmpty() && accounts.containsKey(handle)) errors += error("duplicate", "handle", "The email address is taken.")
        if (errors.isEmpty() && value("password").length < 8) {
            errors += error("general", "password", "The password needs at least 8 characters.")
        }
        if (errors.isNotEmpty()) return 422 to mapOf("_errors" to errors)

        val account = mapOf(
            "id" to (accounts.size + 1).toString(),
            "firstname" to value("firstname"),
            "lastname" to value("lastname"),
            "handle" to handle,
            "order_id" to value("order_id").ifEmpty { null },
            "active" to !verificationRequired
        )
        accounts[handle] = account
        if (verificationRequired) {
            return 422 to mapOf("_errors" to listOf(error("verification_required", null, "Please verify your email address.")))
        }
        return 201 to account
    }

    private fun error(code: String, field: String?, message: String) =
        mapOf("code" to code, "field" to field, "message" to message, "suggestion" to null)

    private fun answer(exchange: HttpExchange, answer: Pair<Int, Any>) {
        val bytes = gson.toJson(answer.second).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    val server = ShopServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Shop server stand-in at ${server.url}; point the app's setting shop.server.url at it.")
}
