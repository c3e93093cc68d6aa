package com.zenvaria.tv.data.api

/**
 * One entry of TraktApi's hidden progress lists.
 * Nothing in the app builds or reads its fields, so it has none.
 */
class TraktHiddenItem
