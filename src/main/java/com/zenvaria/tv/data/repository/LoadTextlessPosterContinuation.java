/*
 * State of a suspended MediaDetailsRepository.loadTextlessPoster call, with four saved objects and
 * one int.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for MediaDetailsRepository.loadTextlessPoster. */
public final class LoadTextlessPosterContinuation extends cg.c_2 {
    final MediaDetailsRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int I$0;

    public LoadTextlessPosterContinuation(MediaDetailsRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Unlike the other calls here, this object goes in the second argument position of
        // loadTextlessPoster, not the last.
        return repository.loadTextlessPoster(0, this, null);
    }
}
