/*
 * Keeps only a resume label and result for a suspended loadProfileRange call, with no saved-local
 * fields; z stores the result, flags label and re-enters loadProfileRange.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for ProfileRepository.loadProfileRange.
public final class LoadProfileRangeContinuation extends cg.c_2 {
    int label;
    Object result;
    final ProfileRepository this$0;

    public LoadProfileRangeContinuation(ProfileRepository profileRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = profileRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadProfileRange(0, 0, this, null);
    }
}
