/*
 * Immutable record of a refusal holding a count, a result kind, an optional expiry in milliseconds
 * and an optional signature, with toString printing those fields under Portuguese labels.
 */
package app.dns

data class Refusal(
    val count: Int,
    val state: ResultKind,
    val expiryMs: Long?,
    val signature: String?,
) {
    override fun toString(): String =
        "Recusa(lista=$count, estado=$state, expiraEmMs=$expiryMs, assinatura=$signature)"
}
