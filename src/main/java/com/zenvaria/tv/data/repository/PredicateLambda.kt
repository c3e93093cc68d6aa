/*
 * Bundles several one-argument lambdas into one class, with variant choosing between season
 * filters, single-field copies and a builder update, each using limit.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiStreamSize
import app.details.ChannelEntry
import app.discover.DiscoverGridFilter
import k7.f0_2
import app.navigation.NavBuilderAction

/**
 * Single-argument function whose behaviour is chosen by [variant]; [limit] is the captured value each variant uses.
 */
class PredicateLambda(
    val variant: Int,
    val limit: Int?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (variant) {
        // With limit 3, seasons 1 and 2 pass while 0 and 3 fail, and a non-positive season
        // short-circuits before limit!! runs.
        0 -> (p1 as ApiStreamSize).let { it.seasonNumber > 0 && it.seasonNumber < limit!! }
        1 -> (p1 as ApiStreamSize).let {
            it.seasonNumber > 0 && it.seasonNumber < limit!! && MediaKeyUtils.isReleased(it.airDate)
        }
        // Variants 2 to 5 return a new copy with one field set to limit, null included.
        2 -> (p1 as ChannelEntry).copy(searchRank = limit)
        3 -> (p1 as DiscoverGridFilter).copy(yearMin = limit)
        4 -> (p1 as DiscoverGridFilter).copy(customRuleId = limit)
        5 -> (p1 as DiscoverGridFilter).copy(yearMax = limit)
        else -> (p1 as f0_2).let { builder ->
            if (limit != null) {
                builder.a(limit, NavBuilderAction(28))
            }
            builder.b = true
            builder.c = false
            Unit
        }
    }
}
