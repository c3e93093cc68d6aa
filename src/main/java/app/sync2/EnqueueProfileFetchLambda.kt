/*
 * Starts one parallel pull per permitted profile domain found in the sync manifest and waits for
 * all of them. The "profiles" domain is pulled under the default profile, while the other domains
 * keep the caller's scope; live TV domains join only when the stored flag is not false.
 */
package app.sync2

import app.core.DeviceModeUtils
import app.core.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

internal class EnqueueProfileFetchLambda(private val domains: Set<String>?, private val manager: UserSyncManager, private val scope: Scope, private val manifest: UserSyncManifest, private val token: String) {
  suspend fun run(coroutineScope: CoroutineScope): List<Unit> {
    // A null domain set means no filter; otherwise the always-synced domains are added so they
    // always pass the filter.
    val allowedDomains = domains?.union(UserSyncDomains.ALWAYS_SYNCED_DOMAINS.toSet())
    // A missing flag counts as enabled.
    val liveTvIncluded = manager.context.dataStore.data.first()[DeviceModeUtils.liveTvEnabled] ?: true
    val autoProfileDomains = if (liveTvIncluded) UserSyncDomains.DB_PROFILE_COLLECTION_DOMAINS + UserSyncDomains.LIVE_TV_PROFILE_COLLECTION_DOMAINS else UserSyncDomains.DB_PROFILE_COLLECTION_DOMAINS
    // Profiles are always synced under the default profile of the account.
    val profileScope = scope.withProfile("default")
    val domainManifests = manifest.domains
    val jobs = buildList<Deferred<Unit>> {
      if (allowedDomains == null || allowedDomains.contains("profiles")) {
        val domainManifest = domainManifests["profiles"]
        if (domainManifest != null) {
          add(coroutineScope.async(manager.ioDispatcher) { FetchProfilesLambda(manager, token, profileScope, domainManifest).run() })
        }
      }
      for (domain in autoProfileDomains) {
        if (allowedDomains != null && !allowedDomains.contains(domain)) {
          continue
        }
        // Domains absent from the manifest are skipped, so no job starts for them.
        val domainManifest = domainManifests[domain] ?: continue
        add(coroutineScope.async(manager.ioDispatcher) { FetchProfileEntryLambda(manager, token, scope, domain, domainManifest).run() })
      }
    }
    // Waits for every pull; the first failure is rethrown here.
    return jobs.awaitAll()
  }
}
