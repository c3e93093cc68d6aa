/*
 * Two-argument callback whose behaviour is chosen by kind: kind 0 turns a failed translation into
 * a toast on the owner's UI state, any other kind loads season episodes.
 */
package app.playback2

class TranslationErrorHandler(
    private val owner: PlaybackViewModel,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            0 -> {
                val ok = first as Boolean
                val err = second as String?
                // The translation error is reported only once
                if (!ok && !owner.allowTorrents) {
                    // owner.allowTorrents is the once-only flag here, so it is set before the
                    // message is built and later failures post nothing.
                    owner.allowTorrents = true
                    // The two exact codes are checked first, then any text containing HTTP 401; a
                    // null error reaches the generic message with nothing appended.
                    val msg = when {
                        err == "API key missing" ->
                            "Legendas por IA: nenhuma chave de API configurada. Adicione em Configurações → Geral."
                        err == "RATE_LIMITED" ->
                            "Legendas por IA: limite de uso atingido - tradução pausada."
                        err?.contains("HTTP 401") == true ->
                            "Legendas por IA: chave de API inválida."
                        else ->
                            "Legendas por IA: erro na tradução - ${err ?: ""}"
                    }
                    val state = owner.uiState
                    state.value = state.value.copy(toastMessage = msg)
                }
                Unit
            }
            else -> {
                // Both arguments are cast to Int, so a non-Int throws ClassCastException.
                val provider = first as Int
                val tmdbId = second as Int
                owner.mediaRepository.getSeasonEpisodes(provider, tmdbId)
            }
        }
}
