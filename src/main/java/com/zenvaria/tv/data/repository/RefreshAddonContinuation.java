/*
 * Keeps resume state for AddonRepository.refreshAddon in four object fields and a boolean. z
 * stores the incoming value, sets label's sign bit and calls refreshAddon again with null, null,
 * false and this object.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshAddonContinuation
        extends cg.c_2 {
    Object spilled0;
    Object spilled1;
    Object spilled2;
    Object spilled3;
    boolean spilledBool0;
    int label;
    Object result;
    final AddonRepository outer;

    public RefreshAddonContinuation(AddonRepository addonRepository, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = addonRepository;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.refreshAddon(null, null, false, this);
    }
}
