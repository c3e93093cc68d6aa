/*
 * Carries the state of a suspended repository.load call. z stores the resumed result, sets the
 * highest bit of label, and calls load again, passing this same object so load can read the stored
 * result and label.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class RepositoryContinuation extends cg.c_2 {
    public final com.zenvaria.tv.ui.screens.collections.CollectionsRepository repository;
    public Object result;
    public int label;
    public com.zenvaria.tv.ui.screens.collections.CollectionsRepository savedRepository;

    public RepositoryContinuation(com.zenvaria.tv.ui.screens.collections.CollectionsRepository collectionsRepository, ag.d_2 continuation) {
        super(continuation);
        this.repository = collectionsRepository;
    }

    @Override
    public final Object z(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return repository.load(this);
    }
}
