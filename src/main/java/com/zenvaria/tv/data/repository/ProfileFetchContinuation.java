/*
 * Carries state for re-entering SyncRepository.fetchProfile: z saves the incoming value, sets bit
 * 31 of label and calls fetchProfile with null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class ProfileFetchContinuation extends cg.c_2 {
    final SyncRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;

    public ProfileFetchContinuation(SyncRepository syncRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchProfile(null, this);
    }
}
