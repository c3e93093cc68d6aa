/*
 * Carries state for re-entering SyncRepository.loadProfiles, with three object slots; z stores the
 * incoming value, sets label's top bit and calls loadProfiles with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class ProfileLoadContinuation extends cg.c_2 {
    final SyncRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;

    public ProfileLoadContinuation(SyncRepository syncRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadProfiles(null, this);
    }
}
