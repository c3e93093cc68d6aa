package app.sync3

/**
 * Resposta de provider-presence.
 *
 * @property screen estado de acesso às telas; `null` quando não veio na resposta.
 * @property editsKnown indica se a revisão de edits é conhecida.
 */
internal data class ProviderPresenceAnswer(
    val sourcesRevision: String?,
    val waiting: ArrayList<WaitingTitleDigest>,
    val screen: ScreenStatus?,
    val editsRevision: String?,
    val editsKnown: Boolean,
    val semAvisoMaxMin: Int?,
    val downPlaylists: Set<*>,
    val contasFora: Map<*, *>,
    val contasExpira: Map<*, *>,
    val contasBloqueio: Boolean?,
)
