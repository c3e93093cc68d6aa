/*
 * Applied to a Situation, stores a SelectionHandler for the host in the shared pendingRefusals
 * map, trims that map to 20 keys from the front of its key order, and returns a copy whose local
 * map holds the host's LocalExpiry.
 */
package app.dns

class DnsCacheUpdate(
    private val hostKey: String,
    private val mode: Int,
    private val provider: ResultKind,
    private val expiresAt: Long?,
    private val address: String?,
    private val fetchedAt: Long,
    private val ttlMs: Long
) : Function1<Situation, Situation> {
    override fun invoke(current: Situation): Situation {
        // Removing first moves an existing key to the end of an insertion-ordered map, so the trim
        // below drops it last.
        HiddenChannelRules.pendingRefusals.remove(hostKey)
        HiddenChannelRules.pendingRefusals[hostKey] = SelectionHandler(mode, provider, expiresAt, address)
        // Keep at most 20 entries, dropping the oldest first
        while (HiddenChannelRules.pendingRefusals.size > 20) {
            HiddenChannelRules.pendingRefusals.keys.remove(HiddenChannelRules.pendingRefusals.keys.iterator().let {
                if (it.hasNext()) {
                    val value = it.next()
                    value
                } else {
                    throw NoSuchElementException("Collection is empty.")
                }
            })
        }
        return current.copy(local = current.local + (hostKey to LocalExpiry(mode, address, provider, expiresAt, fetchedAt, ttlMs)))
    }
}
