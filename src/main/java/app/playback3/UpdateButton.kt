/*
 * Describes a button's text, click action, and primary and enabled flags, defaulting to not
 * primary and enabled.
 */
package app.playback3

data class BotaoAtualizacao(
    val texto: String,
    val acao: () -> Unit,
    val principal: Boolean = false,
    val habilitado: Boolean = true,
)
