package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import com.zenvaria.tv.data.model.PrimeHubSettingsPolicy
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

/*
 * The restore side of [CloudSyncRepository] as the profile picker (ProfileSelectionViewModel's
 * restoreCachedProfiles) calls it: the local-first cached snapshot for "primehub:" accounts and
 * the legacy cloud record for the rest; and RealtimeSyncManager's account refresh
 * ([syncAccountData]). The picker's two sources are shown nowhere in the tree, so they report
 * [SyncStatus.FAILED] and nothing is written, leaving the profile list the local store's.
 */

// The account payload as the app keeps it (CloudSyncRepository's and the settings' key).
private val keptPayloadKey = stringPreferencesKey("accountSyncPayload")

/** Restores the cached local-first snapshot; FAILED: no cached snapshot is kept anywhere in the tree. */
suspend fun CloudSyncRepository.restoreCachedSnapshot(): SyncStatus = SyncStatus.FAILED

/** Restores the legacy cloud record; FAILED: its pull is not in the tree. */
suspend fun CloudSyncRepository.restoreFromLegacyCloud(): SyncStatus = SyncStatus.FAILED

/**
 * Pulls the account's cloud record and applies it ([force]: even when it equals the payload the
 * device keeps): GET app/account-sync (the record [performPushSync] posts, read as
 * app/sync3/AccountSyncFetch reads it), its payload kept under "accountSyncPayload" (where the
 * settings policy and the account facts are read) and the payload's settings written into the
 * active profile's keys ([syncProfileSettings]; a field the payload lacks takes
 * [CloudProfileSettings]' default), after the root's device settings ([applyPrimeHubSettings]:
 * the seasonal schedule, kept under DeviceModeUtils.seasonalPolicy, among them; guess: the AI
 * subtitle settings count as present with "subtitleAiEnabled"). FAILED without a session or when
 * the backend refuses or cannot be reached; NO_BACKUP when it keeps no payload; UNCHANGED when the payload is the kept one.
 * Guess: the payload's root holds the profile's settings under their field names, as the root
 * fields the apply reads itself ("shadowsTexturesMode", "dnsProvider", "subtitleUsageJson") do.
 */
