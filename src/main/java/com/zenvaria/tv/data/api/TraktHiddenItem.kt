package com.zenvaria.tv.data.api

/**
 * One entry of TraktApi's hidden progress lists (`{"hidden_at", "type", "show": {...}}` for type
 * "show"). The continue-watching row reads the hidden show ([TraktRepository.fetchHiddenShowIds]).
 */
data class TraktHiddenItem(
    val show: TraktShowInfo?
)
