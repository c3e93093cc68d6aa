/*
 * ThreadLocal whose first value on each thread depends on kind: 0 calls DateFormatsSupplier.get, 1
 * makes a new Stack, 2 a new IdentityHashMap, and any other kind calls the supplier's get.
 */
package com.zenvaria.tv.data.repository;

import java.util.IdentityHashMap;
import java.util.Stack;
import java.util.function.Supplier;

public final class ThreadLocalSupplier extends ThreadLocal {
    public final Supplier supplier;
    public final int kind;

    public ThreadLocalSupplier(Supplier supplier, int kind) {
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                // The cast means that for kind 0 the supplier must be a DateFormatsSupplier, or
                // initialValue throws ClassCastException.
                return ((DateFormatsSupplier) this.supplier).get();
            case 1:
                // getClass() throws if supplier is null; the supplier is not otherwise used for
                // kinds 1 and 2.
                this.supplier.getClass();
                return new Stack();
            case 2:
                this.supplier.getClass();
                return new IdentityHashMap();
            default:
                return this.supplier.get();
        }
    }
}
