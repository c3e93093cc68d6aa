/*
 * Backs the profile picker with one ProfilesUiState flow, which the screen reads and writes. At
 * start-up the profile list and kids settings feed that flow; later the editor, PIN, delete and
 * switch handlers update it. A profile switch marks the state as switching, hands the profile to
 * ProfileManager inside viewModelScope, then either records success or rolls back through
 * onSwitchFailed, with SwitchGuard letting one switch run at a time. Parental PIN checks try adult
 * profiles' PINs first and hashed PINs in the local preferences store second. Companion functions
 * expose the private restore and PIN checks as static entries.
 */
package app.profile

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.AvatarCatalog
import com.zenvaria.tv.data.model.PageSizeOptions
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.SyncStatus
import com.zenvaria.tv.data.repository.restoreCachedSnapshot
import com.zenvaria.tv.data.repository.restoreFromLegacyCloud
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import concurrent.SwitchGuard
import app.core.AdultPinUtils
import app.core.AppLogger
import core.pinDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.playback3.ActionStatus
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import security.PinMatcher
import app.sync2.UserSyncManager

@HiltViewModel
class ProfileSelectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @JvmField val authRepository: AuthRepository,
    @JvmField val profileRepository: ProfileRepository,
    @JvmField val profileManager: ProfileManager,
    @JvmField val traktRepository: TraktRepository,
    @JvmField val watchHistoryRepository: ContinueWatchingRepository,
    @JvmField val watchlistRepository: WatchlistRepository,
    @JvmField val iptvRepository: IptvRepository,
    @JvmField val kidsContentRepository: KidsContentRepository,
    @JvmField val cloudSyncRepository: CloudSyncRepository,
    @JvmField val userSyncRepository: UserSyncManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfilesUiState())
    private val uiState: StateFlow<ProfilesUiState> = _uiState.asStateFlow()
    /** The state flow itself, which the screen's handlers (Kotlin and Java) read and write. */
    @JvmField val uiStateFlow: MutableStateFlow<ProfilesUiState> = _uiState
    /**
     * The coroutine started by selectProfile. addProfile and switchProfile cancel it, so a pending
     * selection cannot run after the editor opens or another switch begins.
     */
    private var focusJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * The timer that hides the current message; showError replaces it on each call.
     */
    private var messageJob: Job? = null
    val switchGuard = SwitchGuard()
    var selectedProfileId: String? = null
    private var selectedProfile: Profile? = null
    /** An edited profile parked until the parental PIN is verified (ProfileSaveAction sets it; ProfileActionHandler saves and clears it). */
    var pendingProfile: Profile? = null

    /**
     * Both coroutines start together and run independently, so profiles may reach the state before
     * or after the cached restore finishes; the restore's status is discarded here.
     */
    init {
        viewModelScope.launch {
            // Every emission from either source rewrites the profile list and the kids flag
            // together, using the latest value of the other source.
            combine(profileRepository.getProfilesFlow(), kidsContentRepository.observeSettings()) { profiles, settings ->
                profiles to settings
            }.collect { (profiles, settings) ->
                _uiState.value = _uiState.value.copy(profiles = profiles, kidsAvailable = settings.kidsEnabled)
            }
        }
        viewModelScope.launch { restoreCachedProfiles() }
    }

    /**
     * Accepts only 4 or 5 characters that are all digits; anything else fails before any store is
     * read. Kids profiles' PINs never count, so a kids profile cannot unlock parental actions with
     * its own PIN.
     */
    private suspend fun verifyParentalPin(pin: String): Boolean {
        if (pin.length !in 4..5 || !pin.all { it.isDigit() }) return false
        val adultProfiles = profileRepository.getProfiles().filter { !it.isKidsProfile }
        if (adultProfiles.any { PinMatcher.matches(pin, it.pin) }) return true
        // Fall back to the hashed PINs kept in the local preferences store.
        val preferences = context.pinDataStore.data.first()
        return adultProfiles.any { profile ->
            AdultPinUtils.verify(
                pin,
                preferences[AdultPinUtils.hashKey(profile.id)],
                AdultPinUtils.decodeSalt(preferences[AdultPinUtils.saltKey(profile.id)]),
            )
        }
    }

    /**
     * Returns the restore outcome: null when the local-first restore threw, FAILED when the legacy
     * path timed out or threw.
     */
    private suspend fun restoreCachedProfiles(): SyncStatus? {
        val accountId = authRepository.getCurrentUserId()
        // Accounts with this prefix restore from the local-first cache; the rest use the legacy cloud path.
        if (accountId != null && accountId.startsWith("primehub:")) {
            // runCatching would also swallow coroutine cancellation, so a CancellationException is
            // rethrown and any other failure becomes a null status.
            val status = runCatching { cloudSyncRepository.restoreCachedSnapshot() }
                .onFailure { if (it is CancellationException) throw it }.getOrNull()
            // Only outcomes other than RESTORED or UNCHANGED are logged: FAILED as a warning, and
            // null (logged as "unavailable") or any other status as info.
            if (status != SyncStatus.RESTORED && status != SyncStatus.UNCHANGED) {
                AppLogger.breadcrumb(
                    "ProfileSelection",
                    "local_first cached_restore=" + (status?.name ?: "unavailable"),
                    if (status == SyncStatus.FAILED) "warning" else "info",
                )
            }
            return status
        }
        return try {
            // The legacy restore gets three seconds; on timeout withTimeoutOrNull yields null,
            // which is reported as FAILED.
            withTimeoutOrNull(3000L) { cloudSyncRepository.restoreFromLegacyCloud() } ?: SyncStatus.FAILED
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.captureException(e, mapOf("error_area" to "ProfileSelectionLegacyCloud"))
            SyncStatus.FAILED
        }
    }

    companion object {
    /**
     * Rounds the wait up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2 s, 1000 ms gives
     * 1 s, and 1 ms also gives 1 s.
     */
    @JvmStatic fun formatRetryMessage(remainingMs: Long): String =
        "Muitas tentativas erradas. Aguarde ${(remainingMs + 999L) / 1000L} s e tente de novo."

        /** Static entry to [restoreCachedProfiles], the one ViewModelContinuation re-enters. */
        @JvmStatic
        suspend fun restoreCachedProfiles(viewModel: ProfileSelectionViewModel): SyncStatus? =
            viewModel.restoreCachedProfiles()

        /**
         * Static entry to [verifyParentalPin] under the name StateContinuation re-enters
         * (`checkPin(owner, pin, continuation)`): the view model's one PIN check.
         */
        @JvmStatic
        suspend fun checkPin(viewModel: ProfileSelectionViewModel, pin: String): Boolean =
            viewModel.verifyParentalPin(pin)
    }

    /**
     * Cancelling the previous timer keeps an older message's countdown from hiding a newer message
     * early; each message then stays visible for three seconds.
     */
    fun showError(message: String, status: ActionStatus) {
        _uiState.value = _uiState.value.copy(message = message, messageStatus = status, messageVisible = true)
        messageJob?.cancel()
        messageJob = viewModelScope.launch {
            delay(3_000L)
            _uiState.value = _uiState.value.copy(messageVisible = false)
        }
    }

    fun canDeleteProfile(profile: Profile): Boolean = deleteBlockReason(profile) == null

    /**
     * A blocked delete shows its reason and leaves pendingDeleteProfile untouched. Otherwise the
     * profile is parked there until deleteProfile is called.
     */
    fun requestDeleteProfile(profile: Profile) {
        val reason = deleteBlockReason(profile)
        if (reason != null) {
            showError(reason, ActionStatus.ERROR)
            return
        }
        _uiState.value = _uiState.value.copy(pendingDeleteProfile = profile)
    }

    /**
     * Saves an edited [profile] (ProfileSaveAction and ProfileActionHandler call it inside a
     * launch): SaveProfileCoroutine's steps (repository update, editor closed, "Perfil atualizado").
     */
    suspend fun saveProfile(profile: Profile) = coroutineScope {
        // coroutineScope makes saveProfile return only after every coroutine launched in the
        // passed scope has finished, and a failure in one of them is thrown from this call.
        SaveProfileCoroutine(this@ProfileSelectionViewModel, profile).invoke(this)
    }

    /**
     * Returns the message to show, or null when the delete is allowed. With a single profile A,
     * deleting A leaves 0 others, so it is blocked. A profile missing from the list counts every
     * listed profile as remaining.
     */
    fun deleteBlockReason(profile: Profile): String? {
        if (profile.id == "default") {
            return "O perfil principal da conta não pode ser excluído."
        }
        val remaining = _uiState.value.profiles.count { it.id != profile.id }
        if (remaining < 1) {
            return "A conta precisa ter pelo menos um perfil."
        }
        return null
    }

    fun getUiState(): StateFlow<ProfilesUiState> = uiState

    fun clearDialogs() {
        _uiState.value = _uiState.value.copy(activeDialog = null)
    }

    fun clearPinInput() {
        // Resets every PIN-dialog field at once so no earlier purpose, profile or action carries
        // into the next PIN prompt.
        _uiState.value = _uiState.value.copy(showPinDialog = false, pinPurpose = "", pendingProfile = null, pendingAction = "", pinInput = "",
            pinRequired = false, pinProfile = null, pinAction = "", isVerifyMode = false, verifyPinProfile = null)
    }

    /**
     * Prefills the editor with the profile's name and kids flag; avatar, page size and focus keep
     * their current values.
     */
    fun editProfile(profile: Profile) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(showEditor = true, nameInput = profile.name, kidsOnly = profile.isKidsProfile)
        }
    }

    fun addProfile() {
        val current = _uiState.value
        // The limit comes from the state, so the check follows whatever profileLimit currently
        // holds.
        if (current.profiles.size >= current.profileLimit) {
            showError("Cada cliente pode ter no máximo ${current.profileLimit} perfis.", ActionStatus.ERROR)
            return
        }
        focusJob?.cancel()
        // Starts new profiles on a rotating avatar: the profile count modulo the catalog size.
        // With 8 options, 3 existing profiles pick index 3 and 9 pick index 1.
        val usedAvatars = _uiState.value.profiles.size
        _uiState.value = _uiState.value.copy(
            showEditor = true,
            nameInput = "",
            selectedAvatarIndex = usedAvatars % AvatarCatalog.options().size,
            focusIndex = 0,
            kidsOnly = false,
            pageSize = 10,
            pageSizeEdited = false,
        )
    }

    fun selectProfile(profile: Profile) {
        val current = _uiState.value
        // Taps are ignored while managing, editing, showing a dialog or switching, and when the
        // profile matches selectedProfileId.
        if (current.isManaging || current.showEditor || current.activeDialog != null || current.switching || selectedProfileId == profile.id) return
        focusJob?.cancel()
        focusJob = viewModelScope.launch { switchProfile(profile) }
    }

    /**
     * Releases the guard before clearing the switching flags, so a new switch may start as soon as
     * the UI shows the failure.
     */
    fun onSwitchFailed(showError: Boolean) {
        switchGuard.inProgress.set(false)
        val current = _uiState.value
        _uiState.value = current.copy(switching = false, switchingToProfile = null, switchSucceeded = false)
        if (showError) {
            showError("Não foi possível abrir o perfil. Tente novamente.", ActionStatus.ERROR)
        }
    }

    fun requestParentalPin(profile: Profile, action: String) {
        _uiState.value = _uiState.value.copy(showPinDialog = true, pinPurpose = "parental", pendingProfile = profile, pinInput = "", pendingAction = action)
    }

    /**
     * This function does not suspend: it claims the guard and updates the state synchronously,
     * then runs the ProfileManager call in its own viewModelScope coroutine.
     */
    fun switchProfile(profile: Profile) {
        val current = _uiState.value
        // The kids check happens before the guard is claimed, so a refused kids switch never
        // blocks later switches.
        if (profile.isKidsProfile && !current.kidsAvailable) {
            showError("O perfil KIDS está temporariamente indisponível.", ActionStatus.ERROR)
            return
        }
        // Only one profile switch may run at a time.
        if (!switchGuard.inProgress.compareAndSet(false, true)) return
        val startedAt = SystemClock.elapsedRealtime()
        val fromProfile = current.activeProfile
        var switchFinished = false
        focusJob?.cancel()
        // switchGeneration grows by one on every switch that gets past the guard, so observers can
        // tell successive switches apart even to the same profile.
        _uiState.value = _uiState.value.copy(
            switching = true,
            switchGeneration = _uiState.value.switchGeneration + 1L,
            switchingToProfile = profile,
            switchSucceeded = false,
        )
        AppLogger.logEvent("profile_switch_start", "audience=${if (profile.isKidsProfile) "kids" else "general"}", "info")
        viewModelScope.launch {
            try {
                // Switching to the profile that is already active skips ProfileManager but still
                // records a successful switch.
                if (fromProfile?.id != profile.id) {
                    profileManager.setActiveProfile(profile)
                }
                // The flag is set only after setActiveProfile returns, so the finally block treats
                // an exception or cancellation before this point as a failure.
                switchFinished = true
                switchGuard.inProgress.set(false)
                _uiState.value = _uiState.value.copy(
                    activeProfile = profile,
                    switching = false,
                    switchingToProfile = null,
                    switchSucceeded = true,
                )
                AppLogger.logEvent("profile_switch_end", "elapsed_ms=${SystemClock.elapsedRealtime() - startedAt}", "info")
            } finally {
                // On failure onSwitchFailed releases the guard, clears the switching state and
                // shows an error.
                if (!switchFinished) {
                    onSwitchFailed(showError = true)
                }
            }
        }
    }

    fun setAvatarIndex(index: Int) {
        // Stores the page-size option PageSizeOptions.floorOption picks for the index and marks
        // the page size as edited; the avatar index is not changed.
        _uiState.value = _uiState.value.copy(pageSize = PageSizeOptions.floorOption(index), pageSizeEdited = true)
    }

    fun setKidsOnly(value: Boolean) {
        // Kids-only stays false while kids content is unavailable, whatever value is passed.
        _uiState.value = _uiState.value.copy(kidsOnly = value && _uiState.value.kidsAvailable)
    }

    fun setNameInput(name: String) {
        _uiState.value = _uiState.value.copy(nameInput = name)
    }

    fun setFocusIndex(index: Int) {
        _uiState.value = _uiState.value.copy(focusIndex = index)
    }

    fun setPinIndex(index: Int) {
        // Sets the avatar index and moves focus back to the first element.
        _uiState.value = _uiState.value.copy(selectedAvatarIndex = index, focusIndex = 0)
    }

    fun onAddProfileClick() {
        val current = _uiState.value
        // A kids profile that is active must pass the parental PIN before adding; the
        // "add_profile" action records what to do once the PIN is verified.
        if (current.activeProfile?.isKidsProfile == true) {
            requestParentalPin(
                profile = current.activeProfile ?: return,
                action = "add_profile"
            )
        } else {
            addProfile()
        }
    }

    fun appendPinDigit(value: String) {
        _uiState.value = _uiState.value.copy(pinInput = value, pinErrorAttempts = _uiState.value.pinErrorAttempts + 1)
    }

    /**
     * The parental check ProfileActionHandler runs (on IO) for the PIN just entered: true when it
     * is an adult profile's PIN ([verifyParentalPin]).
     */
    suspend fun verifyParentalAccess(pin: String): Boolean = verifyParentalPin(pin)

    /**
     * Deletes [profile] (after its delete was confirmed, or its PIN verified for "delete"):
     * deleteProfileAction's steps (store, message, fallback to the "default" profile when it was
     * the active one), launched in the view model's scope.
     */
    fun deleteProfile(profile: Profile) {
        // The pending delete is cleared first, so the confirmation is dismissed before the delete
        // coroutine runs.
        _uiState.value = _uiState.value.copy(pendingDeleteProfile = null)
        viewModelScope.launch { deleteProfileAction(this@ProfileSelectionViewModel, profile) }
    }

}
