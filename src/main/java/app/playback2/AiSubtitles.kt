package app.playback2

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ai.ParseResult
import app.core.SubtitleKeys
import app.core.dataStore
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.CaseDispatchFunction
import com.zenvaria.tv.data.repository.StreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

// AI subtitles on the player route (issue 33): the player view models' AI subtitle members
// (PlaybackViewModel's translation cache, the "subtitle_ai_*" settings PlayerViewModel reads) are
// out, so the route sets the translation up here and the screen's player renders text through
// TrackRendererFactory's translating renderers.

/** The AI model the settings store by default (SettingsLoadCoroutine's fallback). */
private const val GROQ_LLAMA_70B = "GROQ_LLAMA_70B"

/**
 * Guess: the setting that names the chat completion endpoint (ParseResult's base URL); unset, the
 * code's default (Groq's API). Tests point it at a server on 127.0.0.1.
 */
val subtitleAiBaseUrlPreference = stringPreferencesKey("subtitle_ai_base_url")

/**
 * A route's AI subtitle translation: [subtitles] with the one translated marked default (the
 * player selects it), [cache] the translation cache the player's text renderers go through (into
 * the profile's language), [translating] whether a request is in flight. [close] stops its work
 * when the screen is left.
 */
class AiSubtitleTranslation(
    val subtitles: List<Subtitle>,
    val cache: TranslationCache,
    val translating: MutableStateFlow<Boolean>,
    val scope: CoroutineScope,
) {
    fun close() = scope.cancel()
}

/**
 * The translation for the route's [subtitles] (as [loadRouteSubtitles] marked them), when the AI
 * subtitles are on ("subtitle_ai_enabled"), a key is stored ("subtitle_ai_api_key"), the model is
 * the chat-completion one (GROQ_LLAMA_70B; the Gemini form, AiSuggestionRequest, is out), the
 * profile has a subtitle language ("default_subtitle") and none of the subtitles is in it: the
 * first subtitle is then marked default and translated into that language. Null otherwise (a
 * subtitle in the language plays as it is).
 */
suspend fun StreamRepository.aiSubtitleTranslation(subtitles: List<Subtitle>): AiSubtitleTranslation? {
    if (subtitles.isEmpty() || subtitles.any { it.isDefault }) return null
    val prefs = runCatching { context.dataStore.data.first() }.getOrNull() ?: return null
    if (prefs[booleanPreferencesKey("subtitle_ai_enabled")] != true) return null
    val key = prefs[stringPreferencesKey(SubtitleKeys.apiKeyPreference.name)]?.trim().orEmpty()
    if (key.isEmpty()) return null
    if ((prefs[stringPreferencesKey("subtitle_ai_model")] ?: GROQ_LLAMA_70B) != GROQ_LLAMA_70B) return null
    val language = subtitleLanguageCode(prefs[profileManager.stringKey("default_subtitle")])
    if (language.isBlank() || language == "none") return null
    val baseUrl = prefs[subtitleAiBaseUrlPreference]?.trim()?.takeIf { it.isNotEmpty() } ?: ParseResult.DEFAULT_BASE_URL
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val cache = TranslationCache(ParseResult(httpClient, key, baseUrl), scope)
    cache.language = language
    val translating = MutableStateFlow(false)
    cache.listener = CaseDispatchFunction(0, translating)
    val source = subtitles.first()
    return AiSubtitleTranslation(subtitles.map { it.copy(isDefault = it === source) }, cache, translating, scope)
}
