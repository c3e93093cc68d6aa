package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import app.sync2.UserSyncManager
import app.sync3.SyncException
import com.zenvaria.tv.data.model.Profile
import javax.inject.Provider
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import sync.ProfileManifestError
import sync.ProfileManifestLoaded
import sync.ProfileManifestResult
import sync.ProfileManifestUnavailable

/**
 * The profiles of the signed-in account (list, create, edit, delete, select), kept in the app
 * DataStore: the profile list as JSON under [profilesKey], the deletion markers of each owner under
 * [deletedProfilesKey] (format shown by ProfileRemovalAction), the profile limit under
 * [maxProfilesKey] and the selected profile's id under [activeProfileKey].
 *
 * Joined: the tree names this store ProfileRepository (screens, MainActivity, KidsContentRepository,
 * the edit transforms AddProfileCoroutine / ProfileOrderUpdateLambda) and ProfileRepository2 (the
 * Dagger component, SwitchingProvider id 12, and the continuation frames). SwitchingProvider passes
 * the ProfileRepository2 it builds where the screens declare ProfileRepository, so the body is here
 * and [ProfileRepository2] is this class under the component's name. SwitchingProvider id 54 builds
 * another class under this name from IntroDbApi/AniSkipService/ArmApi (a skip-segment source of the
 * player, whose members nothing shows); it is not this store.
 *
 * The edits go through the pieces of the tree: AddProfileCoroutine (create), ProfileReorderAction
 * (update), ProfileRemovalAction (delete) and ProfileOrderUpdateLambda (select); the reads repeat
 * ProfileSelectionCombiner (a private piece): deleted profiles of the owner hidden, an active id
 * that names no profile read as null.
 *
 * Guesses (not shown in the tree): the key names (named after the members), the JSON field names of
 * a profile (the [Profile] property names), the default limit 5 (AddProfileCoroutine's comment) and
 * the floor of 1 of [clampMaxProfiles], [limitProfileList] keeping the first entries, and the
 * default profile's id and name "default" ([ProfileManager.DEFAULT_PROFILE_ID]).
 */
