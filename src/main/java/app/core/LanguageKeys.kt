package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The app-wide (not per-profile) content language key: ContentLanguageSaver writes the chosen
 * language tag with its region (e.g. "pt-BR") both under the profile's "content_language" key and
 * under [WITH_REGION_KEY].
 * Guess: the key name, "content_language" (shown nowhere); the global key takes the profile key's
 * name, as the global "dns_provider" key does beside the profile one.
 */
object LanguageKeys {
    @JvmField
    val WITH_REGION_KEY: Preferences.Key<String> = stringPreferencesKey("content_language")
}
