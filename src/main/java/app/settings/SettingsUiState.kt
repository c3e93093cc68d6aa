package app.settings

import com.zenvaria.tv.data.model.QualityFilterConfig

/**
 * What the settings screen shows: one value per stored setting, as [SettingsViewModel] holds it
 * in its uiState flow. Built by settingsLoadCoroutine (SettingsLoadCoroutine.kt) from one
 * DataStore snapshot, then changed field by field with copy() by the view model's setters and
 * the settings coroutines.
 *
 * Fields and types: from the SettingsUiState(...) call and the copy(...) calls in
 * SettingsLoadCoroutine.kt, and from readers (ToggleSetter.java reads the fields directly, hence
 * @JvmField). Defaults: the values SettingsLoadCoroutine.kt falls back to when a key is unset.
 * Guess: the fields whose stored string goes through a normalize* helper that is not in the tree
 * (card layout, frame rate, qualities, live TV modes, subtitle look, shadows) are typed String
 * (the save jobs store them as strings) and default to "" until the first load.
 * Left out, their types not being in the build: subtitleAiModel (ai.SubtitleAiModel), the
 * profile/addon fields of loadProfileSettings(), the option lists (subtitleOptions,
 * audioLanguageOptions, contentLanguageOptions: element type not shown), and the reader-only fields of other screens.
 */
