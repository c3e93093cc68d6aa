/*
 * Wraps a `TraktIds2` value under the single field `ids`.
 */
package com.zenvaria.tv.data.api

data class TraktMovieId(
    val ids: TraktIds2
)
