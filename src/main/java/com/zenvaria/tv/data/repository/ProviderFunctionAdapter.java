/*
 * Exposes a ValueMapper as a java.util.function.Function, with andThen and compose delegating to
 * the j$ Function$_CC default helpers.
 */
package com.zenvaria.tv.data.repository;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class ProviderFunctionAdapter implements Function {
    public final ValueMapper provider;

    public ProviderFunctionAdapter(ValueMapper provider) {
        this.provider = provider;
    }

    @Override
    public final Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object p0) {
        // Because of the cast, a mapper result that is not an ImageCandidate2 throws
        // ClassCastException here, while null passes through.
        return (ImageCandidate2) this.provider.map(p0);
    }

    public final Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
