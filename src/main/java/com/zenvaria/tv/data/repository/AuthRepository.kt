package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import app.core.AppLogger
import app.core.dataStore
import app.sync3.DeviceIdentityStore
import app.sync3.PrimeHubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient

/**
 * The signed-in account and its session tokens, kept in the app DataStore under [AccountKeys].
 *
 * Also named AuthRepository in the tree (the Dagger component, SwitchingProvider id 2, builds it
 * under that name and passes it where UserSyncManager declares AuthRepository); this is the one
 * class. Constructor as SwitchingProvider id 2 builds it: the app context, the fallback
 * OkHttpClient and the cloud sync repository as a Provider (resolved late: CloudSyncRepository
 * itself takes this repository). Its TraktRepository provider is left out until TraktRepository
 * has a body.
 */
@Singleton
class AuthRepository @Inject constructor(
    @ApplicationContext val context: Context,
    internal val httpClient: OkHttpClient,
    val cloudSyncRepositoryProvider: Provider<CloudSyncRepository>,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The stored account id ("primehub:<id>", written by SessionLoginAction), mirrored from the
    // DataStore so that getAuthToken() can answer without suspending (ResponseParser asks inside
    // synchronized blocks).
    @Volatile
    private var accountId: String? = null

    @Volatile
    private var accountIdLoaded = false

    private val _authState = MutableStateFlow<AuthState>(LoadingAuthState)

    /**
     * The session as the screens follow it (AppNavigation, LoginStateSubscriber, MainActivity,
     * SyncOnStartupCoroutine): loading until the store is first read, then authenticated with the
     * stored account id, or signed out when there is none.
     */
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    /**
     * Whether this account may enter the app, as the backend's entry check last answered
     * (ResolveStreamContinuation3, EntryCheckCoroutine, SuspendCheckAction write it; AppNavigation,
     * RealtimeSyncManager read it): null until a check has answered, then its marker (ready,
     * account unavailable, upgrade required ...).
     */
    val entryState: MutableStateFlow<SyncMarker?> = MutableStateFlow(null)

    /**
     * Whether the app runs offline on the cached session: the entry check answered [OfflineState]
     * (the panel did not answer). RealtimeSyncManager stops polling while it holds.
     */
    val offlineMode: StateFlow<Boolean> =
        entryState.map { it is OfflineState }.stateIn(scope, SharingStarted.Eagerly, false)

    private val _accountNotice = MutableSharedFlow<String>(extraBufferCapacity = 4)

    /**
     * Notices about the account that the activity shows as toasts (ActivityWarmupJob):
     * [expireSession] sends one when the backend no longer accepts the session.
     */
    val accountNotice: SharedFlow<String> = _accountNotice.asSharedFlow()

    // The profile the session acts for, as RealtimeSyncManager hands it on from ProfileManager.
    @Volatile
    private var sessionProfileId: String? = null

    init {
        scope.launch {
            context.dataStore.data.collect { prefs -> publish(prefs) }
        }
    }

    private fun publish(prefs: Preferences) {
        accountId = (prefs[AccountKeys.userId()] as? String)?.takeIf { it.isNotBlank() }
        accountIdLoaded = true
        _authState.value = accountId?.let { AuthenticatedState(it) } ?: SignedOutAuthState
    }

    /**
     * The signed-in account's id, or null when signed out. Callers compare it with the user id they
     * captured (SessionRestoreCoroutine, PrimeHubBootstrapRestoreJob) and skip their work when it
     * is blank (CloudSyncRecoveryWorker, StartupSequence).
     */
    fun getAuthToken(): String? {
        if (!accountIdLoaded) {
            // First call before the store was read: read it once here.
            runBlocking(Dispatchers.IO) { publish(context.dataStore.data.first()) }
        }
        return accountId
    }

    /** Same value as [getAuthToken], under the name UserSyncManager uses. */
    fun currentAccountId(): String? = getAuthToken()

    /** The stored access token of the session, or null when there is none. */
    suspend fun accessToken(): String? =
        (context.dataStore.data.first()[AccountKeys.accessToken()] as? String)?.takeIf { it.isNotBlank() }

    suspend fun getAccessToken(): String? = accessToken()

    /** Same value as [getAuthToken], under the name the profile screens use ("primehub:<id>"). */
    fun getCurrentUserId(): String? = getAuthToken()

    /**
     * The stored PrimeHub session (access) token, or null when there is none; the bearer token of
     * the catalog, availability, advisory and report uploads (CatalogAvailabilityRepository,
     * KidsContentRepository, ShowRepository, SessionIdUploadJob ...).
     */
    suspend fun loadPrimeHubSessionToken(): String? = accessToken()

    /**
     * Asked for when no session token is stored (`loadPrimeHubSessionToken() ?: refreshAccessToken()`):
     * the access token after [refreshSession], or null. No refresh request is shown in the tree
     * (see [refreshSession]), so this re-reads the stored session (guess).
     */
    suspend fun refreshAccessToken(): String? =
        if (refreshSession("access_token_missing")) accessToken() else null

    /**
     * Called after the backend refused the session (pushWithSessionRetry, RealtimeSyncManager);
     * true when a usable session is there to retry with. The refresh request itself is shown
     * nowhere in the tree, so this re-reads the stored session: signed in and holding an access
     * token.
     */
    suspend fun refreshSession(reason: String): Boolean {
        val prefs = context.dataStore.data.first()
        publish(prefs)
        val usable = accountId != null &&
            !(prefs[AccountKeys.accessToken()] as? String).isNullOrBlank()
        AppLogger.log("Auth", "session_refresh reason=$reason usable=$usable", "info")
        return usable
    }

    /**
     * The start's session check (MainActivity, "Validando sessão…"): the stored session is read
     * and published to [authState]; true when an account with an access token is stored. As with
     * [refreshSession], no restore request is shown in the tree, so nothing is fetched.
     */
    suspend fun restoreSession(): Boolean = refreshSession("restore")

    /** Makes [profileId] the profile this session acts for (ProfileManager's active profile). */
    fun setActiveProfileId(profileId: String) {
        sessionProfileId = profileId
    }

    /**
     * Ends a session the backend no longer accepts (RealtimeSyncManager, when a refresh after an
     * unauthorized answer failed): the stored account id and access token are removed, so
     * [authState] turns signed out and the app goes back to login; [accountNotice] tells the user.
     */
    suspend fun expireSession(reason: String) {
        AppLogger.log("Auth", "session_expired reason=$reason", "warning")
        val prefs = context.dataStore.edit { edited ->
            edited.remove(AccountKeys.userId())
            edited.remove(AccountKeys.accessToken())
        }
        publish(prefs)
        _accountNotice.tryEmit("Sua sess\u00e3o expirou. Entre novamente.")
    }

    /**
     * The account section's "Sair" (AccountSettingsContent's logout row, "Encerrar a sessão Nova
     * Stream neste aparelho."): the stored account id and access token are removed, so [authState]
     * turns signed out and the app goes back to login, as [expireSession] does without its notice.
     * Not here: the logout event to a companion app (SendLogoutEventContinuation, SessionGuard) and
     * processPendingLogout, whose bodies are not in the tree.
     */
    suspend fun logout() {
        AppLogger.log("Auth", "logout", "info")
        val prefs = context.dataStore.edit { edited ->
            edited.remove(AccountKeys.userId())
            edited.remove(AccountKeys.accessToken())
        }
        publish(prefs)
    }

    /**
     * Waits up to [timeoutMs] for a signed-in session (DeadlineWait passes what is left of its
     * deadline, never below zero); true when [authState] is authenticated by then. A session that
     * is already there answers at once, also with no time left. The result is not read by the
     * caller: the Boolean is a guess, as is "session" meaning the authenticated state.
     */
    suspend fun waitForSession(timeoutMs: Long): Boolean {
        if (authState.value is AuthenticatedState) return true
        return withTimeoutOrNull(timeoutMs) { authState.first { it is AuthenticatedState } } != null
    }

    /**
     * MainActivity.onResume: the stored session is read again each time the app comes back to the
     * front, so a sign-out or a token change made meanwhile (another screen, a worker) reaches
     * [authState]. Runs on this repository's IO scope, so the main thread never waits; a failure
     * leaves the state as it was. Guess: "checking" is [refreshSession]'s re-read, the only session
     * check the tree shows.
     */
    fun checkSessionOnResume() {
        scope.launch {
            runCatching { refreshSession("resume") }
        }
    }

    /**
     * The backend's client for this repository's auth requests (TrialAuthCoroutine's trialAuth), on
     * its HTTP client and at the backend's base ([PrimeHubApi.apiBaseUrl]), made on first use.
     */
    val primeHubApi: PrimeHubApi by lazy { PrimeHubApi(httpClient, PrimeHubApi.apiBaseUrl()) }

    /**
     * The trial offer's "Ativar ... dias de teste grátis" (AuthViewModel.startTrial): this device's
     * description (DeviceIdentityStore's identity) goes to the backend's auth/trial ([trialAuth]).
     * Only a trial the backend grants is stored as the session (account id "primehub:<id>", as the
     * signed-in account is kept, and its access token), so [authState] turns authenticated. A
     * refusal, or a device that can't be identified, comes back as the failure and nothing is
     * stored: the user stays signed out.
     */
    suspend fun startTrial(): Result<Unit> = runCatching {
        val device = DeviceIdentityStore.getIdentityDeferred(context).await()
        val granted = trialAuth(device)
        val prefs = context.dataStore.edit { edited ->
            edited[AccountKeys.userId()] = "primehub:${granted.accountId}"
            edited[AccountKeys.accessToken()] = granted.accessToken
        }
        publish(prefs)
    }
}
