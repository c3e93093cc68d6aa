/*
 * Adapts one of two function-like ResultParser delegates to java.util.function.Predicate, with
 * kind choosing how test casts the delegate and reads its Boolean result. The and, or and negate
 * methods build on the default Predicate combinators through the desugaring helper Predicate$_CC,
 * which calls back into test.
 */
package com.zenvaria.tv.data.repository;

import app.delegate.MatchPredicate;
import functions.ResultParser;
import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class SwitchPredicate implements Predicate {
    public final ResultParser delegate;

    // 0 -> delegate is a CacheEntryFilter, 1 -> delegate is a MatchPredicate
    public final int kind;

    public SwitchPredicate(int kind, ResultParser delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * The result calls this.test and then other.test, stopping early on false, whatever the kind
     * is.
     */
    public final Predicate and(Predicate other) {
        int kind = this.kind;
        return Predicate$_CC.$default$and(this, other);
    }

    /**
     * Every branch returns the same default negation, which inverts test's result.
     */
    public final Predicate negate() {
        switch (kind) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            case 1:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    public final Predicate or(Predicate other) {
        int kind = this.kind;
        return Predicate$_CC.$default$or(this, other);
    }

    @Override
    public boolean test(Object item) {
        // A kind other than 0 or 1 falls through to the CacheEntryFilter cast, so a delegate of
        // the wrong type fails with ClassCastException here.
        switch (kind) {
            case 1:
                // Unboxing the result throws NullPointerException if the delegate returns null.
                return (Boolean) ((MatchPredicate) delegate).invoke(item);
            case 0:
            default:
                return (Boolean) ((CacheEntryFilter) delegate).invoke(item);
        }
    }
}
