/*
 * State of a suspended MediaDetailsRepository.loadCollectionItems call, holding five objects, a
 * boolean and an int across suspensions.
 */
package com.zenvaria.tv.data.repository;

import java.security.NoSuchAlgorithmException;

/** Continuation state for MediaDetailsRepository.loadCollectionItems. */
public final class LoadCollectionItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final MediaDetailsRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    boolean Z$0;
    int I$0;

    public LoadCollectionItemsContinuation(MediaDetailsRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static loadCollectionItems form, which takes the repository as its
        // first argument and this object as its continuation.
        return MediaDetailsRepository.loadCollectionItems(repository, null, 0, false, false, this);
    }
}
