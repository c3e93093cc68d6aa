/*
 * Holds one saved reference, the label and the result for a suspended call of t on
 * ProfileMappingCollector3.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for ProfileMappingCollector3.t.
public final class Logger2 extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final ProfileMappingCollector3 this$0;

    /**
     * The completion here is typed ag.d_2 and is passed unchanged to the superclass.
     */
    public Logger2(ProfileMappingCollector3 profileMappingCollector3, ag.d_2 completion) {
        super(completion);
        this.this$0 = profileMappingCollector3;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.t(null, this);
    }
}
