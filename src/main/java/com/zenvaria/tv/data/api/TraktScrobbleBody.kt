package com.zenvaria.tv.data.api

/**
 * Body of TraktApi's scrobble start, pause and stop calls.
 * Nothing in the app builds or reads its fields, so it has none.
 */
class TraktScrobbleBody
