/*
 * Resolves trailer sources for a YouTube key or URL as a two-state coroutine body. `z` first turns
 * the input into a video id, returns a cached list that is under five minutes old, and otherwise
 * starts an `ExchangeKey` attempt through `wg.b0_2.I`. If that call suspends, `label` and
 * `savedId` carry the id across the resume, so the result can still be cached under it.
 */
package com.zenvaria.tv.data.api

internal class LegacySourcesSuspendLambda(
    private val extractor: InAppYouTubeExtractor,
    private val youtubeKeyOrUrl: String,
    completion: ag.d_2<*>?
) : cg.i_2(2, completion), lg.f_2<wg.a0_2, ag.d_2<*>, Any?> {

    // Suspension state: 0 = not started, 1 = waiting for the legacy attempt
    private var label = 0
    /**
     * Keeps the video id across the early return at suspension, because the locals of `z` are lost
     * when it returns.
     */
    private var savedId: String? = null

    override fun n(p1: wg.a0_2, p2: ag.d_2<*>): Any? =
        (v(p2, p1) as LegacySourcesSuspendLambda).z(Unit)

    override fun v(completion: ag.d_2<*>, value: Any?): ag.d_2<*> =
        LegacySourcesSuspendLambda(extractor, youtubeKeyOrUrl, completion)

    @Suppress("UNCHECKED_CAST")
    override fun z(result: Any?): Any? {
        val id: String
        val outcome: Any?
        when (label) {
            0 -> {
                androidx.leanback.transition.c_2.J(result)
                id = InAppYouTubeExtractor.extractVideoId(youtubeKeyOrUrl)
                    ?: return emptyList<YouTubeTrailerSource>()

                // 5-min cache
                val cached = InAppYouTubeExtractor.getSourceCache(extractor)[id]
                if (cached != null) {
                    val cachedList = cached.p as List<YouTubeTrailerSource>
                    val cachedTs = (cached.q as Number).toLong()
                    // Age is measured in milliseconds: 5 * 60 * 1000 = 300000, so an entry stored
                    // at time 1,000,000 is reused until 1,299,999 and refetched after that.
                    if (System.currentTimeMillis() - cachedTs < 5 * 60 * 1000) {
                        return cachedList
                    }
                }

                val legacyAttempt = ExchangeKey(extractor, id, null)
                savedId = id
                label = 1
                val attempt = wg.b0_2.I(
                    10_000L,
                    legacyAttempt,
                    this
                )
                if (attempt === bg.a_2.COROUTINE_SUSPENDED) {
                    return attempt
                }
                outcome = attempt
            }
            1 -> {
                id = savedId as String
                androidx.leanback.transition.c_2.J(result)
                outcome = result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A null result becomes an empty list, and empty lists are never cached, so a later call
        // with the same id tries again.
        val sources = outcome as List<YouTubeTrailerSource>? ?: emptyList()

        if (sources.isNotEmpty()) {
            InAppYouTubeExtractor.getSourceCache(extractor)[id] =
                vf.l_2<List<YouTubeTrailerSource>, Long>(sources, System.currentTimeMillis())
        }

        return sources
    }
}
