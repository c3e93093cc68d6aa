package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import com.zenvaria.tv.data.model.Profile
import sync.ProfileManifestLoaded
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf

/**
 * Holds which profile of the signed-in account is active. The id is kept in the app's private
 * preferences, so it survives restarts; a missing or blank id reads as "default", the account's
 * canonical profile.
 *
 * It also names the active profile's settings in the app's DataStore: a setting "x" of profile
 * "p" is stored under "profile_p_x" (the form every profile-scoped key of the tree has, e.g.
 * profile_<id>_open_tv_in_quick_zap). Joined: the player view models inject it under the name
 * SettingsRepository (SwitchingProvider passes ProfileManager there), so the key builders carry
 * the names both groups of callers use: booleanKey / getBooleanKey / profileBooleanKey for Boolean
 * settings, and stringKey / getKey / profileKey / profileStringKey / key for String settings.
 *
 * Members added for callers outside the build (wave 2, part pm):
 * - [getActiveProfileId]: [activeProfileId] under the name the Kotlin/Java callers use (details, home,
 *   player, CrashReporter, CatalogAvailabilityRepository).
 * - [observeActiveProfile]: the active profile's audience ([ActiveProfileAudience], read for `isKids` by
 *   app/details/ConfigValueLoader), mapped from [ProfileRepository.activeProfileFlow] by the private piece
 *   toActiveProfileAudience of SourceStateCollector.kt, whose fallback id is [activeProfileId]. The profile
 *   store is the second constructor parameter, as SwitchingProvider (id 11) builds this class; it defaults
 *   to null so `ProfileManager(context)` (the tests) still builds: then the flow emits once, for no profile.
 * - [currentUserId]: guess: the active profile id (the only user id this class keeps); home's
 *   LoadAndSyncTask / RetryUploadTask read it before a load/upload and compare it after.
 * - [settingsFlow]: guess: the app DataStore's preferences (where every profile-scoped setting lives),
 *   collected by home's ContentRefreshLauncher on every settings change.
 * - [profileKeyOf]: the Long key a profile's Trakt token expiry is saved under (SaveTokensContinuation
 *   writes CloudTraktToken.expiresAt there); key name guess: profile_<id>_trakt_expires_at, beside the
 *   profile_<id>_trakt_access_token / _refresh_token keys of app.core.TraktTokenStore.
 * - [currentProfileId]: [activeProfileId] under the name ContinueWatchingRepository
 *   (ResponseParser.kt), the player view models and app/home/ProfileSwitchClear call (TraktRepository.currentProfileId
 *   shows the same delegation). [currentProfileName]/[currentProfileIndex], which the repository keeps in a
 *   read's scope: the name as ProviderNameCollector publishes it in the `currentProfileName` state flow;
 *   nothing shows an index (null).
 */
class ProfileManager(context: Context, private val profileRepository: ProfileRepository2? = null) {
    private val appContext = context.applicationContext
    private val preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun activeProfileId(): String =
        preferences.getString(KEY_ACTIVE_PROFILE_ID, null)?.trim()?.takeIf { it.isNotBlank() } ?: DEFAULT_PROFILE_ID

    fun getActiveProfileId(): String = activeProfileId()

