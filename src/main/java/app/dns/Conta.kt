/*
 * A nullable ResultKind paired with two optional millisecond timestamps.
 */
package app.dns

data class Conta(
    val estado: ResultKind?,
    val expiraEmMs: Long?,
    val conferidaEmMs: Long?,
)
