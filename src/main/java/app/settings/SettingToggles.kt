package app.settings

import com.primehub.tv.R

/**
 * One on/off setting of the settings screen, by its setting id (SettingsVisibilityKt.settingKey):
 * its title ([titleRes], or [title] where the row's title is a literal or no string resource is
 * in the tree), the [SettingsUiState] field it shows and the [SettingsViewModel] setter that
 * stores it. Ids, fields and setters pair as SettingsCategoryContent's rows and ToggleSettingAction2's
 * cases do (id 10 reads autoPlayNext and calls the auto-play-next setter, id 70 the calendar ...).
 */
class SettingToggle(
    val titleRes: Int?,
    val title: String,
    val read: (SettingsUiState) -> Boolean,
    val write: (SettingsViewModel, Boolean) -> Unit,
)

/**
 * The on/off settings the screen draws, by setting id. The other ids of a section (value pickers:
 * card layout, clock format, qualities, subtitle look, DNS ...) have no row here ([settingChoices]).
 */
val settingToggles: Map<Int, SettingToggle> = mapOf(
    10 to SettingToggle(R.string.auto_play_next_title, "", { it.autoPlayNext }, { vm, v -> vm.setAutoPlayNext(v) }),
    11 to SettingToggle(R.string.autoplay, "", { it.autoPlaySingleSource }, { vm, v -> vm.setAutoPlaySingleSource(v) }),
    73 to SettingToggle(R.string.seek_preview_thumbnails, "", { it.seekPreviewEnabled }, { vm, v -> vm.setSeekPreviewEnabled(v) }),
    13 to SettingToggle(R.string.trailer_auto_play, "", { it.trailerAutoPlay }, { vm, v -> vm.setTrailerAutoPlay(v) }),
    14 to SettingToggle(R.string.trailer_sound, "", { it.trailerSoundEnabled }, { vm, v -> vm.setTrailerSoundEnabled(v) }),
    8 to SettingToggle(null, "Legendas estilizadas", { it.subtitleStylized }, { vm, _ -> vm.toggleSubtitleStylized() }),
    9 to SettingToggle(null, "Filtrar legendas por idioma", { it.filterSubtitlesByLanguage }, { vm, v -> vm.setFilterSubtitlesByLanguage(v) }),
    64 to SettingToggle(null, "Legenda automática para áudio estrangeiro", { it.autoSubtitleForeignAudio }, { vm, v -> vm.setAutoSubtitleForeignAudio(v) }),
    22 to SettingToggle(R.string.show_budget, "", { it.showBudgetOnHome }, { vm, v -> vm.setShowBudget(v) }),
    23 to SettingToggle(R.string.spoiler_blur, "", { it.spoilerBlur }, { vm, v -> vm.setSpoilerBlurEnabled(v) }),
    39 to SettingToggle(R.string.show_name_year_home, "", { it.showNameYearOnHome }, { vm, v -> vm.setShowNameYearOnHome(v) }),
    70 to SettingToggle(R.string.show_calendar, "", { it.calendarEnabled }, { vm, v -> vm.setCalendarEnabled(v) }),
    71 to SettingToggle(R.string.show_unreleased_alerts, "", { it.unreleasedAlertsEnabled }, { vm, v -> vm.setUnreleasedAlertsEnabled(v) }),
    74 to SettingToggle(R.string.show_reviews, "", { it.reviewsEnabled }, { vm, v -> vm.setReviewsEnabled(v) }),
    // The home side bar goes through updateSetting (SettingsUpdateHandler kind 10): a server-decided one is refused.
    72 to SettingToggle(null, "Barra lateral no início", { it.homeSidebarEnabled }, { vm, v -> vm.setHomeSideBarEnabled(v) }),
    26 to SettingToggle(null, "Mostrar estatísticas de carregamento", { it.showLoadingStats }, { vm, v -> vm.setShowLoadingStats(v) }),
    28 to SettingToggle(null, "Legendas por IA", { it.subtitleAiEnabled }, { vm, v -> vm.setSubtitleAiEnabled(v) }),
    44 to SettingToggle(null, "Exibir listas no Quick Zap", { it.showQuickZapPlaylists }, { vm, v -> vm.setShowQuickZapPlaylists(v) }),
    46 to SettingToggle(null, "Unificar canais semelhantes", { it.unifySimilarLiveTvChannels }, { vm, v -> vm.setUnifySimilarLiveTvChannels(v) }),
    49 to SettingToggle(null, "Cache de replay (catch-up)", { it.liveTvCatchupCache }, { vm, v -> vm.setLiveTvCatchupCache(v) }),
    50 to SettingToggle(null, "Tunneling experimental", { it.liveTvTunnelingExperimental }, { vm, v -> vm.setLiveTvTunnelingExperimental(v) }),
    53 to SettingToggle(null, "Troca automática de fonte após falhas", { it.liveTvAutomaticSourceFailover }, { vm, v -> vm.setLiveTvAutomaticSourceFailover(v) }),
    58 to SettingToggle(null, "Qualidade inicial do canal", { it.liveTvInitialQualityEnabled }, { vm, v -> vm.setLiveTvInitialQualityEnabled(v) }),
    60 to SettingToggle(null, "Jogos de futebol", { it.footballGuideEnabled }, { vm, v -> vm.setFootballGuideEnabled(v) }),
    61 to SettingToggle(null, "Exibir apenas jogos com fontes", { it.footballGuideAvailableOnly }, { vm, v -> vm.setFootballGuideAvailableOnly(v) }),
    63 to SettingToggle(null, "Jogos de futebol no início", { it.footballHomeEnabled }, { vm, v -> vm.setFootballHomeEnabled(v) }),
)

