/*
 * An immutable record of one required and two optional strings.
 */
package app.dns

data class ContaEmUso(
    val assinatura: String,
    val revisao: String?,
    val ponte: String?,
)
