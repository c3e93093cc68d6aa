/*
 * Merges cloud settings for each profile into a DataStore MutablePreferences, one profile entry at
 * a time. For each profile it builds per-profile preference keys from syncRepository and hands
 * each incoming value, with the same shared context, to the CloudSyncRepository write helpers.
 * That context is the policy, the override and baseline JSON objects, the payload flags and the
 * two BooleanRef results. A few values are stored directly instead. The BooleanRef flags and
 * torrServerUrlsToImport carry results back to the caller. Within a profile, override flags are
 * written before the values whose hasRemote reads them, and the content language is written before
 * the app locale.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import com.zenvaria.tv.data.model.PrimeHubSettingsPolicy
import com.zenvaria.tv.data.model.SourceCheckMode
import common.mapDisplayMode
import layout.CardLayouts
import org.json.JSONObject
import settings.AppLocale
import settings.SettingsKeys
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Everything is written into the receiver; the JSON objects, BooleanRef flags and URL map passed
 * in are shared by every profile and every setting in the loop, so a change made for one profile
 * is visible to later ones.
 */
internal fun MutablePreferences.applyProfileSettings(
    settingsByProfile: Map<String, CloudProfileSettings>,
    syncRepository: CloudSyncRepository,
    isPrimeHubPanelPayload: Boolean,
    preservedNewerLocalSubtitle: BooleanRef,
    activeProfileId: String,
    effectivePolicy: PrimeHubSettingsPolicy,
    nextDeviceOverrides: JSONObject,
    root: JSONObject,
    nextAccountOverrides: JSONObject,
    nextPanelBaseline: JSONObject,
    preserveLocalOverNonPanelPayload: Boolean,
    panelBaseline: JSONObject,
    preservedPrimeHubManualSettings: BooleanRef,
    torrServerUrlsToImport: LinkedHashMap<String, String>
) {
    // The receiver gets a local name so it can be passed as an ordinary argument to the
    // CloudSyncRepository helpers.
    val prefs = this
    // Profiles are handled in the map's iteration order. Keys are derived from profileId, so one
    // profile's writes never land on another's keys. Profiles missing from the map keep all their
    // stored values.
    settingsByProfile.forEach { (profileId, settings) ->
        val subtitleKey = syncRepository.subtitleKey(profileId)
        val subtitleUpdatedAtKey = syncRepository.subtitleUpdatedAtKey(profileId)
        // A missing preference reads as an empty string, which the first branch below treats as
        // "nothing stored yet".
        val existingSubtitle = prefs[subtitleKey].orEmpty().trim()
        // A missing or non-numeric stored value counts as 0. Such a value cannot beat a positive
        // c0() in the comparison further down.
        val existingSubtitleUpdatedAt = prefs[subtitleUpdatedAtKey]?.toLongOrNull() ?: 0L
        // A blank incoming value becomes "Off"; for example "  " is trimmed to "" and then
        // replaced by "Off".
        val incomingSubtitle = settings.q().trim().ifEmpty { "Off" }
        // A newer local subtitle choice is kept over an older incoming one.
        val subtitleChanged = if (isPrimeHubPanelPayload) {
            // Panel payloads skip the local comparison below. The helper alone decides, and its
            // Boolean result becomes subtitleChanged.
            CloudSyncRepository.writeSetting(
                effectivePolicy,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                isPrimeHubPanelPayload,
                nextPanelBaseline,
                syncRepository,
                preserveLocalOverNonPanelPayload,
                panelBaseline,
                preservedPrimeHubManualSettings,
                prefs,
                subtitleKey,
                CloudSyncRepository.settingKey(profileId, "defaultSubtitle"),
                incomingSubtitle,
                hasRemote = false
            )
        } else {
            // Branch order matters. Example: stored "English" with updated-at 200 and incoming
            // "French" with c0() 150 takes the second branch and keeps English. With c0() 300 the
            // third branch writes French instead.
            when {
                // A case-insensitive match still rewrites the value, so stored "english" against
                // incoming "English" ends up as "English" and counts as a change.
                existingSubtitle.isEmpty() || existingSubtitle.equals(incomingSubtitle, ignoreCase = true) -> {
                    prefs[subtitleKey] = incomingSubtitle
                    true
                }
                // The comparison is strict, so equal values fall through to the next branch and
                // the incoming value wins when c0() is positive.
                existingSubtitleUpdatedAt > settings.c0() -> {
                    preservedNewerLocalSubtitle.element = true
                    false
                }
                // A positive c0() that is not older than the stored value always writes the
                // incoming choice.
                settings.c0() > 0L -> {
                    prefs[subtitleKey] = incomingSubtitle
                    true
                }
                // An undated "Off" does not replace a local subtitle choice.
                incomingSubtitle.equals("Off", ignoreCase = true) &&
                    !existingSubtitle.equals("Off", ignoreCase = true) -> {
                    preservedNewerLocalSubtitle.element = true
                    false
                }
                else -> {
                    // This is reached for undated values that are not an "Off" replacing a real
                    // choice. For example, stored "Off" with incoming undated "German" writes
                    // "German".
                    prefs[subtitleKey] = incomingSubtitle
                    true
                }
            }
        }
        // The stored updated-at only moves when this run really wrote the subtitle and c0() is
        // positive. An undated write leaves the old value in place, so an earlier higher value can
        // still beat later incoming data.
        if (subtitleChanged && settings.c0() > 0L) {
            prefs[subtitleUpdatedAtKey] = settings.c0().toString()
        }
        // The result of this write is ignored. hasRemote is false for every setting here except
        // the three whose override keys are handled separately below.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.audioKey(profileId),
            CloudSyncRepository.settingKey(profileId, "defaultAudioLanguage"),
            settings.p(),
            hasRemote = false
        )
        // The Boolean result is kept because it decides whether the app locale is also updated.
        val contentLanguageChanged = CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.contentLanguageKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "contentLanguage"),
            settings.n(),
            hasRemote = false
        )
        // The active profile's content language also becomes the app locale.
        if (profileId == activeProfileId && contentLanguageChanged) {
            // The same raw n() value goes to two stores, the DataStore locale key and the
            // "app_locale" SharedPreferences file under "locale_tag". The SharedPreferences edit
            // uses apply(), which updates memory at once and writes to disk asynchronously. That
            // write is separate from, and not undone with, the DataStore transaction.
            prefs[AppLocale.localeKey] = settings.n()
            CloudSyncRepository.context(syncRepository)
                .getSharedPreferences("app_locale", Context.MODE_PRIVATE)
                .edit()
                .putString("locale_tag", settings.n())
                .apply()
        }
        // writeFlag takes its arguments in a different order from writeSetting, with panelBaseline
        // third and no separate key-then-value ordering. Because every argument is positional,
        // copying a call from one helper to the other shifts values into the wrong parameters.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.trailerAutoPlayKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "trailerAutoPlay"),
            settings.j0(),
            hasRemote = false
        )
        // The incoming l0() value goes through mapDisplayMode before writing, so the stored text
        // is the mapped form, not the raw payload value.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.trailerDisplayModeKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "trailerDisplayMode"),
            mapDisplayMode(settings.l0()),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.trailerSoundKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "trailerSoundEnabled"),
            settings.m0(),
            hasRemote = false
        )
        // k0() is stored as its decimal string because writeSetting takes text values.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.trailerDelayKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "trailerDelaySeconds"),
            settings.k0().toString(),
            hasRemote = false
        )
        // Clock format is passed through as given, with no mapping or default.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.clockFormatKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "clockFormat"),
            settings.l(),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.showBudgetKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "showBudget"),
            settings.V(),
            hasRemote = false
        )
        // Written only for panel payloads or when effectivePolicy.c() returns true. Otherwise the
        // local value is left as it is, whatever X() contains.
        if (isPrimeHubPanelPayload || effectivePolicy.c()) {
            CloudSyncRepository.writeFlag(
                effectivePolicy,
                isPrimeHubPanelPayload,
                panelBaseline,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                nextPanelBaseline,
                syncRepository,
                preserveLocalOverNonPanelPayload,
                preservedPrimeHubManualSettings,
                prefs,
                CloudSyncRepository.showNameYearKey(syncRepository, profileId),
                CloudSyncRepository.settingKey(profileId, "showNameYearOnHome"),
                settings.X(),
                hasRemote = false
            )
        }
        // T() is converted to a stored name by shadowsModeName before the write.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.shadowsKey(profileId),
            CloudSyncRepository.settingKey(profileId, "shadowsTexturesMode"),
            CloudSyncRepository.shadowsModeName(settings.T()),
            hasRemote = false
        )
        // Each of the following flags is written unconditionally from a non-null payload value, so
        // the incoming state always reaches the helper.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.openAppKey(profileId),
            CloudSyncRepository.settingKey(profileId, "openAppDirectlyToTv"),
            settings.N(),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.quickZapKey(profileId),
            CloudSyncRepository.settingKey(profileId, "openTvInQuickZap"),
            settings.O(),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.autoTvKey(profileId),
            CloudSyncRepository.settingKey(profileId, "showAutoTvCategories"),
            settings.U(),
            hasRemote = false
        )
        // The three football flags use separate keys and separate payload members. Each is decided
        // by the helper on its own.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.footballGuideKey(profileId),
            CloudSyncRepository.settingKey(profileId, "footballGuideEnabled"),
            settings.u(),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.footballAvailableKey(profileId),
            CloudSyncRepository.settingKey(profileId, "footballGuideAvailableOnly"),
            settings.t(),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.footballHomeKey(profileId),
            CloudSyncRepository.settingKey(profileId, "footballHomeEnabled"),
            settings.v(),
            hasRemote = false
        )
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.quickZapPlaylistsKey(profileId),
            CloudSyncRepository.settingKey(profileId, "showQuickZapPlaylists"),
            settings.Y(),
            hasRemote = false
        )
        // A null from n0() becomes true, so a payload without this value enables channel unifying
        // instead of leaving it unchanged.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.similarChannelsKey(profileId),
            CloudSyncRepository.settingKey(profileId, "unifySimilarLiveTvChannels"),
            settings.n0() ?: true,
            hasRemote = false
        )
        // Panel payloads claim the override only while it is not already set;
        // other payloads copy the override flag as given.
        val qualityEnabledRemote = settings.D()
        // Only the first matching branch runs. A panel payload with D() true but E() null changes
        // nothing. A null D() matches no branch on either payload type, so the override key stays
        // as stored.
        when {
            // The value and the override are set together and only once. If the override is
            // already true, a later panel payload cannot replace the claimed value.
            isPrimeHubPanelPayload && qualityEnabledRemote == true -> {
                val incomingQualityEnabled = settings.E()
                if (prefs[syncRepository.liveTvQualityEnabledOverrideKey(profileId)] != true && incomingQualityEnabled != null) {
                    prefs[syncRepository.liveTvQualityEnabledValueKey(profileId)] = incomingQualityEnabled
                    prefs[syncRepository.liveTvQualityEnabledOverrideKey(profileId)] = true
                }
            }
            // A panel payload can write false only over a missing or false override, so it never
            // clears one that is already true.
            isPrimeHubPanelPayload && qualityEnabledRemote == false -> {
                if (prefs[syncRepository.liveTvQualityEnabledOverrideKey(profileId)] != true) {
                    prefs[syncRepository.liveTvQualityEnabledOverrideKey(profileId)] = false
                }
            }
            // Non-panel payloads copy D() directly, so they can set or clear the override in
            // either direction.
            !isPrimeHubPanelPayload && qualityEnabledRemote != null -> prefs[syncRepository.liveTvQualityEnabledOverrideKey(profileId)] = qualityEnabledRemote
        }
        // hasRemote is read after the block above, so it sees the override state just written. A
        // null C() is sent as true.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.liveTvQualityEnabledValueKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvInitialQualityEnabled"),
            settings.C() ?: true,
            hasRemote = prefs[syncRepository.liveTvQualityEnabledOverrideKey(profileId)] == true
        )
        // This follows the same pattern as the enabled-quality override, but for the manual
        // quality label.
        val qualityManualRemote = settings.F()
        when {
            isPrimeHubPanelPayload && qualityManualRemote == true -> {
                // The label from G() is normalized before storing; when G() is null the result is
                // null and the branch below does nothing.
                val incomingQualityLabel = settings.G()
                        ?.let(CloudSyncRepository::normalizeQuality)
                if (prefs[syncRepository.liveTvQualityManualOverrideKey(profileId)] != true && incomingQualityLabel != null) {
                    prefs[syncRepository.liveTvQualityManualValueKey(profileId)] = incomingQualityLabel
                    prefs[syncRepository.liveTvQualityManualOverrideKey(profileId)] = true
                }
            }
            isPrimeHubPanelPayload && qualityManualRemote == false -> {
                if (prefs[syncRepository.liveTvQualityManualOverrideKey(profileId)] != true) {
                    prefs[syncRepository.liveTvQualityManualOverrideKey(profileId)] = false
                }
            }
            !isPrimeHubPanelPayload && qualityManualRemote != null -> {
                prefs[syncRepository.liveTvQualityManualOverrideKey(profileId)] = qualityManualRemote
            }
        }
        // B() goes through the same normalizeQuality as the override path, so both routes hand the
        // helper the same form of label.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.liveTvQualityManualValueKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvInitialQuality"),
            CloudSyncRepository.normalizeQuality(settings.B()),
            hasRemote = prefs[syncRepository.liveTvQualityManualOverrideKey(profileId)] == true
        )
        // J() is converted to a profile name by playbackProfileName before the write.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.playbackProfileKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvPlaybackProfile"),
            CloudSyncRepository.playbackProfileName(settings.J()),
            hasRemote = false
        )
        // The flag is derived, not read. It is true whenever qualityName(M()) is anything other
        // than "auto"; for example "auto" gives false. The same M() also feeds the weak default
        // quality further down, so one payload value drives two keys.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.prefer720pKey(profileId),
            CloudSyncRepository.settingKey(profileId, "prefer720pLiveTv"),
            CloudSyncRepository.qualityName(settings.M()) != "auto",
            hasRemote = false
        )
        // H() is stored as the name returned by bitrateName.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.maxBitrateKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvMaxBitrate"),
            CloudSyncRepository.bitrateName(settings.H()),
            hasRemote = false
        )
        // I() is stored as the name returned by networkExperimentName.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.networkExperimentKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvNetworkExperiment"),
            CloudSyncRepository.networkExperimentName(settings.I()),
            hasRemote = false
        )
        // The catchup cache flag is written unconditionally from A().
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.catchupCacheKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvCatchupCache"),
            settings.A(),
            hasRemote = false
        )
        // The tunneling flag is written unconditionally from L().
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.tunnelingKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvTunnelingExperimental"),
            settings.L(),
            hasRemote = false
        )
        // K() is stored as the name returned by stabilityModeName.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.stabilityModeKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvStabilityMode"),
            CloudSyncRepository.stabilityModeName(settings.K()),
            hasRemote = false
        )
        // Uses the same M() as prefer720pLiveTv, but stores the quality name itself.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.weakDefaultQualityKey(profileId),
            CloudSyncRepository.settingKey(profileId, "liveTvWeakDefaultQuality"),
            CloudSyncRepository.qualityName(settings.M()),
            hasRemote = false
        )
        // A null z() skips the write entirely, so an absent value keeps the local failover flag.
        settings.z()?.let {
            CloudSyncRepository.writeFlag(
                effectivePolicy,
                isPrimeHubPanelPayload,
                panelBaseline,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                nextPanelBaseline,
                syncRepository,
                preserveLocalOverNonPanelPayload,
                preservedPrimeHubManualSettings,
                prefs,
                syncRepository.failoverKey(profileId),
                CloudSyncRepository.settingKey(profileId, "liveTvAutomaticSourceFailover"),
                it,
                hasRemote = false
            )
        }
        // A null W() skips the write, so the local loading-stats flag stays.
        settings.W()?.let {
            CloudSyncRepository.writeFlag(
                effectivePolicy,
                isPrimeHubPanelPayload,
                panelBaseline,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                nextPanelBaseline,
                syncRepository,
                preserveLocalOverNonPanelPayload,
                preservedPrimeHubManualSettings,
                prefs,
                CloudSyncRepository.loadingStatsKey(syncRepository, profileId),
                CloudSyncRepository.settingKey(profileId, "showLoadingStats"),
                it,
                hasRemote = false
            )
        }
        // Written unconditionally from Z(), unlike the nullable flags around it.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.spoilerBlurKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "spoilerBlurEnabled"),
            settings.Z(),
            hasRemote = false
        )
        // Absent values leave the local preference untouched.
        settings.e()?.let {
            // Only runs when e() is non-null.
            CloudSyncRepository.writeFlag(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, syncRepository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, prefs, SettingsKeys.calendarEnabledKey(profileId), CloudSyncRepository.settingKey(profileId, "calendarEnabled"), it, hasRemote = false)
        }
        settings.o0()?.let {
            CloudSyncRepository.writeFlag(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, syncRepository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, prefs, SettingsKeys.unreleasedAlertsKey(profileId), CloudSyncRepository.settingKey(profileId, "unreleasedAlertsEnabled"), it, hasRemote = false)
        }
        settings.p0()?.let {
            // The incoming text is parsed with UnreleasedPlaybackModes.parse, and its storageValue
            // is what gets written, not the raw text.
            CloudSyncRepository.writeSetting(effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload, nextPanelBaseline, syncRepository, preserveLocalOverNonPanelPayload, panelBaseline, preservedPrimeHubManualSettings, prefs, SettingsKeys.unreleasedSeriesKey(profileId), CloudSyncRepository.settingKey(profileId, "unreleasedSeriesPlayback"), UnreleasedPlaybackModes.parse(it).storageValue, hasRemote = false)
        }
        settings.x()?.let {
            // Skipped when x() is null.
            CloudSyncRepository.writeFlag(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, syncRepository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, prefs, SettingsKeys.homeSideBarKey(profileId), CloudSyncRepository.settingKey(profileId, "homeSideBarEnabled"), it, hasRemote = false)
        }
        settings.Q()?.let {
            CloudSyncRepository.writeFlag(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, syncRepository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, prefs, SettingsKeys.reviewsKey(profileId), CloudSyncRepository.settingKey(profileId, "reviewsEnabled"), it, hasRemote = false)
        }
        settings.S()?.let {
            // Skipped when S() is null.
            CloudSyncRepository.writeFlag(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, syncRepository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, prefs, SettingsKeys.seekPreviewKey(profileId), CloudSyncRepository.settingKey(profileId, "seekPreviewEnabled"), it, hasRemote = false)
        }
        // The value is clamped before writing, so 20 becomes "15" and -3 becomes "0".
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.volumeBoostKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "volumeBoostDb"),
            settings.q0().coerceIn(0, 15).toString(),
            hasRemote = false
        )
        // A blank provider becomes "system"; for example "  " is written as "system".
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.dnsProviderKey(profileId),
            CloudSyncRepository.settingKey(profileId, "dnsProvider"),
            settings.r().ifBlank { "system" },
            hasRemote = false
        )
        // writeText takes yet another argument order, with the cloud key and value before the
        // preference key, and takes no hasRemote. The value is trimmed first, so surrounding
        // spaces never reach storage.
        CloudSyncRepository.writeText(
            effectivePolicy,
            syncRepository,
            CloudSyncRepository.settingKey(profileId, "customUserAgent"),
            settings.o().trim(),
            preservedPrimeHubManualSettings,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            panelBaseline,
            prefs,
            syncRepository.userAgentKey(profileId),
            isPrimeHubPanelPayload,
            preserveLocalOverNonPanelPayload
        )
        // The filters text is trimmed and passed to the same text helper as the user agent.
        CloudSyncRepository.writeText(
            effectivePolicy,
            syncRepository,
            CloudSyncRepository.settingKey(profileId, "qualityFilters"),
            settings.P().trim(),
            preservedPrimeHubManualSettings,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            panelBaseline,
            prefs,
            syncRepository.qualityFiltersKey(profileId),
            isPrimeHubPanelPayload,
            preserveLocalOverNonPanelPayload
        )
        // This key is written directly, without the policy or override objects. A blank g0()
        // removes the key, and any other value is stored untrimmed.
        if (settings.g0().isBlank()) prefs.remove(syncRepository.subtitleStylizedKey(profileId)) else prefs[syncRepository.subtitleStylizedKey(profileId)] = settings.g0()
        // Subtitle size is passed through as given.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.subtitleSizeKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "subtitleSize"),
            settings.d0(),
            hasRemote = false
        )
        // Subtitle color is passed through as given.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.subtitleColorKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "subtitleColor"),
            settings.a0(),
            hasRemote = false
        )
        // Subtitle offset is passed through as given.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.subtitleOffsetKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "subtitleOffset"),
            settings.b0(),
            hasRemote = false
        )
        // Subtitle style is passed through as given.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.subtitleStyleKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "subtitleStyle"),
            settings.e0(),
            hasRemote = false
        )
        // This flag key is separate from the stylized text key handled directly above, and it goes
        // through the helper while that one does not.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.subtitleStylizedFlagKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "subtitleStylized"),
            settings.f0(),
            hasRemote = false
        )
        // A blank secondary subtitle becomes "Off", matching the default used for the primary
        // subtitle.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.secondarySubtitleKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "secondarySubtitle"),
            settings.R().ifBlank { "Off" },
            hasRemote = false
        )
        // The language filter flag is written unconditionally from s().
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.filterSubtitlesKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "filterSubtitlesByLanguage"),
            settings.s(),
            hasRemote = false
        )
        // A null d() leaves the foreign-audio subtitle flag untouched.
        settings.d()?.let {
            CloudSyncRepository.writeFlag(
                effectivePolicy,
                isPrimeHubPanelPayload,
                panelBaseline,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                nextPanelBaseline,
                syncRepository,
                preserveLocalOverNonPanelPayload,
                preservedPrimeHubManualSettings,
                prefs,
                CloudSyncRepository.foreignAudioKey(syncRepository, profileId),
                CloudSyncRepository.settingKey(profileId, "autoSubtitleForeignAudio"),
                it,
                hasRemote = false
            )
        }
        // h0() is stored as the name returned by watchRegionName.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            CloudSyncRepository.watchRegionKey(syncRepository, profileId),
            CloudSyncRepository.settingKey(profileId, "tmdbWatchRegion"),
            CloudSyncRepository.watchRegionName(settings.h0()),
            hasRemote = false
        )
        // These values are not written to preferences here. They are collected per profile for the
        // caller, and an existing entry for the same profile is replaced while keeping its
        // position in the LinkedHashMap.
        settings.i0()?.let { torrServerUrlsToImport[profileId] = it }
        // The layout helper shares writeText's argument order. The layout from f() is first turned
        // into a name by CardLayouts.cardLayoutName.
        CloudSyncRepository.writeLayoutMode(
            effectivePolicy,
            syncRepository,
            CloudSyncRepository.settingKey(profileId, "cardLayoutMode"),
            CardLayouts.cardLayoutName(settings.f()),
            preservedPrimeHubManualSettings,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            panelBaseline,
            prefs,
            syncRepository.cardLayoutKey(profileId),
            isPrimeHubPanelPayload,
            preserveLocalOverNonPanelPayload
        )
        // Each row gets its own preference key and a cloud key with the row key appended after a
        // colon, for example "catalogueRowLayoutMode:trending". Rows absent from k() keep their
        // stored layouts, because nothing here removes row keys.
        settings.k().forEach { (rowKey, layout) ->
            val key = CardLayouts.catalogueRowKey(profileId, rowKey)
            CloudSyncRepository.writeLayoutMode(
                effectivePolicy,
                syncRepository,
                CloudSyncRepository.settingKey(profileId, "catalogueRowLayoutMode:$rowKey"),
                CardLayouts.cardLayoutName(layout),
                preservedPrimeHubManualSettings,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                nextPanelBaseline,
                panelBaseline,
                prefs,
                key,
                isPrimeHubPanelPayload,
                preserveLocalOverNonPanelPayload
            )
        }
        // w() is stored as the name returned by frameRateName.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.frameRateKey(profileId),
            CloudSyncRepository.settingKey(profileId, "frameRateMatchingMode"),
            CloudSyncRepository.frameRateName(settings.w()),
            hasRemote = false
        )
        // Auto-play next is written unconditionally from b().
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.autoPlayNextKey(profileId),
            CloudSyncRepository.settingKey(profileId, "autoPlayNext"),
            settings.b(),
            hasRemote = false
        )
        // Auto-play single source is written unconditionally from c().
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.autoPlaySingleKey(profileId),
            CloudSyncRepository.settingKey(profileId, "autoPlaySingleSource"),
            settings.c(),
            hasRemote = false
        )
        // A null m() is sent as true, so advisories default to on.
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.contentAdvisoriesKey(profileId),
            CloudSyncRepository.settingKey(profileId, "contentAdvisoriesEnabled"),
            settings.m() ?: true,
            hasRemote = false
        )
        // The whole block, including the override handling, is skipped when i() is null. The
        // stored value is parsed from i(), while the panel override path parses h().
        settings.i()?.let { codeword ->
            // Same override handling as the live TV quality settings above.
            val remoteAvailability = settings.g()
            when {
                isPrimeHubPanelPayload && remoteAvailability == true -> {
                    // h() is parsed with SourceCheckMode.parse and stored by description. A null
                    // h() leaves incomingAvailability null, so the override is not claimed.
                    val incomingAvailability = settings.h()?.let { SourceCheckMode.parse(it).description }
                    if (prefs[syncRepository.catalogSourceOverrideKey(profileId)] != true && incomingAvailability != null) {
                        prefs[syncRepository.catalogSourceValueKey(profileId)] = incomingAvailability
                        prefs[syncRepository.catalogSourceOverrideKey(profileId)] = true
                    }
                }
                isPrimeHubPanelPayload && remoteAvailability == false -> {
                    if (prefs[syncRepository.catalogSourceOverrideKey(profileId)] != true) {
                        prefs[syncRepository.catalogSourceOverrideKey(profileId)] = false
                    }
                }
                // As with the quality overrides, non-panel payloads copy g() in either direction,
                // and a null g() leaves the key alone.
                !isPrimeHubPanelPayload && remoteAvailability != null -> prefs[syncRepository.catalogSourceOverrideKey(profileId)] = remoteAvailability
            }
            // hasRemote reflects the override as just updated by the block above.
            CloudSyncRepository.writeSetting(
                effectivePolicy,
                nextDeviceOverrides,
                root,
                nextAccountOverrides,
                isPrimeHubPanelPayload,
                nextPanelBaseline,
                syncRepository,
                preserveLocalOverNonPanelPayload,
                panelBaseline,
                preservedPrimeHubManualSettings,
                prefs,
                syncRepository.catalogSourceValueKey(profileId),
                CloudSyncRepository.settingKey(profileId, "catalogSourceAvailabilityMode"),
                SourceCheckMode.parse(codeword).description,
                hasRemote = prefs[syncRepository.catalogSourceOverrideKey(profileId)] == true
            )
        }
        // Written directly without the helpers. A null, empty or whitespace-only value is skipped,
        // so only a non-empty trimmed value replaces the stored one.
        settings.j()?.trim()?.ifEmpty { null }?.let {
            prefs[CloudSyncRepository.indexingKey(syncRepository, profileId)] = it
        }
        // a() is stored as the name returned by minQualityName.
        CloudSyncRepository.writeSetting(
            effectivePolicy,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            isPrimeHubPanelPayload,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            panelBaseline,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.minQualityKey(profileId),
            CloudSyncRepository.settingKey(profileId, "autoPlayMinQuality"),
            CloudSyncRepository.minQualityName(settings.a()),
            hasRemote = false
        )
        // This is the last write for the profile. The include-specials flag is written
        // unconditionally from y().
        CloudSyncRepository.writeFlag(
            effectivePolicy,
            isPrimeHubPanelPayload,
            panelBaseline,
            nextDeviceOverrides,
            root,
            nextAccountOverrides,
            nextPanelBaseline,
            syncRepository,
            preserveLocalOverNonPanelPayload,
            preservedPrimeHubManualSettings,
            prefs,
            syncRepository.specialsKey(profileId),
            CloudSyncRepository.settingKey(profileId, "includeSpecials"),
            settings.y(),
            hasRemote = false
        )
    }
}
