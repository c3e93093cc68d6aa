/*
 * Delegates merging a guide slice into the current, possibly null, now/next data to
 * mergeLiveTvGuideSlice.
 */
package app.sync

import app.livetv.mergeLiveTvGuideSlice
import com.zenvaria.tv.data.model.IptvNowNext

internal fun mergeSliceReference(
    current: IptvNowNext?,
    slice: IptvNowNext
): IptvNowNext {
    return mergeLiveTvGuideSlice(current, slice)
}
