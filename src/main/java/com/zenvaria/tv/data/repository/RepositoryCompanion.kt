package com.zenvaria.tv.data.repository

/**
 * The repositories' shared trim entry that ZenvariaApplication calls on low memory and when its
 * trim policy asks to clear the details cache. Guess: no body, registration or neighbour shows
 * which cache it releases, and no repository in the build keeps a process-wide details cache, so
 * there is nothing for it to drop yet; the caches that are known (IPTV, image) are cleared by the
 * application itself beside this call.
 */
object RepositoryCompanion {
    fun trimCaches() {
    }
}
