package app.livetv

/**
 * What a rate-limit cooldown applies to (LiveTvSourceFailure.rateLimitScope, default SOURCE;
 * WaitCooldown.scope; read by PlaybackRecovery). Only SOURCE is named anywhere; the failure also
 * carries a rateLimitHostKey, so a host-wide scope may have existed, but it is not shown and is not
 * written.
 */
enum class CooldownScope {
    SOURCE,
}
