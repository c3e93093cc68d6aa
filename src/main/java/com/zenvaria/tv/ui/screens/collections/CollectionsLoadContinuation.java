/*
 * Resume callback for CollectionListCollector.handleEmission. z saves the resumed value in result,
 * sets the sign bit of label and calls handleEmission again with this object.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionsLoadContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final CollectionListCollector owner;

    public CollectionsLoadContinuation(CollectionListCollector collectionListCollector, ag.d_2 continuation) {
        super(continuation);
        this.owner = collectionListCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEmission(null, this);
    }
}
