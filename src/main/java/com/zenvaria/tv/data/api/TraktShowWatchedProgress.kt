package com.zenvaria.tv.data.api

/**
 * Answer of TraktApi.getShowWatchedProgress (shows/{id}/progress/watched).
 * Nothing in the app builds or reads its fields, so it has none.
 */
class TraktShowWatchedProgress
