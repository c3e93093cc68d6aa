package com.zenvaria.tv.data.repository

/** Unavailable result with its message. */
internal data class UnavailableState(val message: String) : FootballHomeResult {
    /**
     * Prints as "Unavailable(...)" rather than using the class name.
     */
    override fun toString(): String = "Unavailable(message=$message)"
}
