package com.zenvaria.tv.data.repository

/** Refreshes one provider and invalidates its index entry when its stored name changes. */
object ClearProviderKeyCache {

    suspend operator fun invoke(keep: IptvRepository, ignition: String) {
        keep.refreshProvider(ignition, false)
        keep.channelIndex().e(ignition)?.b?.let {
            // put returns the previous name, so the index entry is invalidated on first insert or
            // on a rename.
            if (keep.providerNameMap.put(ignition, it) != it) keep.indexCache.invalidate(ignition)
        }
    }
}
