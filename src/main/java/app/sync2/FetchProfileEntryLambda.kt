/*
 * Hands one domain's pull for the given scope and manifest to pullDomainIfNeeded.
 */
package app.sync2

internal class FetchProfileEntryLambda(private val manager: UserSyncManager, private val token: String, private val scope: Scope, private val domain: String, private val manifest: UserSyncDomainManifest) {
  suspend fun run() {
    manager.pullDomainIfNeeded(token, scope, domain, manifest)
  }
}
