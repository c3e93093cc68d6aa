/*
 * Builds the setting rows of one mobile settings category as a composable lambda that Compose
 * calls with a slot parameter, a Composer and change bits. Each arm first asks visibleSettingIds
 * or isSettingVisible which rows the profile may see, then walks those ids in order and turns each
 * known id into one SettingItem call, reading the current value from settings and formatting its
 * value text. Click and value-change callbacks wrap viewModel and live in the composer's
 * remembered slots, so they survive recomposition and are rebuilt only when viewModel or settings
 * is a new instance. Each row sits in its own replace group, which keeps slot positions stable
 * when the visible list grows or shrinks.
 */
package app.settings

import androidx.compose.runtime.Composer
import app.functions.StringHelpers
import app.holder.AppHelpers
import app.input.KeyEvents
import app.keys.KeyCodeMapper
import app.playback.createVolumeUpIcon
import app.playback.getMovieIcon
import app.playback.getSettingsIcon
import app.util.LiveTvIcons
import app.util3.AppUtils
import app.util4.MiscUtils
import com.zenvaria.tv.data.model.SourceCheckMode
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import com.zenvaria.tv.data.repository.RepositoryUtils
import com.primehub.tv.R

/**
 * Rows of a mobile settings category: [branch] 0 draws the appearance rows,
 * 1 the playback rows, any other value the profile rows.
 */
