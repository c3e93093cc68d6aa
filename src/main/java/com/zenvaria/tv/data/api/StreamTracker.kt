/*
 * Counts distinct integer hashes in a synchronized set, so adding the same hash twice counts once.
 */
package com.zenvaria.tv.data.api

import java.util.Collections

class StreamTracker {
    private val streams: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf<Int>())
    
    fun addStream(hash: Int) {
        streams.add(hash)
    }
    
    fun clearStreams() {
        streams.clear()
    }
    
    fun getStreamCount(): Int {
        return streams.size
    }
}
