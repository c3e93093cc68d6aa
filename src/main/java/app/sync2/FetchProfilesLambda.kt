/*
 * Hands the "profiles" domain's pull for the given scope and manifest to pullDomainIfNeeded.
 */
package app.sync2

internal class FetchProfilesLambda(private val manager: UserSyncManager, private val token: String, private val scope: Scope, private val manifest: UserSyncDomainManifest) {
  suspend fun run() {
    manager.pullDomainIfNeeded(token, scope, "profiles", manifest)
  }
}