open class ProfileRepository(
    val context: Context,
    val authRepository: AuthRepository,
    val userSyncManagerProvider: Provider<UserSyncManager>,
    val eventStream: GuardedEventStream,
) {
    /** The user sync, resolved late (it is built from ProfileManager, which is built from this). */
    val userSyncRepository: UserSyncManager
        get() = userSyncManagerProvider.get()

    private val activations = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 1)

    /**
     * The id of each profile made active ([markActive], [activateProfile]); CatalogPreloadJob waits
     * for the first. Replays the latest, so a wait after an activation returns at once (guess).
     */
    val profileActivations: SharedFlow<String> = activations.asSharedFlow()

    private val snapshots: Flow<ProfileSnapshot> =
        combine(context.dataStore.data, authRepository.authState) { prefs, auth ->
            snapshotOf(prefs, (auth as? AuthenticatedState)?.userId)
        }

    /** The active profile as it changes (null: none selected). */
    val activeProfileFlow: Flow<Profile?> = snapshots.map { it.activeProfile }.distinctUntilChanged()

    /** The active profile's id as it changes (null: none selected). */
    val activeProfileIdFlow: Flow<String?> = snapshots.map { it.activeProfileId }.distinctUntilChanged()

    fun getProfilesFlow(): Flow<List<Profile>> = snapshots.map { it.profiles }.distinctUntilChanged()

    private fun ownerId(): String = authRepository.currentAccountId().orEmpty()

    private fun snapshotOf(prefs: Preferences, ownerId: String?): ProfileSnapshot {
        val deletedIds = getDeletedProfileIdsForOwner(prefs[deletedProfilesKey], ownerId)
        val maxProfiles = clampMaxProfiles(prefs[maxProfilesKey])
        val profiles = parseProfilesJson(prefs[profilesKey], maxProfiles).filterNot { it.id in deletedIds }
        val activeId = prefs[activeProfileKey]?.takeIf { id -> profiles.any { it.id == id } }
        return ProfileSnapshot(profiles, maxProfiles, activeId, profiles.firstOrNull { it.id == activeId })
    }

    private suspend fun snapshot(): ProfileSnapshot =
        snapshotOf(context.dataStore.data.first(), authRepository.currentAccountId())

    suspend fun getProfiles(): List<Profile> = snapshot().profiles

    suspend fun getActiveProfile(): Profile? = snapshot().activeProfile

    suspend fun getActiveProfileId(): String? = snapshot().activeProfileId

    suspend fun hasProfiles(): Boolean = getProfiles().isNotEmpty()

    /** True when the stored profile with this id is PIN-locked. */
    suspend fun isProfileLocked(profileId: String): Boolean =
        getProfiles().firstOrNull { it.id == profileId }?.isLocked == true

    /** Adds a profile; throws IllegalStateException when the account already holds the limit. */
    suspend fun createProfile(
        name: String,
        avatarColor: Long,
        avatarId: Int,
        isKidsProfile: Boolean,
        kidsAge: Int?,
    ): Profile {
        val profile = Profile(
            name = name,
            avatarColor = avatarColor,
            avatarId = avatarId,
            isKidsProfile = isKidsProfile,
            kidsAge = kidsAge,
        )
        val owner = ownerId()
        context.dataStore.edit { AddProfileCoroutine(this, owner, profile).invoke(it) }
        return profile
    }

    /**
     * Replaces the stored profile of the same id. [mode] says what happens to its PIN (guess: the
     * editor's KEEP keeps the stored PIN and lock, SET stores the given PIN, REMOVE clears it).
     */
    suspend fun updateProfile(profile: Profile, mode: UpdateMode) {
        val stored = getProfiles().firstOrNull { it.id == profile.id }
        val sanitized = when (mode) {
            UpdateMode.KEEP -> profile.copy(pin = stored?.pin, isLocked = stored?.isLocked ?: false)
            UpdateMode.SET -> profile.copy(isLocked = !profile.pin.isNullOrBlank())
            UpdateMode.REMOVE -> profile.copy(pin = null, isLocked = false)
        }
        val owner = ownerId()
        context.dataStore.edit { ProfileReorderAction(owner, profile, sanitized).apply(it) }
    }

    /**
     * Removes a profile and leaves a deletion marker for the owner; false when no profile has this
     * id. Throws IllegalStateException for the account's last profile.
     */
    suspend fun deleteProfile(profileId: String): Boolean {
        val removed = Ref.BooleanRef()
        val owner = ownerId()
        context.dataStore.edit { ProfileRemovalAction(owner, profileId, removed).apply(it) }
        return removed.element
    }

    /** Makes the profile active and stamps its last use; an unknown id changes nothing. */
    suspend fun markActive(profileId: String) {
        context.dataStore.edit(ProfileOrderUpdateLambda(this, ownerId(), profileId))
        if (getActiveProfileId() == profileId) activations.emit(profileId)
    }

    /**
     * [markActive], then, when [syncUserData], the user sync ([loadSuspendContinuation], failures
     * ignored). Guess for the flag: ProfileSwitchCoroutine passes false for PrimeHub accounts, which
     * it syncs itself through syncProfileAsync.
     */
    suspend fun activateProfile(profileId: String, syncUserData: Boolean) {
        markActive(profileId)
        if (syncUserData) loadSuspendContinuation()
    }

    /** The first stored profile, or a new "default" profile when the account has none. */
    suspend fun ensureDefaultProfile(): Profile {
        getProfiles().firstOrNull()?.let { return it }
        val profile = Profile(id = ProfileManager.DEFAULT_PROFILE_ID, name = ProfileManager.DEFAULT_PROFILE_ID)
        val owner = ownerId()
        context.dataStore.edit { AddProfileCoroutine(this, owner, profile).invoke(it) }
        return profile
    }

    /**
     * The account's profile manifest for the profiles gate (MainActivity.loadProfilesGate, within
     * 6 s, when a profile pull from sync did not settle the gate): the user sync's "profiles"
     * domain pulled for the current scope ([UserSyncManager.pullProfiles], on its IO dispatcher).
     * [ProfileManifestLoaded] once pulled, or when the pull failed but an earlier sync left the
     * domain in the sync store (a start without network); [ProfileManifestUnavailable] without a
     * PrimeHub session or when the server has no manifest (contract below 2);
     * [ProfileManifestError] "profiles_manifest_http_<code>" when the server refused and nothing
     * is stored.
     */
    suspend fun loadManifest(): ProfileManifestResult {
        val sync = userSyncRepository
        val scope = sync.currentScope() ?: return ProfileManifestUnavailable
        var refused: SyncException? = null
        try {
            if (withContext(sync.ioDispatcher) { sync.pullProfiles(scope) }) return ProfileManifestLoaded
        } catch (e: CancellationException) {
            throw e
        } catch (e: SyncException) {
            refused = e
        } catch (_: Exception) {
        }
        if (sync.pullProfileSnapshot("profiles").isNotEmpty()) return ProfileManifestLoaded
        return refused?.let { ProfileManifestError("profiles_manifest_http_" + it.code) } ?: ProfileManifestUnavailable
    }

    /**
     * Writes the synced profiles into this store (MainActivity, after [loadManifest]): the
     * "profiles" rows of the user sync store, merged over the stored profiles of the same id
     * ([mergeRemoteProfiles]), become the profile list within the profile limit; the active
     * profile's id is kept (a removed one reads as none). False when the sync store holds no usable
     * profile; the stored list is then left alone.
     */
    suspend fun projectManifest(): Boolean {
        val rows = userSyncRepository.pullProfileSnapshot("profiles")
        if (rows.isEmpty()) return false
        val existing = LinkedHashMap<String, Profile>()
        getProfiles().forEach { existing[it.id] = it }
        val merged = mergeRemoteProfiles(rows, existing)
        if (merged.isEmpty()) return false
        context.dataStore.edit { prefs ->
            prefs[profilesKey] = serializeProfiles(merged, clampMaxProfiles(prefs[maxProfilesKey]))
        }
        return true
    }

    /**
     * After a profile pull from sync (MainActivity.restoreProfilesFromSync, within 1.5 s): the
     * pulled profiles are written into this store ([projectManifest]); true once they stand.
     */
    suspend fun awaitProfilesApplied(): Boolean = projectManifest()

    fun getDeletedProfileIdsForOwner(raw: String?, ownerId: String?): Set<String> =
        com.zenvaria.tv.data.repository.getDeletedProfileIdsForOwner(raw, ownerId)

    fun clampMaxProfiles(value: Int?): Int = com.zenvaria.tv.data.repository.clampMaxProfiles(value)

    fun parseProfilesJson(raw: String?, maxProfiles: Int): List<Profile> =
        com.zenvaria.tv.data.repository.parseProfilesJson(raw, maxProfiles)

    fun serializeProfiles(profiles: List<Profile>, maxProfiles: Int): String =
        com.zenvaria.tv.data.repository.serializeProfiles(profiles, maxProfiles)

    fun limitProfileList(maxProfiles: Int, profiles: List<Profile>): List<Profile> =
        com.zenvaria.tv.data.repository.limitProfileList(maxProfiles, profiles)

    companion object {
        @JvmField
        val profilesKey: Preferences.Key<String> = com.zenvaria.tv.data.repository.profilesKey

        @JvmField
        val deletedProfilesKey: Preferences.Key<String> = com.zenvaria.tv.data.repository.deletedProfilesKey

        @JvmField
        val maxProfilesKey: Preferences.Key<Int> = com.zenvaria.tv.data.repository.maxProfilesKey

        @JvmField
        val activeProfileKey: Preferences.Key<String> = com.zenvaria.tv.data.repository.activeProfileKey

        fun getProfilesKey(): Preferences.Key<String> = profilesKey

        fun getDeletedProfilesKey(): Preferences.Key<String> = deletedProfilesKey

        fun getMaxProfilesKey(): Preferences.Key<Int> = maxProfilesKey

        fun getActiveProfileKey(): Preferences.Key<String> = activeProfileKey
    }
}

