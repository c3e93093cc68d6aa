/*
 * Value class of four nullable fields, two of them millisecond timestamps.
 */
package app.dns

data class Expira(
    val assinatura: String?,
    val expiraEmMs: Long?,
    val conferidaEmMs: Long?,
    val estado: DohEndpoint?,
)
