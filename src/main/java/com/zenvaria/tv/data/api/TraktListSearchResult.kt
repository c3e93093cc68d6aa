package com.zenvaria.tv.data.api

/**
 * One result of TraktApi's list search.
 * Nothing in the app builds or reads its fields, so it has none.
 */
class TraktListSearchResult
