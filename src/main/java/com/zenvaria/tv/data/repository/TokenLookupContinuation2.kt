package com.zenvaria.tv.data.repository

/** Suspending lookup of a single value, handed to callers that only know the key. */
internal fun TokenLookupRepository.tokenLookup(): suspend (String) -> Any? = { key ->
    lookupToken(key)
}
