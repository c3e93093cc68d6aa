/*
 * Copies settings from a synced JSON payload (root) into the DataStore MutablePreferences being
 * edited, and the presence of each key in root, or a caller-supplied flag, decides whether that
 * setting is touched. User-facing settings (DNS provider, user agent, display options, adult PIN,
 * quality filters, AI subtitle options) go through the applySetting, applyValue and applyToggle
 * helpers together with the policy, override objects and panel baselines. Those helpers' Boolean
 * results decide whether the caller's Ref holders get updated. Feature flags are written directly,
 * but only when allowAuthoritativeRootApply is true. Panel payloads end by persisting the new
 * baseline, policy and overrides and clearing per-profile keys that the incoming policy does not
 * allow.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.core.AdultPinUtils
import app.core.CacheUtils
import app.core.DeviceModeUtils
import com.zenvaria.tv.data.model.PrimeHubSettingsPolicy
import com.zenvaria.tv.data.model.Profile
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The receiver is both the write target and the explicit preferences argument passed to every
 * helper, so all writes land in the same MutablePreferences. The three ObjectRef parameters are
 * outputs that are assigned only when their key is handled and, for DNS and user agent, only when
 * the global write reports success. Otherwise they keep whatever the caller put in them.
 * preservedPrimeHubManualSettings is passed to each helper call, so it is shared mutable state
 * across them.
 */
