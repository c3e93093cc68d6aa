package app.ai

import app.playback2.AiCompletionFetcher
import app.playback2.TranslationResult
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The AI subtitle translator's client, as its callers use it (TranslationCache's `api`, and
 * AiCompletionFetcher, which sends the chat request on [httpClientFactory] and hands the answer's
 * `choices[0].message.content` to [parseCompletion]): [translate] sends one batch of subtitle texts
 * to an OpenAI-style chat completion endpoint (the Groq model, GROQ_LLAMA_70B) with the profile's
 * [apiKey] and gets them back translated, in the same order.
 *
 * Guesses, as the app's request builder is not in the tree: the endpoint ([baseUrl], by default
 * Groq's OpenAI-compatible API; the setting "subtitle_ai_base_url" points it elsewhere), the model
 * id, the prompt's wording and the batch's form (the texts as a JSON array of strings in the user
 * message, the answer a JSON array in the same order). A missing key fails the batch with "API key
 * missing", the text TranslationErrorHandler knows.
 */
class ParseResult(
    val httpClientFactory: OkHttpClient,
    private val apiKey: String,
    private val baseUrl: String = DEFAULT_BASE_URL,
    private val model: String = GROQ_LLAMA_70B_MODEL,
) {
    /** The client the Gemini form (AiSuggestionRequest) calls through; the same one. */
    val httpClient: Any get() = httpClientFactory

    /**
     * Translates [texts] into [language] (a language code such as "pt-br", or a name). A failure
     * (no key, a network or HTTP error, an answer that is no list) comes back unsuccessful with
     * the original texts.
     */
    internal suspend fun translate(language: String, texts: List<String>): TranslationResult {
        if (texts.isEmpty()) return TranslationResult(null, true, texts)
        if (apiKey.isBlank()) return TranslationResult("API key missing", false, texts)
        val prompt = systemPrompt(languageName(language))
        val body = JSONObject()
            .put("model", model)
            .put("temperature", 0.2)
            .put(
                "messages",
                JSONArray()
                    .put(JSONObject().put("role", "system").put("content", prompt))
                    .put(JSONObject().put("role", "user").put("content", JSONArray(texts).toString())),
            )
        val request = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/chat/completions")
            .header("Authorization", "Bearer ${apiKey.trim()}")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) { AiCompletionFetcher(this@ParseResult, request, texts, prompt)() }
    }

    /**
     * The model's answer [content] for [messages] (the texts sent): a JSON array of strings, one a
     * text in the order sent (a Markdown code fence around it is dropped). Anything else fails
     * with the original texts.
     */
    internal fun parseCompletion(messages: List<Any>, prompt: String, content: String): TranslationResult {
        val originals = messages.map { it.toString() }
        val json = content.trim().removePrefix("```json").removePrefix("```").removeSuffix("```").trim()
        val array = runCatching { JSONArray(json) }.getOrNull()
            ?: return TranslationResult("Resposta inválida", false, originals)
        val lines = originals.mapIndexed { index, original ->
            if (index < array.length() && !array.isNull(index)) array.optString(index, original) else original
        }
        return TranslationResult(null, true, lines)
    }

    private fun systemPrompt(language: String): String =
        "You translate subtitle lines into $language. The user sends a JSON array of subtitle texts. " +
            "Answer only with a JSON array of the translated texts, in the same order and of the same length. " +
            "Keep line breaks and tags as they are."

    private fun languageName(language: String): String {
        val locale = Locale.forLanguageTag(language.trim())
        val name = locale.getDisplayName(Locale.ENGLISH)
        return if (locale.language.isNullOrBlank() || name.isBlank()) language else name
    }

    companion object {
        /** Groq's OpenAI-compatible API (the GROQ_LLAMA_70B model's provider). */
        const val DEFAULT_BASE_URL = "https://api.groq.com/openai/v1"
        const val GROQ_LLAMA_70B_MODEL = "llama-3.3-70b-versatile"
    }
}
