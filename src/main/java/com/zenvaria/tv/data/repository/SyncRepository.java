package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.SyncServerType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a map of addon runtimes keyed by sync server type.
 */
public final class SyncRepository {
    public static final int $stable = 0;
    private final Map<SyncServerType, StreamProvider> addonRuntimes;

    /**
     * The map is kept by reference, so later changes by the caller show through.
     */
    public SyncRepository(LinkedHashMap addonRuntimes) {
        this.addonRuntimes = addonRuntimes;
    }

    /*
     * Settings-sync members. The cloud payload's per-profile settings are read and
     * written through these (ProfileSettingsSyncContinuation.kt, syncProfileSettings).
     */

    /**
     * The policy path of a per-profile setting, "profile:<profileId>:<field>". Guess: the form is
     * the one ProfileSettingsFilter.stripScopePrefix takes apart ("profile:7:x" gives "x", beside
     * "global:x" for the global settings).
     */
    public final String profileSettingName(String profileId, String field) {
        return "profile:" + profileId + ":" + field;
    }

    /**
     * The DataStore key of one profile's setting: "profile_<profileId>_<name>", the form
     * ProfileManager's key builders give the active profile (ProfileManager.scoped), here for any
     * profile. Names are the ones the settings save jobs and settingsLoadCoroutine use.
     */
    private static androidx.datastore.preferences.core.Preferences.Key<String> profileString(String profileId, String name) {
        return androidx.datastore.preferences.core.PreferencesKeys.stringKey("profile_" + profileId + "_" + name);
    }

    private static androidx.datastore.preferences.core.Preferences.Key<Boolean> profileBoolean(String profileId, String name) {
        return androidx.datastore.preferences.core.PreferencesKeys.booleanKey("profile_" + profileId + "_" + name);
    }