internal fun MutablePreferences.applyPrimeHubSettings(
    root: JSONObject,
    repository: SyncRepository,
    activeProfileId: String,
    restoredDnsProvider: Ref.ObjectRef<String?>,
    restoredCustomUserAgent: Ref.ObjectRef<String?>,
    allProfiles: List<Profile>,
    allowAuthoritativeRootApply: Boolean,
    restoredDnsRescue: Ref.ObjectRef<Boolean?>,
    hasSkipProfileSelection: Boolean,
    hasAiSettings: Boolean,
    isPrimeHubPanelPayload: Boolean,
    nextPanelBaseline: JSONObject,
    incomingPolicy: PrimeHubSettingsPolicy,
    incomingPolicyJson: JSONObject?,
    nextAccountOverrides: JSONObject,
    nextDeviceOverrides: JSONObject,
    effectivePolicy: PrimeHubSettingsPolicy,
    preserveLocalOverNonPanelPayload: Boolean,
    panelBaseline: JSONObject,
    preservedPrimeHubManualSettings: kotlin.jvm.internal.Ref.BooleanRef
) {
    if (root.has("dnsProvider")) {
        // A missing or blank value falls back to "system", so {"dnsProvider":""} is treated as
        // "system".
        val dnsProvider = root.optString("dnsProvider", "system").ifBlank { "system" }
        // The device-wide key is written first and then the active profile's key, but only the
        // device-wide result gates the restored value below.
        val dnsApplied = applySetting(effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, panelBaseline, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, dnsProviderKey(repository), settingPath(repository, "dnsProvider"), dnsProvider, false)
        applySetting(effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, panelBaseline, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, repository.profileKey(activeProfileId), repository.profileSettingPath(activeProfileId, "dnsProvider"), dnsProvider, false)
        // Reads back what the global key now holds and falls back to the payload value only when
        // that key is unset. The caller therefore sees the stored value, which can differ from the
        // payload.
        if (dnsApplied) restoredDnsProvider.element = this@applyPrimeHubSettings[dnsProviderKey(repository)] ?: dnsProvider
    }
    if (root.has("customUserAgent")) {
        // Whitespace is trimmed, and an empty string is passed through as a real value rather than
        // being replaced by a default.
        val customUa = root.optString("customUserAgent", "").trim()
        val globalUaApplied = applyValue(effectivePolicy, repository, settingPath(repository, "customUserAgent"), customUa, preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, panelBaseline, this@applyPrimeHubSettings, userAgentKey(repository), isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload)
        applyValue(effectivePolicy, repository, repository.profileSettingPath(activeProfileId, "customUserAgent"), customUa, preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, panelBaseline, this@applyPrimeHubSettings, repository.activeProfileKey(activeProfileId), isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload)
        // Unlike DNS, this records the payload value itself, not a read-back from preferences, and
        // only when the global write succeeded.
        if (globalUaApplied) restoredCustomUserAgent.element = customUa
    }
    // A non-boolean value is read as false.
    if (root.has("oledBlackBackground")) applyToggle(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, DeviceModeUtils.oledBlackBackground, settingPath(repository, "oledBlackBackground"), root.optBoolean("oledBlackBackground", false), false)
    if (root.has("accentColor") || root.has("focusBorderColor")) {
        // focusBorderColor is consulted only when accentColor is absent. A present but blank
        // accentColor becomes "White", not the focusBorderColor value. For example,
        // {"focusBorderColor":"Red"} gives "Red", while
        // {"accentColor":"","focusBorderColor":"Red"} gives "White".
        val accent = root.optString("accentColor", root.optString("focusBorderColor", "White")).ifBlank { "White" }
        applySetting(effectivePolicy, nextDeviceOverrides, root, nextAccountOverrides, isPrimeHubPanelPayload, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, panelBaseline, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, DeviceModeUtils.accentColor, settingPath(repository, "accentColor"), accent, false)
        // The old focus-border key is dropped whenever either payload key appears, whatever
        // applySetting returned, so only the accent key is left holding the colour.
        remove(DeviceModeUtils.focusBorderColor)
    }
    if (root.has("adultMasterPassword")) {
        val rawAdultPassword = root.optString("adultMasterPassword", "")
        // The PIN is derived in three steps: decrypt the raw value, sanitize it, then pass it
        // through CacheUtils.decryptValue with a fixed label. Any step returning null leaves
        // adultPin empty.
        val decryptedAdultPin = AdultPinUtils.decrypt(rawAdultPassword)
        val adultPin = decryptedAdultPin?.let { AdultPinUtils.sanitizePin(it) }?.let { sanitized -> CacheUtils.decryptValue(sanitized, "primehub_adult_master_v1") }.orEmpty()
        // This case is an encrypted-looking raw value that decrypted to null or blank.
        val encryptedPinUnreadable = AdultPinUtils.isEncryptedValue(rawAdultPassword) && decryptedAdultPin.isNullOrBlank()
        // This case is text that decrypted but became blank after sanitizing or the second
        // decryption. A raw value that is neither encrypted nor decryptable triggers no reset, yet
        // its empty adultPin is still applied below.
        val plaintextPinUnreadable = !decryptedAdultPin.isNullOrBlank() && adultPin.isBlank()
        // The payload value could not be turned into a usable PIN.
        if (encryptedPinUnreadable || plaintextPinUnreadable) resetAdultPin(repository)
        // Only profiles other than the active one are written, with blank ids and duplicates
        // skipped. For example, ids [a, b, b, ""] with active a write only b, once.
        allProfiles.map { profile -> profile.id }.minusElement(activeProfileId).filter { profileId -> profileId.isNotBlank() }.distinct().forEach { profileId ->
            applyValue(effectivePolicy, repository, repository.profileSettingPath(profileId, "adultMasterPassword"), adultPin, preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, panelBaseline, this@applyPrimeHubSettings, AdultPinUtils.adultMasterPasswordPref(profileId), isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload)
        }
    }
    if (root.has("qualityFilters")) {
        // A non-empty array is stored as its JSON text. An empty array, a non-array value or null
        // gives "", which is then applied like any other value.
        val quality = root.optJSONArray("qualityFilters")?.takeIf { it.length() > 0 }?.toString().orEmpty()
        applyValue(effectivePolicy, repository, settingPath(repository, "qualityFilters"), quality, preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, panelBaseline, this@applyPrimeHubSettings, qualityFiltersKey(repository), isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload)
        applyValue(effectivePolicy, repository, repository.profileSettingPath(activeProfileId, "qualityFilters"), quality, preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, panelBaseline, this@applyPrimeHubSettings, repository.qualityFiltersProfileKey(activeProfileId), isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload)
    }
    // This flag and the ones that follow are written directly, bypassing the policy helpers, so
    // the override and baseline objects never see them. Each default applies only when the stored
    // JSON value is not of the expected type.
    if (allowAuthoritativeRootApply && root.has("primeHubStallSourceSwitch")) this@applyPrimeHubSettings[DeviceModeUtils.stallSourceSwitch] = root.optBoolean("primeHubStallSourceSwitch", true)
    if (allowAuthoritativeRootApply && root.has("primeHubSourceProbe")) this@applyPrimeHubSettings[DeviceModeUtils.sourceProbe] = root.optBoolean("primeHubSourceProbe", true)
    if (allowAuthoritativeRootApply && root.has("primeHubDnsRescue")) {
        val dnsRescue = root.optBoolean("primeHubDnsRescue", true)
        this@applyPrimeHubSettings[DeviceModeUtils.dnsRescue] = dnsRescue
        // The value is also handed back to the caller through the Ref.
        restoredDnsRescue.element = dnsRescue
    }
    if (allowAuthoritativeRootApply && root.has("primeHubCalendarEnabled")) this@applyPrimeHubSettings[DeviceModeUtils.calendarEnabled] = root.optBoolean("primeHubCalendarEnabled", false)
    if (allowAuthoritativeRootApply && root.has("primeHubUnreleasedAlertsEnabled")) this@applyPrimeHubSettings[DeviceModeUtils.unreleasedAlertsEnabled] = root.optBoolean("primeHubUnreleasedAlertsEnabled", true)
    // The raw string is normalised through AiringWindowPolicy.parseReleaseMode, and only the
    // parsed mode's value is stored.
    if (allowAuthoritativeRootApply && root.has("primeHubUnreleasedSeriesPlayback")) this@applyPrimeHubSettings[DeviceModeUtils.unreleasedSeriesPlayback] = AiringWindowPolicy.parseReleaseMode(root.optString("primeHubUnreleasedSeriesPlayback")).value
    if (allowAuthoritativeRootApply && root.has("primeHubHomeSideBarEnabled")) this@applyPrimeHubSettings[DeviceModeUtils.homeSideBarEnabled] = root.optBoolean("primeHubHomeSideBarEnabled", true)
    if (allowAuthoritativeRootApply && root.has("primeHubReviewsEnabled")) this@applyPrimeHubSettings[DeviceModeUtils.reviewsEnabled] = root.optBoolean("primeHubReviewsEnabled", true)
    if (allowAuthoritativeRootApply && root.has("primeHubSeekPreviewEnabled")) this@applyPrimeHubSettings[DeviceModeUtils.seekPreviewEnabled] = root.optBoolean("primeHubSeekPreviewEnabled", false)
    if (allowAuthoritativeRootApply && root.has("primeHubSeekThumbsNetworkAddons")) this@applyPrimeHubSettings[DeviceModeUtils.seekThumbsNetworkAddons] = root.optBoolean("primeHubSeekThumbsNetworkAddons", false)
    if (allowAuthoritativeRootApply && root.has("primeHubSeasonal")) {
        val seasonal = root.optJSONObject("primeHubSeasonal")
        // A null or empty object clears the stored policy, and anything else is stored as JSON
        // text.
        if (seasonal == null || seasonal.length() == 0) remove(DeviceModeUtils.seasonalPolicy) else this@applyPrimeHubSettings[DeviceModeUtils.seasonalPolicy] = seasonal.toString()
    }
    if (allowAuthoritativeRootApply && root.has("primeHubKidsPolicy")) {
        val kids = root.optJSONObject("primeHubKidsPolicy")
        // Unlike seasonal, only a missing object clears the kids policy, so {} is stored as "{}".
        if (kids == null) remove(DeviceModeUtils.kidsPolicy) else this@applyPrimeHubSettings[DeviceModeUtils.kidsPolicy] = kids.toString()
    }
    if (allowAuthoritativeRootApply && (root.has("primeHubLiveTvEnabled") || root.has("primeHubFeatures"))) {
        // The explicit flag wins over primeHubFeatures.live_tv. In the fallback, a missing
        // features object or a missing live_tv entry gives true, and only an explicit false
        // disables. For example, {"primeHubFeatures":{"live_tv":false}} gives false and
        // {"primeHubFeatures":{}} gives true.
        val liveTvEnabled = if (root.has("primeHubLiveTvEnabled")) {
            root.optBoolean("primeHubLiveTvEnabled", true)
        } else {
            root.optJSONObject("primeHubFeatures")?.optBoolean("live_tv", true) != false
        }
        this@applyPrimeHubSettings[DeviceModeUtils.liveTvEnabled] = liveTvEnabled
    }
    if (allowAuthoritativeRootApply && (root.has("primeHubCatalogSourceAvailabilityIndexing") || root.has("primeHubFeatures"))) {
        // This follows the same precedence as live TV: the explicit key first, then
        // features.catalog_source_availability_indexing, and true unless that entry is exactly
        // false.
        val catalogSourceAvailabilityEnabled = if (root.has("primeHubCatalogSourceAvailabilityIndexing")) {
            root.optBoolean("primeHubCatalogSourceAvailabilityIndexing", true)
        } else {
            root.optJSONObject("primeHubFeatures")?.optBoolean("catalog_source_availability_indexing", true) != false
        }
        this@applyPrimeHubSettings[DeviceModeUtils.catalogSourceAvailabilityIndexing] = catalogSourceAvailabilityEnabled
    }
    if (allowAuthoritativeRootApply && root.has("primeHubIptvFastIndex")) this@applyPrimeHubSettings[DeviceModeUtils.iptvFastIndex] = root.optBoolean("primeHubIptvFastIndex", false)
    if (allowAuthoritativeRootApply && root.has("primeHubIptvFastIndexTiers")) this@applyPrimeHubSettings[DeviceModeUtils.iptvFastIndexTiers] = root.optString("primeHubIptvFastIndexTiers", "")
    if (allowAuthoritativeRootApply && root.has("primeHubIptvThinRenderer")) this@applyPrimeHubSettings[DeviceModeUtils.iptvThinRenderer] = root.optBoolean("primeHubIptvThinRenderer", false)
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvLocalV7")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvLocalV7] = root.optBoolean("primeHubLiveTvLocalV7", false)
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvLocalV7Tiers")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvLocalV7Tiers] = root.optString("primeHubLiveTvLocalV7Tiers", "")
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvIdentityV3")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvIdentityV3] = root.optBoolean("primeHubLiveTvIdentityV3", false)
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvIdentityV3Tiers")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvIdentityV3Tiers] = root.optString("primeHubLiveTvIdentityV3Tiers", "")
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvStableV2Enabled")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvStableV2Enabled] = root.optBoolean("primeHubLiveTvStableV2Enabled", true)
    // The revision string is capped at 80 characters before storing.
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvStableV2Revision")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvStableV2Revision] = root.optString("primeHubLiveTvStableV2Revision", "stable-v2-2026.09.13-r2").take(80)
    // The rollout percent is clamped to 0..100, so 150 is stored as 100 and -5 as 0. A non-numeric
    // value becomes 100.
    if (allowAuthoritativeRootApply && root.has("primeHubLiveTvStableV2RolloutPercent")) this@applyPrimeHubSettings[DeviceModeUtils.liveTvStableV2RolloutPercent] = root.optInt("primeHubLiveTvStableV2RolloutPercent", 100).coerceIn(0, 100)
    if (allowAuthoritativeRootApply) {
        // These mappings pair a payload key with a string preference key. A present but blank
        // value removes the preference, while an absent key leaves it untouched.
        CloudPayloadSanitizer.getLiveTvPanelChoiceFields().forEach { (payloadKey: String, prefKey: Preferences.Key<String>) ->
            if (!root.has(payloadKey)) return@forEach
            val value = root.optString(payloadKey, "").trim()
            if (value.isEmpty()) remove(prefKey) else this@applyPrimeHubSettings[prefKey] = value
        }
    }
    // This is gated by the caller's flag rather than by root.has, so if the key is missing from
    // root the default false is applied.
    if (hasSkipProfileSelection) applyToggle(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, DeviceModeUtils.skipProfileSelection, settingPath(repository, "skipProfileSelection"), root.optBoolean("skipProfileSelection", false), false)
    // All four AI subtitle settings are written together once the flag is set. Any field missing
    // from root takes its default: false, false, the built-in model name, and true for
    // hearing-impaired removal.
    if (hasAiSettings) {
        applyToggle(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, subtitleAiEnabledKey(repository), settingPath(repository, "subtitleAiEnabled"), root.optBoolean("subtitleAiEnabled", false), false)
        applyToggle(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, subtitleAiAutoSelectKey(repository), settingPath(repository, "subtitleAiAutoSelect"), root.optBoolean("subtitleAiAutoSelect", false), false)
        applyValue(effectivePolicy, repository, settingPath(repository, "subtitleAiModel"), root.optString("subtitleAiModel", "GROQ_LLAMA_70B"), preservedPrimeHubManualSettings, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, panelBaseline, this@applyPrimeHubSettings, subtitleAiModelKey(repository), isPrimeHubPanelPayload, preserveLocalOverNonPanelPayload)
        applyToggle(effectivePolicy, isPrimeHubPanelPayload, panelBaseline, nextDeviceOverrides, root, nextAccountOverrides, nextPanelBaseline, repository, preserveLocalOverNonPanelPayload, preservedPrimeHubManualSettings, this@applyPrimeHubSettings, subtitleRemoveHearingImpairedKey(repository), settingPath(repository, "subtitleRemoveHearingImpaired"), root.optBoolean("subtitleRemoveHearingImpaired", true), false)
    }
    // Panel-only bookkeeping. The next baseline is always saved, but the policy and override
    // objects are saved only when the policy allows at least one field and its JSON is non-null.
    if (isPrimeHubPanelPayload) {
        this@applyPrimeHubSettings[primeHubBaselineKey(repository)] = nextPanelBaseline.toString()
        if (incomingPolicy.hasAnyAllowedField() && incomingPolicyJson != null) {
            this@applyPrimeHubSettings[primeHubIncomingPolicyKey(repository)] = incomingPolicyJson.toString()
            // An empty override object removes its key instead of storing "{}", and the same
            // applies to device overrides below.
            if (nextAccountOverrides.length() == 0) remove(primeHubAccountOverridesKey(repository)) else this@applyPrimeHubSettings[primeHubAccountOverridesKey(repository)] = nextAccountOverrides.toString()
            if (nextDeviceOverrides.length() == 0) remove(primeHubDeviceOverridesKey(repository)) else this@applyPrimeHubSettings[primeHubDeviceOverridesKey(repository)] = nextDeviceOverrides.toString()
            // Blank ids are not filtered here, unlike in the adult PIN path. For each other
            // profile, a field whose policy is missing or not allowed has its per-profile key
            // removed; comparing isAllowed() with != true treats a null policy as disallowed.
            allProfiles.map { profile ->
                profile.id
            }.minusElement(activeProfileId).distinct().forEach { otherProfileId ->
                if (incomingPolicy.fieldPolicy("catalogSourceAvailabilityMode")?.isAllowed() != true) {
                    remove(repository.catalogSourceAvailabilityKey(otherProfileId))
                }
                if (incomingPolicy.fieldPolicy("liveTvInitialQualityEnabled")?.isAllowed() != true) {
                    remove(repository.liveTvInitialQualityEnabledKey(otherProfileId))
                }
                if (incomingPolicy.fieldPolicy("liveTvInitialQuality")?.isAllowed() != true) {
                    remove(repository.liveTvInitialQualityKey(otherProfileId))
                }
            }
        }
    }
}
