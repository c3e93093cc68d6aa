package app.sync3

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the PrimeHub backend's sign-in endpoints, for tests and the start only: a licence
 * server on a JDK HttpServer at 127.0.0.1 (ephemeral port). It refuses every sign-in, trial and
 * device removal, whatever it is sent, in the form of the backend's refusal that
 * BootstrapClient.parseResponse and PrimeHubApi.parseResponseBody read: `{"success": false,
 * "message": ..., "code": ...}`. It grants nothing: no answer of it carries a session.
 *
 * - POST `auth/login`: for an account the run gave with devices ([devices], by the login as the app
 *   sends it, lowercased) the device-limit verdict, 409 "device_limit_reached" with "device_limit"
 *   (the number of devices given) and the account's "devices"; for any other login or password (an
 *   empty one too) 401 "invalid_credentials".
 * - POST `auth/expel-device`: 403 "expel_refused" (this server removes no device).
 * - POST `auth/trial`: 409 "trial_unavailable".
 * - POST `auth/device-login` (the device registration the start makes): 404 "device_not_recognized",
 *   offering the trial ("trial": available, days) only when the run gave [trialDays].
 * - any other path: 404.
 *
 * Each request is recorded in [calls] (its path under `api/v1/` and its JSON body).
 */
class SignInServer {
    /** Login (lowercased) -> the account's devices, each in the backend's form ([device]). */
    val devices = mutableMapOf<String, List<JSONObject>>()
    /** The trial days the device registration offers; null: none offered. */
    var trialDays: Int? = null
    /** Every request received, in order: path (e.g. "auth/login") and body. */
    val calls = mutableListOf<Pair<String, JSONObject>>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/api/v1"

    fun start() = apply { http.createContext("/api/v1/") { serve(it) }; http.start() }
    fun stop() = http.stop(0)

    @Synchronized
    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
        val raw = ex.requestBody.readBytes().decodeToString()
        val body = runCatching { JSONObject(raw) }.getOrElse { JSONObject() }
        calls += path to body
        val (code, answer) = when {
            ex.requestMethod != "POST" -> 404 to refusal("not_found", "Endpoint inexistente.")
            path == "auth/login" -> devices[body.optString("login").lowercase()]?.let { list ->
                409 to refusal("device_limit_reached", "Limite de aparelhos atingido. Remova um aparelho para entrar.")
                    .put("device_limit", list.size).put("devices", JSONArray(list))
            } ?: (401 to refusal("invalid_credentials", "Login ou senha inválidos."))
            path == "auth/expel-device" -> 403 to refusal("expel_refused", "Não foi possível remover o aparelho desta conta.")
            path == "auth/trial" -> 409 to refusal("trial_unavailable", "O teste grátis não está disponível para este aparelho.")
            path == "auth/device-login" -> 404 to refusal("device_not_recognized", "Aparelho não reconhecido. Entre com seu login.").also { answer ->
                trialDays?.let { answer.put("trial", JSONObject().put("available", true).put("days", it)) }
            }
            else -> 404 to refusal("not_found", "Endpoint inexistente.")
        }
        val bytes = answer.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun refusal(code: String, message: String) =
        JSONObject().put("success", false).put("code", code).put("message", message)

    companion object {
        /** One of an account's devices in the backend's form (as BootstrapClient reads "devices"). */
        fun device(id: Long, manufacturer: String, model: String, status: String, app: String, version: String) =
            JSONObject().put("id", id).put("manufacturer", manufacturer).put("model", model).put("brand", manufacturer)
                .put("android_id", "android-$id").put("device_hash", "%064x".format(id)).put("sdk", 30)
                .put("status", status).put("first_seen_at", "2026-11-01T12:00:00Z").put("last_seen_at", "2026-12-01T12:00:00Z")
                .put("apps", JSONArray().put(JSONObject().put("name", app).put("version_name", version).put("last_seen_at", JSONObject.NULL)))
    }
}
