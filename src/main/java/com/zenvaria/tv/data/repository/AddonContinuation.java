/*
 * Carries state for re-entering WatchlistRepository.syncAddons: z records the incoming value and
 * calls syncAddons again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class AddonContinuation extends cg.c_2 {
    final WatchlistRepository repository;
    Object result;
    int label;
    Object spill0;

    public AddonContinuation(WatchlistRepository watchlistRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = watchlistRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is passed as null, so only this object carries state into the call.
        return this.repository.syncAddons(null, this);
    }
}
