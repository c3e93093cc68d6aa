package app.settings

/**
 * A value setting whose stored values and shown labels differ: [values] as the profile's DataStore
 * key keeps them (the form the player and the account sync read: "Medium", "Bold", "Any" ...),
 * [labels] as the settings rows show them (SettingsOptions' lists, one label a value, same order).
 * A stored value may come in either form (the player's subtitle view takes both, "Small" or
 * "Pequeno"), so [normalize] maps a value or a label, any case, to its value; anything else (unset,
 * blank, unknown) to [default].
 */
class SettingValueOptions(
    val values: List<String>,
    val labels: List<String>,
    val default: String,
) {
    fun normalize(stored: String?): String {
        val text = stored?.trim().orEmpty()
        if (text.isEmpty()) return default
        values.firstOrNull { it.equals(text, ignoreCase = true) }?.let { return it }
        val index = labels.indexOfFirst { it.equals(text, ignoreCase = true) }
        return if (index >= 0) values[index] else default
    }

    /** The label the row shows for [stored] (normalized first). */
    fun label(stored: String?): String = labels[values.indexOf(normalize(stored))]

    /** The value one step from [stored], with wraparound (SettingsOptions.cycleOption): forward or back. */
    fun next(stored: String?, forward: Boolean): String =
        SettingsOptions.cycleOption(values, normalize(stored), forward) as String
}

/**
 * The subtitle size (profile key "subtitle_size", setting 4 "legendas.tamanho"): the four sizes the
 * player's subtitle view knows (PlayerViewFactory: 18, 24, 30 and 36 sp), labelled as
 * SettingsOptions.fontSizes; "Medium" when unset, as the player view model reads it.
 */
val subtitleSizeOptions = SettingValueOptions(
    listOf("Small", "Medium", "Large", "Extra Large"), SettingsOptions.fontSizes, "Medium",
)

/**
 * The subtitle style (profile key "subtitle_style", setting 7 "legendas.estilo"): bold with an
 * outline, plain, or on a dark box (PlayerViewFactory's "Background"), labelled as
 * SettingsOptions.textStyles; "Bold" when unset, as the player view model reads it.
 */
val subtitleStyleOptions = SettingValueOptions(
    listOf("Bold", "Normal", "Background"), SettingsOptions.textStyles, "Bold",
)

/**
 * The subtitle position (profile key "subtitle_offset", setting 6 "legendas.posicao"): the four
 * heights the player's subtitle view knows (PlayerViewFactory's bottom padding 2, 8, 15 and 25 %),
 * labelled as SettingsOptions.positionOptions; "Bottom" when unset, as the player view model reads it.
 */
val subtitleOffsetOptions = SettingValueOptions(
    listOf("Bottom", "Low", "Medium", "High"), SettingsOptions.positionOptions, "Bottom",
)

/**
 * The subtitle colour (profile key "subtitle_color", setting 5 "legendas.cor"): the four text colours
 * the player's subtitle view knows (PlayerViewFactory: white, yellow, green, cyan; anything else
 * white), labelled as SettingsOptions.textColors; "White" when unset, as the player view model and
 * CloudProfileSettings default it.
 */
val subtitleColorOptions = SettingValueOptions(
    listOf("White", "Yellow", "Green", "Cyan"), SettingsOptions.textColors, "White",
)

/**
 * The default subtitle language (profile key "default_subtitle", setting 1 "legendas.legenda_padrao"):
 * off ("none", shown "Desligado" as SettingsUiState defaults it) or a language code the player route
 * reads through subtitleLanguageCode (AddonSubtitles' loadRouteSubtitles), labelled by the names
 * StreamFilters' languageName gives. Guess: which languages the list offers (the picker's option list,
 * loadSubtitleOptions, is not in the tree).
 */
val defaultSubtitleOptions = SettingValueOptions(
    listOf("none", "pt-BR", "en", "es", "fr", "it", "de", "ja"),
    listOf("Desligado", "Português (Brasil)", "Inglês", "Espanhol", "Francês", "Italiano", "Alemão", "Japonês"),
    "none",
)

/**
 * The default audio language (profile key "default_audio_language", setting 3
 * "idioma_audio.audio_padrao"): automatic ("auto", shown "Auto (original)" as SettingsUiState
 * defaults it: the title's original language) or a language code, as the stream ranking reads it
 * (DetailsSources' sourceRanking through LanguageUtils.resolveLanguage). Guess: the languages offered,
 * as for [defaultSubtitleOptions].
 */
