/*
 * Preserves a suspended fetchProfileRange call: one saved int, three saved references, the label
 * and the result. z stores the result, sets the sign bit on label and re-enters fetchProfileRange
 * with this object.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for ProfileRepository.fetchProfileRange.
public final class FetchProfileRangeContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final ProfileRepository this$0;

    public FetchProfileRangeContinuation(ProfileRepository profileRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = profileRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchProfileRange(0, 0, this, null);
    }
}