/** The account's profile list (JSON array of profile objects). Key name: guess. */
val profilesKey: Preferences.Key<String> = stringPreferencesKey("profiles")

/** Deletion markers: JSON object profile id -> {ownerId, deletedAt}. Key name: guess. */
val deletedProfilesKey: Preferences.Key<String> = stringPreferencesKey("deleted_profiles")

/** The account's profile limit. Key name: guess. */
val maxProfilesKey: Preferences.Key<Int> = intPreferencesKey("max_profiles")

/** The selected profile's id. Key name: guess. */
val activeProfileKey: Preferences.Key<String> = stringPreferencesKey("active_profile_id")

/** The stored limit, 5 when none is stored, at least 1 (guess). */
fun clampMaxProfiles(value: Int?): Int = (value ?: 5).coerceAtLeast(1)

/** The first [maxProfiles] profiles. */
fun limitProfileList(maxProfiles: Int, profiles: List<Profile>): List<Profile> = profiles.take(maxProfiles)

/** The deletion markers by profile id; unreadable text or entries read as none. */
fun parseDeletedProfiles(raw: String?): MutableMap<String, DeletionMarker> {
    val markers = LinkedHashMap<String, DeletionMarker>()
    val json = raw?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return markers
    for (id in json.keys()) {
        val entry = json.optJSONObject(id) ?: continue
        markers[id] = DeletionMarker(entry.optLong("deletedAt"), entry.optString("ownerId"))
    }
    return markers
}