    /** [activeProfileId] now and after each change (RealtimeSyncManager hands it on to the session). */
    fun activeProfileIdFlow(): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_ACTIVE_PROFILE_ID) trySend(activeProfileId())
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(activeProfileId())
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    fun currentProfileId(): String = activeProfileId()

    /**
     * The active profile's name as last published (ProviderNameCollector sets [currentProfileName]
     * from the active profile flow); null until then. ContinueWatchingRepository keeps it in the
     * scope of a history read.
     */
    val currentProfileName: MutableStateFlow<String?> = MutableStateFlow(null)

    fun currentProfileName(): String? = currentProfileName.value

    /**
     * The active profile's position in the profile list, kept beside its name in the scope of a
     * history read. Guess: no store of it is shown anywhere, so it is null (the scope's checks
     * compare the account, profile id and generation only).
     */
    fun currentProfileIndex(): Int? = null

    fun observeActiveProfile(): Flow<ActiveProfileAudience> =
        (profileRepository?.activeProfileFlow ?: flowOf(null)).toActiveProfileAudience { activeProfileId() }

    fun currentUserId(): String = activeProfileId()

    fun settingsFlow(): Flow<Preferences> = appContext.dataStore.data

    fun profileKeyOf(profileId: String): Preferences.Key<Long> =
        longPreferencesKey("profile_${profileId}_trakt_expires_at")

    /**
     * Brings the account's profiles from the cloud sync into the profile store at start
     * (SyncOnStartupCoroutine, once the device identity is ready): the manifest pull
     * ([ProfileRepository.loadManifest]) and, once loaded, its profiles written into the store
     * ([ProfileRepository.projectManifest]). True when synced profiles now stand in the store.
     */
    suspend fun loadProfiles(): Boolean {
        val repository = profileRepository ?: return false
        if (repository.loadManifest() !is ProfileManifestLoaded) return false
        return repository.projectManifest()
    }

    /** A blank id selects "default". */
    fun setActiveProfileId(profileId: String) {
        preferences.edit().putString(KEY_ACTIVE_PROFILE_ID, profileId.trim().ifBlank { DEFAULT_PROFILE_ID }).apply()
    }

    /**
     * Makes [profile] the account's active profile: its id here ([setActiveProfileId]) and in the
     * profile store ([ProfileRepository.markActive], whose activeProfileFlow the navigation reads).
     * The profile picker's switch calls it.
     */
    suspend fun setActiveProfile(profile: Profile) {
        setActiveProfileId(profile.id)
        profileRepository?.markActive(profile.id)
    }

    /**
     * [setActiveProfile] by id: deleteProfileAction falls back to "default" with it when the
     * active profile was deleted (the id here and, when the store holds that profile, there).
     */
    suspend fun setActiveProfile(profileId: String) {
        setActiveProfileId(profileId)
        profileRepository?.markActive(activeProfileId())
    }

    /**
     * The active profile's name, which the profile switch stores beside its id
     * (ProfileSwitchCoroutine: setActiveProfileId, then setActiveProfileName; both "default" on a
     * rollback without a previous profile).
     */
    fun setActiveProfileName(name: String) {
        preferences.edit().putString(KEY_ACTIVE_PROFILE_NAME, name).apply()
    }

    /**
     * Guess: [setActiveProfileName] under the name deleteProfileAction calls right after
     * setActiveProfile("default") with the same "default", as the switch's rollback sets the id
     * and then the name.
     */
    fun resetProfile(name: String) = setActiveProfileName(name)

    private fun scoped(name: String): String = "profile_${activeProfileId()}_$name"

    fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(scoped(name))

    fun getBooleanKey(name: String): Preferences.Key<Boolean> = booleanKey(name)

    fun profileBooleanKey(name: String): Preferences.Key<Boolean> = booleanKey(name)

    fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey(scoped(name))

    fun getKey(name: String): Preferences.Key<String> = stringKey(name)

    fun profileKey(name: String): Preferences.Key<String> = stringKey(name)

    fun profileStringKey(name: String): Preferences.Key<String> = stringKey(name)

    fun key(name: String): Preferences.Key<String> = stringKey(name)

    /**
     * The value of profile [profileId]'s setting [name] in [prefs] (stored under
     * "profile_<id>_<name>", the form of every profile-scoped key), or null when it is unset or not
     * a [T]. KidsContentRepository reads the searched profile's catalog source availability settings
     * with it.
     */
    inline fun <reified T> get(profileId: String, name: String, prefs: Preferences): T? =
        prefs.asMap().entries.firstOrNull { it.key.name == "profile_${profileId}_$name" }?.value as? T


    /**
     * The name ProviderNameCollector publishes for a profile without a name: "default", the name
     * the profile switch stores beside the default profile's id (ProfileSwitchCoroutine's rollback).
     */
    val defaultProfileName: String get() = DEFAULT_PROFILE_ID

    companion object {
        const val DEFAULT_PROFILE_ID = "default"
        private const val PREFS_NAME = "profile_manager"
        private const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"
        private const val KEY_ACTIVE_PROFILE_NAME = "active_profile_name"

        /**
         * Profile [profileId]'s flag [name] ("profile_<id>_<name>", the form of every
         * profile-scoped key), as FootballHomeRefresher reads the football settings.
         */
        fun profileKey(profileId: String, name: String): Preferences.Key<Boolean> =
            booleanPreferencesKey("profile_${profileId}_$name")
    }
}
