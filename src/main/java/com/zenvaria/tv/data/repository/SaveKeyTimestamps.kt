package com.zenvaria.tv.data.repository

internal class SaveKeyTimestamps(
    val repository: TraktRepository,
    val key: String,
    val now: Long,
    val showKey: String
) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        // The item key and its show key both get the same timestamp, then the map is stored as
        // "key,value" pairs joined by "|".
        val values = TraktRepository.parseLongMap(prefs.get(repository.dismissedContinueWatchingStore()));
        values[key] = now;
        values[showKey] = now;
        prefs.set(
            repository.dismissedContinueWatchingStore(),
            values.entries.joinToString("|", transform = ValueMapper(11) as (Map.Entry<String, Long>) -> CharSequence)
        );
    }
}