class SettingsCategoryContent(
    val profile: SettingsVisibilityContext,
    val settings: SettingsUiState,
    val viewModel: SettingsViewModel,
    val onUiModeClick: () -> Unit,
    val branch: Int,
) : Function3<z.t_2, Composer, Int, Unit> {

    /**
     * Runs on every composition of the category. The content parameter is never read; only changed
     * and composer affect the output. branch is a constructor value, so one instance always takes
     * the same arm, and that choice is made before any group is opened.
     */
    override fun invoke(content: z.t_2, composer: Composer, changed: Int) {
        when (branch) {
            0 -> {
                // When the change bits masked with 0x11 equal 16 and the composer reports
                // skipping, skipToGroupEnd keeps the earlier output for this whole group, so no
                // row is rebuilt and no callback is recreated on that pass.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The ids come back already filtered for this profile, and their order is the
                    // order in which rows are drawn, because the loop below emits one row per id
                    // as it goes.
                    val settingIds = visibleSettingIds("appearance", profile)
                    // With three visible ids, lastIndex is 2, so the rows at index 0 and 1 get a
                    // divider and the row at index 2 does not. A single id gives lastIndex 0 and
                    // no divider. An empty list runs the loop zero times and draws nothing.
                    settingIds.forEachIndexed { index, settingId ->
                        // every row but the last one is followed by a divider
                        val notLast = index < settingIds.lastIndex
                        // Each id maps to exactly one row. Ids this arm does not handle fall
                        // through to else, which still opens and closes an empty group, so every
                        // id produces exactly one group.
                        when (settingId) {
                            17 -> {
                                // The integer is this row's replace-group key. Every case uses its
                                // own key, so when the visible list changes the composer can match
                                // a row to its earlier slots instead of reusing another row's
                                // remembered callbacks.
                                composer.startReplaceGroup(1790129030)
                                val icon = io.sentry.config.a_2.D()
                                val title = localizedString(17, R.string.card_layout, composer, 6)
                                val cardLayout = settings.cardLayout
                                // Both the raw card layout value and the text from
                                // posterOrLandscape go to resolveLabel; its result is the value
                                // text shown for the row.
                                val valueLabel = resolveLabel(17, cardLayout, posterOrLandscape(cardLayout), composer)
                                // The inner group holds the two remembered callbacks. Their slots
                                // are read in a fixed order on every pass, click handler first and
                                // value-change handler second, so reordering these steps would
                                // make each read return the other's stored object.
                                composer.startReplaceGroup(1790136112)
                                // The click handler captures only viewModel, so a new viewModel
                                // instance is the only change that forces it to be rebuilt.
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                // rememberedValue returns Composer.Empty on the first pass, when
                                // nothing has been stored in this slot yet. In that case, or when
                                // viewModel changed, a new handler is created and stored; on any
                                // other pass the stored object is reused and nothing is allocated.
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ViewModelActionRunner(viewModel, 20)
                                    composer.updateRememberedValue(onClick)
                                }
                                // The Boolean from this call decides whether the value-change
                                // handler is rebuilt, in the same way the changedInstance result
                                // decides it for the click handler.
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1790137616, viewModel)
                                var onValueChange = composer.rememberedValue()
                                // Same reuse rule as the click handler: an empty slot or a true
                                // result creates and stores a new SettingToggleCallback, otherwise
                                // the stored one is kept.
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 15)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                // Unlike the switch rows, this row passes null as the sixth
                                // argument and hands SettingItem both a click handler and an Int
                                // value-change handler. The casts turn the Any? returned by
                                // rememberedValue back into the function types SettingItem takes.
                                SettingItem(
                                    icon, title, null, valueLabel, notLast, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                // Closes the outer group opened at the top of this case. Every
                                // case balances its starts and ends, which is required for the
                                // composer to keep later rows on the right slots.
                                composer.endReplaceGroup()
                            }

                            18 -> {
                                composer.startReplaceGroup(-340014250)
                                // The environment value is read through the composer and used
                                // twice: for the description below and, together with
                                // settings.uiMode, to build the value text.
                                val environment = wf.c_2.r(composer)
                                val icon = AppUtils.getPaletteIcon()
                                val title = RepositoryUtils.getStringResource(R.string.ui_mode, composer)
                                // The conditional string lookup sits in its own group, so whether
                                // getStringResource runs or not, the slots of the calls that
                                // follow keep the same positions.
                                composer.startReplaceGroup(1790156613)
                                // If the environment reports a real touch screen the description
                                // is empty; on any other device it is the ui_mode_locked_desc
                                // string.
                                val description = if (environment.realTouchScreen) "" else RepositoryUtils.getStringResource(R.string.ui_mode_locked_desc, composer)
                                composer.endReplaceGroup()
                                // This row stores no callbacks in the composer. Its click goes
                                // straight to the onUiModeClick constructor field, so nothing
                                // needs to be remembered or invalidated for it.
                                SettingItem(
                                    icon, title, description, wf.c_2.q(settings.uiMode, environment, composer),
                                    notLast, null, onUiModeClick, null, null,
                                    composer, 24576, 832,
                                )
                                composer.endReplaceGroup()
                            }

                            70 -> {
                                composer.startReplaceGroup(1790257210)
                                // A switch row: the icon, title and description are fetched, then
                                // the Boolean settings.showCalendar supplies both the value text
                                // and the checked state.
                                val icon = ug.a_2.F()
                                val title = localizedString(70, R.string.show_calendar, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.show_calendar_desc, composer)
                                val showCalendar = settings.showCalendar
                                // The Boolean picks one of two fixed labels, "Ativo" for true and
                                // "Inativo" for false. The same Boolean is also passed as the
                                // sixth argument of SettingItem.
                                val valueLabel = if (showCalendar) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790264742)
                                // Uses or rather than || so both changedInstance calls run on
                                // every pass; each call checks and updates its own slot, and
                                // short-circuiting after a true first result would leave the
                                // second slot out of date. The handler captures settings as well,
                                // so a new settings instance rebuilds it and it never holds an
                                // older snapshot.
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // ToggleSettingAction2 receives viewModel, settings and an Int
                                    // that differs for every switch row in this file: 15 here, 16
                                    // and 17 in the next two rows.
                                    onClick = ToggleSettingAction2(viewModel, settings, 15)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                // A switch row passes the description, the label, the divider flag
                                // and the Boolean, with only a click handler; the value-change
                                // slot stays null.
                                SettingItem(
                                    icon, title, description, valueLabel, notLast, showCalendar,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            71 -> {
                                composer.startReplaceGroup(1790268035)
                                // Same switch pattern as the calendar row, keyed on
                                // settings.showUnreleasedAlerts and built with the Int 16.
                                val icon = KeyCodeMapper.alertIcon()
                                val title = localizedString(71, R.string.show_unreleased_alerts, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.show_unreleased_alerts_desc, composer)
                                val showUnreleasedAlerts = settings.showUnreleasedAlerts
                                val valueLabel = if (showUnreleasedAlerts) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790276342)
                                // Both instances are checked on every pass, so a new settings
                                // object always yields a handler that captures it.
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 16)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, description, valueLabel, notLast, showUnreleasedAlerts,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            74 -> {
                                composer.startReplaceGroup(1790284573)
                                // Switch row for settings.showReviews. Its remembered handler uses
                                // the Int 17 and, like every switch row, is rebuilt when either
                                // viewModel or settings changes.
                                val icon = MiscUtils.getStarIcon()
                                val title = localizedString(74, R.string.show_reviews, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.show_reviews_desc, composer)
                                val showReviews = settings.showReviews
                                val valueLabel = if (showReviews) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790292260)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 17)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, description, valueLabel, notLast, showReviews,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            20 -> {
                                composer.startReplaceGroup(1790172372)
                                val paletteIcon = AppUtils.getPaletteIcon()
                                // Switch row for settings.oledBlackBackground. It shares the
                                // palette icon with the ui mode, accent color, smooth scrolling
                                // and shadows rows.
                                val title = localizedString(20, R.string.oled_black_background, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.oled_black_background_desc, composer)
                                val oledBlackBackground = settings.oledBlackBackground
                                val valueLabel = if (oledBlackBackground) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790180462)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // The Int 18 selects this row's action inside
                                    // ToggleSettingAction2; the same constructor with other Ints
                                    // serves every switch row in this file.
                                    onClick = ToggleSettingAction2(viewModel, settings, 18)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    paletteIcon, title, description, valueLabel, notLast, oledBlackBackground,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            21 -> {
                                composer.startReplaceGroup(1790190298)
                                // A picker row: a click handler and a value-change handler are
                                // both remembered, keyed only on viewModel.
                                val icon = LiveTvIcons.timerIcon()
                                val title = localizedString(21, R.string.clock_format, composer, 6)
                                val clockFormat = settings.clockFormat
                                // The fallback text depends only on an exact match: "12h" gives
                                // "12 horas", while "24h", an empty string or any other value
                                // gives "24 horas". resolveLabel then receives the raw value and
                                // that text.
                                val valueLabel = resolveLabel(21, clockFormat, if (clockFormat == "12h") "12 horas" else "24 horas", composer)
                                composer.startReplaceGroup(1790199244)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ViewModelActionRunner(viewModel, 23)
                                    composer.updateRememberedValue(onClick)
                                }
                                // Decides, through its Boolean result, whether the
                                // SettingToggleCallback built with 12 is recreated or reused.
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1790200620, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 12)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                // The description here is a literal string rather than a resource
                                // lookup, and the first of the two trailing Ints differs from the
                                // other picker rows.
                                SettingItem(
                                    icon, title, "Usado no horário em que o vídeo termina, no player.",
                                    valueLabel, notLast, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24960, 576,
                                )
                                composer.endReplaceGroup()
                            }

                            22 -> {
                                composer.startReplaceGroup(1790214266)
                                // Switch row for settings.showBudget, using the movie icon and a
                                // ToggleSettingAction2 built with 12.
                                val movieIcon = getMovieIcon()
                                val title = localizedString(22, R.string.show_budget, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.show_budget_desc, composer)
                                val showBudget = settings.showBudget
                                val valueLabel = if (showBudget) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790221116)
                                // As in the other switch rows, the handler also captures settings,
                                // so both instances key its reuse.
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 12)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    movieIcon, title, description, valueLabel, notLast, showBudget,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            23 -> {
                                composer.startReplaceGroup(1790203080)
                                // Switch row for settings.spoilerBlur. It has no description, so
                                // null goes in the third argument of SettingItem.
                                val blurIcon = LiveTvIcons.blurIcon()
                                val title = localizedString(23, R.string.spoiler_blur, composer, 6)
                                val spoilerBlur = settings.spoilerBlur
                                // true shows "Ativo" and false shows "Inativo"; the Boolean is
                                // also the row's checked state.
                                val valueLabel = if (spoilerBlur) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790210860)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 11)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                // The last of the two trailing Ints differs from the described
                                // switch rows, matching the null description; the no-description
                                // switch rows in the playback arm pass the same value.
                                SettingItem(
                                    blurIcon, title, null, valueLabel, notLast, spoilerBlur,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 772,
                                )
                                composer.endReplaceGroup()
                            }

                            24 -> {
                                composer.startReplaceGroup(1790235366)
                                // Picker row for the accent color: a ViewModelActionRunner built
                                // with 21 handles clicks and a SettingToggleCallback built with 13
                                // handles value changes.
                                val paletteIcon = AppUtils.getPaletteIcon()
                                val title = localizedString(24, R.string.accent_color, composer, 6)
                                val accentColor = settings.accentColor
                                // The raw accent color string is passed both as the raw value and
                                // as the fallback text, so resolveLabel gets no separately
                                // formatted label for this row.
                                val valueLabel = resolveLabel(24, accentColor, accentColor, composer)
                                composer.startReplaceGroup(1790241740)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ViewModelActionRunner(viewModel, 21)
                                    composer.updateRememberedValue(onClick)
                                }
                                // Its Boolean result controls reuse of the value-change handler,
                                // just as changedInstance controls the click handler.
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1790243146, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 13)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    paletteIcon, title, null, valueLabel, notLast, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                composer.endReplaceGroup()
                            }

                            38 -> {
                                composer.startReplaceGroup(1790246519)
                                val paletteIcon = AppUtils.getPaletteIcon()
                                // Unlike most rows, the title comes straight from
                                // getStringResource instead of localizedString, so no setting id
                                // is passed for it.
                                val title = RepositoryUtils.getStringResource(R.string.smooth_scrolling, composer)
                                val description = RepositoryUtils.getStringResource(R.string.smooth_scrolling_desc, composer)
                                val smoothScrolling = settings.smoothScrolling
                                // Switch row for settings.smoothScrolling; the Boolean becomes the
                                // label and the checked state, and the handler is built with 14.
                                val valueLabel = if (smoothScrolling) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790253958)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 14)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    paletteIcon, title, description, valueLabel, notLast, smoothScrolling,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            39 -> {
                                composer.startReplaceGroup(1790224074)
                                val movieIcon = getMovieIcon()
                                // Switch row for settings.showNameYearHome, reusing the movie icon
                                // and a ToggleSettingAction2 built with 13.
                                val title = localizedString(39, R.string.show_name_year_home, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.show_name_year_home_desc, composer)
                                val showNameYearHome = settings.showNameYearHome
                                val valueLabel = if (showNameYearHome) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1790231916)
                                // Rebuilt only when viewModel or settings is a different instance;
                                // on all other passes the stored handler is reused.
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 13)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    movieIcon, title, description, valueLabel, notLast, showNameYearHome,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            40 -> {
                                composer.startReplaceGroup(1790295508)
                                val paletteIcon = AppUtils.getPaletteIcon()
                                // Picker row for settings.shadowsTextures, with a description
                                // resource in addition to the title.
                                val title = localizedString(40, R.string.shadows_textures, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.shadows_textures_desc, composer)
                                val shadowsTextures = settings.shadowsTextures
                                // shaderQualityLabel formats the stored value first; its text and
                                // the raw value then go to resolveLabel, whose result is shown.
                                val valueLabel = resolveLabel(40, shadowsTextures, shaderQualityLabel(shadowsTextures, composer), composer)
                                composer.startReplaceGroup(1790303764)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // The click handler is a ViewModelActionRunner built with 22,
                                    // and the value-change handler below uses a
                                    // SettingToggleCallback built with 14.
                                    onClick = ViewModelActionRunner(viewModel, 22)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1790305396, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 14)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                // Picker rows that have a description share the same pair of
                                // trailing Ints, which differs from the pair used by picker rows
                                // without one.
                                SettingItem(
                                    paletteIcon, title, description, valueLabel, notLast, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 576,
                                )
                                composer.endReplaceGroup()
                            }

                            else -> {
                                // Ids with no row in this arm still get an empty group under a
                                // fixed key, so nothing is drawn for them and the group sequence
                                // stays balanced.
                                composer.startReplaceGroup(-335042346)
                                composer.endReplaceGroup()
                            }
                        }
                    }
                }
            }

            1 -> {
                // Same skip rule as the first arm: matching change bits while the composer is
                // skipping leave the playback rows exactly as they were drawn last time.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fetches the ids allowed for the playback category for this profile; their
                    // order sets the drawing order of the rows.
                    val settingIds2 = visibleSettingIds("playback", profile)
                    settingIds2.forEachIndexed { index, settingId2 ->
                        // every row but the last one is followed by a divider
                        val notLast2 = index < settingIds2.lastIndex
                        // Ids without a case in this arm go to else and draw nothing; each handled
                        // id draws exactly one SettingItem.
                        when (settingId2) {
                            10 -> {
                                composer.startReplaceGroup(1789015252)
                                val icon = KeyEvents.playIcon()
                                // Switch row for settings.autoPlayNext with no description; its
                                // handler uses the Int 0, and the autoplay row below uses 1.
                                val title = localizedString(10, R.string.auto_play_next_title, composer, 6)
                                val autoPlayNext = settings.autoPlayNext
                                val valueLabel = if (autoPlayNext) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1789022784)
                                // or keeps both changedInstance checks running, so each slot is
                                // updated on every pass, and the handler is rebuilt whenever
                                // viewModel or settings is new.
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 0)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, null, valueLabel, notLast2, autoPlayNext,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 772,
                                )
                                composer.endReplaceGroup()
                            }

                            11 -> {
                                composer.startReplaceGroup(1789025864)
                                val icon = KeyEvents.playIcon()
                                // Second play-icon switch row, for settings.autoplay, again
                                // without a description.
                                val title = localizedString(11, R.string.autoplay, composer, 6)
                                val autoplay = settings.autoplay
                                val valueLabel = if (autoplay) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1789033520)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 1)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, null, valueLabel, notLast2, autoplay,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 772,
                                )
                                composer.endReplaceGroup()
                            }

                            12 -> {
                                composer.startReplaceGroup(1789120175)
                                // Picker row for the minimum autoplay quality; the same icon is
                                // used by the quality filters row.
                                val icon = io.sentry.config.a_2.z()
                                val title = localizedString(12, R.string.auto_play_min_quality, composer, 6)
                                val autoPlayMinQuality = settings.autoPlayMinQuality
                                // The raw quality value serves as both the raw value and the
                                // fallback text for resolveLabel.
                                val valueLabel = resolveLabel(12, autoPlayMinQuality, autoPlayMinQuality, composer)
                                composer.startReplaceGroup(1789127379)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // ViewModelActionRunner with 11 handles taps, while
                                    // SettingToggleCallback with 4 below handles value changes;
                                    // both are stored in the same inner group.
                                    onClick = ViewModelActionRunner(viewModel, 11)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789129009, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 4)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, null, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                composer.endReplaceGroup()
                            }

                            13 -> {
                                composer.startReplaceGroup(1789132605)
                                val playIcon = KeyEvents.playIcon()
                                // Switch row for settings.trailerAutoPlay; its
                                // ToggleSettingAction2 uses 4.
                                val title = localizedString(13, R.string.trailer_auto_play, composer, 6)
                                val trailerAutoPlay = settings.trailerAutoPlay
                                val valueLabel = if (trailerAutoPlay) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1789140230)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 4)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    playIcon, title, null, valueLabel, notLast2, trailerAutoPlay,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 772,
                                )
                                composer.endReplaceGroup()
                            }

                            14 -> {
                                composer.startReplaceGroup(1789156552)
                                val volumeUpIcon = createVolumeUpIcon()
                                // Switch row for settings.trailerSound, with the volume icon and a
                                // handler built with 5.
                                val title = localizedString(14, R.string.trailer_sound, composer, 6)
                                val trailerSound = settings.trailerSound
                                val valueLabel = if (trailerSound) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1789164270)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 5)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    volumeUpIcon, title, null, valueLabel, notLast2, trailerSound,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 772,
                                )
                                composer.endReplaceGroup()
                            }

                            15 -> {
                                composer.startReplaceGroup(1789187885)
                                val settingsIcon = getSettingsIcon()
                                // Picker row for the frame rate; the raw value is also its
                                // fallback text.
                                val title = localizedString(15, R.string.frame_rate, composer, 6)
                                val frameRate = settings.frameRate
                                val valueLabel = resolveLabel(15, frameRate, frameRate, composer)
                                composer.startReplaceGroup(1789194838)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // Rebuilt only on a new viewModel, because this handler
                                    // captures nothing else.
                                    onClick = ViewModelActionRunner(viewModel, 14)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789196564, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 7)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    settingsIcon, title, null, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                composer.endReplaceGroup()
                            }

                            16 -> {
                                // Quality filters row. No callbacks are remembered here, so no
                                // inner group is needed.
                                composer.startReplaceGroup(1789178197)
                                val icon = io.sentry.config.a_2.z()
                                val title = localizedString(16, R.string.quality_filters, composer, 6)
                                val qualityFilters = settings.qualityFilters
                                // The value text is computed inline from the raw filters value,
                                // and the value-change argument stays null.
                                SettingItem(
                                    icon, title, null, resolveLabel(16, qualityFilters, qualityFilters, composer),
                                    notLast2, null, onUiModeClick, null, null,
                                    composer, 24576, 836,
                                )
                                composer.endReplaceGroup()
                            }

                            27 -> {
                                composer.startReplaceGroup(1789200282)
                                val icon = createVolumeUpIcon()
                                // Picker row for the volume boost, using the volume icon.
                                val title = localizedString(27, R.string.volume_boost, composer, 6)
                                val volumeBoost = settings.volumeBoost
                                // A positive boost builds the label from "+", the number and "
                                // dB", so a boost of 3 yields those three pieces joined; 0 or any
                                // negative value shows "Desligado".
                                val valueLabel = if (volumeBoost > 0) StringHelpers.concatWithInt("+", volumeBoost, " dB") else "Desligado"
                                composer.startReplaceGroup(1789207276)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ViewModelActionRunner(viewModel, 7)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789208682, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    // The value-change handler for this row is a
                                    // SettingToggleCallback built with 1.
                                    onValueChange = SettingToggleCallback(viewModel, 1)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, null, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                composer.endReplaceGroup()
                            }

                            34 -> {
                                composer.startReplaceGroup(1789167760)
                                // Picker row for the trailer delay, using the timer icon also used
                                // by the clock format row.
                                val timerIcon2 = LiveTvIcons.timerIcon()
                                val title = localizedString(34, R.string.trailer_delay, composer, 6)
                                // The label is the delay followed by "s": a delay of 5 shows "5s"
                                // and 0 shows "0s". No resolveLabel call is made for this row.
                                val valueLabel = "${settings.trailerDelay}s"
                                composer.startReplaceGroup(1789173389)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ViewModelActionRunner(viewModel, 13)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789174827, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 6)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    timerIcon2, title, null, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                composer.endReplaceGroup()
                            }

                            37 -> {
                                composer.startReplaceGroup(1789143553)
                                val icon = getMovieIcon()
                                val title = localizedString(37, R.string.trailer_display_mode, composer, 6)
                                val trailerDisplayMode = settings.trailerDisplayMode
                                // trailerModeLabel formats the stored mode first; resolveLabel
                                // then receives the raw mode and that text.
                                val valueLabel = resolveLabel(37, trailerDisplayMode, trailerModeLabel(trailerDisplayMode, composer), composer)
                                composer.startReplaceGroup(1789151315)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // Click handler built with 12 and value-change handler built
                                    // with 5, both keyed on viewModel alone.
                                    onClick = ViewModelActionRunner(viewModel, 12)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789152945, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 5)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, null, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 580,
                                )
                                composer.endReplaceGroup()
                            }

                            54 -> {
                                composer.startReplaceGroup(1789037261)
                                // Picker row for the catalog availability filter, whose
                                // description comes from the parsed mode instead of a string
                                // resource.
                                val icon = ug.a_2.H()
                                val title = localizedString(54, R.string.catalog_availability_filter, composer, 6)
                                val catalogFilter = settings.catalogAvailabilityFilter
                                // The stored filter string is parsed into a SourceCheckMode, and
                                // that mode supplies the description text.
                                val description = SourceCheckMode.parse(catalogFilter).getDescription()
                                val catalogFilter2 = settings.catalogAvailabilityFilter
                                // The same field is read and parsed a second time, here to obtain
                                // the mode's label, which goes to resolveLabel together with the
                                // raw string.
                                val valueLabel = resolveLabel(54, catalogFilter2, SourceCheckMode.parse(catalogFilter2).getLabel(), composer)
                                composer.startReplaceGroup(1789047678)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // Taps run a ViewModelActionRunner built with 8; value changes
                                    // go to a SettingToggleCallback built with 2.
                                    onClick = ViewModelActionRunner(viewModel, 8)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789049660, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 2)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, description, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 576,
                                )
                                composer.endReplaceGroup()
                            }

                            55 -> {
                                composer.startReplaceGroup(1789053535)
                                // Restore-defaults row: title, description and value text are all
                                // literals, and only a click handler is remembered.
                                val icon = getSettingsIcon()
                                composer.startReplaceGroup(1789058928)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // Built with 9 and keyed on viewModel only; the row has no
                                    // value-change handler and no checked state.
                                    onClick = ViewModelActionRunner(viewModel, 9)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                // The first trailing Int differs from the rows whose title and
                                // value come from lookups, matching this row's literal title and
                                // value text.
                                SettingItem(
                                    icon, "Restaurar padrão da conta",
                                    "Volta ao padrão definido pelo servidor para este perfil.",
                                    "Restaurar", notLast2, null,
                                    onClick as () -> Unit, null, null,
                                    composer, 28080, 832,
                                )
                                composer.endReplaceGroup()
                            }

                            62 -> {
                                composer.startReplaceGroup(1789062541)
                                val icon = KeyCodeMapper.alertIcon()
                                // Switch row for settings.contentAdvisories, with a description
                                // resource and a handler built with 2.
                                val title = localizedString(62, R.string.content_advisories, composer, 6)
                                val description = RepositoryUtils.getStringResource(R.string.content_advisories_desc, composer)
                                val contentAdvisories = settings.contentAdvisories
                                val valueLabel = if (contentAdvisories) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1789071096)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 2)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, description, valueLabel, notLast2, contentAdvisories,
                                    onClick as () -> Unit, null, null,
                                    composer, 24576, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            73 -> {
                                composer.startReplaceGroup(1789108253)
                                val icon = getMovieIcon()
                                // Switch row for settings.seekPreviewThumbnails; its handler is
                                // built with 3.
                                val title = localizedString(73, R.string.seek_preview_thumbnails, composer, 6)
                                val seekPreviewThumbnails = settings.seekPreviewThumbnails
                                val valueLabel = if (seekPreviewThumbnails) "Ativo" else "Inativo"
                                composer.startReplaceGroup(1789116684)
                                val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    onClick = ToggleSettingAction2(viewModel, settings, 3)
                                    composer.updateRememberedValue(onClick)
                                }
                                composer.endReplaceGroup()
                                // The description is a literal string, and the first trailing Int
                                // matches the other literal-description row in the first arm.
                                SettingItem(
                                    icon, title,
                                    "Mostra uma miniatura do ponto ao arrastar a barra do player. Vale só para este aparelho",
                                    valueLabel, notLast2, seekPreviewThumbnails,
                                    onClick as () -> Unit, null, null,
                                    composer, 24960, 768,
                                )
                                composer.endReplaceGroup()
                            }

                            75 -> {
                                composer.startReplaceGroup(1789080050)
                                val icon = ug.a_2.F()
                                // Picker row for the playback of unreleased series; the
                                // description and the shown mode both depend on whether the
                                // profile is a child profile.
                                val title = localizedString(75, R.string.unreleased_series_playback, composer, 6)
                                // The conditional string lookup is wrapped in its own group, so
                                // the resource slot is used only on the non-child path without
                                // shifting later slots.
                                composer.startReplaceGroup(1789083750)
                                // Child profiles get a fixed literal description; all other
                                // profiles get the unreleased_series_playback_desc resource.
                                val description = if (settings.isChildProfile()) {
                                    "No perfil infantil vale no dia do lançamento"
                                } else {
                                    RepositoryUtils.getStringResource(R.string.unreleased_series_playback_desc, composer)
                                }
                                composer.endReplaceGroup()
                                composer.startReplaceGroup(1789090519)
                                val childProfile = settings.isChildProfile()
                                // The stored setting is parsed into an EpisodeFetchPolicy before
                                // the child rule below may replace it.
                                var parseReleaseMode: EpisodeFetchPolicy = AiringWindowPolicy.parseReleaseMode(settings.unreleasedSeriesPlayback)
                                // child profiles always use the release day unless the day after is chosen
                                if (childProfile && parseReleaseMode != EpisodeFetchPolicy.DAY_AFTER) {
                                    // Example: a child profile whose stored mode parses to
                                    // anything other than DAY_AFTER is shown as ON_RELEASE, while
                                    // DAY_AFTER passes unchanged; for adult profiles the parsed
                                    // mode is shown as stored.
                                    parseReleaseMode = EpisodeFetchPolicy.ON_RELEASE
                                }
                                // The adjusted mode is turned back into its wire value, so the
                                // shown text reflects the forced ON_RELEASE rather than the stored
                                // string.
                                val wireValue = parseReleaseMode.getWireValue()
                                // releaseModeLabel formats the wire value, and resolveLabel gets
                                // both the wire value and that text.
                                val valueLabel = resolveLabel(75, wireValue, releaseModeLabel(wireValue), composer)
                                composer.endReplaceGroup()
                                composer.startReplaceGroup(1789094905)
                                val invalid = composer.changedInstance(viewModel)
                                var onClick = composer.rememberedValue()
                                if (invalid || onClick === Composer.Empty) {
                                    // Taps run a ViewModelActionRunner built with 10, and value
                                    // changes below go to a SettingToggleCallback built with 3.
                                    onClick = ViewModelActionRunner(viewModel, 10)
                                    composer.updateRememberedValue(onClick)
                                }
                                val invalidAdjust = io.sentry.f4.I(composer, false, 1789096727, viewModel)
                                var onValueChange = composer.rememberedValue()
                                if (invalidAdjust || onValueChange === Composer.Empty) {
                                    onValueChange = SettingToggleCallback(viewModel, 3)
                                    composer.updateRememberedValue(onValueChange)
                                }
                                composer.endReplaceGroup()
                                SettingItem(
                                    icon, title, description, valueLabel, notLast2, null,
                                    onClick as () -> Unit, onValueChange as (Int) -> Unit, null,
                                    composer, 24576, 576,
                                )
                                composer.endReplaceGroup()
                            }

                            else -> {
                                // Unknown playback ids produce only an empty group with a fixed
                                // key.
                                composer.startReplaceGroup(-369019338)
                                composer.endReplaceGroup()
                            }
                        }
                    }
                }
            }

            else -> {
                // Same skip rule as the other arms, applied to the profile rows.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The group wraps the optional skip-profile row, so the switch-profile row
                    // after it keeps the same slot position whether the optional row is drawn or
                    // not.
                    composer.startReplaceGroup(-1130093132)
                    // Unlike the other arms, this one checks a single id directly instead of
                    // walking a list; when 19 is not visible only the switch-profile row is drawn.
                    if (isSettingVisible(19, profile)) {
                        val icon = androidx.leanback.transition.c_2.t()
                        val title = localizedString(19, R.string.skip_profile, composer, 6)
                        val description = RepositoryUtils.getStringResource(R.string.skip_profile_desc, composer)
                        val skipProfile = settings.skipProfile
                        // true shows "Ativo" and false shows "Inativo"; the Boolean also becomes
                        // the checked state.
                        val valueLabel = if (skipProfile) "Ativo" else "Inativo"
                        composer.startReplaceGroup(-1130075727)
                        val invalid = composer.changedInstance(viewModel) or composer.changedInstance(settings)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            // ToggleSettingAction2 built with 20, rebuilt whenever viewModel or
                            // settings is a new instance.
                            onClick = ToggleSettingAction2(viewModel, settings, 20)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        // The divider flag is fixed to false here instead of coming from a list
                        // position.
                        SettingItem(
                            icon, title, description, valueLabel, false, skipProfile,
                            onClick as () -> Unit, null, null,
                            composer, 24576, 800,
                        )
                    }
                    // Closes the optional group before the switch-profile row, so that row is
                    // emitted outside it and does not depend on the visibility check.
                    composer.endReplaceGroup()
                    // Drawn for every profile: a literal description, an empty value text, no
                    // divider and no checked state. Its title and icon are looked up on each pass,
                    // and nothing is remembered for it.
                    SettingItem(
                        AppHelpers.getSwitchAccountIcon(),
                        RepositoryUtils.getStringResource(R.string.switch_profile, composer),
                        "Abrir a tela de seleção completa, com PIN quando houver.",
                        "", false, null, onUiModeClick, null, null,
                        composer, 224640, 832,
                    )
                }
            }
        }
    }
}
