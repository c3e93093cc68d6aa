/*
 * Holds one provider response as read-only fields, from the raw list and base URL to the enabled
 * and verified flags.
 */
package app.livetv

class ProviderResponse(
    val raw: List<*>,
    val baseUrl: String?,
    val capabilities: Boolean,
    val headers: Map<*, *>?,
    val timeoutMs: Int,
    val notes: ArrayList<*>?,
    val uploads: List<*>?,
    val text: HashMap<*, *>?,
    val providerId: String,
    val config: Any,
    val enabled: Boolean,
    val verified: Boolean,
)
