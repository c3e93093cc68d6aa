/*
 * Runs ChannelDataFetcher with q and r through suspendCatchingCancellable, passing false first.
 */
package app.livetv

import app.state.LiveTvState

suspend fun ZapStateRefresher(q: LiveTvCache, r: LiveTvState) =
    suspendCatchingCancellable(false) { ChannelDataFetcher(q, r) }
