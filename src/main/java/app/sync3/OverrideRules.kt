package app.sync3

/**
 * One applied snapshot of the remote addon rules: the addon health entries, the addon trust
 * entries, the fast-switch timings, when the rules were fetched and how long they stay valid.
 * AddonHealthCache.applyConfig builds it from the rules JSON ("health", "trust", "fast_switch",
 * "ttl_s") and compares [health] and [trust] of the previous snapshot to decide whether its
 * version moves; getFastSwitch reads [fastSwitch].
 *
 * Missing class, written from its callers. TokenCacheRefresher builds
 * the same five-field snapshot under other names (bypassHosts, bypassAsnPrefixes, config,
 * fetchedAtMs, ttlMs: a Set, a List, a FastSwitchConfig and two Longs, the same shape); the names
 * here are AddonHealthCache's, the fuller use. No twin in the tree.
 */
data class OverrideRules(
    val health: Set<HealthEntry>,
    val trust: List<TrustEntry>,
    val fastSwitch: FastSwitchConfig,
    val fetchedAtMs: Long,
    val ttlMs: Long,
)

/**
 * An addon (normalised name) reported unhealthy, optionally only for one source (normalised; null:
 * every source): the first commit's [Health] (addon, source). AddonHealthCache.applyConfig builds
 * one per "health" item and keeps them in a Set, so equal entries collapse.
 */
typealias HealthEntry = Health

/**
 * How accurate an addon (normalised name) is, optionally for one original language (2-3 lowercase
 * letters, else null; accuracy within 0..1): the first commit's [Trust] (addon, originalLanguage,
 * accuracy). AddonHealthCache.applyConfig builds one per "trust" item.
 */
typealias TrustEntry = Trust
