package com.zenvaria.tv.data.model

/**
 * The kids age a search is run for, as KidsContentRepository puts it into its search cache key
 * (so pages searched for one age are never served for another).
 */
object KidsAge {
    /** The cache key part for [age]. Guess: the age itself; the token's form is shown nowhere. */
    @JvmStatic
    fun ageCacheToken(age: Int): String = age.toString()
}
