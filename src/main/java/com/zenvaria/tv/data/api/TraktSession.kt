package com.zenvaria.tv.data.api

/**
 * The Trakt session that LocalTraktStore.storeAuthSession keeps.
 * Nothing in the app builds or reads its fields, so it has none.
 */
class TraktSession
