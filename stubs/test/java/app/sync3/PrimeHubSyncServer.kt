package app.sync3

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the PrimeHub account backend's user sync endpoints (sync/v2/..., as PrimeHubApi
 * calls them) and its account-sync record (app/account-sync, as CloudSyncRepository pushes it and
 * AccountSyncFetch / RevisionFetcher read it), for tests only: a JDK HttpServer on 127.0.0.1
 * (ephemeral port) that keeps one account's sync state in memory. Every domain of a profile is a
 * revision counter and a change log; mutations, clears and acks read and write that state, and
 * manifest, deltas and continue-watching are answered from it. The account-sync record keeps each
 * profile's last pushed payload. A request without "Authorization: Bearer [token]" gets 401. A test
 * may set up state ([profiles], [put], [contract]) and force a status code per endpoint ([fail]).
 */
class PrimeHubSyncServer(var token: String = "token") {
    class Change(val revision: Long, val key: String, val operation: String, val data: JSONObject?, val mutationId: String?)
    class Domain { var revision = 0L; val log = mutableListOf<Change>() }

    var contract = 2
    val profiles = mutableListOf(JSONObject().put("profile_id", "default").put("name", "Main"))
    val domains = mutableMapOf<String, MutableMap<String, Domain>>() // profile -> domain -> state
    val acks = mutableListOf<JSONObject>()
    /** Endpoint ("manifest", "deltas", "mutations", "ack", "clear", "continue-watching", "account-sync") -> HTTP code to answer. */
    val fail = mutableMapOf<String, Int>()
    /** Profile -> its account-sync record (payload, revision, updated_at). */
    val accountSync = mutableMapOf<String, JSONObject>()
    /** The endpoint of every request received, in order. */
    val calls = mutableListOf<String>()
    private val results = mutableMapOf<String, JSONObject>() // mutation id -> first result
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/api/v1"

    fun domain(profile: String, name: String) = domains.getOrPut(profile) { mutableMapOf() }.getOrPut(name) { Domain() }

    /** The entities a domain holds now: key -> its latest upsert. */
    fun live(profile: String, name: String): Map<String, Change> =
        domain(profile, name).log.groupBy { it.key }.mapValues { it.value.last() }.filterValues { it.operation == "upsert" }

    @Synchronized
    fun put(profile: String, name: String, key: String, operation: String, data: JSONObject?, mutationId: String? = null): Long {
        val d = domain(profile, name)
        d.log += Change(++d.revision, key, operation, data, mutationId)
        return d.revision
    }

    fun start() = apply { http.createContext("/api/v1/") { serve(it) }; http.start() }
    fun stop() = http.stop(0)

