/*
 * Captures up to eight arguments and, when d() runs, forwards them to one of two handlers chosen
 * by variant, then returns vf.b0_2.a. Variant 0 calls a() on first before it calls
 * CollectionsScreenKt2.scheduleLoadMore with the remaining values. Every other variant passes all
 * eight values to CollectionUtils.onChannelSelected.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.core.RedactionPatterns;
import app.livetv.CollectionUtils;
import app.livetv.EnrichedChannel;
import app.sync.TvViewModel;

import java.util.Map;

public final class ProcessingRunnable implements lg.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Declared as q0.u0_2, but the channel branch casts these to q0.b1_2, so the values supplied
     * for that branch must be both types.
     */
    public final q0.u0_2 seventh;
    public final q0.u0_2 eighth;

    public ProcessingRunnable(int variant, Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, q0.u0_2 seventh, q0.u0_2 eighth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    @Override // lg.a_2
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        switch (this.variant) {
            case 0:
                ((p1.c_2) ((p1.b_2) this.first)).a();
                int defaultValue = RedactionPatterns.defaultValue;
                CollectionsScreenKt2.scheduleLoadMore((g1.m_2) this.second, (g1.m_2) this.third, (wg.a0_2) this.fourth, (z7.z_2) this.fifth, (z7.z_2) this.sixth, this.seventh, this.eighth);
                break;
            default:
                // Any variant other than 0 lands here and needs first to be a TvViewModel, second
                // an EnrichedChannel and fourth a Map.
                CollectionUtils.onChannelSelected((TvViewModel) this.first, (EnrichedChannel) this.second, (q0.b1_2) this.third, (Map) this.fourth, (q0.b1_2) this.fifth, (q0.b1_2) this.sixth, (q0.b1_2) this.seventh, (q0.b1_2) this.eighth);
                break;
        }
        return unit;
    }
}