    /** Profile key "default_subtitle" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> defaultSubtitleKey(String profileId) {
        return profileString(profileId, "default_subtitle");
    }

    /** Profile key "subtitle_settings_updated_at" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> subtitleSettingsUpdatedAtKey(String profileId) {
        return profileString(profileId, "subtitle_settings_updated_at");
    }

    /** Profile key "default_audio_language" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> defaultAudioLanguageKey(String profileId) {
        return profileString(profileId, "default_audio_language");
    }

    /** Profile key "card_layout_mode" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> cardLayoutModeKey(String profileId) {
        return profileString(profileId, "card_layout_mode");
    }

    /** Profile key "frame_rate_matching_mode" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> frameRateMatchingModeKey(String profileId) {
        return profileString(profileId, "frame_rate_matching_mode");
    }

    /** Profile key "auto_play_min_quality" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> autoPlayMinQualityKey(String profileId) {
        return profileString(profileId, "auto_play_min_quality");
    }

    /** Profile key "shadows_textures_mode" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> shadowsTexturesModeKey(String profileId) {
        return profileString(profileId, "shadows_textures_mode");
    }

    /** Profile key "live_tv_initial_quality" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> liveTvInitialQualityKey(String profileId) {
        return profileString(profileId, "live_tv_initial_quality");
    }

    /** Profile key "live_tv_playback_profile" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> liveTvPlaybackProfileKey(String profileId) {
        return profileString(profileId, "live_tv_playback_profile");
    }

    /** Profile key "live_tv_max_bitrate" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> liveTvMaxBitrateKey(String profileId) {
        return profileString(profileId, "live_tv_max_bitrate");
    }

    /** Profile key "live_tv_network_experiment" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> liveTvNetworkExperimentKey(String profileId) {
        return profileString(profileId, "live_tv_network_experiment");
    }

    /** Profile key "live_tv_stability_mode" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> liveTvStabilityModeKey(String profileId) {
        return profileString(profileId, "live_tv_stability_mode");
    }

    /** Profile key "live_tv_weak_default_quality" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> liveTvWeakDefaultQualityKey(String profileId) {
        return profileString(profileId, "live_tv_weak_default_quality");
    }

    /** Profile key "dns_provider" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> dnsProviderKey(String profileId) {
        return profileString(profileId, "dns_provider");
    }

    /** Profile key "subtitle_usage_v1" (text). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> subtitleUsageJsonKey(String profileId) {
        return profileString(profileId, "subtitle_usage_v1");
    }

    /** Profile key "auto_play_next" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> autoPlayNextKey(String profileId) {
        return profileBoolean(profileId, "auto_play_next");
    }

    /** Profile key "auto_play_single_source" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> autoPlaySingleSourceKey(String profileId) {
        return profileBoolean(profileId, "auto_play_single_source");
    }

    /** Profile key "content_advisories_enabled" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> contentAdvisoriesEnabledKey(String profileId) {
        return profileBoolean(profileId, "content_advisories_enabled");
    }

    /** Profile key "include_specials" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> includeSpecialsKey(String profileId) {
        return profileBoolean(profileId, "include_specials");
    }

    /** Profile key "open_app_directly_to_tv" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> openAppDirectlyToTvKey(String profileId) {
        return profileBoolean(profileId, "open_app_directly_to_tv");
    }

    /** Profile key "open_tv_in_quick_zap" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> openTvInQuickZapKey(String profileId) {
        return profileBoolean(profileId, "open_tv_in_quick_zap");
    }

    /** Profile key "show_auto_tv_categories" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> showAutoTvCategoriesKey(String profileId) {
        return profileBoolean(profileId, "show_auto_tv_categories");
    }

    /** Profile key "football_guide_enabled" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> footballGuideEnabledKey(String profileId) {
        return profileBoolean(profileId, "football_guide_enabled");
    }

    /** Profile key "football_guide_available_only" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> footballGuideAvailableOnlyKey(String profileId) {
        return profileBoolean(profileId, "football_guide_available_only");
    }

    /** Profile key "football_home_enabled" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> footballHomeEnabledKey(String profileId) {
        return profileBoolean(profileId, "football_home_enabled");
    }

    /** Profile key "show_quick_zap_playlists" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> showQuickZapPlaylistsKey(String profileId) {
        return profileBoolean(profileId, "show_quick_zap_playlists");
    }

    /** Profile key "unify_similar_live_tv_channels" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> unifySimilarLiveTvChannelsKey(String profileId) {
        return profileBoolean(profileId, "unify_similar_live_tv_channels");
    }

    /** Profile key "live_tv_initial_quality_enabled" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> liveTvInitialQualityEnabledKey(String profileId) {
        return profileBoolean(profileId, "live_tv_initial_quality_enabled");
    }

    /** Profile key "live_tv_initial_quality_enabled_configured" (flag). Guess: key name (a marker set when the user chose the value on this device; callers only read it). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> liveTvInitialQualityEnabledConfiguredKey(String profileId) {
        return profileBoolean(profileId, "live_tv_initial_quality_enabled_configured");
    }

    /** Profile key "live_tv_initial_quality_configured" (flag). Guess: key name (a marker set when the user chose the value on this device; callers only read it). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> liveTvInitialQualityConfiguredKey(String profileId) {
        return profileBoolean(profileId, "live_tv_initial_quality_configured");
    }

    /** Profile key "prefer_720p_live_tv" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> prefer720pLiveTvKey(String profileId) {
        return profileBoolean(profileId, "prefer_720p_live_tv");
    }

    /** Profile key "live_tv_catchup_cache" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> liveTvCatchupCacheKey(String profileId) {
        return profileBoolean(profileId, "live_tv_catchup_cache");
    }

    /** Profile key "live_tv_tunneling_experimental" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> liveTvTunnelingExperimentalKey(String profileId) {
        return profileBoolean(profileId, "live_tv_tunneling_experimental");
    }

    /** Profile key "live_tv_automatic_source_failover" (flag). */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> liveTvAutomaticSourceFailoverKey(String profileId) {
        return profileBoolean(profileId, "live_tv_automatic_source_failover");
    }

