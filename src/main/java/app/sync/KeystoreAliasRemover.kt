package app.sync

import java.security.KeyStore

/**
 * Deletes a key alias from the Android keystore (ChannelPredicates kind 9, what app/startup
 * DelayedWarmupJob hands CacheRefreshTask).
 */
class KeystoreAliasRemover : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        val alias = value as String
        if (alias.isNotBlank()) {
            // Deletes the alias from the Android keystore only if present; blank aliases
            // are skipped, and any failure goes to a failed Result instead of being thrown.
            try {
                KeyStore.getInstance("AndroidKeyStore")
                    .apply { load(null) }
                    .let { if (it.containsAlias(alias)) it.deleteEntry(alias) }
            } catch (tr: Throwable) {
                Result.failure<Unit>(tr)
            }
        }
        return Unit
    }
}
