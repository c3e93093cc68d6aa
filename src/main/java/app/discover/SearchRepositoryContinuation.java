/*
 * Keeps the suspended state of CatalogViewModel.buildHomeRows: the value to resume with, a label
 * that selects the step, and that method's saved locals. invokeSuspend records the result, sets
 * the sign bit of label while keeping its low bits, and calls buildHomeRows again with null and
 * false placeholders plus this object. buildHomeRows can then continue from the saved fields
 * instead of reading those arguments.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchRepositoryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CatalogViewModel outer;
    public CatalogViewModel repository;
    public String query;
    public String category;
    public String sortKey;
    public AtomicBoolean loading;

    public SearchRepositoryContinuation(final CatalogViewModel outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CatalogViewModel.buildHomeRows(this.outer, null, null, null, null, false, this);
    }
}
