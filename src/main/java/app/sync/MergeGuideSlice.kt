/*
 * Exposes mergeLiveTvGuideSlice as a two-argument function object by delegating to its function
 * reference.
 */
package app.sync

import app.livetv.mergeLiveTvGuideSlice
import com.zenvaria.tv.data.model.IptvNowNext

internal object MergeGuideSlice : Function2<IptvNowNext?, IptvNowNext, IptvNowNext> by ::mergeLiveTvGuideSlice
