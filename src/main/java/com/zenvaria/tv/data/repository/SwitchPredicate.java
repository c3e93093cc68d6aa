package com.zenvaria.tv.data.repository;

import app.delegate.MatchPredicate;
import kotlin.jvm.functions.Function1;

import java.util.function.Predicate;

/**
 * One Predicate class serving two delegate types; kind chooses which cast test applies.
 */
public final class SwitchPredicate implements Predicate {
    public final Function1 delegate;

    // 0 -> delegate is a CacheEntryFilter, 1 -> delegate is a MatchPredicate
    public final int kind;

    public SwitchPredicate(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public final Predicate and(Predicate other) {
        int kind = this.kind;
        return Predicate.super.and(other);
    }

    public final Predicate negate() {
        // Every branch uses the same default negate, so kind does not affect it.
        switch (kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public final Predicate or(Predicate other) {
        int kind = this.kind;
        return Predicate.super.or(other);
    }

    @Override
    public boolean test(Object item) {
        // Any kind other than 1 is treated as CacheEntryFilter; a delegate that does not match its
        // kind throws ClassCastException.
        switch (kind) {
            case 1:
                // The result of invoke is cast to Boolean and unboxed, so a null result throws
                // NullPointerException.
                return (Boolean) ((MatchPredicate) delegate).invoke(item);
            case 0:
            default:
                return (Boolean) ((CacheEntryFilter) delegate).invoke(item);
        }
    }
}
