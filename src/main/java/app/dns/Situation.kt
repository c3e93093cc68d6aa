/*
 * Immutable snapshot of the current state, where every field defaults to empty or null.
 */
package app.dns

/** Estado atual: painel, padrões, aviso, valores locais, contas e revisões. */
data class Situation(
    val panel: Map<String, Any?> = emptyMap(),
    val defaults: Set<String> = emptySet(),
    val notice: ClockWarning? = null,
    val local: Map<String, Any?> = emptyMap(),
    val accounts: Map<String, Any?> = emptyMap(),
    val revisions: Map<String, Any?> = emptyMap()
) {
    /**
     * Labels are printed in Portuguese, not with the property names.
     */
    override fun toString(): String =
        "Situacao(painel=" + panel + ", padrao=" + defaults + ", aviso=" + notice + ", local=" + local +
            ", contas=" + accounts + ", revisoes=" + revisions + ")"
}
