/*
 * Holds stream rows, facets, the full inventory and both the applied and requested filters;
 * recommended may be null.
 */
package app.playback3

import com.zenvaria.tv.data.model.Stream2

data class PreparedSourceBrowser(
    val rows: List<Stream2>,
    val facets: List<VodSourceFacet>,
    val progress: List<VodSourceFacet>,
    val filter: VodSourceFilter,
    val inventory: List<Stream2>,
    val requestedFilter: VodSourceFilter,
    val recommended: Int?,
)
