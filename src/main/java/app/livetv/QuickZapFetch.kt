/*
 * Fetches categories from the cache for the snapshot's provider and the given query.
 */
package app.livetv

import app.sync.ChannelSnapshot

private suspend fun quickZapFetch(repo: LiveTvCache, snapshot: ChannelSnapshot, query: String) = repo.fetchCategories(snapshot.provider, query)
