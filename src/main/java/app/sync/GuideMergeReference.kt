/*
 * Holds mergeLiveTvGuideSlice as a function value taking a nullable and a non-null IptvNowNext.
 */
package app.sync

import app.livetv.mergeLiveTvGuideSlice
import com.zenvaria.tv.data.model.IptvNowNext

private object GuideMergeReference {
    val mergeGuide: (IptvNowNext?, IptvNowNext) -> IptvNowNext? = ::mergeLiveTvGuideSlice
}
