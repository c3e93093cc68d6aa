package app.cooldown

import app.livetv.CooldownScope

/**
 * Provider rate-limit cooldowns of live TV sources (PlaybackRecovery's `cooldowns`; one store for
 * the process, RetryPolicy's defaultCooldowns). A 429 gives the key of its scope, source, host and
 * provider a strike ([strikeCounts], [lastStrikeAt]) and blocks it until [blockedUntil]; the
 * decision prunes strikes older than [STRIKE_RESET_MS] and blocks that ended before counting.
 * Times are the decision's clock (elapsed realtime, ms).
 */
class ProviderCooldownStore {
    /** Key to the time its block ends. */
    val blockedUntil: MutableMap<String, Long> = mutableMapOf()

    /** Key to the time of its last strike. */
    val lastStrikeAt: MutableMap<String, Long> = mutableMapOf()

    /** Key to its strikes in a row (PlaybackRecovery caps them at 5). */
    val strikeCounts: MutableMap<String, Int> = mutableMapOf()

    /** When [key]'s block ends (0 when it has none). */
    fun cooldownFor(scope: CooldownScope, sourceId: String, hostKey: String?, providerKey: String?): Long =
        blockedUntil[key(scope, sourceId, hostKey, providerKey)] ?: 0L

    companion object {
        /**
         * A streak of strikes ends when the last is this old (guess: five minutes, the time
         * SourceFailover skips an unreachable source).
         */
        const val STRIKE_RESET_MS = 300_000L

        /** "scope|source|host|provider", a missing host or provider empty. */
        fun key(scope: CooldownScope, sourceId: String, hostKey: String?, providerKey: String?): String =
            scope.name + "|" + sourceId + "|" + hostKey.orEmpty() + "|" + providerKey.orEmpty()
    }
}
