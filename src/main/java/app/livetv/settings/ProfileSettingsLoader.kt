/*
 * A flow collector whose behaviour is picked by the integer kind, with the three untyped slots
 * cast to different types for each kind. The secondary constructors build kind 0, which emits
 * downstream in a stored context, and kind 5, which skips values while a predicate holds. Kind 1
 * turns each preferences snapshot into the live TV settings of one profile through load. Kinds 2
 * and 3 write into Compose state, and kind 4 drops repeated values. Mutable holders passed in the
 * slots (Ref objects, the KeyCache) keep their state across emissions, so the slot types must
 * match the kind.
 */
package app.livetv.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import cache.KeyCache
import com.zenvaria.tv.data.repository.ChannelSortCodec
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import app.livetv.HttpEngineType
import app.livetv.LiveTvSettingsState
import app.livetv.PlaybackController
import app.livetv.PlaybackStatus
import app.livetv.QualityMode
import app.livetv.StreamQuality
import livetv.parseIdSet
import livetv.parseStableV2Configuration
import livetv.profileLockedCategoriesKey
import livetv.sortOrderOf
import app.core.AdultPinUtils
import prefs.PrefKeys
import prefs.StableV2Keys
import ui.ValueHolder
import uistate.StateHelpers

/**
 * Flow collector shared by several operators; [kind] selects what [emit] does with each value.
 */
