package com.zenvaria.tv.data.repository

/**
 * When an episode of a series counts as released for playback (the "unreleased series playback"
 * setting, per profile): from its air date plus [days]. AiringWindowPolicy.airingWindowFor blocks
 * a dated episode while today is before airDate + days, and ALWAYS (null days) never blocks;
 * parseReleaseMode reads the setting's string back by [key] (lowercased, '-' and ' ' as '_'),
 * unknown or missing giving ON_RELEASE; Options lists the keys as the setting's choices and
 * PrimeHubSettingsApplyContinuation stores a parsed mode's [value]. In TV mode every policy but
 * DAY_AFTER reads as ON_RELEASE (DeviceModeUtils.resolveUnreleasedMode).
 *
 * Constants in the order the settings' switch lists them (EnumMaps); the days follow from the
 * names and AiringWindowPolicy's comment ("with 1 day it is blocked on its air date and available
 * the next day"). The keys are the names in lower case, the form parseReleaseMode normalises to
 * (a guess at the stored strings, which no caller spells out).
 */
enum class EpisodeFetchPolicy(val days: Int?) {
    DAY_AFTER(1),
    ON_RELEASE(0),
    DAY_BEFORE(-1),
    THREE_DAYS_BEFORE(-3),
    WEEK_BEFORE(-7),
    ALWAYS(null);

    /** The string the setting stores and parseReleaseMode matches. */
    val key: String = name.lowercase(java.util.Locale.US)

    /** The same stored string, under the name the settings writer reads. */
    val value: String
        get() = key
}

/**
 * AiringWindowPolicy and UnreleasedSeriesBlock name the policy ReleaseMode; its callers take the
 * result as an EpisodeFetchPolicy (SettingsCategoryContent, DeviceModeUtils), so it is one type.
 */
typealias ReleaseMode = EpisodeFetchPolicy
