package app.sync3

/**
 * The other PrimeHub app's answer when asked for its device key (PeerAppChannel.request): its
 * stored key ([Key2], printed as Key(...)), no key, a failed ask, or no answer within the wait.
 * Missing type, written from DeviceIdentityStore.resolvePeerIdentity (which compares with
 * [NoReply]) and the provider answer BackgroundTask's kind 13 builds (a Key2, a missing key, or
 * a failure); Key2 is its key variant.
 */
sealed interface PeerReply {
    /** The other app answered that it holds no valid key. */
    data object NoKey : PeerReply

    /** Asking the other app failed (its provider threw). */
    data object Failed : PeerReply

    /** The other app is not there or did not answer in time. */
    data object NoReply : PeerReply
}
