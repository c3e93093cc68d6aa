/*
 * Result marker for a successful lookup, carrying the URL that was found.
 */
package com.zenvaria.tv.data.repository

data class LookupFound(val url: String) : ResultMarker {

    /**
     * Prints as Found(url=…) instead of the default data-class name.
     */
    override fun toString(): String = "Found(url=$url)"
}
