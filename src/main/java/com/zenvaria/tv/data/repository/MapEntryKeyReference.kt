/*
 * Returns the key of a map entry and can be passed as a function reference.
 */
package com.zenvaria.tv.data.repository

object MapEntryKeyReference {
    fun get(entry: Map.Entry<*, *>): Any? = entry.key
}
