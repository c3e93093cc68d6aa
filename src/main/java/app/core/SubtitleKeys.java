/*
 * Two preference keys for the subtitle API key; the encrypted key's name is the plain key's name
 * with "_encrypted_v1" appended.
 */
package app.core;

import androidx.datastore.preferences.core.Preferences;

public abstract class SubtitleKeys {
    public static final Preferences.Key apiKeyPreference;
    public static final Preferences.Key encryptedApiKeyPreference;

    static {
        apiKeyPreference = CacheUtils.preferenceKey("subtitle_ai_api_key");
        encryptedApiKeyPreference = CacheUtils.preferenceKey(SubtitleKeys.apiKeyPreference.getName() + "_encrypted_v1");
    }
}
