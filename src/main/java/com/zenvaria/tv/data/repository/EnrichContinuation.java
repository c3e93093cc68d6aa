/*
 * Suspended state of MediaResolver.enrich. z records the resumed result, sets the top bit of label
 * and re-enters enrich with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class EnrichContinuation extends cg.c_2 {
    Object result;
    final MediaResolver resolver;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.enrich(null, this);
    }

    public EnrichContinuation(MediaResolver $receiver, cg.c_2 $completion) {
        super($completion);
        this.resolver = $receiver;
    }
}
