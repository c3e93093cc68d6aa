/*
 * Tests whether an EpisodeInfo's season and episode equal pair's first and second, so it can be
 * used wherever a function from EpisodeInfo to Boolean is expected.
 */
package com.zenvaria.tv.data.repository

class EpisodeMatchPredicate(
    val pair: Pair<Int, Int>,
    val kind: Int,
) : kotlin.jvm.functions.Function1<EpisodeInfo, Boolean> {
    override fun invoke(info: EpisodeInfo): Boolean {
        // Every kind matches the same season/episode pair.
        return when (kind) {
            0 -> info.season == pair.first && info.episode == pair.second
            else -> info.season == pair.first && info.episode == pair.second
        }
    }
}
