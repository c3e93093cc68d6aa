/*
 * File-private value class of six fields; only assinatura and expiraEmMs may be null.
 */
package app.dns

private data class Local(
    val lista: Int,
    val assinatura: String?,
    val estado: DohEndpoint,
    val expiraEmMs: Long?,
    val ateElapsedMs: Long,
    val criadoEmMs: Long,
)
