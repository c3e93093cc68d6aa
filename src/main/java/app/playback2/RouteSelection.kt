/*
 * Carries one route with its options, list index, score and rank.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2

class RouteSelection(
    val route: Stream2,
    @JvmField val options: RouteOptions?,
    @JvmField val index: Int,
    val score: Int,
    val rank: Int,
)
