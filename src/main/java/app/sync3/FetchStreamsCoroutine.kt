/*
 * Forwards to api.fetchStreams with reordered arguments and a fixed final true.
 */
package app.sync3

private suspend fun fetchStreamsCoroutine(initialQuery: String, plainHelperClient: ProviderClient, key: String, imdbSynonyms: Int, ageGate: String): Any? =
    plainHelperClient.api.fetchStreams(imdbSynonyms, initialQuery, key, ageGate, true)
