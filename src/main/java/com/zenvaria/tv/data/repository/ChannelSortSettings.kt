package com.zenvaria.tv.data.repository

/**
 * The view preferences under the name TransformKeyContinuation gives them (it parses and
 * serializes them with ChannelSortCodec.kt's parseSettings / serializeSettings, which read and
 * write [IptvViewPreferences]).
 */
typealias ChannelSortSettings = IptvViewPreferences