    /*
     * The members the settings apply (PrimeHubSettingsApplyContinuation.kt, applyPrimeHubSettings)
     * calls: the profile keys are the ones the settings screen writes (profileManager.stringKey).
     */

    /** The policy path of a profile's setting (the apply's name for {@link #profileSettingName}). */
    public final String profileSettingPath(String profileId, String field) {
        return profileSettingName(profileId, field);
    }

    /** Profile key "dns_provider" (text): where the apply writes the root's DNS provider for the profile. */
    public final androidx.datastore.preferences.core.Preferences.Key<String> profileKey(String profileId) {
        return dnsProviderKey(profileId);
    }

    /** Profile key "custom_user_agent" (text; UserAgentSaver's). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> activeProfileKey(String profileId) {
        return profileString(profileId, "custom_user_agent");
    }

    /** Profile key "quality_filters" (text; QualityFilters' JSON). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> qualityFiltersProfileKey(String profileId) {
        return profileString(profileId, "quality_filters");
    }

    /** Profile key "catalog_source_availability_mode" (text; CatalogAvailabilityWriter's). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> catalogSourceAvailabilityKey(String profileId) {
        return profileString(profileId, "catalog_source_availability_mode");
    }

    /**
     * Set when a pulled adult master password could not be read (the apply's resetAdultPin), for
     * the caller to read after the apply, as it reads the apply's Ref outputs.
     */
    public boolean adultPinUnreadable;

