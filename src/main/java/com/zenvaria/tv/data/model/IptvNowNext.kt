package com.zenvaria.tv.data.model

/**
 * One channel's guide slice under the name the live TV guide merge code uses
 * (app.livetv.mergeLiveTvGuideSlice and its app.sync wrappers, ChannelRefreshCoroutine).
 * Joined: it is ChannelNowNext (now, next, later, upcoming, recent), the value app.sync.TvViewModel
 * keeps per channel id in its now-next map, so the name stands for that class rather than a second
 * copy of it.
 */
typealias IptvNowNext = ChannelNowNext
