/*
 * Stamps the same time on both a key and its show key in the dismissed-continue-watching
 * preference, which is stored as one pipe-separated string of key,value pairs.
 */
package com.zenvaria.tv.data.repository

internal class SaveKeyTimestamps(
    val repository: AuthRepository2,
    val key: String,
    val now: Long,
    val showKey: String
) : suspend (w3.b_2) -> Unit {
    override suspend fun invoke(prefs: w3.b_2) {
        // Existing entries are parsed first so earlier dismissals survive; if key equals showKey
        // only one entry is written.
        val values = AuthRepository2.parseLongMap(prefs.d(repository.dismissedContinueWatchingStore()));
        values[key] = now;
        values[showKey] = now;
        // ValueMapper kind 11 renders each entry as key,value, so entries a→5 and b→5 become
        // "a,5|b,5".
        prefs.g(
            repository.dismissedContinueWatchingStore(),
            values.entries.joinToString("|", transform = ValueMapper(11) as (Map.Entry<String, Long>) -> CharSequence)
        );
    }
}
