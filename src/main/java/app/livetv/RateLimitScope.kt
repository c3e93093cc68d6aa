package app.livetv

/**
 * What a provider cooldown applies to, as [PlaybackRecovery] names it beside the failure's
 * rateLimitScope ([WaitCooldown] takes both): [CooldownScope] under another name.
 */
typealias RateLimitScope = CooldownScope