/** Ids of the profiles this owner deleted (a null owner matches no marker). */
fun getDeletedProfileIdsForOwner(raw: String?, ownerId: String?): Set<String> =
    parseDeletedProfiles(raw).filterValues { it.ownerId == ownerId }.keys

/** The stored profiles, at most [maxProfiles]; entries without an id are skipped. */
fun parseProfilesJson(raw: String?, maxProfiles: Int): List<Profile> {
    val array = raw?.let { runCatching { JSONArray(it) }.getOrNull() } ?: return emptyList()
    val profiles = ArrayList<Profile>()
    for (i in 0 until array.length()) {
        val json = array.optJSONObject(i) ?: continue
        val id = json.optString("id").takeIf { it.isNotBlank() } ?: continue
        profiles += Profile(
            id = id,
            name = json.optString("name"),
            avatarColor = json.optLong("avatarColor"),
            avatarId = json.optInt("avatarId"),
            isKidsProfile = json.optBoolean("isKidsProfile"),
            kidsAge = if (json.has("kidsAge") && !json.isNull("kidsAge")) json.optInt("kidsAge") else null,
            pin = if (json.has("pin") && !json.isNull("pin")) json.optString("pin") else null,
            isLocked = json.optBoolean("isLocked"),
            createdAt = json.optLong("createdAt"),
            lastUsedAt = json.optLong("lastUsedAt"),
        )
    }
    return limitProfileList(maxProfiles, profiles)
}

/** The profiles as stored under [profilesKey], at most [maxProfiles]. */
fun serializeProfiles(profiles: List<Profile>, maxProfiles: Int): String {
    val array = JSONArray()
    for (profile in limitProfileList(maxProfiles, profiles)) {
        array.put(
            JSONObject()
                .put("id", profile.id)
                .put("name", profile.name)
                .put("avatarColor", profile.avatarColor)
                .put("avatarId", profile.avatarId)
                .put("isKidsProfile", profile.isKidsProfile)
                .put("kidsAge", profile.kidsAge ?: JSONObject.NULL)
                .put("pin", profile.pin ?: JSONObject.NULL)
                .put("isLocked", profile.isLocked)
                .put("createdAt", profile.createdAt)
                .put("lastUsedAt", profile.lastUsedAt),
        )
    }
    return array.toString()
}
