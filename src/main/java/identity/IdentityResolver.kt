package identity

import app.sync3.IdentityOutcome
import app.sync3.PeerKeyOutcome
import app.sync3.PeerReply
import app.sync3.PrimeHubStoredKey

/**
 * Decides the device key from its sources (DeviceIdentityStore.resolvePeerIdentity): the external
 * key file, the app-private mirror, the canonical key (DeviceIdentityStore.get, which may write
 * both), whether the other app has ever answered, and the candidate key being checked; on a second
 * pass with the other app's reply.
 *
 * Missing class. The rules that weigh these sources are lost (no body, call site or comment in the
 * tree gives them), and this is the device-identity gate: so it refuses. Every pass answers
 * [IdentityOutcome.Failed] without reading or writing any source, and resolvePeerIdentity raises
 * READ_WRITE_FAILED. Nothing in the build calls resolvePeerIdentity.
 */
class IdentityResolver(
    private val externalKey: () -> PeerKeyOutcome,
    private val storedKey: () -> PrimeHubStoredKey?,
    private val canonicalKey: () -> String,
    private val peerAvailable: Boolean,
    private val candidateKey: () -> String,
) {
    /** One pass: [peerReply] is null on the first one, the other app's answer on the second. */
    fun resolve(peerReply: PeerReply?): IdentityOutcome = IdentityOutcome.Failed
}
