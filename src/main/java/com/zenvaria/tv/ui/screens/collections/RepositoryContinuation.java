package com.zenvaria.tv.ui.screens.collections;

/**
 * Holds the state of a suspended CollectionsRepository.load call. invokeSuspend stores the resumed result and
 * calls load again with this object.
 */
public final class RepositoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final com.zenvaria.tv.ui.screens.collections.CollectionsRepository repository;
    public Object result;
    public int label;
    public com.zenvaria.tv.ui.screens.collections.CollectionsRepository savedRepository;

    public RepositoryContinuation(com.zenvaria.tv.ui.screens.collections.CollectionsRepository collectionsRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = collectionsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set on every resume, before load runs again.
        label |= Integer.MIN_VALUE;
        return repository.load(this);
    }
}