/**
 * One value setting of the settings screen that a click moves to its next value, by setting id:
 * its title, the label of the value [SettingsUiState] holds (as SettingsCategoryContent's value
 * rows label it) and the [SettingsViewModel] change that stores the next value (the rows'
 * onValueChange, SettingToggleCallback: kind 12 the clock format, 15 the card layout).
 */
class SettingChoice(
    val titleRes: Int?,
    val label: (SettingsUiState) -> String,
    val next: (SettingsViewModel) -> Unit,
    /** The title where no string resource is in the tree ([titleRes] null). */
    val title: String = "",
)

/**
 * The value settings the screen draws, by setting id. Guess: the card layouts' labels "Paisagem" and
 * "Pôster" (the row's posterOrLandscape is not in the tree).
 * The subtitle size (4), colour (5), position (6) and style (7) and the auto-play minimum quality (12) show the
 * label of the stored value ([SettingValueOptions]) and a click stores the next value (the rows'
 * click, ViewModelActions cases 0/1/2/17: the setter with false). Guess: the subtitle rows' titles,
 * which no string resource or literal in the tree gives.
 * The default subtitle (1) and default audio (3) languages do the same with their language lists
 * (defaultSubtitleOptions, defaultAudioLanguageOptions; the tree's list pickers for them in
 * SettingsScreen.kt are not in the build).
 * The DNS provider (25), the secondary subtitle (2) and the app language (0) likewise with
 * [dnsProviderOptions], defaultSubtitleOptions and [contentLanguageOptions] (the tree's picker dialogs
 * are not in the build).
 */
val settingChoices: Map<Int, SettingChoice> = mapOf(
    17 to SettingChoice(R.string.card_layout, { if (it.cardLayoutMode == "Poster") "Pôster" else "Paisagem" }, { it.toggleCardLayout() }),
    21 to SettingChoice(R.string.clock_format, { if (it.clockFormat == "12h") "12 horas" else "24 horas" }, { it.cycleClockFormat() }),
    1 to SettingChoice(R.string.default_subtitle, { defaultSubtitleLabel(it.defaultSubtitle) }, { it.setDefaultSubtitle(false) }),
    3 to SettingChoice(R.string.default_audio, { defaultAudioLanguageLabel(it.defaultAudioLanguage) }, { it.setDefaultAudioLanguage(false) }),
    4 to SettingChoice(null, { subtitleSizeOptions.label(it.subtitleSize) }, { it.setSubtitleSize(false) }, "Tamanho da legenda"),
    5 to SettingChoice(null, { subtitleColorOptions.label(it.subtitleColor) }, { it.setSubtitleColor(false) }, "Cor da legenda"),
    6 to SettingChoice(null, { subtitleOffsetOptions.label(it.subtitleOffset) }, { it.setSubtitleOffset(false) }, "Posição da legenda"),
    7 to SettingChoice(null, { subtitleStyleOptions.label(it.subtitleStyle) }, { it.setSubtitleStyle(false) }, "Estilo da legenda"),
    2 to SettingChoice(R.string.secondary_subtitle, { defaultSubtitleLabel(it.secondarySubtitle) }, { it.setSecondarySubtitle(false) }),
    0 to SettingChoice(R.string.app_language, { contentLanguageOptions.label(it.contentLanguage) }, { it.setContentLanguage(false) }),
    25 to SettingChoice(R.string.dns_provider, { dnsProviderLabel(it.dnsProvider) }, { it.setDnsProvider(false) }),
    12 to SettingChoice(R.string.auto_play_min_quality, { minQualityOptions.label(it.autoPlayMinQuality) }, { it.setAutoPlayMinQuality(false) }),
)

/**
 * A tab section's title as the settings screen's section list shows it (SettingsScreen.kt: the
 * "ai_subtitles" and "tv" titles are literals, the others string resources).
 */
fun sectionTitleRes(section: String): Int? = when (section) {
    "accounts" -> R.string.accounts
    "sources" -> R.string.content_sources
    "catalogs" -> R.string.catalogs
    "playback" -> R.string.playback
    "language" -> R.string.language_and_audio
    "subtitles" -> R.string.subtitles
    "appearance" -> R.string.interface_label
    "network" -> R.string.network
    else -> null
}

fun sectionTitleLiteral(section: String): String = when (section) {
    "ai_subtitles" -> "Legendas por IA"
    "tv" -> "TV ao vivo"
    else -> section
}

/**
 * A quality class's display text, as buildHideMessage (SettingsVisibilityKt) writes it into its
 * messages ("Esconde as versões em HD ..."). Guess: the texts of the class names, 4K for UHD as the
 * setting "tv.ocultar_resolucao_4k" names it; ContentEntry itself carries no label in the tree.
 */
val app.epg.ContentEntry.label: String
    get() = when (this) {
        app.epg.ContentEntry.SD -> "SD"
        app.epg.ContentEntry.HD -> "HD"
        app.epg.ContentEntry.FULL_HD -> "Full HD"
        app.epg.ContentEntry.UHD -> "4K"
        app.epg.ContentEntry.H265 -> "H.265"
    }
