package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.AppLogger
import app.core.dataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Keeps the account's synced settings payload in step with the backend's account-sync record.
 * Local changes leave a dirty stamp in the app DataStore; a push sends the payload and records
 * which stamp it covered.
 *
 * The Dagger component builds it under the name SyncRepository (SwitchingProvider id 1, 11
 * arguments; RealtimeSyncManager takes it as Lazy<CloudSyncRepository>). Only the app context and
 * the session (AuthRepository, also named AuthRepository) are taken here: the other nine
 * arguments' classes (ProfileRepository2, ProfileManager, CatalogRepository, IptvRepository,
 * StreamRepository, TraktRepository, ContinueWatchingRepository, UserSyncManager,
 * GuardedEventStream) have no body in the tree yet.
 */
@Singleton
class CloudSyncRepository(
    @ApplicationContext private val context: Context,
    val authRepository: AuthRepository,
    // The backend's API base; tests point it at a local server.
    private val apiBaseUrl: String,
) {
    @Inject constructor(@ApplicationContext context: Context, authRepository: AuthRepository) : this(context, authRepository, API_BASE_URL)

    // One push at a time (pushWithSessionRetry holds it around each attempt).
    private val syncMutex = Mutex()

    // The newest local change time (epoch ms) that is not yet on the backend; only moves forward
    // (dirtyTimestampUpdate).
    internal val dirtyAtKey = longPreferencesKey("cloud_sync_dirty_at")

    /**
     * The user key SaveUserKey stores: the user id and its normalized value joined by a newline.
     * Guess: key name "cloud_sync_user_key".
     */
    val userKeyPrefKey = stringPreferencesKey("cloud_sync_user_key")

    /**
     * The SharedPreferences file of the applied add-on list mark ("applied_addon_mark_v1",
     * written by saveAddonMark, read by AddonMarkReader): "primehub_addon_list_heal", the file
     * CloudPayloadSanitizer names for that mark.
     */
    fun prefs(): SharedPreferences = context.getSharedPreferences(ADDON_HEAL_PREFS, Context.MODE_PRIVATE)

    /** True when a local change is newer than the last change a push delivered. */
    suspend fun hasPendingChanges(): Boolean {
        val prefs = context.dataStore.data.first()
        return (prefs[dirtyAtKey] ?: 0L) > (prefs[KEY_PUSHED_DIRTY_AT] ?: 0L)
    }

    /**
     * Sends the pending local changes (all of the payload when [forceFull]); a refused session is
     * refreshed and the push tried once more (pushWithSessionRetry).
     */
    suspend fun pushPendingChanges(forceFull: Boolean): Result<Any?> = pushWithSessionRetry(this, forceFull)

    /**
     * Syncs the local changes to the account's cloud record: [pushPendingChanges] of what is pending
     * (not a full push). Callers: the settings screen after a change (DelayedRefresh, which tries a
     * failed sync once more) and its silent refresh (RefreshCoroutine), home's mark-watched action,
     * the profile screen. Guess: a sync is that push, the one cloud write this repository has;
     * [silent] tells whether the caller wants the outcome shown, and nothing here shows any.
     */
    suspend fun sync(silent: Boolean = false): Result<Any?> = pushPendingChanges(forceFull = false)

    /**
     * One push attempt; null when there is no authenticated session to push with, so that the
     * caller refreshes the session. [afterRefresh] marks the attempt made after that refresh.
     */
    suspend fun attemptPush(force: Boolean, afterRefresh: Boolean): Result<Any?>? {
        if (authRepository.getAuthToken().isNullOrBlank()) return null
        if (afterRefresh) AppLogger.log(TAG, "push_retry_after_refresh", "info")
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.IO, PushSyncContinuation(this, true, force)) as Result<Any?>?
    }

    /**
     * Uploads the account payload to the backend's account-sync record, with the active profile's
     * stored settings in it (withStoredProfileSettings). Null when the backend
     * refuses the session (HTTP 401) or there is no access token; a failed Result for any other
     * error. Without [force], nothing is sent unless changes are pending.
     * [pushPendingLocalFirst] is true on this path: the payload read here already holds every
     * pending local change.
     */
    suspend fun performPushSync(pushPendingLocalFirst: Boolean, force: Boolean): Result<Any?>? {
        val prefs = context.dataStore.data.first()
        val dirtyAt = prefs[dirtyAtKey] ?: 0L
        if (!force && dirtyAt <= (prefs[KEY_PUSHED_DIRTY_AT] ?: 0L)) return Result.success(Unit)
        val accessToken = authRepository.accessToken() ?: return null
        val payload = runCatching { JSONObject(prefs[KEY_ACCOUNT_PAYLOAD] ?: "{}") }
            .getOrElse { return Result.failure(it) }
            .withStoredProfileSettings(prefs, ProfileManager(context).activeProfileId())
        val body = JSONObject()
            .put("profile_id", "default")
            .put("payload", PreferenceSnapshotBuilder.withPreferenceSectionRevisions(payload).toString())
        val request = Request.Builder()
            .url("$apiBaseUrl/app/account-sync")
            .header("Authorization", "Bearer $accessToken")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        val code = try {
            authRepository.httpClient.newCall(request).execute().use { it.code }
        } catch (error: IOException) {
            return Result.failure(error)
        }
        if (code == 401) return null
        if (code !in 200..299) return Result.failure(IOException("http_$code"))
        context.dataStore.edit { edited ->
            // A change stamped while the push was under way stays pending.
            edited[KEY_PUSHED_DIRTY_AT] = maxOf(edited[KEY_PUSHED_DIRTY_AT] ?: 0L, dirtyAt)
            edited[KEY_CLOUD_UPDATED_AT] = System.currentTimeMillis()
        }
        return Result.success(Unit)
    }

    /** Whether the user may change the setting [field] under the account's settings policy (CloudSyncSettingsPolicy.kt). */
    suspend fun isEditable(field: String): Boolean = policyAllowsEdit(field)

    /** [isEditable] for a setting named by its field or its panel path. */
    suspend fun isPathEditable(key: String): Boolean = policyAllowsPathEdit(key)

    /** True when the change of [field] to [value] belongs in the account's cloud record (to be pushed). */
    suspend fun updateSetting(field: String, value: Any?): Boolean = settingSyncsWithAccount(field, value)

    companion object {
        private const val TAG = "CloudSync"

        private const val ADDON_HEAL_PREFS = "primehub_addon_list_heal"

        // The API base PanelFallback.getApiBaseUrl() gives (app/sync3/PanelFallback.kt, not in the
        // build yet); AccountSyncFetch reads the same record with GET app/account-sync.
        private const val API_BASE_URL = "https://api.streamsite.example/api/v1"

        // The account payload as the app kept it in the DataStore (AccountSyncPayloadStore's
        // legacy key; that file-backed store is not in the build).
        private val KEY_ACCOUNT_PAYLOAD = stringPreferencesKey("accountSyncPayload")

        // The dirty stamp the last successful push covered, and when it landed.
        private val KEY_PUSHED_DIRTY_AT = longPreferencesKey("cloud_sync_pushed_dirty_at")
        internal val KEY_CLOUD_UPDATED_AT = longPreferencesKey("cloud_sync_updated_at")

        // Accessors the extension pieces (CloudSyncPushContinuation.kt, DirtyTimestampUpdate.kt)
        // call.
        fun syncMutex(repository: CloudSyncRepository): Mutex = repository.syncMutex

        fun sessionManager(repository: CloudSyncRepository): AuthRepository = repository.authRepository

        /** The app context (ApplyProfileSettingsContinuation's and the settings policy readers' accessor). */
        fun context(repository: CloudSyncRepository): Context = repository.context

        internal fun dirtyAtKey(repository: CloudSyncRepository) = repository.dirtyAtKey

        /** The backend's API base (CloudRestore.kt's pull reads the account-sync record there). */
        internal fun apiBaseUrl(repository: CloudSyncRepository): String = repository.apiBaseUrl
    }
}