    /**
     * The key of the stored sync fingerprint (FingerprintSaver writes it, replacing the previous
     * one). Guess: key name "sync_fingerprint".
     */
    public final androidx.datastore.preferences.core.Preferences.Key<String> getFingerprintKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.stringKey("sync_fingerprint");
    }

    /**
     * The outcome of the last sync, "ok:<millis>" or "fail:<millis>": logResult
     * (LogResultCoroutine.kt) writes it under this name and StatusFlowMapper reads it back as
     * {@link #getStatusKey()}, so both names give the same key. Guess: key name "sync_status".
     */
    public final androidx.datastore.preferences.core.Preferences.Key<String> getSyncStatusKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.stringKey("sync_status");
    }

    /** The same key as {@link #getSyncStatusKey()} (StatusFlowMapper's name for it). */
    public final androidx.datastore.preferences.core.Preferences.Key<String> getStatusKey() {
        return getSyncStatusKey();
    }

    /**
     * The saved sync baseline (a JSON object as text; saveBaseline in SaveBaselineCoroutine.kt
     * writes it when it changed). Guess: key name "sync_baseline".
     */
    public final androidx.datastore.preferences.core.Preferences.Key<String> getBaselineKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.stringKey("sync_baseline");
    }

    /** Set to true once a baseline save ran (saveBaseline). Guess: key name "sync_baseline_saved". */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> getBaselineSavedKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.booleanKey("sync_baseline_saved");
    }

    /*
     * Sync bookkeeping keys that RegisterSourcesContinuation clears together in one edit
     * (CollectStateLambda clears the state alone). Only their removal is shown.
     */

    /** When the last sync ran (epoch ms). Guess: key name "last_sync_at" and the Long type. */
    public final androidx.datastore.preferences.core.Preferences.Key<Long> getLastSyncKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.longKey("last_sync_at");
    }

    /** The stored sync state. Guess: key name "sync_state" and the String type. */
    public final androidx.datastore.preferences.core.Preferences.Key<String> getSyncStateKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.stringKey("sync_state");
    }

    /** Set while a sync waits to run. Guess: key name "pending_sync" and the Boolean type. */
    public final androidx.datastore.preferences.core.Preferences.Key<Boolean> getPendingSyncKey() {
        return androidx.datastore.preferences.core.PreferencesKeys.booleanKey("pending_sync");
    }

    /*
     * The writers syncProfileSettings (ProfileSettingsSyncContinuation.kt) passes each synced
     * setting through. Their bodies stand nowhere in the tree; written from that caller: the
     * payload's value is stored under the profile key unless [localOverride] (the setting's stored
     * "configured" marker: the live TV initial quality, set by hand on the device) keeps the
     * device's value; true when the stored value changed (the default subtitle then stores its
     * stamp). Guess: the panel payload's baseline and the policy's device/account overrides are
     * not kept here (the panel apply that fills them is not in the tree), so those arguments are
     * passed through unread.
     */

    private static <T> boolean applySetting(androidx.datastore.preferences.core.MutablePreferences prefs,
            androidx.datastore.preferences.core.Preferences.Key<T> key, T value, boolean localOverride) {
        T stored = prefs.get(key);
        if (localOverride && stored != null) return false;
        if (value.equals(stored)) return false;
        prefs.set(key, value);
        return true;
    }

    public static boolean applyStringSetting(com.zenvaria.tv.data.model.PrimeHubSettingsPolicy policy,
            org.json.JSONObject nextDeviceOverrides, org.json.JSONObject root, org.json.JSONObject nextAccountOverrides,
            boolean isPrimeHubPanelPayload, org.json.JSONObject nextPanelBaseline, SyncRepository repository,
            boolean preserveLocalOverNonPanelPayload, org.json.JSONObject panelBaseline,
            kotlin.jvm.internal.Ref.BooleanRef preservedPrimeHubManualSettings,
            androidx.datastore.preferences.core.MutablePreferences prefs,
            androidx.datastore.preferences.core.Preferences.Key<String> key, String name, String value, boolean localOverride) {
        return applySetting(prefs, key, value, localOverride);
    }

    public static boolean applyBooleanSetting(com.zenvaria.tv.data.model.PrimeHubSettingsPolicy policy,
            boolean isPrimeHubPanelPayload, org.json.JSONObject panelBaseline, org.json.JSONObject nextDeviceOverrides,
            org.json.JSONObject root, org.json.JSONObject nextAccountOverrides, org.json.JSONObject nextPanelBaseline,
            SyncRepository repository, boolean preserveLocalOverNonPanelPayload,
            kotlin.jvm.internal.Ref.BooleanRef preservedPrimeHubManualSettings,
            androidx.datastore.preferences.core.MutablePreferences prefs,
            androidx.datastore.preferences.core.Preferences.Key<Boolean> key, String name, boolean value, boolean localOverride) {
        return applySetting(prefs, key, value, localOverride);
    }

    /** The card layout's writer (its own argument order, as syncProfileSettings calls it). */
    public static boolean applyCardLayoutSetting(com.zenvaria.tv.data.model.PrimeHubSettingsPolicy policy,
            SyncRepository repository, String name, String value,
            kotlin.jvm.internal.Ref.BooleanRef preservedPrimeHubManualSettings, org.json.JSONObject nextDeviceOverrides,
            org.json.JSONObject root, org.json.JSONObject nextAccountOverrides, org.json.JSONObject nextPanelBaseline,
            org.json.JSONObject panelBaseline, androidx.datastore.preferences.core.MutablePreferences prefs,
            androidx.datastore.preferences.core.Preferences.Key<String> key,
            boolean isPrimeHubPanelPayload, boolean preserveLocalOverNonPanelPayload) {
        return applySetting(prefs, key, value, false);
    }

    /**
     * The payload's shadows/textures mode as the profile key "shadows_textures_mode" keeps it
     * (ShadowsTexturesSetting). Guess: trimmed and lower-cased; blank is the default "padrao"
     * (CloudProfileSettings.shadowsTexturesMode).
     */
    public final String normalizeShadowsTexturesMode(String mode) {
        String normalized = mode == null ? "" : mode.trim().toLowerCase(java.util.Locale.ROOT);
        return normalized.isEmpty() ? "padrao" : normalized;
    }
}