class ProfileSettingsLoader(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Builds kind 5. The matched flag sits in a Ref.BooleanRef, so once an emission sets it, it
     * stays set for later calls on this instance.
     */
    constructor(
        matched: Ref.BooleanRef,
        downstream: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, downstream, predicate, 5)

    /**
     * Builds kind 0. The thread context elements are computed from emitContext once here, not on
     * every emission, and the downstream collector is wrapped in an EmitBlock stored in the third
     * slot.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) :
        this(emitContext, threadContextElements(emitContext), EmitBlock(downstream, null), 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Every cast below depends on kind. A slot of the wrong type throws ClassCastException
        // only when a value is emitted, not when the collector is built.
        when (kind) {
            // Emits downstream in the stored context without dispatching.
            0 -> withContextUndispatched(
                first as CoroutineContext,
                value,
                second,
                third as suspend (Any?) -> Unit,
            )

            // Maps the preferences snapshot to the live TV settings of one profile.
            1 -> (first as FlowCollector<Any?>).emit(
                load(value as Preferences, second as String, third as KeyCache)
            )

            // Kind 2 ignores the emitted value and uses each emission only as a trigger.
            2 -> {
                // The int state is set to 1 only when the list is empty and the flag at index 0 is
                // true. Otherwise it is left as it was and never reset to another value.
                if ((second as State<List<*>>).value.isEmpty() && (first as BooleanArray)[0]) {
                    StateHelpers.setIntValue(third as MutableIntState, 1)
                }
            }

            3 -> {
                // Kind 3 expects a Boolean. False writes false without calling the predicate. True
                // reads the predicate from its State on every emission, so the latest predicate is
                // used with the holder's current value and its state value.
                val enabled = if (value as Boolean) {
                    val predicate = (third as State<(Any?, Any?) -> Boolean>).value
                    val holder = second as ValueHolder
                    predicate(holder.current(), holder.state.value)
                } else {
                    false
                }
                (first as MutableState<Boolean>).value = enabled
            }

            // Emits only values that differ from the previously emitted one.
            4 -> {
                val distinctFlow = first as DistinctFlowImpl<*>
                val previous = second as Ref.ObjectRef<Any?>
                val previousKey = previous.element
                // The NO_VALUE sentinel is compared by identity, so a stored NO_VALUE lets the
                // value through without calling areEquivalent.
                if (previousKey === NO_VALUE || !distinctFlow.areEquivalent(previousKey, value)) {
                    // The value is recorded before the downstream emit, so it counts as the
                    // previous value even if the emit then throws.
                    previous.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }

            // Skips values while the predicate holds, then passes everything through.
            else -> {
                val matched = first as Ref.BooleanRef
                val downstream = second as FlowCollector<Any?>
                // Once matched, every later value goes straight downstream and the predicate is no
                // longer called.
                if (matched.element) {
                    downstream.emit(value)
                    return
                }
                // Values for which the predicate returns true are dropped. The first value that
                // returns false sets the flag and is emitted itself.
                if (!(third as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Every setting comes from the one snapshot. Missing booleans fall back to a default chosen
     * per key. Choice strings are normalised before matching, so "Low-Latency" becomes
     * "low_latency" and maps to LOW_LATENCY. Unknown or missing choices take the else branch.
     */
    private fun load(
        preferences: Preferences,
        profileId: String,
        masterPasswordCache: KeyCache,
    ): LiveTvSettingsState {
        val runtimeConfig = parseStableV2Configuration(
            preferences[StableV2Keys.ENABLED],
            preferences[StableV2Keys.REVISION],
            preferences[StableV2Keys.ROLLOUT_PERCENT],
        )
        val sortSettings = ChannelSortCodec.parseSettings(preferences[ChannelSortCodec.settingsKey(profileId)])
        // Each key is scoped as "profile_<id>_…", so profiles never share settings. Note that the
        // defaults differ: some flags default to false and others to true.
        val openTvInQuickZap = preferences[PrefKeys.booleanKey("profile_${profileId}_open_tv_in_quick_zap")] ?: false
        val showAutoTvCategories = preferences[PrefKeys.booleanKey("profile_${profileId}_show_auto_tv_categories")] ?: true
        val footballGuideEnabled = preferences[PrefKeys.booleanKey("profile_${profileId}_football_guide_enabled")] ?: true
        val footballGuideAvailableOnly =
            preferences[PrefKeys.booleanKey("profile_${profileId}_football_guide_available_only")] ?: true
        val showQuickZapPlaylists = preferences[PrefKeys.booleanKey("profile_${profileId}_show_quick_zap_playlists")] ?: false
        // Portuguese and English spellings are both accepted. A missing value goes through orEmpty
        // and ends in AUTO_LOW_POWER.
        val playbackProfile = when (
            preferences[PrefKeys.stringKey("profile_${profileId}_live_tv_playback_profile")]
                .orEmpty().trim().lowercase().replace('-', '_')
        ) {
            "latencia_baixa", "baixa_latencia", "low_latency" -> PlaybackStatus.LOW_LATENCY
            "estavel", "stable" -> PlaybackStatus.STABLE
            else -> PlaybackStatus.AUTO_LOW_POWER
        }
        // lowercase keeps accents, so both the "ç" spelling and the plain "c" spelling are listed.
        val stabilityMode = when (
            preferences[PrefKeys.stringKey("profile_${profileId}_live_tv_stability_mode")]
                .orEmpty().trim().lowercase().replace('-', '_')
        ) {
            "forçar_box_fraca", "forcar_box_fraca", "weak", "force_weak", "low_ram" -> QualityMode.FORCE_WEAK
            "quality", "forçar_qualidade_maior", "forcar_qualidade_maior", "force_high", "high" -> QualityMode.FORCE_HIGH
            else -> QualityMode.AUTO
        }
        // Values such as "480p", "480" or "emergência" select P480. Anything unmatched, including
        // a missing key, selects P720.
        val weakDefaultQuality = when (
            preferences[PrefKeys.stringKey("profile_${profileId}_live_tv_weak_default_quality")]
                .orEmpty().trim().lowercase().replace('-', '_')
        ) {
            "emergency", "480p", "480", "p480", "emergência", "emergencia" -> PlaybackController.P480
            "540p", "540", "p540" -> PlaybackController.P540
            else -> PlaybackController.P720
        }
        val automaticSourceFailover =
            preferences[PrefKeys.booleanKey("profile_${profileId}_live_tv_automatic_source_failover")] ?: true
        // Null when the key is missing, blank, one of the "auto" spellings, or not in the accepted
        // set. Commas become dots first, so "3,5 mbps" turns into "3.5 mbps" and maps to
        // 3_500_000.
        val maxBitrateBps = preferences[PrefKeys.stringKey("profile_${profileId}_live_tv_max_bitrate")]
            ?.trim()
            ?.lowercase()
            ?.takeIf { it.isNotBlank() && it != "auto" && it != "automatico" && it != "automático" }
            ?.replace(',', '.')
            ?.let {
                when {
                    // The text is checked for "3.5" before digits are extracted, because filtering
                    // "3.5" would give "35", which matches nothing.
                    it.contains("3.5") || it.contains("3.50") -> 3_500_000
                    else -> it.filter { char -> char.isDigit() }.toIntOrNull()?.let { value ->
                        when (value) {
                            3500, 3_500_000 -> 3_500_000
                            4, 4_000_000, 4000 -> 4_000_000
                            6, 6_000_000, 6000 -> 6_000_000
                            8, 8_000_000, 8000 -> 8_000_000
                            else -> null
                        }
                    }
                }
            }
        // A missing or unknown value selects OKHTTP.
        val liveTvNetworkExperiment = when (
            preferences[PrefKeys.stringKey("profile_${profileId}_live_tv_network_experiment")]
                .orEmpty().trim().lowercase().replace('-', '_')
        ) {
            "httpengine", "api34", "httpengine_api34" -> HttpEngineType.HTTPENGINE_API34
            "cronet", "cronet_gms", "gms" -> HttpEngineType.CRONET_GMS
            else -> HttpEngineType.OKHTTP
        }
        val liveTvCatchupCache = preferences[PrefKeys.booleanKey("profile_${profileId}_live_tv_catchup_cache")] ?: false
        val liveTvTunneling =
            preferences[PrefKeys.booleanKey("profile_${profileId}_live_tv_tunneling_experimental")] ?: false
        val unifyChannels = preferences[PrefKeys.booleanKey("profile_${profileId}_unify_similar_live_tv_channels")] ?: true
        val initialQualityEnabled =
            preferences[PrefKeys.booleanKey("profile_${profileId}_live_tv_initial_quality_enabled")] ?: true
        // Unlike the choices above, spaces are also turned into underscores, so "Full HD" becomes
        // "full_hd" and maps to FULL_HD. A null key stays null and falls to HD. Both 480 and 540
        // map to SD.
        val initialQuality = when (
            preferences[PrefKeys.stringKey("profile_${profileId}_live_tv_initial_quality")]
                ?.trim()
                ?.lowercase()
                ?.replace('-', '_')
                ?.replace(' ', '_')
        ) {
            "1080p", "1080", "full_hd", "fullhd", "fhd" -> StreamQuality.FULL_HD
            "480p", "480", "540p", "540", "sd" -> StreamQuality.SD
            else -> StreamQuality.HD
        }
        val prefer720p = preferences[PrefKeys.booleanKey("profile_${profileId}_prefer_720p_live_tv")] ?: true
        // The resolved master password is reused while the stored value is unchanged.
        val masterPasswordInput = preferences[AdultPinUtils.masterPasswordKey(profileId)]
        // The KeyCache comes from the third slot and is mutated here, so a cached result survives
        // across snapshots. It is reused only when it is valid and the stored input equals the
        // cached input.
        val adultMasterPassword =
            if (masterPasswordCache.isValid && masterPasswordInput == masterPasswordCache.input as String?) {
                masterPasswordCache.result as String?
            } else {
                AdultPinUtils.resolveMasterPassword(masterPasswordInput).also { resolved ->
                    masterPasswordCache.input = masterPasswordInput
                    masterPasswordCache.result = resolved
                    // The cache is marked valid only for a null or blank input, or when resolution
                    // returned non-null. A failed resolution of a non-blank input is therefore
                    // retried on the next snapshot.
                    masterPasswordCache.isValid = masterPasswordInput.isNullOrBlank() || resolved != null
                }
            }
        val adultPinHash = preferences[AdultPinUtils.pinHashKey(profileId)]
        val lockedQuickZapChannels =
            parseIdSet(preferences[PrefKeys.stringKey("profile_${profileId}_quick_zap_locked_channels_v1")])
        // Categories whose sort has no sortOrderOf result are left out of the map. If a category
        // key repeats, toMap keeps the last entry.
        val channelSortOrders = sortSettings.channelSorts.mapNotNull { (categoryKey, sort) ->
            sort.sortOrderOf()?.let { categoryKey to it }
        }.toMap()
        // The locked category key comes from profileLockedCategoriesKey rather than the
        // "profile_<id>_" pattern. The locked IDs for both quick zap channels and categories are
        // parsed with parseIdSet.
        val lockedLiveTvCategories = parseIdSet(preferences[profileLockedCategoriesKey(profileId)])
        val lockedLiveTvCategorySort = sortSettings.categorySort.sortOrderOf()
        val favoriteLiveTvCategoryNames = sortSettings.favoriteCategoryNames

        return LiveTvSettingsState(
            profileId = profileId,
            openTvInQuickZap = openTvInQuickZap,
            showAutoTvCategories = showAutoTvCategories,
            footballGuideEnabled = footballGuideEnabled,
            footballGuideAvailableOnly = footballGuideAvailableOnly,
            showQuickZapPlaylists = showQuickZapPlaylists,
            playbackProfile = playbackProfile,
            stabilityMode = stabilityMode,
            weakDefaultQuality = weakDefaultQuality,
            automaticSourceFailover = automaticSourceFailover,
            maxBitrateBps = maxBitrateBps,
            liveTvNetworkExperiment = liveTvNetworkExperiment,
            liveTvCatchupCache = liveTvCatchupCache,
            liveTvTunneling = liveTvTunneling,
            stableV2Enabled = runtimeConfig.enabled,
            stableV2Revision = runtimeConfig.revision,
            stableV2RolloutPercent = runtimeConfig.rolloutPercent,
            unifyChannels = unifyChannels,
            initialQualityEnabled = initialQualityEnabled,
            initialQuality = initialQuality,
            prefer720p = prefer720p,
            adultPinMasterPassword = adultMasterPassword,
            adultPinHash = adultPinHash,
            lockedQuickZapChannelIds = lockedQuickZapChannels,
            channelSortOrders = channelSortOrders,
            lockedLiveTvCategories = lockedLiveTvCategories,
            lockedLiveTvCategorySort = lockedLiveTvCategorySort,
            favoriteLiveTvCategoryNames = favoriteLiveTvCategoryNames,
        )
    }
}
