/*
 * Bundles a picked stream with the first stream, candidate count and head list.
 */
package app.details

import com.zenvaria.tv.data.model.Stream2

data class AutoPlayChoice(
    val stream: Stream2?,
    val first: Stream2?,
    val affinity: String,
    val candidates: Int,
    val head: List<Stream2>,
)
