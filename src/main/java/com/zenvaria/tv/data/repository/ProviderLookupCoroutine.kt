/*
 * Loads episode VOD matches for one Xtream source through the lookup loader, keyed by the lookup
 * key, and counts each load that returns.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import java.util.concurrent.atomic.AtomicInteger

private suspend fun IptvRepository.lookupProvider(
    lookupKey: EpisodeVodLookupKey,
    reuseRecent: Boolean,
    lookupOutcome: kotlin.jvm.internal.Ref.ObjectRef<EpisodeVodSourceOutcome>,
    source: XtreamPlaylistSource,
    activeProfileId: String,
    identity: PlaybackMediaIdentity,
    allowNetwork: Boolean,
    successfulProviderCount: AtomicInteger,
): List<EpisodeVodMatch> {
    return lookupLoader.load(
        lookupKey,
        reuseRecent,
        MultiStepCallback(lookupOutcome, 1),
        SourceResolveCoroutine(identity, source, this, activeProfileId, allowNetwork),
    )
        .also {
            // Runs only when load returns normally, so a thrown failure leaves the shared counter
            // unchanged.
            successfulProviderCount.incrementAndGet()
        }
}
