package app.core;

import app.datastore.PreferenceKey;

public abstract class SubtitleKeys {
    public static final PreferenceKey apiKeyPreference;
    public static final PreferenceKey encryptedApiKeyPreference;

    static {
        apiKeyPreference = CacheUtils.preferenceKey("subtitle_ai_api_key");
        // Must follow the line above. The result is "subtitle_ai_api_key_encrypted_v1", so
        // renaming the first key renames this one too.
        encryptedApiKeyPreference = CacheUtils.preferenceKey(SubtitleKeys.apiKeyPreference.name + "_encrypted_v1");
    }
}
