package app.settings

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.DeviceModeUtils
import app.core.DeviceType
import app.core.SubtitleKeys
import app.core.dataStore
import app.keyserver.KeyConfigServer
import app.sync3.PrimeHubApi
import app.update.UpdatePreferences
import com.google.gson.Gson
import com.zenvaria.tv.data.model.QualityFilterConfig
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.LegacyPairingRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.ProfileRepository2
import com.zenvaria.tv.data.repository.StreamRepository
import com.zenvaria.tv.data.repository.SyncRepository
import com.zenvaria.tv.data.repository.SyncStatus
import com.zenvaria.tv.data.repository.syncAccountData
import com.zenvaria.tv.data.repository.TraktRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The settings screen's view model: holds [SettingsUiState] in [uiState] and writes each change
 * to the per-profile DataStore keys ([ProfileManager] key builders) through the save jobs in this
 * package (AutoPlayNextSaveJob, SeekPreviewSetting, ...), each run as the block of
 * `context.dataStore.edit`.
 *
 * Built by SwitchingProvider (app/startup, id 9). Its parameters come in that call's order, minus
 * those whose classes are not in the build yet: CatalogRepository4,
 * WatchlistRepository, ContinueWatchingRepository, AuthSessionStore,
 * RealtimeSyncManager, LauncherRepository, UpdateChecker, UpdateDownloader, UpdateStateManager.
 * Property names are the ones callers read (viewModel.mediaRepository, viewModel.serviceLazy ...);
 * guess: legacyPairingRepository (no caller reads it). [profileRepository] is the ProfileRepository2
 * argument (SaveItemCoroutine activates a profile through it). The last argument is PrimeHubApi passed
 * through DoubleCheck.lazy; AccountListCoroutine reads it as serviceLazy. [cloudSyncRepository] is
 * the account-sync repository callers read under that name (CatalogModeCoroutine, DelayedRefresh,
 * SettingsFlowCollector ...); SwitchingProvider passes that repository as its SyncRepository
 * argument (id 1), which here is still another class, so it comes in as its own parameter.
 *
 * Guess: each setter also copies the new value into [uiState] at once (callers read the state
 * back, e.g. ToggleSetter.java flips `!state.liveTvCatchupCache`), and [reloadSettings] reads only
 * the plain keys of settingsLoadCoroutine (SettingsLoadCoroutine.kt, same keys and defaults),
 * since that coroutine's normalize* helpers are not in the tree.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext @JvmField val context: Context,
    @JvmField val profileManager: ProfileManager,
    @JvmField val traktRepository: TraktRepository,
    @JvmField val streamRepository: StreamRepository,
    @JvmField val mediaRepository: MediaDetailsRepository,
    @JvmField val catalogRepository: CatalogRepository,
    @JvmField val iptvRepository: IptvRepository,
    @JvmField val authRepository: AuthRepository,
    @JvmField val profileRepository: ProfileRepository2,
    @JvmField val legacyPairingRepository: LegacyPairingRepository,
    @JvmField val syncRepository: SyncRepository,
    @JvmField val cloudSyncRepository: CloudSyncRepository,
    @JvmField val updatePreferences: UpdatePreferences,
    @JvmField val serviceLazy: dagger.Lazy<PrimeHubApi>,
) : ViewModel() {

    /** The screen state; callers replace it with copy() (`_uiState.value = ...`). */
    @JvmField
    val _uiState: MutableStateFlow<SettingsUiState> = MutableStateFlow(SettingsUiState())

    /** The same flow as [_uiState]: callers write through both names. */
    val uiState: MutableStateFlow<SettingsUiState> get() = _uiState

    /** Encodes the quality filter list stored under "quality_filters" (QualityFilters.java); guess: a plain Gson(). */
    @JvmField
    val gson: Gson = Gson()

    /**
     * The global (not per-profile) DNS provider key that DnsProviderSettingJob writes beside the
     * profile key "dns_provider", and settingsLoadCoroutine falls back to: "dns_provider_global", the
     * key the start-up's network setup (app/startup NetworkSetupJob) reads the provider from.
     */
    @JvmField
    val dnsProviderPref: Preferences.Key<String> = stringPreferencesKey("dns_provider_global")

    init {
        reloadSettings()
    }

    /**
     * What decides which settings the screen shows (SettingsVisibilityKt): the settings policy and
     * per-field visibility map of the account-sync payload (parseSettings; the payload as the app
     * keeps it under the DataStore key "accountSyncPayload", which CloudSyncRepository pushes; a
     * blank payload gives SettingsState.EMPTY, as SourceCache.sourceForKey does), whether live TV
     * is on (DeviceModeUtils.getLiveTvEnabled, on unless stored off), the adult PIN and the AI
     * subtitles flag of [uiState], and whether the app runs with its TV interface.
     * Guess: hasOnDemandSources is false, as only the sources section reads it and no list of
     * on-demand sources is in the build.
     */
    val visibilityContext: Flow<SettingsVisibilityContext> = context.dataStore.data.combine(_uiState) { prefs, state ->
        val payload = prefs[stringPreferencesKey("accountSyncPayload")]
        val settings = if (payload.isNullOrBlank()) SettingsState.EMPTY else parseSettings(payload)
        @Suppress("UNCHECKED_CAST")
        SettingsVisibilityContext(
            policyActive = settings.config.active,
            editablePaths = settings.config.editablePaths,
            legacyVisibility = settings.headers as Map<String, Boolean>,
            adultPinConfigured = state.hasAdultPassword,
            subtitleAiEnabled = state.subtitleAiEnabled,
            liveTvEnabled = prefs[DeviceModeUtils.getLiveTvEnabled()] ?: true,
            hasOnDemandSources = false,
            televisionInterface = DeviceModeUtils.getDeviceType(context) == DeviceType.TV,
        )
    }

    /** Reads the stored settings (one DataStore snapshot) into [uiState]. */
    fun reloadSettings() {
        viewModelScope.launch {
            val prefs = context.dataStore.data.first()
            val signedIn = authRepository.accessToken() != null
            val pm = profileManager
            fun flag(name: String, default: Boolean) = prefs[pm.booleanKey(name)] ?: default
            fun text(name: String): String? = prefs[pm.stringKey(name)]
            _uiState.update {
                it.copy(
                    defaultSubtitle = text("default_subtitle") ?: "Desligado",
                    defaultAudioLanguage = text("default_audio_language") ?: "Auto (original)",
                    contentLanguage = text("content_language") ?: "pt-BR",
                    autoPlayNext = flag("auto_play_next", true),
                    autoPlaySingleSource = flag("auto_play_single_source", true),
                    contentAdvisoriesEnabled = flag("content_advisories_enabled", true),
                    seekPreviewEnabled = flag("seek_preview_enabled", false),
                    trailerAutoPlay = flag("trailer_auto_play", false),
                    trailerSoundEnabled = flag("trailer_sound_enabled", false),
                    trailerDelaySeconds = text("trailer_delay_seconds")?.toIntOrNull() ?: 2,
                    spoilerBlur = flag("spoiler_blur", false),
                    calendarEnabled = flag("calendar_enabled", false),
                    unreleasedAlertsEnabled = flag("unreleased_alerts_enabled", true),
                    homeSidebarEnabled = flag("home_side_bar_enabled", true),
                    reviewsEnabled = flag("reviews_enabled", true),
                    showBudgetOnHome = flag("show_budget_on_home", true),
                    showNameYearOnHome = flag("show_name_year_on_home", false),
                    openAppDirectlyToTv = flag("open_app_directly_to_tv", false),
                    openTvInQuickZap = flag("open_tv_in_quick_zap", false),
                    showAutoTvCategories = flag("show_auto_tv_categories", true),
                    footballGuideEnabled = flag("football_guide_enabled", true),
                    footballGuideAvailableOnly = flag("football_guide_available_only", true),
                    footballHomeEnabled = flag("football_home_enabled", true),
                    showQuickZapPlaylists = flag("show_quick_zap_playlists", false),
                    unifySimilarLiveTvChannels = flag("unify_similar_live_tv_channels", true),
                    liveTvInitialQualityEnabled = flag("live_tv_initial_quality_enabled", true),
                    liveTvCatchupCache = flag("live_tv_catchup_cache", false),
                    liveTvTunnelingExperimental = flag("live_tv_tunneling_experimental", false),
                    liveTvAutomaticSourceFailover = flag("live_tv_automatic_source_failover", true),
                    clockFormat = text("clock_format") ?: "24h",
                    settingsAccessMode = prefs[DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE] ?: "auto",
                    cardLayoutMode = app.playback.PlaybackKeys.normalizeCardLayout(text("card_layout_mode")),
                    volumeBoostDb = text("volume_boost_db")?.toIntOrNull()?.coerceIn(0, 15) ?: 0,
                    showLoadingStats = flag("show_loading_stats", true),
                    subtitleSize = normalizeSubtitleSize(text("subtitle_size")),
                    subtitleColor = normalizeSubtitleColor(text("subtitle_color")),
                    subtitleStyle = normalizeSubtitleStyle(text("subtitle_style")),
                    subtitleOffset = normalizeSubtitleOffset(text("subtitle_offset")),
                    autoPlayMinQuality = normalizeMinQuality(text("auto_play_min_quality")),
                    subtitleStylized = flag("subtitle_stylized", true),
                    filterSubtitlesByLanguage = flag("filter_subtitles_by_lang", true),
                    autoSubtitleForeignAudio = flag("auto_subtitle_foreign_audio", true),
                    dnsProvider = dnsProviderLabel(normalizeDnsProvider(text("dns_provider") ?: prefs[dnsProviderPref])),
                    secondarySubtitle = text("secondary_subtitle")?.trim()?.takeIf { s -> s.isNotEmpty() } ?: "Desligado",
                    customUserAgent = text("custom_user_agent")?.trim() ?: "",
                    includeSpecials = flag("include_specials", false),
                    smoothScrolling = flag("smooth_scrolling", true),
                    isCloudSyncEnabled = signedIn,
                )
            }
            _uiState.update { withAccountFacts(it, prefs[stringPreferencesKey("accountSyncPayload")], authRepository.currentAccountId(), signedIn) }
        }
    }

    /** Runs one save job (a `suspend (MutablePreferences) -> Unit` written as a SuspendLambda) in dataStore.edit. */
    private fun save(job: Function2<Any?, Any?, Any?>): Job = viewModelScope.launch {
        @Suppress("UNCHECKED_CAST")
        context.dataStore.edit(job as suspend (MutablePreferences) -> Unit)
    }

    fun setAutoPlayNext(enabled: Boolean) {
        _uiState.update { it.copy(autoPlayNext = enabled) }
        save(AutoPlayNextSaveJob(null, this, enabled))
    }

    fun setAutoPlaySingleSource(enabled: Boolean) {
        _uiState.update { it.copy(autoPlaySingleSource = enabled) }
        save(SingleSourceAutoPlaySaveJob(null, this, enabled))
    }

    fun setSeekPreviewEnabled(enabled: Boolean) {
        _uiState.update { it.copy(seekPreviewEnabled = enabled) }
        save(SeekPreviewSetting(null, this, enabled))
    }

    fun setTrailerAutoPlay(enabled: Boolean) {
        _uiState.update { it.copy(trailerAutoPlay = enabled) }
        save(TrailerAutoPlaySaveJob(null, this, enabled))
    }

    fun setTrailerSoundEnabled(enabled: Boolean) {
        _uiState.update { it.copy(trailerSoundEnabled = enabled) }
        save(TrailerSoundSaveJob(null, this, enabled))
    }

    fun setCalendarEnabled(enabled: Boolean) {
        _uiState.update { it.copy(calendarEnabled = enabled) }
        save(CalendarEnabledSave(null, this, enabled))
    }

    fun setUnreleasedAlertsEnabled(enabled: Boolean) {
        _uiState.update { it.copy(unreleasedAlertsEnabled = enabled) }
        save(UnreleasedAlertsSave(null, this, enabled))
    }

    fun setReviewsEnabled(enabled: Boolean) {
        _uiState.update { it.copy(reviewsEnabled = enabled) }
        save(ReviewsEnabledSaver(null, this, enabled))
    }

    fun setShowBudget(enabled: Boolean) {
        _uiState.update { it.copy(showBudgetOnHome = enabled) }
        save(BudgetOnHomeJob(null, this, enabled))
    }

    fun setShowNameYearOnHome(enabled: Boolean) {
        _uiState.update { it.copy(showNameYearOnHome = enabled) }
        save(ShowYearToggle(null, this, enabled))
    }

    fun setShowLoadingStats(enabled: Boolean) {
        _uiState.update { it.copy(showLoadingStats = enabled) }
        save(LoadingStatsJob(null, this, enabled))
    }

    fun setFilterSubtitlesByLanguage(enabled: Boolean) {
        _uiState.update { it.copy(filterSubtitlesByLanguage = enabled) }
        save(FilterSubtitlesJob(null, this, enabled))
    }

    fun setAutoSubtitleForeignAudio(enabled: Boolean) {
        _uiState.update { it.copy(autoSubtitleForeignAudio = enabled) }
        save(ForeignAudioSubtitleSave(null, this, enabled))
    }

    /** Flips subtitleStylized (ViewModelActions case 3) and stores the new value. */
    fun toggleSubtitleStylized() {
        val enabled = !_uiState.value.subtitleStylized
        _uiState.update { it.copy(subtitleStylized = enabled) }
        save(SubtitleStylizedSetting(null, this, enabled))
    }

    fun setFootballGuideEnabled(enabled: Boolean) {
        _uiState.update { it.copy(footballGuideEnabled = enabled) }
        save(FootballGuideToggle(null, this, enabled))
    }

    fun setFootballGuideAvailableOnly(enabled: Boolean) {
        _uiState.update { it.copy(footballGuideAvailableOnly = enabled) }
        save(FootballGuideJob(null, this, enabled))
    }

    fun setFootballHomeEnabled(enabled: Boolean) {
        _uiState.update { it.copy(footballHomeEnabled = enabled) }
        save(FootballHomeToggle(null, this, enabled))
    }

    fun setShowQuickZapPlaylists(enabled: Boolean) {
        _uiState.update { it.copy(showQuickZapPlaylists = enabled) }
        save(QuickZapToggle(null, this, enabled))
    }

    fun setUnifySimilarLiveTvChannels(enabled: Boolean) {
        _uiState.update { it.copy(unifySimilarLiveTvChannels = enabled) }
        save(SimilarChannelsSave(null, this, enabled))
    }

    fun setLiveTvCatchupCache(enabled: Boolean) {
        _uiState.update { it.copy(liveTvCatchupCache = enabled) }
        save(LiveTvCatchupCacheSetter(null, this, enabled))
    }

    fun setLiveTvTunnelingExperimental(enabled: Boolean) {
        _uiState.update { it.copy(liveTvTunnelingExperimental = enabled) }
        save(TunnelingSaveJob(null, this, enabled))
    }

    fun setLiveTvAutomaticSourceFailover(enabled: Boolean) {
        _uiState.update { it.copy(liveTvAutomaticSourceFailover = enabled) }
        save(LiveTvFailoverSetter(null, this, enabled))
    }

    /**
     * Shows [filters] and stores them as JSON under the profile key "quality_filters" (the
     * QualityFilters job); suspends until written (ResultContinuation is its continuation).
     */
    suspend fun saveQualityFilters(filters: List<QualityFilterConfig>) {
        _uiState.update { it.copy(qualityFilters = filters) }
        @Suppress("UNCHECKED_CAST")
        context.dataStore.edit(QualityFilters(this, filters, null) as suspend (MutablePreferences) -> Unit)
    }

    /**
     * Sends the settings to the account's cloud record after a settings change (a source or
     * catalogue removed or moved, an addon added ...): the whole account payload through
     * [CloudSyncRepository.pushPendingChanges], which refreshes a refused session and tries once
     * more. Guess: a full push (forceFull = true), since nothing in the tree stamps settings
     * changes as pending; [silent] is taken but nothing is shown either way, as no caller reads
     * the outcome and no message for it is in the tree.
     */
    suspend fun pushSettingsToCloud(silent: Boolean) {
        cloudSyncRepository.pushPendingChanges(forceFull = true)
    }

    /** Stores [value] under [key] in one dataStore.edit (setters with no save job in the tree). */
    private fun <T> store(key: Preferences.Key<T>, value: T): Job = viewModelScope.launch {
        context.dataStore.edit { it[key] = value }
    }

    /** Per-profile key "spoiler_blur", as settingsLoadCoroutine reads it. */
    fun setSpoilerBlurEnabled(enabled: Boolean) {
        _uiState.update { it.copy(spoilerBlur = enabled) }
        store(profileManager.booleanKey("spoiler_blur"), enabled)
    }

    /** Per-profile key "live_tv_initial_quality_enabled", as settingsLoadCoroutine reads it. */
    fun setLiveTvInitialQualityEnabled(enabled: Boolean) {
        _uiState.update { it.copy(liveTvInitialQualityEnabled = enabled) }
        store(profileManager.booleanKey("live_tv_initial_quality_enabled"), enabled)
    }

    /** Global key "subtitle_ai_enabled", the one the player (app/player/PlayerViewModel.kt) reads. */
    fun setSubtitleAiEnabled(enabled: Boolean) {
        _uiState.update { it.copy(subtitleAiEnabled = enabled) }
        store(booleanPreferencesKey("subtitle_ai_enabled"), enabled)
    }

    /** Global key "subtitle_ai_auto_select", the one the player reads. */
    fun setSubtitleAiAutoSelect(enabled: Boolean) {
        store(booleanPreferencesKey("subtitle_ai_auto_select"), enabled)
    }

    /**
     * Global key "subtitle_remove_hearing_impaired", the one the player reads; the save job
     * BooleanPreferenceSaver writes under this field.
     */
    @JvmField
    val subtitleRemoveHearingImpairedPref: Preferences.Key<Boolean> = booleanPreferencesKey("subtitle_remove_hearing_impaired")

    /** Stores the flag through its save job (BooleanPreferenceSaver). */
    fun setSubtitleRemoveHearingImpaired(enabled: Boolean) {
        save(BooleanPreferenceSaver(null, this, enabled))
    }

    /** Global key "skip_profile_selection" (DeviceModeUtils.getSkipProfileSelection). */
    fun setSkipProfileSelection(enabled: Boolean) {
        store(booleanPreferencesKey("skip_profile_selection"), enabled)
    }

    /**
     * The phone key server that ServerQrCodeAction started (the AI subtitles section's "by phone"
     * entry), while it runs.
     */
    @JvmField
    var streamServer: KeyConfigServer? = null

    /** Stops the running key server, if any (ServerQrCodeAction calls it before starting another). */
    fun stopConnections() {
        streamServer?.stop()
        streamServer = null
    }

    /** Starts the phone key server and shows its QR code (ServerQrCodeAction) from the settings' entry. */
    fun startKeyServer() {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { ServerQrCodeAction(this@SettingsViewModel).run() }
    }

    /**
     * The key a phone sent through the key server (ViewModelCallback kind 8, null accepted): stored
     * as the AI subtitles' API key under SubtitleKeys.apiKeyPreference ("subtitle_ai_api_key", global,
     * as the player's AI settings are), and the server state marks the key as received.
     * Guesses: the key is trimmed and a blank or missing one removes the stored key; it is kept in
     * the plain key, not "subtitle_ai_api_key_encrypted_v1", as the cipher of that key is not in the
     * tree (CacheUtils.decrypt refuses).
     */
    suspend fun handleSelection(value: String?) {
        val key = value?.trim().orEmpty()
        val pref = stringPreferencesKey(SubtitleKeys.apiKeyPreference.name)
        context.dataStore.edit { if (key.isEmpty()) it.remove(pref) else it[pref] = key }
        _uiState.update { it.copy(aiKeyServerState = it.aiKeyServerState.copy(keyReceived = true)) }
    }

    /**
     * Puts the stored settings back on the screen ([reloadSettings]): what requestAuthCoroutine and
     * LiveTvResolutionSync do when a change is not made (cloud sync off, a setting the server
     * decides), so that the screen shows what is stored. Guess: the settings, not the account
     * session, are what is refreshed; the session is re-read by the load (isCloudSyncEnabled).
     */
    fun refreshSession() {
        reloadSettings()
    }

    /**
     * A change of the setting [label] to [value] that the account's settings policy may refuse
     * (SettingsUpdateHandler kinds 0 and 10, SettingChangeHandler's language, DNS, user agent and
     * AI model pickers): requestAuthCoroutine runs [action] (which stores the value) only while
     * cloud sync is on and the policy lets [label] be edited, shows "Esta opção é definida pelo
     * servidor" otherwise, and sends the settings to the cloud record when the change belongs there.
     */
    fun updateSetting(label: String, value: Any?, action: suspend () -> Unit): Job = viewModelScope.launch {
        requestAuthCoroutine(value, label, true, action)
    }

    /**
     * The home side bar setting (id 72, "interface.barra_lateral_inicio"): SettingsUpdateHandler
     * kind 10 hands the Boolean itself to [updateSetting] as "homeSideBarEnabled"; the change
     * stores it under the profile key "home_side_bar_enabled" (HomeSideBarSetter).
     */
    fun setHomeSideBarEnabled(enabled: Boolean) {
        updateSetting("homeSideBarEnabled", enabled) {
            _uiState.update { it.copy(homeSidebarEnabled = enabled) }
            @Suppress("UNCHECKED_CAST")
            context.dataStore.edit(HomeSideBarSetter(null, this, enabled) as suspend (MutablePreferences) -> Unit)
        }
    }

    /**
     * The clock format row's change (SettingToggleCallback kind 12): "24h" and "12h" in turn (any
     * other stored value counts as 24h, as the row shows it), stored under the profile key
     * "clock_format" (ClockFormatJob).
     */
    fun cycleClockFormat() {
        val next = if (_uiState.value.clockFormat == "12h") "24h" else "12h"
        _uiState.update { it.copy(clockFormat = next) }
        save(ClockFormatJob(null, next, this))
    }

    /**
     * The card layout row's change (SettingToggleCallback kind 15): "Landscape" and "Poster" in
     * turn (PlaybackKeys.normalizeCardLayout's two layouts), stored under the profile key
     * "card_layout_mode" (CardLayoutSave).
     */
    fun toggleCardLayout() {
        val next = if (app.playback.PlaybackKeys.normalizeCardLayout(_uiState.value.cardLayoutMode) == "Poster") "Landscape" else "Poster"
        _uiState.update { it.copy(cardLayoutMode = next) }
        save(CardLayoutSave(null, next, this))
    }

    /**
     * The subtitle size row's change (SettingToggleCallback kind 8): the next size of [subtitleSizeOptions] ([backward]: the one before), stored under the
     * profile key "subtitle_size" (SubtitleSizeSetter) in the form the player reads ("Large" ...).
     */
    fun setSubtitleSize(backward: Boolean) {
        val next = subtitleSizeOptions.next(_uiState.value.subtitleSize, !backward)
        _uiState.update { it.copy(subtitleSize = next) }
        save(SubtitleSizeSetter(null, next, this))
    }

    /**
     * The subtitle style row's change (ViewModelActions case 2, SettingToggleCallback kind 11): the
     * next style of [subtitleStyleOptions] ([backward]: the one before), stored under the profile key
     * "subtitle_style" (SubtitleStyleSetter).
     */
    fun setSubtitleStyle(backward: Boolean) {
        val next = subtitleStyleOptions.next(_uiState.value.subtitleStyle, !backward)
        _uiState.update { it.copy(subtitleStyle = next) }
        save(SubtitleStyleSetter(null, next, this))
    }

    /**
     * The default subtitle row's change: the next language of [defaultSubtitleOptions] ([backward]:
     * the one before), stored under the profile key "default_subtitle" with the change's time
     * (SubtitleSettingsSync), the code the player route reads ("en" ..., "none" off).
     */
    fun setDefaultSubtitle(backward: Boolean) {
        val current = normalizeLanguageSetting(defaultSubtitleOptions, _uiState.value.defaultSubtitle)
        val next = defaultSubtitleOptions.next(current, !backward)
        _uiState.update { it.copy(defaultSubtitle = next) }
        save(SubtitleSettingsSync(this, next, System.currentTimeMillis(), null))
    }

    /**
     * The default audio row's change: the next language of [defaultAudioLanguageOptions]
     * ([backward]: the one before), stored under the profile key "default_audio_language"
     * (DefaultAudioLanguageSaver) in the form the stream ranking reads ("auto", "en" ...).
     */
    fun setDefaultAudioLanguage(backward: Boolean) {
        val current = normalizeLanguageSetting(defaultAudioLanguageOptions, _uiState.value.defaultAudioLanguage)
        val next = defaultAudioLanguageOptions.next(current, !backward)
        _uiState.update { it.copy(defaultAudioLanguage = next) }
        save(DefaultAudioLanguageSaver(null, next, this))
    }

    /**
     * The subtitle colour row's change (ViewModelActions case 0, SettingToggleCallback kind 9): the
     * next colour of [subtitleColorOptions] ([backward]: the one before), stored under the profile
     * key "subtitle_color" (SubtitleColorSetter) in the form the player reads ("Yellow" ...).
     */
    fun setSubtitleColor(backward: Boolean) {
        val next = subtitleColorOptions.next(_uiState.value.subtitleColor, !backward)
        _uiState.update { it.copy(subtitleColor = next) }
        save(SubtitleColorSetter(null, next, this))
    }

    /**
     * The subtitle position row's change (ViewModelActions case 1, SettingToggleCallback kind 10):
     * the next position of [subtitleOffsetOptions] ([backward]: the one before), stored under the
     * profile key "subtitle_offset" (SubtitleOffsetSetter).
     */
    fun setSubtitleOffset(backward: Boolean) {
        val next = subtitleOffsetOptions.next(_uiState.value.subtitleOffset, !backward)
        _uiState.update { it.copy(subtitleOffset = next) }
        save(SubtitleOffsetSetter(null, next, this))
    }

    /**
     * The auto-play minimum quality row's change (ViewModelActions case 17, SettingToggleCallback
     * kind 4): the next quality of [minQualityOptions] ([backward]: the one before), stored under the
     * profile key "auto_play_min_quality" (AutoPlayQualityUpdate).
     */
    fun setAutoPlayMinQuality(backward: Boolean) {
        val next = minQualityOptions.next(_uiState.value.autoPlayMinQuality, !backward)
        _uiState.update { it.copy(autoPlayMinQuality = next) }
        save(AutoPlayQualityUpdate(null, next, this))
    }

    /**
     * The DNS row's change (SettingChangeHandler kind 3, the picker's choice): the next provider of
     * [dnsProviderOptions] ([backward]: the one before), a change the account's policy may refuse
     * ([updateSetting] "dnsProvider"); [dnsProviderCoroutine] stores it where the start-up's network
     * setup reads it.
     */
    fun setDnsProvider(backward: Boolean) {
        val next = dnsProviderOptions.next(normalizeDnsProvider(_uiState.value.dnsProvider), !backward)
        updateSetting("dnsProvider", next) { dnsProviderCoroutine(this, next) }
    }

    /**
     * The secondary subtitle row's change (SettingChangeHandler kind 1): the next language of
     * defaultSubtitleOptions ("none" off), through [updateSetting] "secondarySubtitle" and
     * [secondarySubtitleCoroutine].
     */
    fun setSecondarySubtitle(backward: Boolean) {
        val current = normalizeLanguageSetting(defaultSubtitleOptions, _uiState.value.secondarySubtitle)
        val next = defaultSubtitleOptions.next(current, !backward)
        updateSetting("secondarySubtitle", next) { secondarySubtitleCoroutine(this, next) }
    }

    /**
     * The app language row's change (SettingChangeHandler kind 4, the picker's choice): the next
     * language of [contentLanguageOptions] ([backward]: the one before), through [updateSetting]
     * "contentLanguage" and [contentLanguageCoroutine].
     */
    fun setContentLanguage(backward: Boolean) {
        val next = contentLanguageOptions.next(_uiState.value.contentLanguage, !backward)
        updateSetting("contentLanguage", next) { contentLanguageCoroutine(this, next) }
    }

    /**
     * The user agent panel's Save and Reset (SettingChangeHandler kinds 10 and 7): the value
     * trimmed, through [updateSetting] "customUserAgent" and [customUserAgentCoroutine].
     */
    fun setCustomUserAgent(value: String) {
        val v = value.trim()
        updateSetting("customUserAgent", v) { customUserAgentCoroutine(this, v) }
    }

    /**
     * The account section's "Forçar sincronização" ("Enviar e baixar agora os dados da conta na
     * nuvem."): the row reads "Sincronizando..." while [CloudSyncRepository.sync] runs, then its
     * subtitle tells the outcome. Guess: the outcome's wording, as no message for it is in the tree.
     */
    fun forceSync(): Job = viewModelScope.launch {
        if (_uiState.value.isSyncing) return@launch
        _uiState.update { it.copy(isSyncing = true) }
        val result = cloudSyncRepository.sync(false)
        val message = if (result.isSuccess) "Dados da conta sincronizados."
        else "Não foi possível sincronizar: ${result.exceptionOrNull()?.message ?: "erro desconhecido"}"
        _uiState.update { it.copy(isSyncing = false, syncMessage = message) }
    }

    /** The sources section's IPTV playlist sources ([IptvRepository.playlistSummaries]) into [uiState]. */
    fun loadPlaylistSources(): Job = viewModelScope.launch {
        val sources = iptvRepository.playlistSummaries()
        _uiState.update { it.copy(sources = sources) }
    }

    /**
     * "Sincronizar todas" (MobileSyncSettingsSection), as SyncSourcesAction runs a full sync that
     * shows its messages: key "all" and "Sincronizando fontes..." while every playlist is fetched
     * again and its channels built ([IptvRepository.refreshCatalog]); then the sources again and
     * "Fontes sincronizadas" as the note and the toast, or the failure's message (else "Falha ao
     * carregar fontes"). One sync at a time.
     */
    fun syncAllSources(): Job = viewModelScope.launch {
        if (_uiState.value.loadingSources) return@launch
        _uiState.update {
            it.copy(loadingSources = true, loadingSourcesKey = "all", sourceProgress = "Sincronizando fontes...", sourceProgressType = MessageType.INFO)
        }
        runCatching {
            iptvRepository.refreshCatalog()
            iptvRepository.playlistSummaries()
        }.onSuccess { sources ->
            _uiState.update {
                it.copy(loadingSources = false, loadingSourcesKey = null, sources = sources, sourceProgress = "Fontes sincronizadas",
                    sourceProgressType = MessageType.SUCCESS, toastMessage = "Fontes sincronizadas", toastType = MessageType.SUCCESS)
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            val message = error.message ?: "Falha ao carregar fontes"
            _uiState.update {
                it.copy(loadingSources = false, loadingSourcesKey = null, sourceProgress = message,
                    sourceProgressType = MessageType.ERROR, toastMessage = message, toastType = MessageType.ERROR)
            }
        }
    }

    /** The account section's "Sair": the session ends on this device ([AuthRepository.logout]). */
    fun logout(): Job = viewModelScope.launch {
        authRepository.logout()
        _uiState.update { withAccountFacts(it, null, null, false) }
    }

    /** Hides the screen's toast (SettingsScreen's dismiss action). */
    fun dismissToast() {
        _uiState.update { it.copy(toastMessage = null) }
    }

    override fun onCleared() {
        stopConnections()
    }

    /**
     * Pulls the account's cloud record and applies it to this device's settings
     * ([CloudSyncRepository.syncAccountData]; [force]: even when it equals the payload kept).
     * LoadSettingsCoroutine and SettingsRefreshCoroutine call it with force on, ResumeFetchCont
     * through the static entry below.
     */
    suspend fun restoreFromCloud(force: Boolean): SyncStatus = cloudSyncRepository.syncAccountData(force)

    companion object {
        /**
         * A provider as it is stored (SettingChangeHandler kind 3 and settingsLoadCoroutine): one of
         * [dnsProviderOptions]' names for a name or a label the picker shows, any case; anything
         * else (unset, unknown) the system DNS.
         */
        @JvmStatic
        fun normalizeDnsProvider(value: String?): String = dnsProviderOptions.normalize(value)

        /** Static entry to [restoreFromCloud], the one ResumeFetchCont re-enters. */
        @JvmStatic
        suspend fun restoreFromCloud(viewModel: SettingsViewModel, force: Boolean): SyncStatus =
            viewModel.restoreFromCloud(force)
    }
}