suspend fun CloudSyncRepository.syncAccountData(force: Boolean): SyncStatus {
    val context = CloudSyncRepository.context(this)
    val accessToken = authRepository.accessToken() ?: return SyncStatus.FAILED
    val request = Request.Builder()
        .url(CloudSyncRepository.apiBaseUrl(this) + "/app/account-sync?profile_id=default")
        .header("Authorization", "Bearer $accessToken")
        .get()
        .build()
    val fetched = withContext(Dispatchers.IO) {
        runCatching {
            authRepository.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("http_${response.code}")
                JSONObject(response.body?.string().orEmpty()).getJSONObject("data")
                    .optJSONObject("account_sync")?.optString("payload")?.takeIf { it.isNotBlank() }
            }
        }
    }
    val payload = fetched.getOrElse { return SyncStatus.FAILED } ?: return SyncStatus.NO_BACKUP
    val root = runCatching { JSONObject(payload) }.getOrElse { return SyncStatus.FAILED }
    if (!force && context.dataStore.data.first()[keptPayloadKey] == payload) return SyncStatus.UNCHANGED
    val repository = SyncRepository(LinkedHashMap<Any, Any>())
    val defaults = CloudProfileSettings()
    val activeProfileId = ProfileManager(context).activeProfileId()
    val policyJson = root.optJSONObject("primeHubSettingsPolicy")
    val policy = PrimeHubSettingsPolicy.parse(policyJson)
    val nextDeviceOverrides = JSONObject()
    val nextAccountOverrides = JSONObject()
    val nextPanelBaseline = JSONObject()
    val panelBaseline = JSONObject()
    val preservedPrimeHubManualSettings = Ref.BooleanRef()
    context.dataStore.edit { prefs ->
        prefs[keptPayloadKey] = payload
        // The root's device settings first (DNS, user agent, accent ..., and the server-locked
        // primeHub* fields: seasonal schedule, kids policy, live TV switches). Those are always the
        // backend's own (the device's snapshot drops every primeHub* field before its push:
        // PreferenceSnapshotBuilder), so the record's root applies them authoritatively.
        prefs.applyPrimeHubSettings(
            root, repository, activeProfileId, Ref.ObjectRef(), Ref.ObjectRef(),
            parseProfilesJson(prefs[profilesKey], clampMaxProfiles(prefs[maxProfilesKey])), true, Ref.ObjectRef(),
            root.has("skipProfileSelection"), root.has("subtitleAiEnabled"), false, nextPanelBaseline,
            policy, policyJson, nextAccountOverrides, nextDeviceOverrides, policy, false, panelBaseline,
            preservedPrimeHubManualSettings,
        )
        prefs.syncProfileSettings(
            repository, activeProfileId,
            root.optString("defaultSubtitle", defaults.defaultSubtitle), false,
            root.optLong("subtitleSettingsUpdatedAt", defaults.subtitleSettingsUpdatedAt), Ref.BooleanRef(),
            root.optString("defaultAudioLanguage", defaults.defaultAudioLanguage),
            root.optString("cardLayoutMode", defaults.cardLayoutMode),
            root.optString("frameRateMatchingMode", defaults.frameRateMatchingMode),
            root.optBoolean("autoPlayNext", defaults.autoPlayNext),
            root.optBoolean("autoPlaySingleSource", defaults.autoPlaySingleSource),
            root.optBoolean("contentAdvisoriesEnabled", defaults.contentAdvisoriesEnabled ?: true),
            root.optString("autoPlayMinQuality", defaults.autoPlayMinQuality),
            root.optBoolean("includeSpecials", defaults.includeSpecials),
            root,
            root.optBoolean("openAppDirectlyToTv", defaults.openAppDirectlyToTv),
            root.optBoolean("openTvInQuickZap", defaults.openTvInQuickZap),
            root.optBoolean("showAutoTvCategories", defaults.showAutoTvCategories),
            root.optBoolean("footballGuideEnabled", defaults.footballGuideEnabled),
            root.optBoolean("footballGuideAvailableOnly", defaults.footballGuideAvailableOnly),
            root.optBoolean("footballHomeEnabled", defaults.footballHomeEnabled),
            root.optBoolean("showQuickZapPlaylists", defaults.showQuickZapPlaylists),
            root.optBoolean("unifySimilarLiveTvChannels", defaults.unifySimilarLiveTvChannels ?: false),
            root.optBoolean("liveTvInitialQualityEnabled", defaults.liveTvInitialQualityEnabled ?: false),
            root.optString("liveTvInitialQuality", defaults.liveTvInitialQuality),
            root.optString("liveTvPlaybackProfile", defaults.liveTvPlaybackProfile),
            root.optBoolean("prefer720pLiveTv", defaults.prefer720pLiveTv),
            root.optString("liveTvMaxBitrate", defaults.liveTvMaxBitrate),
            root.optString("liveTvNetworkExperiment", defaults.liveTvNetworkExperiment),
            root.optBoolean("liveTvCatchupCache", defaults.liveTvCatchupCache),
            root.optBoolean("liveTvTunnelingExperimental", defaults.liveTvTunnelingExperimental),
            root.optString("liveTvStabilityMode", defaults.liveTvStabilityMode),
            root.optString("liveTvWeakDefaultQuality", defaults.liveTvWeakDefaultQuality),
            if (root.has("liveTvAutomaticSourceFailover")) root.optBoolean("liveTvAutomaticSourceFailover") else null,
            policy, nextDeviceOverrides, nextAccountOverrides, nextPanelBaseline, repository, false, panelBaseline,
            preservedPrimeHubManualSettings,
        )
    }
    return SyncStatus.RESTORED
}