    @Synchronized
    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/api/v1/").removePrefix("sync/v2/").removePrefix("app/")
        val endpoint = path.substringBefore('/').also { calls += it }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = ex.requestBody.readBytes().decodeToString().let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        val profile = q["profile_id"] ?: body.optString("profile_id", "default")
        val (code, answer) = when {
            ex.requestHeaders.getFirst("Authorization") != "Bearer $token" -> 401 to JSONObject().put("code", "unauthorized")
            endpoint in fail -> fail.getValue(endpoint) to JSONObject().put("message", "forced $endpoint")
            endpoint == "manifest" -> 200 to JSONObject().put("manifest", manifest(profile))
            endpoint == "deltas" -> 200 to JSONObject().put("deltas", deltas(profile, URLDecoder.decode(path.substringAfter('/'), "UTF-8"), q))
            endpoint == "mutations" -> 200 to JSONObject().put("batch", JSONObject().put("results",
                JSONArray(body.getJSONArray("mutations").let { m -> List(m.length()) { mutate(profile, m.getJSONObject(it)) } })))
            endpoint == "clear" -> 200 to JSONObject().put("clear", clear(profile, body))
            endpoint == "ack" -> 200 to JSONObject().put("ack", body.also { acks += it })
            endpoint == "continue-watching" -> 200 to JSONObject().put("continue_watching", continueWatching(profile, q))
            endpoint == "account-sync" && ex.requestMethod == "POST" -> body.optString("payload").let { payload ->
                if (payload.isBlank()) 422 to JSONObject().put("message", "payload is required")
                else 200 to JSONObject().put("data", JSONObject().put("account_sync", pushAccountSync(profile, payload)))
            }
            path == "account-sync" -> 200 to JSONObject().put("data", JSONObject().put("account_sync", accountSync[profile]))
            path == "account-sync/revision" -> 200 to JSONObject().put("data", JSONObject().put("sync_revision", accountSync[profile]))
            else -> 404 to JSONObject().put("message", "no such endpoint")
        }
        val bytes = answer.put("success", code == 200).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Replaces the profile's account-sync record; its revision is the payload's SHA-256 (64 lowercase hex). */
    private fun pushAccountSync(profile: String, payload: String): JSONObject {
        val revision = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray()).joinToString("") { "%02x".format(it) }
        return JSONObject().put("profile_id", profile).put("payload", payload).put("revision", revision)
            .put("updated_at", System.currentTimeMillis()).also { accountSync[profile] = it }
    }

    private fun manifest(profile: String): JSONObject {
        val list = JSONObject().put("profiles", JSONObject().put("revision", 1L))
        domains[profile]?.forEach { (name, d) -> list.put(name, JSONObject().put("revision", d.revision).put("read_mode", "authoritative")) }
        return JSONObject().put("contract", contract).put("profile_id", profile).put("domains", list)
            .put("profiles", JSONArray(profiles)).put("mutation_batch_size", 20)
    }

    /**
     * Changes after since_revision, or in a full reconciliation the live entities, [limit] to a
     * page; the cursor holds the last revision sent ("full:" in front during a full one).
     */
    private fun deltas(profile: String, name: String, q: Map<String, String>): JSONObject {
        val d = domain(profile, name)
        val cursor = q["cursor"]
        val full = q["full_reconciliation"] == "1" || cursor?.startsWith("full:") == true
        val after = cursor?.substringAfter("full:")?.toLong() ?: if (full) 0L else q["since_revision"]?.toLong() ?: 0L
        val changes = (if (full) live(profile, name).values.sortedBy { it.revision } else d.log).filter { it.revision > after }
        val page = changes.take(q["limit"]?.toInt() ?: 100)
        val items = page.map { JSONObject().put("domain", name).put("entity_key", it.key).put("operation", it.operation).put("revision", it.revision).put("mutation_id", it.mutationId).put("data", it.data) }
        val next = if (changes.size > page.size) (if (full) "full:" else "") + page.last().revision else null
        return JSONObject().put("domain", name).put("current_revision", d.revision).put("min_available_revision", 0)
            .put("items", JSONArray(items)).put("next_cursor", next)
    }

    /** Applies one mutation unless its entity changed after its base revision (conflict); a repeated id answers "duplicate". */
    private fun mutate(profile: String, m: JSONObject): JSONObject {
        val id = m.getString("mutation_id")
        results[id]?.let { return JSONObject().put("mutation_id", id).put("status", "duplicate").put("original_status", it.getString("status")) }
        val name = m.getString("domain")
        // The entity's key: its values in the order of their names, e.g. {media_type: movie, tmdb_id: 550} -> "movie:550".
        val key = m.getJSONObject("entity").let { e -> e.keys().asSequence().sorted().joinToString(":") { e.get(it).toString() } }
        val latest = domain(profile, name).log.lastOrNull { it.key == key }?.revision ?: 0L
        val result = JSONObject().put("mutation_id", id)
        if (m.optString("operation") !in setOf("upsert", "delete")) result.put("status", "rejected").put("code", "invalid_operation")
        else if (latest > m.optLong("base_revision")) result.put("status", "conflict").put("current_revision", domain(profile, name).revision)
        else result.put("status", "applied").put("result_revision", put(profile, name, key, m.getString("operation"), m.getJSONObject("data"), id))
        return result.also { results[id] = it }
    }

    private fun clear(profile: String, body: JSONObject): JSONObject {
        val name = body.getString("domain")
        live(profile, name).keys.forEach { put(profile, name, it, "delete", null) }
        return JSONObject().put("mutation_id", body.getString("mutation_id")).put("status", "applied").put("result_revision", domain(profile, name).revision)
    }

    private fun continueWatching(profile: String, q: Map<String, String>): JSONObject {
        val rows = live(profile, "progress").values.sortedByDescending { it.revision }
        val from = q["cursor"]?.toInt() ?: 0
        val page = rows.drop(from).take(q["limit"]?.toInt() ?: 20)
        return JSONObject().put("items", JSONArray(page.map { JSONObject().put("entity_key", it.key).put("revision", it.revision).put("payload", it.data) }))
            .put("next_cursor", if (rows.size > from + page.size) (from + page.size).toString() else null)
    }
}