val defaultAudioLanguageOptions = SettingValueOptions(
    listOf("auto", "pt-BR", "en", "es", "fr", "it", "de", "ja"),
    listOf("Auto (original)", "Português (Brasil)", "Inglês", "Espanhol", "Francês", "Italiano", "Alemão", "Japonês"),
    "auto",
)

/**
 * The app's content language (setting 0 "idioma_audio.idioma_app", the profile key "content_language"
 * the TMDB requests send as their language, "pt-BR" when unset as SettingsUiState defaults it): a tag
 * with its region, as ContentLanguageSaver and MainActivity's locale tags write them ("en-US" the one
 * LocaleDataRefresher leaves to TMDB's default). "Português" is the label the tree's picker shows
 * when none matches. Guess: the languages offered (the picker's appLanguages list is not in the tree).
 */
val contentLanguageOptions = SettingValueOptions(
    listOf("pt-BR", "en-US", "es-ES"), listOf("Português", "English", "Español"), "pt-BR",
)

/**
 * A stored language setting as one of [options]' values: the value naming the same language by
 * subtitleLanguageCode ("English", "eng", "pt_br" ...), else by value or label
 * ([SettingValueOptions.normalize]).
 */
fun normalizeLanguageSetting(options: SettingValueOptions, stored: String?): String {
    val code = app.playback2.subtitleLanguageCode(stored)
    return options.values.firstOrNull { code.isNotEmpty() && app.playback2.subtitleLanguageCode(it) == code }
        ?: options.normalize(stored)
}

/** The label the default subtitle row shows for the stored "default_subtitle". */
fun defaultSubtitleLabel(stored: String?): String =
    defaultSubtitleOptions.label(normalizeLanguageSetting(defaultSubtitleOptions, stored))

/** The label the default audio row shows for the stored "default_audio_language". */
fun defaultAudioLanguageLabel(stored: String?): String =
    defaultAudioLanguageOptions.label(normalizeLanguageSetting(defaultAudioLanguageOptions, stored))

/**
 * The auto-play minimum quality (profile key "auto_play_min_quality", setting 12
 * "reproducao.qualidade_fonte_automatica"), labelled as SettingsOptions.qualityOptions; "Any"
 * (shown "Qualquer") when unset, as the player view model and CloudProfileSettings default it.
 */
val minQualityOptions = SettingValueOptions(
    listOf("Any", "720p", "1080p", "4K"), SettingsOptions.qualityOptions, "Any",
)

/**
 * The DNS provider (profile key "dns_provider" and the global "dns_provider_global", setting 25
 * "rede.provedor_dns"): the device's own DNS or one of the DNS-over-HTTPS providers, stored by the
 * names the start-up's network setup parses (HttpClients.parseDnsProvider: anything else is the
 * system DNS); "system" when unset, as the cloud settings default it. Guess: the labels (the
 * picker's dnsProviders list is not in the tree; "DNS do sistema" as CachedDns' log names it) and
 * the order, CacheKey's (BUILT_IN, the app's core service, has no name to store).
 */
val dnsProviderOptions = SettingValueOptions(
    listOf("system", "cloudflare", "google", "adguard", "opendns", "quad9"),
    listOf("DNS do sistema", "Cloudflare", "Google", "AdGuard", "OpenDNS", "Quad9"),
    "system",
)

/** The label the DNS row shows for a stored provider (settingsLoadCoroutine's dnsProviderLabel). */
fun dnsProviderLabel(stored: String?): String = dnsProviderOptions.label(stored)

/** The stored subtitle size as settingsLoadCoroutine reads it: one of [subtitleSizeOptions]' values. */
fun normalizeSubtitleSize(stored: String?): String = subtitleSizeOptions.normalize(stored)

/** The stored subtitle style as settingsLoadCoroutine reads it: one of [subtitleStyleOptions]' values. */
fun normalizeSubtitleStyle(stored: String?): String = subtitleStyleOptions.normalize(stored)

/** The stored subtitle position as settingsLoadCoroutine reads it: one of [subtitleOffsetOptions]' values. */
fun normalizeSubtitleOffset(stored: String?): String = subtitleOffsetOptions.normalize(stored)

/** The stored subtitle colour as the settings view model reads it: one of [subtitleColorOptions]' values. */
fun normalizeSubtitleColor(stored: String?): String = subtitleColorOptions.normalize(stored)

/** The label the colour row shows for the stored subtitle colour (settingsLoadCoroutine's subtitleColor). */
fun subtitleColorLabel(stored: String?): String = subtitleColorOptions.label(stored)

/** The stored auto-play minimum quality as settingsLoadCoroutine reads it: one of [minQualityOptions]' values. */
fun normalizeMinQuality(stored: String?): String = minQualityOptions.normalize(stored)
