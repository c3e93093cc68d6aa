/*
 * Adapts one of several target objects to BiFunction. functionKind, fixed at construction, picks
 * which type apply casts target to and which type it casts the result to. If target does not match
 * its kind, the cast throws ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import lg.f_2;

public final class DispatchingBiFunction implements BiFunction {
    public final int functionKind;
    public final f_2 target;

    public DispatchingBiFunction(f_2 target, int functionKind) {
        this.functionKind = functionKind;
        this.target = target;
    }

    public final BiFunction andThen(Function function) {
        // Every case just breaks, so the kind has no effect here: all kinds get the default
        // composition from BiFunction$_CC.
        switch (this.functionKind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.functionKind) {
            case 0:
                return (Integer) ((IntPlusFunction) this.target).n(obj, obj2);
            case 1:
                return (CacheEntry) ((DispatchingFunction2) this.target).n(obj, obj2);
            case 2:
                return (CacheEntry) ((DispatchLambda) this.target).n(obj, obj2);
            case 3:
                // Kinds 3 and 4 both cast target to ag.b_2, but kind 3 casts the result to Integer
                // and kind 4 to Long. Kind 5, or any other value not listed, falls to the ha.c_2
                // branch.
                return (Integer) ((ag.b_2) this.target).n(obj, obj2);
            case 4:
                return (Long) ((ag.b_2) this.target).n(obj, obj2);
            default:
                return (Long) ((ha.c_2) this.target).n(obj, obj2);
        }
    }
}
