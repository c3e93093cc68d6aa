package app.livetv

import kotlin.jvm.functions.Function3

/**
 * Forwards a registry takeover reason or a plain reason to the given handlers.
 */
internal class RegistryReasonHandler(
    private val handlers: Array<Function3<LiveTvNavigationVariant, LiveTvProviderAccess, String, Unit>>,
    private val kind: Int, // 0 = registry takeover, otherwise a plain reason
) : (String) -> Unit {
    override fun invoke(reason: String) {
        // Any kind other than 0 forwards the reason unprefixed.
        when (kind) {
            0 -> {
                // Takeover reasons gain a prefix, so "timeout" is forwarded as "registry_timeout".
                val registryReason = "registry_$reason"
                handleTakeover(handlers, registryReason, true, true)
            }
            else -> handleReason(handlers, reason)
        }
    }
}
