/*
 * Keeps each signed-in account's per-profile user data in step between a local outbox and mirror
 * database (store) and a remote sync API (api). A sync run fetches a manifest and applies its
 * profiles to the account's "default" profile. It then pulls, in parallel, every other domain
 * whose local revision differs, and uploads pending outbox mutations in rounds, handling applied,
 * rejected and conflicting results. The save and enqueue methods only validate input, build entity
 * keys and write pending outbox rows, which a later run uploads. stateLock guards the cached scope
 * key, last sync time, retry deadline and published state; sessionMutex lets only one sync run
 * proceed at a time, on a three-thread IO dispatcher.
 */
package app.sync2

import android.content.ContentValues
import android.content.Context
import android.os.Build

import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

import app.sync3.SyncException
import app.sync3.CatalogResponseMapper

import org.json.JSONArray
import org.json.JSONObject

import platform.Breadcrumbs
import platform.DeviceTier

import progress.parseProgressRow

import work.UserSyncScheduler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Receives the store, the mapper used for every remote call, and the repositories that decide
 * which account and profile are active; construction also asks UserSyncScheduler to schedule its
 * work.
 */
class UserSyncManager(
    context: Context,
    internal val store: UserSyncStore,
    val api: CatalogResponseMapper,
    private val authRepository: AuthRepository,
    private val profileManager: ProfileManager
) {
    internal val context = context
    /**
     * Held for the whole of each runSync started by syncScope, switchProfile, syncDomains and
     * refreshSession, so at most one of these runs proceeds at a time; awaitIdle takes it only
     * briefly, to learn that no run holds it.
     */
    val sessionMutex = Mutex()
    /**
     * Caps sync work, and the store calls routed here, at three concurrent threads; the domain
     * pulls that runSync launches with async inherit this dispatcher.
     */
    val ioDispatcher = Dispatchers.IO.limitedParallelism(3)
    // One lock per account|profile|domain so a domain is never pulled twice at once.
    private val inFlightSessions = ConcurrentHashMap<String, Mutex>()
    /**
     * Monitor guarding cachedScopeKey, lastSyncedAt, retryAfter and writes to _state, so a scope
     * change and a state publish cannot interleave.
     */
    val stateLock = Any()
    private val _state = MutableStateFlow<UserSyncState>(UserSyncState.Idle)
    /**
     * Read-only view of the sync state; it falls back to Idle whenever currentScope sees a
     * different account|profile.
     */
    val state: StateFlow<UserSyncState> = _state.asStateFlow()
    /**
     * The store's event flow; the Rebase branch of pushOutbox also emits (profileId, domain) pairs
     * through store.eventPublisher.
     */
    val changeEvents: SharedFlow<Pair<String, String>> = store.events

    /**
     * The "account|profile" key of the last scope currentScope derived, or null when signed out; a
     * change of key clears the two timers below.
     */
    @Volatile private var cachedScopeKey: String? = null
    /**
     * Wall-clock millis of the last runSync that finished while its scope was current; 0 means
     * none yet, which makes syncIfStale run a sync.
     */
    @Volatile var lastSyncedAt = 0L
    /**
     * Millis before which syncIfStale answers Unsupported without calling the server; runSync sets
     * it five minutes ahead after a 404.
     */
    @Volatile var retryAfter = 0L
    // Bumped whenever the server rejects local changes.
    @Volatile private var mutationSequence = 0L

    /**
     * Scheduling is attempted only on API 24 and higher, and any exception it throws is swallowed,
     * so building the manager does not fail because of it.
     */
    init {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                UserSyncScheduler.schedule(context)
            }
        }
    }

    /**
     * Derives the active scope from the signed-in account and profile. Only account ids with the
     * prefix checked below count; any other account, or none, gives null. A blank profile id
     * becomes "default". As a side effect, a scope different from the last one seen resets
     * lastSyncedAt, retryAfter and the state to Idle, so timers of one profile never gate
     * another's sync.
     */
    fun currentScope(): Scope? {
        val scope: Scope?
        synchronized(stateLock) {
            val account = authRepository.currentAccountId()?.takeIf { it.startsWith("primehub:") }
            scope = account?.let { Scope(it, profileManager.activeProfileId().ifBlank { "default" }) }
            val key = scope?.let { it.accountId + "|" + it.profileId }
            if (cachedScopeKey != key) {
                cachedScopeKey = key
                lastSyncedAt = 0L
                retryAfter = 0L
                _state.value = UserSyncState.Idle
            }
        }
        return scope
    }

    /**
     * Unlike currentScope, compares the account id without the prefix filter and touches no cached
     * state; runSync calls it after long work to learn whether the user switched account or
     * profile meanwhile.
     */
    fun isActiveScope(scope: Scope): Boolean =
        authRepository.currentAccountId() == scope.accountId &&
            profileManager.activeProfileId().ifBlank { "default" } == scope.profileId

    /**
     * Drops the state when scope is no longer current, so a run for an old profile cannot
     * overwrite the state of the new one; synchronized is reentrant, so currentScope may take
     * stateLock again inside.
     */
    fun publishState(scope: Scope, next: UserSyncState) {
        synchronized(stateLock) {
            if (currentScope() == scope) {
                _state.value = next
            }
        }
    }

    /**
     * Same account filter as currentScope, without deriving a scope or resetting any cached state.
     */
    fun primeHubAccount(): String? =
        authRepository.currentAccountId()?.takeIf { it.startsWith("primehub:") }

    /**
     * Always runs a sync with every profile's outbox flushed, ignoring the 30-second freshness
     * window and the retry deadline that syncIfNeeded honours.
     */
    suspend fun syncNow(): SyncResult {
        val scope = currentScope() ?: return SyncResult.SignedOut
        return syncScope(scope)
    }

    suspend fun syncIfNeeded(): SyncResult {
        val scope = currentScope() ?: return SyncResult.SignedOut
        return syncIfStale(scope)
    }

    /**
     * Pulls only the account's profiles for [scope] (MainActivity.restoreProfilesFromSync, before
     * the first frame, on [ioDispatcher]): the sync manifest is fetched and its "profiles" domain
     * applied to the shared "default" profile, the step [runSync] takes first. True once applied;
     * false without a token or when the server's contract is below 2. Errors reach the caller,
     * which counts them as false.
     */
    suspend fun pullProfiles(scope: Scope): Boolean {
        // Null when signed out, when the account changed meanwhile, or when the token is blank;
        // nothing is fetched then.
        val token = authorizationFor(scope) ?: return false
        val manifest = api.fetchSyncState(token, scope.profileId)
        if (manifest.contract < 2) return false
        // Profiles always land under the account's "default" profile, whichever profile the
        // manifest was fetched for.
        applyProfilesManifest(scope.withProfile("default"), manifest)
        return true
    }

    /**
     * Decides under stateLock whether a network run is needed, then leaves the lock before
     * syncScope, so the lock is never held across a suspension. Example: lastSyncedAt 10 000 and
     * now 25 000 give 15 000, inside 0 until 30 000, so Success returns without syncing; at now 45
     * 000 it syncs. A negative difference, from a clock set back, also falls through to a sync.
     */
    suspend fun syncIfStale(scope: Scope): SyncResult {
        val shortcut: SyncResult? = synchronized(stateLock) {
            if (currentScope() != scope) {
                SyncResult.Skipped
            } else {
                val now = System.currentTimeMillis()
                val sinceLastSync = now - lastSyncedAt
                when {
                    // Checked before freshness: during the five minutes after a 404 the answer is
                    // Unsupported even if the last sync was recent.
                    now < retryAfter -> SyncResult.Unsupported
                    lastSyncedAt > 0L && sinceLastSync in 0L until 30_000L -> SyncResult.Success
                    else -> null
                }
            }
        }
        return shortcut ?: syncScope(scope)
    }

    /**
     * Waits for any running sync, then runs on the limited dispatcher with the outboxes of all
     * pending profiles flushed.
     */
    suspend fun syncScope(scope: Scope): SyncResult =
        sessionMutex.withLock {
            withContext(ioDispatcher) { runSync(scope, true) }
        }

    /**
     * Syncs the requested profile of the current account without making it active, and uploads
     * nothing: only its pending count is checked. publishState drops every state this run
     * publishes unless the profile manager already reports that profile, and lastSyncedAt is set
     * only in that case.
     */
    suspend fun switchProfile(profileId: String): SyncResult {
        val scope = currentScope() ?: return SyncResult.SignedOut
        val trimmed = profileId.trim()
        val target = scope.copy(profileId = trimmed.ifBlank { "default" })
        return sessionMutex.withLock {
            withContext(ioDispatcher) { runSync(target, false) }
        }
    }

    /**
     * Runs a full sync of the current scope; every manifest domain is pulled, and the domains
     * argument is only handed back as the pair's second value (null when signed out).
     */
    suspend fun syncDomains(domains: Set<String>?, flushAllProfiles: Boolean): Pair<SyncResult, Set<String>?> {
        val scope = currentScope() ?: return Pair(SyncResult.SignedOut, null)
        return sessionMutex.withLock {
            withContext(ioDispatcher) { Pair(runSync(scope, flushAllProfiles), domains) }
        }
    }

    /**
     * Answers ChangedRetry("no_session") when signed out, else the SyncResult of a run that
     * uploads nothing and only counts the current profile's pending mutations.
     */
    suspend fun refreshSession(): Any {
        val scope = currentScope() ?: return ChangedRetry("no_session")
        return sessionMutex.withLock {
            withContext(ioDispatcher) { runSync(scope, false) }
        }
    }

    /**
     * True once sessionMutex could be taken, meaning no sync run held it, within the timeout
     * clamped to 250..3000 ms; e.g. 10 000 becomes 3000 and 0 becomes 250. The lock is released at
     * once.
     */
    suspend fun awaitIdle(timeoutMs: Long): Boolean =
        withTimeoutOrNull(timeoutMs.coerceIn(250L, 3000L)) { sessionMutex.withLock { true } } ?: false

    /**
     * Runs on ioDispatcher, so this deletion shares the three-thread limit with sync work.
     */
    suspend fun removeProfile(profileId: String): Any? =
        withContext(ioDispatcher) { store.deleteProfile(profileId) }

    suspend fun resetDomain(domain: String): Any? =
        withContext(ioDispatcher) { store.resetDomain(domain) }

    /**
     * Uses the plain IO dispatcher rather than ioDispatcher, so this read does not compete for the
     * three sync threads.
     */
    suspend fun loadDomainEntities(domain: String): Any? =
        withContext(Dispatchers.IO) { store.domainEntities(domain) }

    /**
     * Either override may name another account or profile, but entries come back only if the
     * resulting scope is the active one; otherwise, or when signed out, the NoProgress marker is
     * returned. Example: profileId "kids" while "kids" is active reads its entries; while
     * "default" is active it gives NoProgress.
     */
    suspend fun loadProgress(limit: Int, accountId: String? = null, profileId: String? = null): Any {
        val scope = currentScope()
        if (scope != null) {
            val target = Scope(accountId ?: scope.accountId, profileId ?: scope.profileId)
            if (isActiveScope(target)) {
                return withContext(Dispatchers.IO) {
                    store.progressEntries(target.accountId, target.profileId, limit)
                }
            }
        }
        return NoProgress
    }

    /**
     * Reads the account id before and after fetching the token and returns null if either differs
     * from scope, so a token fetched while the user switched accounts is never paired with the old
     * scope. Cancellation is checked around the fetch, and the result uses the HTTP Bearer scheme.
     */
    suspend fun authorizationFor(scope: Scope): String? {
        coroutineContext.ensureActive()
        if (authRepository.currentAccountId() != scope.accountId) {
            return null
        }
        val token = authRepository.accessToken()?.takeUnless { it.isBlank() }
        coroutineContext.ensureActive()
        return if (authRepository.currentAccountId() == scope.accountId && token != null) "Bearer $token" else null
    }

    /**
     * Shared write path of every save method: resolves the target account and profile, requires
     * the account prefix, and writes one pending outbox row. Explicit accountId and profileId win
     * over the current scope, so rows for an inactive profile are possible; with no scope and no
     * accountId the answer is false. A store exception also becomes false.
     */
    suspend fun enqueue(
        domain: String,
        entityKey: String,
        operation: String,
        entity: JSONObject,
        data: JSONObject = JSONObject(),
        profileId: String? = null,
        accountId: String? = null
    ): Boolean {
        val scope = currentScope()
        val targetAccountId = accountId ?: scope?.accountId ?: return false
        if (!targetAccountId.startsWith("primehub:")) return false
        // With an explicit account but no scope and no profile, the row is written for "default".
        val targetProfileId = profileId ?: scope?.profileId ?: "default"
        val target = Scope(targetAccountId, targetProfileId)
        return withContext(Dispatchers.IO) {
            runCatching { store.enqueueMutation(target.accountId, target.profileId, domain, entityKey, operation, entity, data) }.isSuccess
        }
    }

    /**
     * Queues a confirmed playback as two upserts: the provider's session in "iptv_session" and the
     * channel in "iptv_recent_channels". Only "first_frame" or "real_audio" (trimmed, any case)
     * are accepted, and the trimmed physical identity must be 1..255 characters. Returns false if
     * either write fails; the first row stays queued even when the second fails.
     */
    suspend fun recordIptvSession(
        providerStableId: String,
        physicalIdentity: String,
        logicalIdentity: String?,
        groupIdentity: String?,
        confirmation: String,
        isAdult: Boolean,
        confirmedAt: Long
    ): Boolean {
        val providerId = providerStableId.trim()
        val physical = physicalIdentity.trim()
        val confirmationKind = confirmation.trim().lowercase()
        if (!isValidId(providerId) || physical.isBlank() || physical.length > 255 ||
            !setOf("first_frame", "real_audio").contains(confirmationKind)
        ) return false
        val data = JSONObject()
            .put("physical_identity", physical)
            .put("confirmation", confirmationKind)
            .put("is_adult", isAdult)
            .put("confirmed_at", Instant.ofEpochMilli(confirmedAt.coerceAtLeast(1L)).toString())
        // Optional identities are cut to 255 characters and left out when blank.
        logicalIdentity?.takeUnless { it.isBlank() }?.let { data.put("logical_identity", it.take(255)) }
        groupIdentity?.takeUnless { it.isBlank() }?.let { data.put("group_identity", it.take(255)) }
        val saved = enqueue(
            "iptv_session",
            "provider:$providerId",
            "upsert",
            JSONObject().put("provider_stable_id", providerId),
            data
        )
        if (!saved) return false
        // Without a logical identity the channel is named by "physical_" plus the hex SHA-256 of
        // its physical identity, so every recent-channel row has a channel identity.
        val channelIdentity = logicalIdentity?.takeUnless { it.isBlank() } ?: ("physical_" + sha256Hex(physical))
        // The entity key hashes the channel identity again through buildIdentityKey, and data is
        // passed as a copy made via toString, so the two rows do not share one JSONObject.
        return enqueue(
            "iptv_recent_channels",
            buildIdentityKey(providerId, "recent", channelIdentity),
            "upsert",
            JSONObject().put("provider_stable_id", providerId).put("channel_identity", channelIdentity),
            JSONObject(data.toString())
        )
    }

    /**
     * Queues an upsert (favorite) or delete of one channel favorite, keyed by provider, identity
     * kind and SHA-256 of the channel identity. The kind must be "physical" or "logical", and the
     * channel identity must match a 1..255 character allow-list. Optional text fields are cut to
     * fixed lengths and omitted when blank; the flag and aliases are always sent.
     */
    suspend fun saveChannelFavorite(
        providerStableId: String,
        identityKind: String,
        channelIdentity: String,
        favorite: Boolean,
        logicalIdentity: String?,
        physicalIdentity: String?,
        fingerprint: String?,
        aliasValues: Collection<String>,
        canonicalName: String?,
        region: String?,
        language: String?,
        affiliate: String?,
        isAdult: Boolean
    ): Boolean {
        val providerId = providerStableId.trim()
        val kind = identityKind.trim().lowercase().takeIf { it == "physical" || it == "logical" } ?: return false
        val channelKey = channelIdentity.trim()
        if (!isValidId(providerId) || !Regex("^[A-Za-z0-9._:@|+\\-]{1,255}$").matches(channelKey)) return false
        val entityKey = buildIdentityKey(providerId, kind, channelKey)
        val data = JSONObject()
        logicalIdentity?.takeUnless { it.isBlank() }?.let { data.put("logical_identity", it.take(255)) }
        physicalIdentity?.takeUnless { it.isBlank() }?.let { data.put("physical_identity", it.take(255)) }
        // A fingerprint is kept only if it is exactly 64 hex characters, and is stored lowercased.
        fingerprint?.takeIf { Regex("^[a-fA-F0-9]{64}$").matches(it) }?.let { data.put("fingerprint", it.lowercase()) }
        // Blank aliases are dropped before distinct and take(12); e.g. 15 aliases with 3 blanks
        // and 2 duplicates leave 10.
        data.put("aliases", JSONArray(aliasValues.map { it.trim() }.filter { it.isNotBlank() }.distinct().take(12)))
        canonicalName?.takeUnless { it.isBlank() }?.let { data.put("canonical_name", it.take(180)) }
        region?.takeUnless { it.isBlank() }?.let { data.put("region", it.take(48)) }
        language?.takeUnless { it.isBlank() }?.let { data.put("language", it.take(32)) }
        affiliate?.takeUnless { it.isBlank() }?.let { data.put("affiliate", it.take(96)) }
        data.put("is_adult", isAdult)
        return enqueue(
            "iptv_channel_favorites",
            entityKey,
            if (favorite) "upsert" else "delete",
            JSONObject()
                .put("provider_stable_id", providerId)
                .put("identity_kind", kind)
                .put("channel_identity", channelKey),
            data
        )
    }

    /**
     * Queues the flags of one playlist group; when favorite, hidden and blocked are all false the
     * operation is delete, yet the flag data is still attached. The adult flag alone does not keep
     * the row an upsert.
     */
    suspend fun saveGroupPreferences(
        providerStableId: String,
        groupIdentity: String,
        displayName: String,
        favorite: Boolean,
        hidden: Boolean,
        blocked: Boolean,
        adult: Boolean,
        changedMarks: Collection<String>
    ): Boolean {
        val providerId = providerStableId.trim()
        val group = groupIdentity.trim()
        if (!isValidId(providerId) || !Regex("^[A-Za-z0-9._:@|+\\-]{1,255}$").matches(group)) return false
        val operation = if (favorite || hidden || blocked) "upsert" else "delete"
        val entityKey = buildIdentityKey(providerId, "group", group)
        return enqueue(
            "iptv_group_preferences",
            entityKey,
            operation,
            JSONObject()
                .put("provider_stable_id", providerId)
                .put("group_identity", group),
            JSONObject()
                .put("display_name", displayName.trim().take(180))
                .put("is_favorite", favorite)
                .put("is_hidden", hidden)
                .put("is_blocked", blocked)
                .put("is_adult", adult)
                .put("is_real_playlist_category", true)
                .put("_changed_marks", JSONArray(changedMarks.filter { it == "is_hidden" || it == "is_blocked" }.distinct()))
        )
    }

    /**
     * Validates the key against PREF_KEY_REGEX and the value by key family: favorite_category
     * values have line breaks turned into spaces and are cut to 180; hidden_channel,
     * shown_category and shown_channel values must match SEQUENCED_VALUE_REGEX within 180
     * characters; every other key accepts only "az" or "za". A null value queues a delete.
     */
    suspend fun saveViewPreference(prefKey: String, prefValue: String?): Boolean {
        val key = prefKey.trim()
        if (!PREF_KEY_REGEX.matches(key)) return false
        val preference = if (key.startsWith("favorite_category:")) {
            prefValue
                ?.replace(Regex("[\\r\\n]+"), " ")
                ?.trim()
                ?.take(180)
                ?.trim()
                ?.takeIf(String::isNotBlank)
        } else if (key.startsWith("hidden_channel:") || key.startsWith("shown_category:") || key.startsWith("shown_channel:")) {
            prefValue?.trim()?.takeIf { it.length <= 180 && SEQUENCED_VALUE_REGEX.matches(it) }
        } else {
            prefValue?.trim()?.takeIf { it == "az" || it == "za" }
        }
        // A non-null value that fails validation returns false instead of queuing a delete; e.g.
        // "category_sort" with "AZ" stays "AZ", fails the check, and nothing is queued.
        if (prefValue != null && preference == null) return false
        return enqueue(
            "iptv_view_preferences",
            key,
            if (preference == null) "delete" else "upsert",
            JSONObject().put("pref_key", key),
            if (preference == null) JSONObject() else JSONObject().put("value", preference)
        )
    }

    /**
     * The key comes from buildMediaKey, e.g. show 1399, season 2, episode 5 gives "tv:1399:s2:e5";
     * explicit profile and account go straight to enqueue.
     */
    suspend fun saveWatchedEpisode(
        showTmdbId: Int,
        season: Int,
        episode: Int,
        watched: Boolean,
        profileId: String?,
        accountId: String?
    ): Boolean {
        return enqueue(
            "watched_episodes",
            buildMediaKey("tv", showTmdbId, season, episode),
            if (watched) "upsert" else "delete",
            JSONObject().put("show_tmdb_id", showTmdbId).put("season", season).put("episode", episode),
            profileId = profileId,
            accountId = accountId
        )
    }

    /**
     * Any media type other than "tv" or "series" (any case) is stored as "movie", giving keys such
     * as "movie:603" or "tv:1399"; blank display fields are left out of data.
     */
    suspend fun saveWatchlistItem(
        mediaType: String,
        tmdbId: Int,
        inWatchlist: Boolean,
        title: String?,
        posterPath: String?,
        backdropPath: String?
    ): Boolean {
        return enqueue(
            "watchlist",
            normalizeMediaType(mediaType) + ":" + tmdbId,
            if (inWatchlist) "upsert" else "delete",
            JSONObject().put("media_type", normalizeMediaType(mediaType)).put("tmdb_id", tmdbId),
            JSONObject().apply {
                if (!title.isNullOrBlank()) put("title", title)
                if (!posterPath.isNullOrBlank()) put("poster_path", posterPath)
                if (!backdropPath.isNullOrBlank()) put("backdrop_path", backdropPath)
            }
        )
    }

    /** Queues removal of a progress entry. */
    suspend fun enqueueProgressRemoval(
        mediaType: String,
        tmdbId: Int,
        season: Int? = null,
        episode: Int? = null,
        profileId: String? = null,
        accountId: String? = null,
        onlyIfUnstarted: Boolean = false
    ): Boolean {
        // Movies ignore season and episode; a TV removal without both is refused, since
        // buildMediaKey would turn the missing values into s0 or e0.
        val type = normalizeMediaType(mediaType)
        if (type == "tv" && (season == null || episode == null)) return false
        val key = buildMediaKey(type, tmdbId, season, episode)
        val entity = JSONObject()
            .put("media_type", type)
            .put("show_tmdb_id", tmdbId)
        if (type == "tv") {
            entity.put("season", season)
            entity.put("episode", episode)
        }
        // pushOutbox does not strip only_if_unstarted, so it reaches the server with the
        // mutation's data.
        val data = if (onlyIfUnstarted) JSONObject().put("only_if_unstarted", true) else JSONObject()
        return enqueue("progress", key, "delete", entity, data, profileId, accountId)
    }

    /**
     * Replaces the local "profiles" snapshot with the manifest's profile list, unless a pending
     * "profiles" mutation exists for scope; then the manifest is ignored so the local edit is not
     * overwritten before upload. Throws when the manifest lacks the domain, lists no profiles, or
     * none has a profile_id; runSync reports these as Failed with the exception's class name.
     */
    private fun applyProfilesManifest(scope: Scope, manifest: UserSyncManifest) {
        val remote = manifest.domains["profiles"] ?: throw IllegalStateException("profiles_domain_missing")
        val profiles = manifest.profiles
        if (profiles.isEmpty()) {
            throw IllegalStateException("profiles_manifest_empty")
        }
        store.checkNotMainThread()
        val hasPendingProfiles = store.readableDatabase.rawQuery(
            "SELECT 1 FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain=? AND state='pending' LIMIT 1",
            arrayOf(scope.accountId, scope.profileId, "profiles")
        ).use { it.moveToFirst() }
        // Local profile edits still waiting for upload win over the manifest.
        if (hasPendingProfiles) return
        val changes = profiles.mapNotNull { profile ->
            val profileId = profile.optString("profile_id")
            if (profileId.isBlank()) {
                null
            } else {
                // Each profile keeps its own revision, or the domain revision when absent, floored
                // at 0; the profile object itself is copied as the delta's data.
                UserSyncDelta(
                    "profiles",
                    "upsert",
                    profileId,
                    profile.optLong("revision", remote.revision).coerceAtLeast(0L),
                    null,
                    JSONObject(profile.toString())
                )
            }
        }
        if (changes.isEmpty()) {
            throw IllegalStateException("profiles_manifest_invalid")
        }
        val page = UserSyncDeltaPage("profiles", remote.revision, remote.minAvailableRevision, false, changes, null)
        // The two true flags mark the page as both first and last, so it replaces the whole domain
        // in one step, and the null cursor leaves no resume point.
        store.replaceDomainSnapshot(scope.accountId, scope.profileId, page, true, true, null)
    }

    /**
     * Pulls a domain only when it has no local state, its revision differs from the manifest's, or
     * the server requires full reconciliation. A second concurrent call for the same account,
     * profile and domain waits on the lock and then re-reads the revision, so it normally finds
     * the domain current and sends no request.
     */
    internal suspend fun pullDomainIfNeeded(token: String, scope: Scope, domain: String, remote: UserSyncDomainManifest) {
        val lock = inFlightSessions.getOrPut(scope.accountId + "|" + scope.profileId + "|" + domain) { Mutex() }
        lock.withLock {
            val localRevision = store.getDomainRevision(scope.accountId, scope.profileId, domain)
            val hasState = store.hasDomainState(scope.accountId, scope.profileId, domain)
            if (!hasState || localRevision != remote.revision || remote.fullReconciliationRequired) {
                // A full resync is needed when the server pruned changes we have not seen yet.
                val fullResync = remote.fullReconciliationRequired || !hasState ||
                    (remote.minAvailableRevision > 0L && localRevision < remote.minAvailableRevision)
                pullDomain(token, scope, domain, fullResync)
            }
        }
    }

    /**
     * One sync pass for scope: manifest, profiles, parallel domain pulls, then either a pending
     * count only or uploads for the default profile, scope's profile and every other profile with
     * pending rows. Outcome: Skipped if scope is no longer active, Success when a rejection
     * happened meanwhile (Rejected stays published), PendingChanges with state Error if rows
     * remain, else Synced.
     */
    suspend fun runSync(scope: Scope, flushAllProfiles: Boolean): SyncResult {
        val token = authorizationFor(scope) ?: return SyncResult.SignedOut
        try {
            val manifest = api.fetchSyncState(token, scope.profileId)
            if (manifest.contract < 2) {
                publishState(scope, UserSyncState.Unsupported)
                return SyncResult.Unsupported
            }
            // coroutineScope waits for every domain pull and cancels the others when one fails;
            // that failure then reaches the catch blocks below.
            coroutineScope {
                // Applied before any other domain starts, so a manifest error from the profiles
                // domain aborts the run before any pull.
                applyProfilesManifest(scope.withProfile("default"), manifest)
                manifest.domains
                    .filterKeys { it != "profiles" }
                    .map { (domain, remote) -> async { pullDomainIfNeeded(token, scope, domain, remote) } }
                    .awaitAll()
            }
            val sequence = mutationSequence
            val hasPending: Boolean
            if (!flushAllProfiles) {
                hasPending = store.countPendingMutations(scope.accountId, scope.profileId) > 0
            } else {
                val defaultScope = scope.copy(profileId = "default")
                // A server batch size outside 1..50 is clamped, e.g. 0 becomes 1 and 200 becomes
                // 50.
                val batchSize = manifest.mutationBatchSize.coerceIn(1, 50)
                val defaultPending = pushOutbox(token, defaultScope, batchSize, scope)
                // The non-short-circuit or evaluates both sides, so the current profile is pushed
                // even when "default" still has pending rows.
                var pending = defaultPending or pushOutbox(token, scope, batchSize, scope)
                val otherProfiles = store.listPendingProfiles(scope.accountId)
                    .filter { it != defaultScope.profileId && it != scope.profileId }
                for (profileId in otherProfiles) {
                    // origin stays scope for every profile, so a rejection in another profile is
                    // published as the active scope's state.
                    pending = pushOutbox(token, scope.copy(profileId = profileId), batchSize, scope) or pending
                }
                hasPending = pending
            }
            // Recorded only while scope is still current, so a finished run for an old scope does
            // not suppress the next scope's sync.
            synchronized(stateLock) {
                if (currentScope() == scope) {
                    lastSyncedAt = System.currentTimeMillis()
                }
            }
            if (!isActiveScope(scope)) {
                return SyncResult.Skipped
            }
            // A changed sequence means pushOutbox already published Rejected during this run;
            // returning here keeps that state visible.
            if (mutationSequence != sequence) {
                return SyncResult.Success
            }
            if (hasPending) {
                publishState(scope, UserSyncState.Error)
                return SyncResult.PendingChanges
            }
            publishState(scope, UserSyncState.Synced)
            return SyncResult.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: SyncException) {
            val code = e.code
            return when (code) {
                // Auth failures publish no state and look to callers like a skipped run.
                401, 403 -> SyncResult.Skipped
                404 -> {
                    synchronized(stateLock) {
                        if (currentScope() == scope) {
                            // Sets the five-minute (300 000 ms) deadline that makes syncIfStale
                            // answer Unsupported without a request, only while scope is current.
                            retryAfter = System.currentTimeMillis() + 300_000L
                        }
                    }
                    publishState(scope, UserSyncState.Unsupported)
                    SyncResult.Unsupported
                }
                else -> {
                    publishState(scope, UserSyncState.Error)
                    SyncResult.Failed("http_" + e.code)
                }
            }
        } catch (e: Exception) {
            // Any other exception, including pull and manifest errors, leaves a breadcrumb and is
            // reported by class name, e.g. Failed("IOException").
            Breadcrumbs.record("UserSyncV2", "sync_retry " + e.javaClass.simpleName, "warning")
            publishState(scope, UserSyncState.Error)
            return SyncResult.Failed(e.javaClass.simpleName)
        }
    }

    /** Uploads the outbox of [target]; returns true when mutations are still pending afterwards. */
    suspend fun pushOutbox(token: String, target: Scope, batchLimit: Int, origin: Scope): Boolean {
        // Remote snapshots are cached across rounds by "domain|baseRevision", so several conflicts
        // on the same base fetch the remote changes once.
        val snapshots = HashMap<String, SyncSnapshot>()
        // At most eight upload rounds per call.
        for (round in 0 until 8) {
            // Low-end devices upload at most 4 per round; e.g. batchLimit 20 becomes 4 and
            // batchLimit 2 stays 2.
            val limit = if (DeviceTier.isLowEnd()) minOf(4, batchLimit) else batchLimit

            // Only the newest pending progress upsert per entity is kept.
            store.checkNotMainThread()
            // For each entity the row with the greatest (updatedAt, positionMs, id) wins, and
            // every other pending progress upsert for it is deleted before the batch is read.
            // Example: id 5 with updatedAt 100 and id 9 with updatedAt 90 keep id 5 and delete id
            // 9.
            val latestProgress = HashMap<String, ProgressRow>()
            val supersededIds = ArrayList<Long>()
            store.readableDatabase.rawQuery(
                "SELECT id, entity_key, data_json FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain='progress' AND operation='upsert' AND state='pending'",
                arrayOf(target.accountId, target.profileId)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val row = parseProgressRow(cursor.getLong(0), cursor.getString(2))
                    val existing = latestProgress[cursor.getString(1)]
                    if (existing == null) {
                        latestProgress[cursor.getString(1)] = row
                        continue
                    }
                    if (compareValuesBy(row, existing, { it.updatedAt }, { it.positionMs }, { it.id }) > 0) {
                        supersededIds.add(existing.id)
                        latestProgress[cursor.getString(1)] = row
                        continue
                    }
                    supersededIds.add(row.id)
                }
            }
            store.deleteOutboxRows(supersededIds)

            store.checkNotMainThread()
            val now = System.currentTimeMillis()
            // Takes, per entity, only the oldest pending row, and only once its retry time has
            // passed; a newer row for that entity waits until the older one leaves pending, so
            // each entity's changes go up in order. Rows come in id order, at most limit clamped
            // to 1..50.
            val batch = store.readableDatabase.rawQuery(
                "SELECT o.id, o.mutation_id, o.account_id, o.profile_id, o.domain,\n       o.entity_key, o.operation, o.base_revision, o.entity_json,\n       o.data_json, o.attempt_count\nFROM user_sync_outbox o\nWHERE o.account_id=? AND o.profile_id=? AND o.state='pending'\n  AND o.next_attempt_at<=?\n  AND NOT EXISTS (\n    SELECT 1 FROM user_sync_outbox older\n     WHERE older.account_id=o.account_id\n       AND older.profile_id=o.profile_id\n       AND older.domain=o.domain\n       AND older.entity_key=o.entity_key\n       AND older.state='pending'\n       AND older.id<o.id\n  )\nORDER BY o.id\nLIMIT ?",
                arrayOf(target.accountId, target.profileId, now.toString(), limit.coerceIn(1, 50).toString())
            ).use { cursor ->
                buildList { while (cursor.moveToNext()) add(UserSyncStore.readOutboxRow(cursor)) }
            }
            // No eligible rows: the answer is whether pending rows remain, such as ones still
            // waiting for their retry time.
            if (batch.isEmpty()) {
                return store.countPendingMutations(target.accountId, target.profileId) > 0
            }

            // One mutation per domain per round.
            val seenDomains = HashSet<String>()
            // HashSet.add keeps the first row of each domain in id order; the rest stay pending
            // for the next round. Example: progress#3, watchlist#4, progress#7 send #3 and #4.
            val mutations = batch.filter { seenDomains.add(it.domain) }
            // clear mutations are left out of the batch upload; each one goes through its own
            // clearDomain call below.
            val uploads = mutations.filter { it.operation != "clear" }
            val payload = JSONArray()
            for (mutation in uploads) {
                val entry = JSONObject()
                    .put("mutation_id", mutation.mutationId)
                    .put("domain", mutation.domain)
                    .put("operation", mutation.operation)
                    .put("base_revision", mutation.baseRevision)
                    .put("entity", JSONObject(mutation.entityJson))
                // Local-only markers are not sent to the server.
                val data = JSONObject(mutation.dataJson)
                data.remove("_touch_only")
                data.remove("_changed_marks")
                payload.put(entry.put("data", data))
            }

            val results = LinkedHashMap<String, UserSyncMutationResult>()
            try {
                if (uploads.isNotEmpty()) {
                    // Results are matched back to mutations by mutation id; one without a result
                    // falls to scheduleRetry with "missing_result".
                    results.putAll(api.uploadMutations(token, target.profileId, payload).associateBy { it.mutationId })
                }
                // A null clearDomain answer leaves that clear without a result, so it is retried
                // like any other missing result.
                for (clear in mutations.filter { it.operation == "clear" }) {
                    results[clear.mutationId] =
                        api.clearDomain(token, target.profileId, clear.mutationId, clear.domain, clear.baseRevision) ?: continue
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // On any upload failure every mutation of this round is rescheduled with its
                // attempt count and the exception is rethrown, ending the push and, through
                // runSync, the run.
                for (mutation in mutations) {
                    store.scheduleRetry(mutation.mutationId, mutation.attemptCount, e.javaClass.simpleName)
                }
                throw e
            }

            for (mutation in mutations) {
                val result = results[mutation.mutationId]
                // A "duplicate" status resolves to the status of the earlier submission; a blank
                // status counts as no result.
                val status = if (result != null) {
                    if (result.status == "duplicate") result.originalStatus else result.status.takeUnless { it.isBlank() }
                } else {
                    null
                }
                // applied acknowledges with the server's resulting revision, or the row's base
                // revision when none was returned.
                when (status) {
                    "applied" -> store.acknowledgeMutation(result?.resultRevision ?: mutation.baseRevision, mutation.mutationId)
                    "rejected" -> {
                        // The row is marked rejected and the domain re-pulled in full so the
                        // mirror matches the server; if that pull fails, deleting the domain state
                        // makes the next pull a full one.
                        store.rejectMutation(mutation.mutationId, result?.code ?: "rejected")
                        try {
                            pullDomain(token, target, mutation.domain, true)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // Dropping the domain state forces a full pull next time.
                            store.checkNotMainThread()
                            store.writableDatabase.delete(
                                "user_sync_domain_state",
                                "account_id=? AND profile_id=? AND domain=?",
                                arrayOf(target.accountId, target.profileId, mutation.domain)
                            )
                        }
                        val reason = result?.code
                        val obsoleteSession = mutation.domain == "progress" && reason == "obsolete_playback_session"
                        // Progress rejections with reason obsolete_playback_session or
                        // progress_started publish nothing; every other rejection bumps
                        // mutationSequence and publishes Rejected for origin.
                        if (mutation.domain != "progress" ||
                            !setOf<String?>("obsolete_playback_session", "progress_started").contains(reason)
                        ) {
                            mutationSequence += 1L
                            publishState(origin, UserSyncState.Rejected(mutation.domain))
                        }
                        // For an obsolete session, the entity key and that row's
                        // playback_session_id go to dropStalePlaybackMutations; a missing, blank
                        // or unreadable id skips this.
                        val sessionId = if (obsoleteSession) {
                            runCatching { JSONObject(mutation.dataJson).optString("playback_session_id") }
                                .getOrNull()
                                ?.takeUnless { it.isBlank() }
                        } else {
                            null
                        }
                        if (sessionId != null) {
                            store.dropStalePlaybackMutations(target.accountId, target.profileId, mutation.entityKey, sessionId)
                        }
                    }
                    "conflict" -> {
                        // First brings the mirror up to date; the revision reached becomes the
                        // base of any replacement row.
                        val revision = pullDomain(token, target, mutation.domain, false)
                        store.checkNotMainThread()
                        val hasNewerPending = store.readableDatabase.rawQuery(
                            "SELECT 1 FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain=? AND entity_key=? AND state='pending' AND id>? LIMIT 1",
                            arrayOf(mutation.accountId, mutation.profileId, mutation.domain, mutation.entityKey, mutation.id.toString())
                        ).use { it.moveToFirst() }
                        // A newer pending row for the same entity already holds a later change, so
                        // the conflicting row is deleted outright.
                        if (hasNewerPending) {
                            store.checkNotMainThread()
                            store.writableDatabase.delete("user_sync_outbox", "mutation_id=?", arrayOf(mutation.mutationId))
                        } else {
                            val snapshotKey = mutation.domain + "|" + mutation.baseRevision
                            val snapshot = snapshots[snapshotKey]
                                ?: fetchRemoteSnapshot(token, target, mutation.domain, mutation.baseRevision)
                                    .also { snapshots[snapshotKey] = it }
                            // SyncPlanner decides from the remote changes since the row's base
                            // revision whether to discard, rebase or reject the local change;
                            // snapshot.complete tells it whether that view may be partial.
                            val resolution = SyncPlanner.planMutation(
                                mutation.domain,
                                mutation.operation,
                                mutation.entityKey,
                                mutation.dataJson,
                                snapshot.byEntity,
                                snapshot.complete
                            )
                            when (resolution) {
                                ConflictResolution.Discard -> {
                                    store.checkNotMainThread()
                                    store.writableDatabase.delete("user_sync_outbox", "mutation_id=?", arrayOf(mutation.mutationId))
                                }
                                is Rebase -> {
                                    val rebasedData = resolution.dataJson
                                    val rebasedOperation = resolution.operation
                                    val tracksOverlay = mutation.domain == "iptv_view_preferences" ||
                                        mutation.domain == "iptv_group_preferences"
                                    store.checkNotMainThread()
                                    // A rebase may replace the operation only with upsert or
                                    // delete; anything else throws and ends the push.
                                    require(rebasedOperation == null || setOf("upsert", "delete").contains(rebasedOperation))
                                    val newMutationId = UUID.randomUUID().toString()
                                    val timestamp = System.currentTimeMillis()
                                    val operation = rebasedOperation ?: mutation.operation
                                    val dataJson = rebasedData ?: mutation.dataJson
                                    val db = store.writableDatabase
                                    // Marking the old row rejected and inserting its replacement
                                    // share one transaction, so a crash cannot leave both pending
                                    // or neither.
                                    db.beginTransaction()
                                    try {
                                        val superseded = ContentValues()
                                        superseded.put("state", "rejected")
                                        superseded.put("last_error", "superseded_after_conflict")
                                        superseded.put("updated_at", timestamp)
                                        db.update(
                                            "user_sync_outbox",
                                            superseded,
                                            "mutation_id=? AND state='pending'",
                                            arrayOf(mutation.mutationId)
                                        )
                                        val values = ContentValues()
                                        values.put("mutation_id", newMutationId)
                                        values.put("account_id", mutation.accountId)
                                        values.put("profile_id", mutation.profileId)
                                        values.put("domain", mutation.domain)
                                        values.put("entity_key", mutation.entityKey)
                                        values.put("operation", operation)
                                        // The replacement gets a new mutation id, is based on the
                                        // revision just pulled, and has attempt count and next
                                        // attempt reset, so the next round can take it at once.
                                        values.put("base_revision", revision)
                                        values.put("entity_json", mutation.entityJson)
                                        values.put("data_json", dataJson)
                                        values.put("state", "pending")
                                        values.put("attempt_count", 0)
                                        values.put("next_attempt_at", 0)
                                        values.put("created_at", timestamp)
                                        values.put("updated_at", timestamp)
                                        db.insertOrThrow("user_sync_outbox", null, values)
                                        // For the two preference domains the mirror shows the
                                        // rebased value at once as a pending overlay, or loses the
                                        // entry on delete, and the event emitted after commit
                                        // tells observers.
                                        if (tracksOverlay) {
                                            if (operation == "delete") {
                                                store.deleteMirror(
                                                    db,
                                                    mutation.accountId,
                                                    mutation.profileId,
                                                    mutation.domain,
                                                    mutation.entityKey
                                                )
                                            } else {
                                                val overlay = JSONObject()
                                                    .put("entity", JSONObject(mutation.entityJson))
                                                    .put("data", JSONObject(dataJson))
                                                    .put("pending", true)
                                                store.upsertMirror(
                                                    db,
                                                    mutation.accountId,
                                                    mutation.profileId,
                                                    mutation.domain,
                                                    mutation.entityKey,
                                                    revision,
                                                    overlay,
                                                    timestamp
                                                )
                                            }
                                        }
                                        db.setTransactionSuccessful()
                                    } finally {
                                        db.endTransaction()
                                    }
                                    if (tracksOverlay) {
                                        store.eventPublisher.tryEmit(Pair(mutation.profileId, mutation.domain))
                                    }
                                    // Keep only the latest 100 rejected rows.
                                    store.writableDatabase.execSQL(
                                        "DELETE FROM user_sync_outbox\n WHERE state='rejected'\n   AND id NOT IN (\n       SELECT id FROM user_sync_outbox\n        WHERE state='rejected'\n        ORDER BY id DESC\n        LIMIT 100\n   )"
                                    )
                                }
                                ConflictResolution.Reject -> {
                                    // The reason records the revision just pulled, e.g.
                                    // conflict_requires_new_intent_at_42, and Rejected is
                                    // published for origin.
                                    store.rejectMutation(mutation.mutationId, "conflict_requires_new_intent_at_$revision")
                                    mutationSequence += 1L
                                    publishState(origin, UserSyncState.Rejected(mutation.domain))
                                }
                            }
                        }
                    }
                    else -> store.scheduleRetry(mutation.mutationId, mutation.attemptCount, "missing_result")
                }
            }
        }
        // Reached after the eighth round even if eligible rows remain; those wait for the next
        // sync.
        return store.countPendingMutations(target.accountId, target.profileId) > 0
    }

    /** Pulls remote changes for [domain] and returns the revision reached. */
    suspend fun pullDomain(token: String, scope: Scope, domain: String, fullResync: Boolean): Long {
        store.checkNotMainThread()
        val storedCursor = store.readableDatabase.rawQuery(
            "SELECT cursor FROM user_sync_domain_state WHERE account_id=? AND profile_id=? AND domain=?",
            arrayOf(scope.accountId, scope.profileId, domain)
        ).use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null }
        // A "full|" prefix marks an interrupted full resync that is resumed.
        val resumingFull = storedCursor != null && storedCursor.startsWith("full|")
        val full = fullResync || resumingFull
        // Cases: stored "full|abc" resumes a full pull from abc; fullResync without a resumable
        // cursor starts from null; otherwise the stored cursor is used, or the local revision when
        // none is stored.
        val cursor = if (resumingFull) storedCursor?.removePrefix("full|") else if (fullResync) null else storedCursor
        // True only when starting without a cursor; only that page asks the server for a full
        // snapshot and tells the store to replace the domain's existing entities.
        var firstPage = cursor == null
        val localRevision = store.getDomainRevision(scope.accountId, scope.profileId, domain)
        var latestUpdatedAt: String? = null
        var page = api.fetchSyncChanges(
            token,
            scope.profileId,
            domain,
            if (fullResync) 0L else localRevision,
            cursor,
            100,
            full && firstPage
        )
        while (true) {
            // When the server asks for reconciliation during a pull not started with fullResync,
            // the pull restarts as a full one; a call with fullResync true never recurses.
            if (page.fullReconciliationRequired && !fullResync) {
                return pullDomain(token, scope, domain, true)
            }
            // Keeps the update time of the highest-revision item seen, sent as the domain's last
            // change time.
            page.items.maxByOrNull { it.revision }?.updatedAt?.let { latestUpdatedAt = it }
            val nextCursor = page.nextCursor
            store.replaceDomainSnapshot(
                scope.accountId,
                scope.profileId,
                page,
                full && firstPage,
                nextCursor == null,
                nextCursor?.let { if (full) "full|$it" else it }
            )
            var revision = page.currentRevision
            if (nextCursor == null) {
                reportDomainStatus(token, scope, domain, revision, latestUpdatedAt, false)
                return revision
            }
            firstPage = false
            // During a full resync, later pages keep since-revision 0 and advance only through the
            // cursor.
            if (fullResync) {
                revision = 0L
            }
            page = api.fetchSyncChanges(token, scope.profileId, domain, revision, nextCursor, 100, full && firstPage)
        }
    }

    /** Collects the newest remote change per entity since [sinceRevision], at most ten pages. */
    suspend fun fetchRemoteSnapshot(token: String, scope: Scope, domain: String, sinceRevision: Long): SyncSnapshot {
        // Per entity key the change with the highest revision wins, ties going to the later one.
        // The snapshot is marked incomplete when reconciliation is required or the 10-page cap (up
        // to 5000 changes) stops early; e.g. 12 pages available means 10 read and complete false.
        val entities = HashMap<String, UserSyncDelta>()
        var pages = 0
        var page = api.fetchSyncChanges(token, scope.profileId, domain, sinceRevision.coerceAtLeast(0L), null, 500, false)
        while (true) {
            if (page.fullReconciliationRequired) {
                return SyncSnapshot(entities, false)
            }
            for (change in page.items) {
                val existing = entities[change.entityKey]
                if (existing == null || change.revision >= existing.revision) {
                    entities[change.entityKey] = change
                }
            }
            pages++
            val nextCursor = page.nextCursor
            if (nextCursor == null || pages >= 10) {
                return SyncSnapshot(entities, nextCursor == null)
            }
            page = api.fetchSyncChanges(token, scope.profileId, domain, sinceRevision.coerceAtLeast(0L), nextCursor, 500, false)
        }
    }

    /**
     * Sends the domain's revision together with the scope's pending and rejected counts; any
     * failure except cancellation is ignored, so a status report never fails a pull.
     */
    suspend fun reportDomainStatus(
        token: String,
        scope: Scope,
        domain: String,
        revision: Long,
        lastChangeAt: String?,
        fullSync: Boolean
    ) {
        try {
            val pending = store.countPendingMutations(scope.accountId, scope.profileId)
            val rejected = store.rejectedCount(scope.accountId, scope.profileId)
            api.reportDomainStatus(token, scope.profileId, domain, revision, pending, rejected, fullSync, lastChangeAt)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Status reports are best effort.
        }
    }

    // ---- The member the app/sync2 profile lambdas call. ----
    /**
     * The mirrored entities of [domain] for the current scope, newest revision first; empty with
     * no scope. The "profiles" domain is always read from the account's "default" profile. Body as
     * ProfileKeyJob (the lambda of this member) shows it, on the app's UserSyncStore.
     */
    suspend fun pullProfileSnapshot(domain: String): List<UserSyncMirrorItem> =
        withContext(Dispatchers.IO) {
            val scope = currentScope() ?: return@withContext emptyList()
            // applyProfilesManifest stores profiles under "default", so they are read from there
            // whichever profile is active.
            val profile = if (domain == "profiles") "default" else scope.profileId
            store.loadMirrorEntries(scope.accountId, profile, domain)
        }

    // ---- The upload ContinueWatchingRepository.saveWatchProgress calls. ----
    /**
     * Queues one playback-progress upsert for the current account (under [profileKey], else the scope's
     * profile) and answers whether it was queued; false with no PrimeHub scope. Body moved from the
     * first-commit lambda WatchProgressUploadLambda (data/repository), whose fields are this member's
     * parameters (its currentScopeOrNull is [currentScope], its upsertPlaybackProgress is
     * [enqueueProgressUpsert] of PlaybackProgressUpsert.kt: same ten arguments). Duration and position are
     * passed on as the caller gives them; [markWatched] asks for a user sync once queued.
     */
    suspend fun uploadWatchProgress(
        mediaType: com.zenvaria.tv.data.model.MediaType,
        profileKey: String?,
        tmdbId: Int,
        season: Int?,
        episode: Int?,
        title: String,
        posterPath: String?,
        backdropPath: String?,
        episodeTitle: String?,
        durationMs: Long,
        positionMs: Long,
        streamKey: String?,
        streamAddonId: String?,
        streamTitle: String?,
        musicSessionMetadata: JSONObject?,
        markWatched: Boolean
    ): Boolean {
        // Only MOVIE maps to "movie"; every other media type is sent as "tv".
        val mediaTypeWire = if (mediaType == com.zenvaria.tv.data.model.MediaType.MOVIE) "movie" else "tv"
        val localProfileFallback = "profile:$profileKey:primehub"
        // Optional metadata with blank values left out; music session metadata is nested under
        // "internet".
        val metaData = JSONObject().apply {
            if (title.isNotBlank()) put("title", title)
            if (!posterPath.isNullOrBlank()) put("poster_path", posterPath)
            if (!backdropPath.isNullOrBlank()) put("backdrop_path", backdropPath)
            if (!episodeTitle.isNullOrBlank()) put("episode_title", episodeTitle)
            if (!streamKey.isNullOrBlank()) put("stream_key", streamKey)
            if (!streamAddonId.isNullOrBlank()) put("stream_addon_id", streamAddonId)
            if (!streamTitle.isNullOrBlank()) put("stream_title", streamTitle)
            if (musicSessionMetadata != null) put("internet", musicSessionMetadata)
        }
        val scope = currentScope() ?: return false
        // A given profileKey replaces the active profile, so progress can be queued for a profile
        // that is not active.
        val effectiveScope = scope.copy(profileId = profileKey ?: scope.profileId)
        return withContext(Dispatchers.IO) {
            enqueueProgressUpsert(mediaTypeWire, tmdbId, season, episode, effectiveScope, durationMs, positionMs, metaData, localProfileFallback, markWatched)
        }
    }

    // ---- The members ContinueWatchingRepository (ResponseParser.kt) calls. ----
    /**
     * The continue-watching records of [activeProfileId] (at most [windowSize], newest first) as
     * this device's mirror of the "progress" domain holds them, answered only while
     * [activeUserId] and [activeProfileId] still own the current scope (the repository drops a
     * read whose scope went stale). Each record is the mirrored entity/data payload
     * (parseWatchItem's input). No scope: [SyncIdle]; another owner or a failed read: [SyncError].
     */
    suspend fun fetchIfOwner(windowSize: Int, activeUserId: String, activeProfileId: String): SyncOutcome {
        // Signed out gives SyncIdle; asking for any other account or profile gives
        // SyncError("not_owner") without reading the store.
        val scope = currentScope() ?: return SyncIdle
        if (scope.accountId != activeUserId || scope.profileId != activeProfileId) return SyncError("not_owner")
        // Store failures become SyncError carrying the exception's class name; cancellation is
        // rethrown.
        return try {
            withContext(Dispatchers.IO) {
                Success(ArrayList(store.progressEntries(scope.accountId, scope.profileId, windowSize).map { it.payload }))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SyncError(e.javaClass.simpleName)
        }
    }

    /**
     * Marks a whole show ([season] null) or one season watched for continue watching, as
     * [enqueueProgressRemoval] does for one episode: every progress entry of it is queued for removal.
     */
    suspend fun markShowWatched(tmdbId: Int, season: Int?) {
        // "tv:1399:s" matches every season of show 1399; "tv:1399:s2:" ends with a colon so season
        // 2 does not also match season 20.
        val prefix = if (season == null) "tv:$tmdbId:s" else "tv:$tmdbId:s$season:"
        // Reads the active profile's mirrored progress, so only entries already in this device's
        // mirror are queued for removal.
        pullProfileSnapshot("progress")
            .filter { it.entityKey.startsWith(prefix) }
            .forEach { row ->
                val episode = row.entityKey.substringAfterLast(":e").toIntOrNull()
                // Parses keys like "tv:1399:s2:e5" back to season 2 and episode 5; a part that
                // does not parse gives null, and enqueueProgressRemoval then refuses the row.
                val rowSeason = row.entityKey.removePrefix("tv:$tmdbId:s").substringBefore(':').toIntOrNull()
                enqueueProgressRemoval("tv", tmdbId, rowSeason, episode)
            }
    }

    companion object {
        /**
         * Allowed view-preference keys: the bare "category_sort", an app channel sort name of
         * 1..40 lowercase characters, or a family prefix followed by a fixed tag and 64 lowercase
         * hex characters.
         */
        val PREF_KEY_REGEX = Regex("^(category_sort|channel_sort:cat_[0-9a-f]{64}|app_channel_sort:[a-z0-9_-]{1,40}|favorite_category:cat_[0-9a-f]{64}|hidden_channel:chn_[0-9a-f]{64}|shown_category:grp_[0-9a-f]{64}|shown_channel:chn_[0-9a-f]{64})$")
        /**
         * A sequence number of 1..10 digits, a pipe, then non-empty single-line text, e.g.
         * "3|News".
         */
        val SEQUENCED_VALUE_REGEX = Regex("^[0-9]{1,10}\\|[^\\r\\n]+$")

        /**
         * Movies ignore season and episode; TV writes 0 for a missing one, e.g. ("tv", 5, null, 3)
         * gives "tv:5:s0:e3".
         */
        fun buildMediaKey(mediaType: String, tmdbId: Int, season: Int?, episode: Int?): String =
            if (normalizeMediaType(mediaType) == "movie") "movie:$tmdbId" else "tv:$tmdbId:s${season ?: 0}:e${episode ?: 0}"

        /**
         * Lowercase hex of the SHA-256 of the UTF-8 bytes, always 64 characters.
         */
        fun sha256Hex(value: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(StandardCharsets.UTF_8))
            return digest.joinToString("") { "%02x".format(it) }
        }

        /**
         * 1..160 characters drawn from letters, digits, dot, underscore, colon and hyphen.
         */
        fun isValidId(value: String): Boolean = Regex("^[A-Za-z0-9._:-]{1,160}$").matches(value)

        /**
         * The channel identity is hashed, so keys have a fixed tail whatever it contains; e.g.
         * provider "p1" and kind "group" give "p1|group|" plus 64 hex characters.
         */
        fun buildIdentityKey(providerStableId: String, identityKind: String, channelIdentity: String): String =
            providerStableId + "|" + identityKind + "|" + sha256Hex(channelIdentity)

        /**
         * "tv" and "series" in any case become "tv"; any other value, including blank, becomes
         * "movie".
         */
        fun normalizeMediaType(mediaType: String): String =
            if (mediaType.equals("tv", ignoreCase = true) || mediaType.equals("series", ignoreCase = true)) "tv" else "movie"

        /** [PREF_KEY_REGEX] under the name the Java jobs (ActiveProfileJob, ProfileKeyJob) read. */
        @JvmField
        val KEY_PATTERN: Regex = PREF_KEY_REGEX
    }

    /** The mirror as the Java jobs read it (ActiveProfileJob, ProfileJob, ProfileKeyJob): [store]'s rows. */
    @JvmField
    val cache: SyncCache = SyncCache(store)

    /** [changeEvents] under the name ObserveSourceContinuation collects (with WatchCounterCollector). */
    val changes: SharedFlow<Pair<String, String>> get() = changeEvents
}
