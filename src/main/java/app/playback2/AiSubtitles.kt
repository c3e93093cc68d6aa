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
import okhttp3.OkHttpClient

// AI subtitles on the player route: the player view models' AI subtitle members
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
 * the profile's language), [translating] whether a request is in flight, [toast] the error toast
 * of a failed request ([AiTranslationErrorReport]). [close] stops its work when the screen is left.
 */
class AiSubtitleTranslation(
    val subtitles: List<Subtitle>,
    val cache: TranslationCache,
    val translating: MutableStateFlow<Boolean>,
    val scope: CoroutineScope,
    val toast: MutableStateFlow<String?> = MutableStateFlow(null),
) {
    fun close() = scope.cancel()
}

/**
 * The profile's AI subtitles as the player reads them (PlayerViewModel's "subtitle_ai_*" keys):
 * [key] (blank when none is stored: a batch then fails with "API key missing"), [language] the
 * profile's subtitle language, [autoSelect] "subtitle_ai_auto_select" (translate without asking).
 * The subtitle picker offers its AI entry ("Legendas por IA") with it.
 */
class AiSubtitleSettings(
    private val client: OkHttpClient,
    val key: String,
    val baseUrl: String,
    val language: String,
    val autoSelect: Boolean,
) {
    /**
     * The translation of [source], one of [subtitles]: it is marked default, the others not, and
     * its cues go through a translation cache into [language]; a failed batch sets the toast.
     */
    fun translate(subtitles: List<Subtitle>, source: Subtitle): AiSubtitleTranslation {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val cache = TranslationCache(ParseResult(client, key, baseUrl), scope)
        cache.language = language
        val translating = MutableStateFlow(false)
        cache.listener = CaseDispatchFunction(0, translating)
        val toast = MutableStateFlow<String?>(null)
        cache.callback = AiTranslationErrorReport(toast)
        return AiSubtitleTranslation(subtitles.map { it.copy(isDefault = it === source) }, cache, translating, scope, toast)
    }
}

/**
 * The profile's AI subtitle settings, when the AI subtitles are on ("subtitle_ai_enabled"), the
 * model is the chat-completion one (GROQ_LLAMA_70B; the Gemini form, AiSuggestionRequest, is out)
 * and the profile has a subtitle language ("default_subtitle"). Null otherwise.
 */
suspend fun StreamRepository.aiSubtitleSettings(): AiSubtitleSettings? {
    val prefs = runCatching { context.dataStore.data.first() }.getOrNull() ?: return null
    if (prefs[booleanPreferencesKey("subtitle_ai_enabled")] != true) return null
    val key = prefs[stringPreferencesKey(SubtitleKeys.apiKeyPreference.name)]?.trim().orEmpty()
    if ((prefs[stringPreferencesKey("subtitle_ai_model")] ?: GROQ_LLAMA_70B) != GROQ_LLAMA_70B) return null
    val language = subtitleLanguageCode(prefs[profileManager.stringKey("default_subtitle")])
    if (language.isBlank() || language == "none") return null
    val baseUrl = prefs[subtitleAiBaseUrlPreference]?.trim()?.takeIf { it.isNotEmpty() } ?: ParseResult.DEFAULT_BASE_URL
    val autoSelect = prefs[booleanPreferencesKey("subtitle_ai_auto_select")] ?: false
    return AiSubtitleSettings(httpClient, key, baseUrl, language, autoSelect)
}

/**
 * The translation for the route's [subtitles] (as [loadRouteSubtitles] marked them) without
 * asking, when the AI subtitles are on ([aiSubtitleSettings]) with auto-select
 * ("subtitle_ai_auto_select") and a key stored, and none of the subtitles is in the profile's
 * language: the first subtitle is then marked default and translated into that language. Null
 * otherwise (a subtitle in the language plays as it is; the picker's AI entry still asks).
 */
suspend fun StreamRepository.aiSubtitleTranslation(subtitles: List<Subtitle>): AiSubtitleTranslation? {
    if (subtitles.isEmpty() || subtitles.any { it.isDefault }) return null
    val settings = aiSubtitleSettings() ?: return null
    if (!settings.autoSelect || settings.key.isEmpty()) return null
    return settings.translate(subtitles, subtitles.first())
}

/**
 * TranslationErrorHandler kind 0 for the route's translation (its owner, PlaybackViewModel, is
 * out): told after each batch whether it succeeded (TranslationCache.callback), it reports the
 * first failure only, as the player's toast [toast], in TranslationErrorHandler's words.
 */
internal class AiTranslationErrorReport(private val toast: MutableStateFlow<String?>) : (Boolean, String?) -> Any? {
    @Volatile
    private var reported = false

    override fun invoke(ok: Boolean, err: String?): Any? {
        if (!ok && !reported) {
            reported = true
            toast.value = when {
                err == "API key missing" ->
                    "Legendas por IA: nenhuma chave de API configurada. Adicione em Configurações → Geral."
                err == "RATE_LIMITED" ->
                    "Legendas por IA: limite de uso atingido - tradução pausada."
                err?.contains("HTTP 401") == true ->
                    "Legendas por IA: chave de API inválida."
                else ->
                    "Legendas por IA: erro na tradução - ${err ?: ""}"
            }
        }
        return Unit
    }
}
