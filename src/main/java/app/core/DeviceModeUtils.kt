/*
 * Decides whether the app runs in TV, tablet or phone mode and hands out the preference keys other
 * code reads settings with. resolveAndStoreDeviceMode normalizes an override, writes it to
 * DataStore, resolves a mode from it or from detectDeviceType, and passes both to saveDeviceMode.
 * saveDeviceMode caches them in a SharedPreferences file that getDeviceType reads back
 * synchronously. Detection combines the UI mode type, the display id, touch hardware and smallest
 * screen width, and getDeviceType, detectDeviceType and resolveAndStoreDeviceMode all settle on TV
 * when hasTouchInput is false. The calendar, reviews and unreleased-episode readers try a
 * per-profile key first and then a global key.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.Display
import android.view.InputDevice
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.zenvaria.tv.data.model.ProfileCapabilities
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object DeviceModeUtils {
    /**
     * A composition local, not a preferences key: composition without a provider sees
     * DeviceType.TV. getDeviceModeOverride hands it out as is.
     */
    private val DEVICE_MODE_OVERRIDE = staticCompositionLocalOf { DeviceType.TV }
    private val KEY_QUALITY_FILTERS = staticCompositionLocalOf { true }
    /**
     * A composition local whose default, with no provider present, is true; getPersonalizedRecs
     * returns it rather than a stored preference.
     */
    private val KEY_PERSONALIZED_RECS = staticCompositionLocalOf { true }
    private val RESERVED_LOCAL = staticCompositionLocalOf { ProfileCapabilities.ofProfile(null, true) }
    /**
     * DataStore key that resolveAndStoreDeviceMode fills with the normalized override, including
     * the value auto, which the SharedPreferences cache never keeps.
     */
    @JvmField val KEY_DEVICE_MODE_OVERRIDE = stringPreferencesKey("device_mode_override")
    @JvmField val KEY_PROFILE_DEVICE_OVERRIDES = stringPreferencesKey("primehub_device_overrides_v2")
    private val KEY_SKIP_PROFILE_SELECTION = booleanPreferencesKey("skip_profile_selection")
    private val KEY_LIVE_TV_ENABLED = booleanPreferencesKey("primehub_live_tv_enabled")
    private val KEY_CALENDAR_ENABLED = booleanPreferencesKey("primehub_calendar_enabled")
    private val KEY_UNRELEASED_ALERTS_ENABLED = booleanPreferencesKey("primehub_unreleased_alerts_enabled")
    private val KEY_UNRELEASED_SERIES_PLAYBACK = stringPreferencesKey("primehub_unreleased_series_playback")
    private val KEY_HOME_SIDE_BAR_ENABLED = booleanPreferencesKey("primehub_home_side_bar_enabled")
    private val KEY_REVIEWS_ENABLED = booleanPreferencesKey("primehub_reviews_enabled")
    private val KEY_SEEK_PREVIEW_ENABLED = booleanPreferencesKey("primehub_seek_preview_enabled")
    private val KEY_SEEK_THUMBS_NETWORK_ADDONS = booleanPreferencesKey("primehub_seek_thumbs_network_addons")
    private val KEY_KIDS_POLICY = stringPreferencesKey("primehub_kids_policy_v1")
    private val KEY_SEASONAL_POLICY = stringPreferencesKey("primehub_seasonal_v1")
    private val KEY_STALL_SOURCE_SWITCH = booleanPreferencesKey("primehub_stall_source_switch")
    private val KEY_SOURCE_PROBE = booleanPreferencesKey("primehub_source_probe")
    private val KEY_DNS_RESCUE = booleanPreferencesKey("primehub_dns_rescue")
    private val KEY_CATALOG_SOURCE_AVAILABILITY_INDEXING = booleanPreferencesKey("primehub_catalog_source_availability_indexing")
    private val KEY_IPTV_FAST_INDEX = booleanPreferencesKey("primehub_iptv_fast_index")
    private val KEY_IPTV_FAST_INDEX_TIERS = stringPreferencesKey("primehub_iptv_fast_index_tiers")
    private val KEY_IPTV_THIN_RENDERER = booleanPreferencesKey("primehub_iptv_thin_renderer")
    private val KEY_LIVE_TV_LOCAL_V7 = booleanPreferencesKey("primehub_live_tv_local_v7")
    private val KEY_LIVE_TV_LOCAL_V7_TIERS = stringPreferencesKey("primehub_live_tv_local_v7_tiers")
    private val KEY_LIVE_TV_IDENTITY_V3 = booleanPreferencesKey("primehub_live_tv_identity_v3")
    private val KEY_LIVE_TV_IDENTITY_V3_TIERS = stringPreferencesKey("primehub_live_tv_identity_v3_tiers")
    private val KEY_LIVE_TV_STABLE_V2_ENABLED = booleanPreferencesKey("primehub_live_tv_stable_v2_enabled")
    private val KEY_LIVE_TV_STABLE_V2_REVISION = stringPreferencesKey("primehub_live_tv_stable_v2_revision")
    private val KEY_LIVE_TV_STABLE_V2_ROLLOUT_PERCENT = intPreferencesKey("primehub_live_tv_stable_v2_rollout_percent")
    private val KEY_OLED_BLACK_BACKGROUND = booleanPreferencesKey("oled_black_background")
    private val KEY_ACCENT_COLOR = stringPreferencesKey("accent_color")
    private val KEY_FOCUS_BORDER_COLOR = stringPreferencesKey("focus_border_color")

    init {
        stringPreferencesKey("quality_filters")
    }

    val TV_DEVICE_TYPES = setOf("tv", "box", "stb", "mbx")

    /**
     * Each of these returns the key object itself, not a stored value, so callers read or write it
     * against their own Preferences.
     */
    fun getStallSourceSwitch() = KEY_STALL_SOURCE_SWITCH

    fun getSourceProbe() = KEY_SOURCE_PROBE

    fun getSkipProfileSelection() = KEY_SKIP_PROFILE_SELECTION

    /**
     * True only when the package manager reports the touchscreen feature and either the
     * configuration's touchscreen value differs from 1, or the app is on an external display with
     * a non-virtual touchscreen input device attached. Example: feature present, configuration
     * value 1, external display and such a device attached gives true; the same on the default
     * display gives false.
     */
    @Suppress("DEPRECATION")
    fun hasTouchInput(context: Context): Boolean {
        val onExternal = isOnExternalDisplay(context)
        val isTouchscreen = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        val configHasTouch = context.resources.configuration.touchscreen
        val hasGamepad = onExternal && hasGamepadConnected()
        return isTouchscreen && (configHasTouch != 1 || (onExternal && hasGamepad))
    }

    /**
     * Whether a touch screen is attached as an input device (for an external display): the check
     * hasTouchInput makes, under the name UiModeDialogs' device environment calls.
     */
    fun isExternalTouchAvailable(): Boolean = hasGamepadConnected()

    // True when a non-virtual touchscreen input device is attached.
    private fun hasGamepadConnected(): Boolean {
        // Errors while enumerating devices are caught and reported as no device attached.
        return runCatching {
            InputDevice.getDeviceIds().any { deviceId ->
                val device = InputDevice.getDevice(deviceId) ?: return@any false
                val sources = device.sources
                // Compared with equality after masking, so every bit of SOURCE_TOUCHSCREEN must be
                // set; a source sharing only its class bit does not match.
                val hasTouchSource = (sources and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN
                !device.isVirtual && hasTouchSource
            }
        }.getOrDefault(false)
    }

    /**
     * True only when a display id was found and it isn't Display.DEFAULT_DISPLAY. From Android R
     * the context's own display is used; before that the id comes from the hosting Activity's
     * window manager, so a context with no Activity in its wrapper chain, or any exception, gives
     * false.
     */
    fun isOnExternalDisplay(context: Context): Boolean {
        val displayId =
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.display?.displayId
                } else {
                    // Follows baseContext links from the given context until a non-ContextWrapper,
                    // taking the first Activity met; an application context has none.
                    val activity =
                        generateSequence(context) { ctx ->
                            if (ctx !is ContextWrapper) return@generateSequence null
                            ctx.baseContext
                        }.filterIsInstance<Activity>().firstOrNull()
                    @Suppress("DEPRECATION")
                    activity?.windowManager?.defaultDisplay?.displayId
                }
            }.getOrNull()
        return displayId != null && displayId != Display.DEFAULT_DISPLAY
    }

    /**
     * Trims and lowercases before matching, so " Celular " becomes phone, while null, blank and
     * anything unlisted, such as stb, become auto. The result is always one of tv, tablet, phone
     * or auto.
     */
    fun normalizeDeviceType(raw: String?): String {
        val value = raw?.trim()?.lowercase()
        return when (value) {
            "tv" -> "tv"
            "tablet" -> "tablet"
            "smartphone", "phone", "celular" -> "phone"
            else -> "auto"
        }
    }

    /**
     * The normalized override goes to DataStore first, then auto becomes no override, the mode is
     * resolved from the override or from physical detection, and the SharedPreferences cache is
     * rewritten last. Example: override Tablet on a device without touch input stores tablet in
     * DataStore and as the cached override, but tv as the effective type.
     */
    @JvmStatic suspend fun resolveAndStoreDeviceMode(context: Context, override: String?) {
        val normalizedOverride = normalizeDeviceType(override)
        context.dataStore.edit { prefs -> prefs[KEY_DEVICE_MODE_OVERRIDE] = normalizedOverride }
        val forcedOverride = normalizedOverride.takeIf { it != "auto" }
        val physicalDefault = detectDeviceType(context)
        val resolved = deviceTypeOrDefault(forcedOverride, physicalDefault)
        // Touch input gates the result: without it the mode is TV whatever the override says.
        val finalDefault = if (hasTouchInput(context)) resolved else DeviceType.TV
        saveDeviceMode(
            context = context,
            overrideValue = forcedOverride,
            deviceMode = finalDefault
        )
    }

    /**
     * Per-profile keys are built from the id on each call, e.g. profile id p1 gives
     * profile_p1_home_side_bar_enabled; the builders below follow the same scheme. The id is used
     * as given; the readers further down drop null or blank ids before building one.
     */
    fun getHomeSideBarEnabledForProfile(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_home_side_bar_enabled")

    fun getCalendarEnabledForProfile(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_calendar_enabled")

    fun getReviewsEnabledForProfile(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_reviews_enabled")

    fun getSeekPreviewEnabledForProfile(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_seek_preview_enabled")

    fun getUnreleasedAlertsEnabledForProfile(profileId: String): Preferences.Key<Boolean> =
        booleanPreferencesKey("profile_${profileId}_unreleased_alerts_enabled")

    fun getUnreleasedSeriesPlaybackForProfile(profileId: String): Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_unreleased_series_playback")

    /**
     * Matching is exact and case-sensitive, so TV or auto yields the default.
     */
    fun deviceTypeOrDefault(raw: String?, default: DeviceType): DeviceType = parseDeviceType(raw) ?: default

    fun getSeekThumbsDebugFlag(): String? =
        getSystemProperty("debug.primehub.seekthumbs")

    /**
     * Caches the result in the file getDeviceType reads. Only tv, tablet or phone are kept as the
     * override; null or any other value removes the entry, so a stale override does not survive a
     * switch back to automatic. The effective type is the lowercased enum name, which
     * parseDeviceType reads back. SharedPreferences.apply updates memory at once and writes to
     * disk in the background.
     */
    fun saveDeviceMode(
        context: Context,
        overrideValue: String?,
        deviceMode: DeviceType
    ) {
        // The file name must match the one getDeviceType opens, or the cached mode is never seen.
        val prefs = context.applicationContext.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE)
        prefs.edit().apply {
            val normalizedOverride = overrideValue
            if (normalizedOverride == "tv" || normalizedOverride == "tablet" || normalizedOverride == "phone") {
                putString("device_mode_override", normalizedOverride)
            } else {
                remove("device_mode_override")
            }
            putString("effective_device_type", deviceMode.name.lowercase())
        }.apply()
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) by reflection with a null receiver,
     * since the method is static. Blank results and any reflection failure both come back as null,
     * so callers can't tell an unset property from an unavailable API.
     */
    fun getSystemProperty(key: String): String? {
        return try {
            val getMethod = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
            (getMethod.invoke(null, key, "") as? String)?.takeIf { value -> !value.isBlank() }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun syncDeviceMode(context: Context) {
        context.dataStore.edit { }
    }

    /**
     * No touch input means TV. Otherwise the cached entries written by saveDeviceMode decide,
     * unless there is no cached override and the app is on an external display, which also means
     * TV. Example: cached effective phone, no override, external display gives TV; the same with
     * override phone cached gives phone.
     */
    fun getDeviceType(context: Context): DeviceType {
        if (!hasTouchInput(context)) {
            return DeviceType.TV
        }

        // Fast path: honor persisted mode first, but don't trust a touchscreen heuristic
        // when the app is clearly on a TV/external display.
        val cache =
            try {
                val prefs = context.applicationContext.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE)
                prefs.getString("effective_device_type", null) to prefs.getString("device_mode_override", null)
            } catch (e: Exception) {
                // A failing read leaves both values null, so the method goes on to the
                // external-display check and then to detectDeviceType.
                null to null
            }
        val cachedEffectiveMode = parseDeviceType(cache.first)
        val cachedOverrideMode = parseDeviceType(cache.second)

        // An explicit cached override keeps its mode even on an external display; only automatic
        // mode gives way here.
        if (cachedOverrideMode == null && isOnExternalDisplay(context)) {
            return DeviceType.TV
        }
        // The effective type comes first because saveDeviceMode already applied the touch check to
        // it; the override is used only when that entry is missing or unreadable.
        cachedEffectiveMode?.let { return it }
        cachedOverrideMode?.let { return it }

        return detectDeviceType(context)
    }

    /**
     * Checks in order a television UI mode or DeviceEnvironment.isTvDevice, then an external
     * display, then missing touch input, each giving TV; only after that does screen size pick
     * tablet or phone.
     */
    fun detectDeviceType(context: Context): DeviceType {
        // uiMode also carries other flags such as night mode, so the type bits are masked out
        // before comparing.
        val uiModeType = context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        if (uiModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            DeviceEnvironment.isTvDevice(context)
        ) {
            return DeviceType.TV
        }

        if (isOnExternalDisplay(context)) {
            return DeviceType.TV
        }

        if (!hasTouchInput(context)) {
            return DeviceType.TV
        }

        val smallestWidthDp = context.resources.configuration.smallestScreenWidthDp
        // The threshold is inclusive: smallest width 600 dp gives TABLET, 599 dp gives PHONE.
        return if (smallestWidthDp >= 600) DeviceType.TABLET else DeviceType.PHONE
    }

    /**
     * Accepts only the exact lowercase names saveDeviceMode writes; anything else, including null
     * and auto, maps to null so callers can fall back.
     */
    private fun parseDeviceType(raw: String?): DeviceType? =
        when (raw) {
            "phone" -> DeviceType.PHONE
            "tv" -> DeviceType.TV
            "tablet" -> DeviceType.TABLET
            else -> null
        }

    /**
     * Blank ids are treated like no profile. A stored per-profile value wins even when it is
     * false; otherwise the global key decides, and with neither set the feature is on. Example:
     * profile false with global true gives false.
     */
    fun isCalendarEnabled(profileId: String?, prefs: Preferences): Boolean {
        val safeProfileId = profileId?.takeIf { !it.isBlank() }
        if (safeProfileId != null) {
            prefs[getCalendarEnabledForProfile(safeProfileId)]?.let { return it }
        }
        return prefs[KEY_CALENDAR_ENABLED] ?: true
    }

    fun isReviewsEnabled(
        prefs: Preferences,
        profileId: String?,
        isMobileClient: Boolean
    ): Boolean {
        // Mobile clients get false before any preference is read, whatever is stored.
        if (isMobileClient) return false
        val safeProfileId = profileId?.takeIf { !it.isBlank() }
        val enabled =
            safeProfileId?.let { prefs[getReviewsEnabledForProfile(it)] }
                ?: prefs[KEY_REVIEWS_ENABLED]
                ?: true
        return enabled
    }

    fun isUnreleasedAlertsEnabled(profileId: String?, prefs: Preferences): Boolean {
        val safeProfileId = profileId?.takeIf { !it.isBlank() }
        if (safeProfileId != null) {
            prefs[getUnreleasedAlertsEnabledForProfile(safeProfileId)]?.let { return it }
        }
        return prefs[KEY_UNRELEASED_ALERTS_ENABLED] ?: true
    }

    /**
     * Takes the stored playback string from the profile key or else the global key and parses it
     * with AiringWindowPolicy.parseReleaseMode. In TV mode every result other than DAY_AFTER
     * becomes ON_RELEASE; outside TV mode the parsed value is returned unchanged.
     */
    fun resolveUnreleasedMode(
        prefs: Preferences,
        profileId: String?,
        tvMode: Boolean,
    ): EpisodeFetchPolicy {
        val safeProfileId = profileId?.takeIf { !it.isBlank() }
        val raw =
            safeProfileId?.let { prefs[getUnreleasedSeriesPlaybackForProfile(it)] }
                ?: prefs[KEY_UNRELEASED_SERIES_PLAYBACK]
        val parsed = AiringWindowPolicy.parseReleaseMode(raw)
        return if (tvMode && parsed != EpisodeFetchPolicy.DAY_AFTER) {
            EpisodeFetchPolicy.ON_RELEASE
        } else {
            parsed
        }
    }

    fun getAccentColor(): Preferences.Key<String> = KEY_ACCENT_COLOR

    fun getFocusBorderColor(): Preferences.Key<String> = KEY_FOCUS_BORDER_COLOR

    fun getDeviceModeOverride() = DEVICE_MODE_OVERRIDE

    fun getPersonalizedRecs() = KEY_PERSONALIZED_RECS

    fun getOledBlackBackground() = KEY_OLED_BLACK_BACKGROUND

    fun getCatalogSourceAvailabilityIndexing() = KEY_CATALOG_SOURCE_AVAILABILITY_INDEXING

    fun getIptvFastIndex() = KEY_IPTV_FAST_INDEX

    fun getIptvFastIndexTiers() = KEY_IPTV_FAST_INDEX_TIERS

    fun getIptvThinRenderer() = KEY_IPTV_THIN_RENDERER

    fun getLiveTvEnabled() = KEY_LIVE_TV_ENABLED

    fun getLiveTvIdentityV3() = KEY_LIVE_TV_IDENTITY_V3

    fun getLiveTvIdentityV3Tiers() = KEY_LIVE_TV_IDENTITY_V3_TIERS

    fun getLiveTvLocalV7() = KEY_LIVE_TV_LOCAL_V7

    fun getLiveTvLocalV7Tiers() = KEY_LIVE_TV_LOCAL_V7_TIERS

    fun getLiveTvStableV2Enabled() = KEY_LIVE_TV_STABLE_V2_ENABLED

    fun getLiveTvStableV2Revision() = KEY_LIVE_TV_STABLE_V2_REVISION

    fun getLiveTvStableV2RolloutPercent() = KEY_LIVE_TV_STABLE_V2_ROLLOUT_PERCENT

    // ---- The keys Kotlin callers read as properties and that had no accessor
    // (ProfileMappingCollector, PrimeHubSettingsApplyContinuation, SettingsLookupFunction: `DeviceModeUtils.kidsPolicy` ...).
    val kidsPolicy get() = KEY_KIDS_POLICY

    val seasonalPolicy get() = KEY_SEASONAL_POLICY

    /**
     * Global fallback keys: calendarEnabled for isCalendarEnabled, unreleasedAlertsEnabled for
     * isUnreleasedAlertsEnabled, unreleasedSeriesPlayback for resolveUnreleasedMode and
     * reviewsEnabled for isReviewsEnabled, each read when a profile has no value of its own.
     */
    val calendarEnabled get() = KEY_CALENDAR_ENABLED

    val unreleasedAlertsEnabled get() = KEY_UNRELEASED_ALERTS_ENABLED

    val unreleasedSeriesPlayback get() = KEY_UNRELEASED_SERIES_PLAYBACK

    val homeSideBarEnabled get() = KEY_HOME_SIDE_BAR_ENABLED

    val reviewsEnabled get() = KEY_REVIEWS_ENABLED

    val seekPreviewEnabled get() = KEY_SEEK_PREVIEW_ENABLED

    val seekThumbsNetworkAddons get() = KEY_SEEK_THUMBS_NETWORK_ADDONS

    val dnsRescue get() = KEY_DNS_RESCUE

    // The same keys as the getters above, under the property names the settings apply
    // (PrimeHubSettingsApplyContinuation) reads; their JVM names keep clear of those getters'.
    @get:JvmName("stallSourceSwitchKey") val stallSourceSwitch get() = KEY_STALL_SOURCE_SWITCH

    @get:JvmName("sourceProbeKey") val sourceProbe get() = KEY_SOURCE_PROBE

    @get:JvmName("skipProfileSelectionKey") val skipProfileSelection get() = KEY_SKIP_PROFILE_SELECTION

    @get:JvmName("oledBlackBackgroundKey") val oledBlackBackground get() = KEY_OLED_BLACK_BACKGROUND

    @get:JvmName("accentColorKey") val accentColor get() = KEY_ACCENT_COLOR

    @get:JvmName("focusBorderColorKey") val focusBorderColor get() = KEY_FOCUS_BORDER_COLOR

    @get:JvmName("liveTvEnabledKey") val liveTvEnabled get() = KEY_LIVE_TV_ENABLED

    @get:JvmName("catalogSourceAvailabilityIndexingKey") val catalogSourceAvailabilityIndexing get() = KEY_CATALOG_SOURCE_AVAILABILITY_INDEXING

    @get:JvmName("iptvFastIndexKey") val iptvFastIndex get() = KEY_IPTV_FAST_INDEX

    @get:JvmName("iptvFastIndexTiersKey") val iptvFastIndexTiers get() = KEY_IPTV_FAST_INDEX_TIERS

    @get:JvmName("iptvThinRendererKey") val iptvThinRenderer get() = KEY_IPTV_THIN_RENDERER

    @get:JvmName("liveTvLocalV7Key") val liveTvLocalV7 get() = KEY_LIVE_TV_LOCAL_V7

    @get:JvmName("liveTvLocalV7TiersKey") val liveTvLocalV7Tiers get() = KEY_LIVE_TV_LOCAL_V7_TIERS

    @get:JvmName("liveTvIdentityV3Key") val liveTvIdentityV3 get() = KEY_LIVE_TV_IDENTITY_V3

    @get:JvmName("liveTvIdentityV3TiersKey") val liveTvIdentityV3Tiers get() = KEY_LIVE_TV_IDENTITY_V3_TIERS

    @get:JvmName("liveTvStableV2EnabledKey") val liveTvStableV2Enabled get() = KEY_LIVE_TV_STABLE_V2_ENABLED

    @get:JvmName("liveTvStableV2RevisionKey") val liveTvStableV2Revision get() = KEY_LIVE_TV_STABLE_V2_REVISION

    @get:JvmName("liveTvStableV2RolloutPercentKey") val liveTvStableV2RolloutPercent get() = KEY_LIVE_TV_STABLE_V2_ROLLOUT_PERCENT

}
