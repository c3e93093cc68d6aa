/*
 * A sync failure carrying an HTTP code, an error code and a details string.
 */
package app.sync3

class ProviderException(
    message: String,
    httpCode: Int,
    code: String,
    val details: String
) : SyncException(httpCode, null, message, code)
