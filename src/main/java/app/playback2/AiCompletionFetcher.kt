/*
 * Executes one chat-completion request through the client's HTTP factory and turns the outcome
 * into a TranslationResult. A thrown exception, an absent body, a non-success status or JSON
 * without choices[0].message.content each yields a failed result that holds an error text and the
 * original messages. On success the trimmed content goes to aiClient.parseCompletion along with
 * the messages and prompt.
 */
package app.playback2

import app.ai.ParseResult
import okhttp3.Request
import org.json.JSONObject

internal class AiCompletionFetcher(
    private val aiClient: ParseResult,
    private val chatRequest: Request,
    private val messages: List<Any>,
    private val prompt: String
) {
    suspend operator fun invoke(): TranslationResult {
        val (response, responseBody) = try {
            val call = aiClient.httpClientFactory.newCall(chatRequest)
            val r = call.execute()
            r to r.body
        } catch (e: Exception) {
            return TranslationResult(e.message, false, messages)
        }
        val code = response.code
        return try {
            val json = responseBody?.string()
                ?: return TranslationResult("Resposta vazia ($code)", false, messages)
            if (!response.isSuccessful) {
                // Status 429 gives the fixed text RATE_LIMITED, while any other failure status
                // carries the code and the raw body.
                val err = if (code == 429) "RATE_LIMITED" else "HTTP $code: $json"
                return TranslationResult(err, false, messages)
            }
            val content = JSONObject(json)
                .getJSONArray("choices")
                .getJSONObject(0)
                .getJSONObject("message")
                .getString("content")
                .trim()
            aiClient.parseCompletion(messages, prompt, content)
        } catch (e: Exception) {
            return TranslationResult(e.message, false, messages)
        }
    }
}
