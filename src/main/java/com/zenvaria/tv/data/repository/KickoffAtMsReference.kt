package com.zenvaria.tv.data.repository

/** Reads an item's kickoff time in milliseconds. */
internal val kickoffAtMsOf: (ContinueWatchingItem) -> Long = ContinueWatchingItem::kickoffAtMs
