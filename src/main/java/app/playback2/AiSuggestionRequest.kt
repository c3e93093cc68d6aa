/*
 * Runs the prepared HTTP call on the service's client, takes the trimmed text of the first
 * candidate's first part, and has the service build the result from history, prompt and text.
 * Every failure path returns a failed result that keeps the history unchanged.
 */
package app.playback2

import app.ai.ParseResult
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Sends the prepared request and turns the first candidate's text into a result. */
class AiSuggestionRequest(
    val service: ParseResult,
    val requestBuilder: Request,
    val history: List<String>,
    val prompt: String
) : suspend CoroutineScope.() -> TranslationResult {
    override suspend operator fun invoke(scope: CoroutineScope): TranslationResult {
        return try {
            // execute() blocks the calling thread until the reply arrives; network and JSON errors
            // fall through to the catch below.
            val response = (service.httpClient as OkHttpClient).newCall(requestBuilder).execute()
            val responseBody = response.body
            val responseCode = response.code
            if (responseBody != null) {
                val body = responseBody.string()
                if (!response.isSuccessful) {
                    // Status 429 yields the fixed marker RATE_LIMITED, and any other non-success
                    // code yields the code plus the body text.
                    val msg = if (responseCode == 429) "RATE_LIMITED" else "HTTP $responseCode: $body"
                    return TranslationResult(msg, false, history)
                }
                val root = JSONObject(body)
                val text = root.getJSONArray("candidates").getJSONObject(0)
                    .getJSONObject("content").getJSONArray("parts").getJSONObject(0)
                    .getString("text").trim()
                service.buildSuggestion(history, prompt, text)
            } else {
                TranslationResult("Resposta vazia ($responseCode)", false, history)
            }
        } catch (e: Exception) {
            TranslationResult(e.message, false, history)
        }
    }
}
