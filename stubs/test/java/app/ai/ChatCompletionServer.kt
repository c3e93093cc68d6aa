package app.ai

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plain stand-in of the AI subtitle service (an OpenAI-style chat completion API such as Groq's),
 * for tests only: a JDK HttpServer on 127.0.0.1 (ephemeral port). `POST <baseUrl>/chat/completions`
 * with a Bearer key reads the last user message as a JSON array of texts and answers
 * `choices[0].message.content` with the JSON array of those texts translated word by word by the
 * table a test gives in [words] (a word not in the table stays as it is; punctuation and spaces
 * stay). A missing key, or one a test put in [refusedKeys], gets 401. No model: this translates by the table only. [requests] keeps
 * each request body, [keys] each Authorization header.
 */
class ChatCompletionServer {
    /** Word -> its translation (exact match of the word). */
    val words = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<JSONObject>()
    val keys = CopyOnWriteArrayList<String>()
    /** Keys the service refuses (401, as an invalid key). */
    val refusedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}/openai/v1"

    fun start(): ChatCompletionServer = apply {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        keys += auth
        if (exchange.requestMethod != "POST" || exchange.requestURI.path != "/openai/v1/chat/completions") {
            return send(exchange, 404, JSONObject().put("error", "not found"))
        }
        if (!auth.startsWith("Bearer ") || auth.removePrefix("Bearer ").isBlank() || auth.removePrefix("Bearer ") in refusedKeys) {
            return send(exchange, 401, JSONObject().put("error", "invalid api key"))
        }
        val request = JSONObject(exchange.requestBody.readBytes().decodeToString())
        requests += request
        val messages = request.getJSONArray("messages")
        val user = (messages.length() - 1 downTo 0).map { messages.getJSONObject(it) }.first { it.optString("role") == "user" }
        val texts = JSONArray(user.getString("content"))
        val translated = JSONArray()
        for (i in 0 until texts.length()) translated.put(translate(texts.getString(i)))
        val answer = JSONObject().put(
            "choices",
            JSONArray().put(
                JSONObject().put("index", 0)
                    .put("message", JSONObject().put("role", "assistant").put("content", translated.toString())),
            ),
        )
        send(exchange, 200, answer)
    }

    private fun translate(text: String): String =
        Regex("\\p{L}+").replace(text) { match -> words[match.value] ?: match.value }

    private fun send(exchange: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
