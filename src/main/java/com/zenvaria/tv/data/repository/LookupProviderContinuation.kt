/*
 * Loads source evidence for one lookup key through the repository's single-flight cache, then
 * counts the provider as successful.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class LookupProviderContinuation(
    private val iptvRepository: IptvRepository,
    private val lookupKey: MovieVodLookupKey,
    private val reuseRecent: Boolean,
    private val lookupOutcome: Ref.ObjectRef<Any?>,
    private val homonyms: ProviderLookup,
    private val source: XtreamPlaylistSource,
    private val identity: PlaybackMediaIdentity,
    private val allowNetwork: Boolean,
    private val successfulProviderCount: AtomicInteger
) {
    suspend operator fun invoke(): SourceEvidence {
        val so1 = iptvRepository.singleFlightCache().load(lookupKey, reuseRecent, MultiStepCallback(lookupOutcome, 2), HomonymResolver(null, identity, source, iptvRepository, homonyms, allowNetwork))
        // The counter is incremented only after load returns normally; if load throws, it stays
        // unchanged, so it counts only completed provider lookups.
        successfulProviderCount.incrementAndGet()
        return so1
    }
}