data class SettingsUiState(
    @JvmField val defaultSubtitle: String = "Desligado",
    @JvmField val defaultAudioLanguage: String = "Auto (original)",
    @JvmField val cardLayoutMode: String = "",
    @JvmField val frameRateMatchingMode: String = "",
    @JvmField val accentColor: String = "auto",
    @JvmField val oledBlackBackground: Boolean = false,
    @JvmField val monochromeIcons: Boolean = false,
    @JvmField val contentLanguage: String = "pt-BR",
    @JvmField val autoPlayNext: Boolean = true,
    @JvmField val autoPlaySingleSource: Boolean = true,
    @JvmField val catalogSourceAvailabilityMode: String = "",
    @JvmField val contentAdvisoriesEnabled: Boolean = true,
    @JvmField val seekPreviewEnabled: Boolean = false,
    @JvmField val autoPlayMinQuality: String = "",
    @JvmField val trailerAutoPlay: Boolean = false,
    @JvmField val trailerDisplayMode: String = "",
    @JvmField val trailerSoundEnabled: Boolean = false,
    @JvmField val trailerDelaySeconds: Int = 2,
    @JvmField val spoilerBlur: Boolean = false,
    @JvmField val calendarEnabled: Boolean = false,
    @JvmField val unreleasedAlertsEnabled: Boolean = true,
    @JvmField val unreleasedSeriesPlayback: String = "",
    @JvmField val homeSidebarEnabled: Boolean = true,
    @JvmField val reviewsEnabled: Boolean = true,
    @JvmField val showBudgetOnHome: Boolean = true,
    @JvmField val showNameYearOnHome: Boolean = false,
    @JvmField val openAppDirectlyToTv: Boolean = false,
    @JvmField val openTvInQuickZap: Boolean = false,
    @JvmField val showAutoTvCategories: Boolean = true,
    @JvmField val footballGuideEnabled: Boolean = true,
    @JvmField val footballGuideAvailableOnly: Boolean = true,
    @JvmField val footballHomeEnabled: Boolean = true,
    @JvmField val showQuickZapPlaylists: Boolean = false,
    @JvmField val unifySimilarLiveTvChannels: Boolean = true,
    @JvmField val liveTvInitialQualityEnabled: Boolean = true,
    @JvmField val liveTvInitialQuality: String = "",
    @JvmField val hiddenResolutionsClient: String = "",
    @JvmField val hiddenResolutions: String = "",
    @JvmField val liveTvPlaybackProfile: String = "",
    @JvmField val prefer720pLiveTv: Boolean = true,
    @JvmField val liveTvMaxBitrate: String = "",
    @JvmField val liveTvNetworkExperiment: String = "",
    @JvmField val liveTvCatchupCache: Boolean = false,
    @JvmField val liveTvTunnelingExperimental: Boolean = false,
    @JvmField val liveTvStabilityMode: String = "",
    @JvmField val liveTvWeakDefaultQuality: String = "",
    @JvmField val liveTvAutomaticSourceFailover: Boolean = true,
    @JvmField val clockFormat: String = "24h",
    /** The chosen interface mode ("auto", "tv", "tablet", "phone"; "device_mode_override"), as saveDeviceModeTrial sets it. */
    @JvmField val settingsAccessMode: String = "auto",
    @JvmField val autoColor: String = "",
    @JvmField val volumeBoostDb: Int = 0,
    @JvmField val showLoadingStats: Boolean = true,
    @JvmField val subtitleSize: String = "",
    @JvmField val subtitleColor: String = "",
    @JvmField val subtitleStyle: String = "",
    @JvmField val subtitleOffset: String = "",
    @JvmField val subtitleStylized: Boolean = true,
    @JvmField val filterSubtitlesByLanguage: Boolean = true,
    @JvmField val autoSubtitleForeignAudio: Boolean = true,
    @JvmField val secondarySubtitle: String = "Desligado",
    @JvmField val dnsProvider: String = "",
    @JvmField val customUserAgent: String = "",
    @JvmField val includeSpecials: Boolean = false,
    @JvmField val qualityFilters: List<QualityFilterConfig> = emptyList(),
    @JvmField val subtitleAiEnabled: Boolean = false,
    @JvmField val subtitleAiAutoTranslate: Boolean = false,
    @JvmField val subtitleAiCacheEnabled: Boolean = true,
    @JvmField val smoothScrolling: Boolean = true,
    @JvmField val shadowsTexturesMode: String = "",
    @JvmField val hasAdultPassword: Boolean = false,
    @JvmField val qualityFilterSummary: String = "",
    @JvmField val activeProfileId: String? = null,
    @JvmField val canChangePin: Boolean = false,
    /** The phone key server of the AI subtitles section (ServerQrCodeAction, handleSelection). */
    @JvmField val aiKeyServerState: AiKeyServerState = AiKeyServerState(),
    /**
     * Whether the settings may be changed and sent to the account's cloud record
     * (requestAuthCoroutine runs a change only then; otherwise it only puts the stored values
     * back). Guess, as nothing in the tree sets it: the account is signed in (a stored session),
     * which [SettingsViewModel.reloadSettings] reads.
     */
    @JvmField val isCloudSyncEnabled: Boolean = false,
    /** A short message the settings screen shows (requestAuthCoroutine, AddExtensionAction ...), and its kind. */
    @JvmField val toastMessage: String? = null,
    @JvmField val toastType: MessageType = MessageType.INFO,
    /**
     * The account section's facts (AccountSettingsContent's rows): signed in or not, and the
     * account object of the account-sync payload ("primeHubAccount", else "account": name, login,
     * expires_at, status, server/reseller contact as accountDetails pairs); [username] is the stored
     * account id, the Login row's fallback. [isSyncing]/[syncMessage]: the "Forçar sincronização" row.
     */
    @JvmField val isLoggedIn: Boolean = false,
    @JvmField val customerName: String? = null,
    @JvmField val login: String? = null,
    @JvmField val username: String? = null,
    @JvmField val expiresAt: String? = null,
    @JvmField val plan: String? = null,
    @JvmField val accountDetails: List<Pair<String, String>> = emptyList(),
    @JvmField val isSyncing: Boolean = false,
    @JvmField val syncMessage: String? = null,
    /**
     * The sources section's list: the active profile's installed addons in their stored order, as
     * sourceRefreshCoroutine reloads it after a move (StreamRepository.sourcesFlow).
     */
    @JvmField val availability: List<com.zenvaria.tv.data.model.Addon> = emptyList(),
    /**
     * The sources section's "Sincronizar todas" (MobileSyncSettingsSection, as SyncSourcesAction
     * sets them): the profile's IPTV playlist sources, whether a sync runs and its key ("all" for a
     * full sync), and its progress or outcome text with its kind.
     */
    @JvmField val sources: List<com.zenvaria.tv.data.repository.IptvPlaylistSourceSummary> = emptyList(),
    @JvmField val loadingSources: Boolean = false,
    @JvmField val loadingSourcesKey: String? = null,
    @JvmField val sourceProgress: String? = null,
    @JvmField val sourceProgressType: MessageType = MessageType.INFO,
)
