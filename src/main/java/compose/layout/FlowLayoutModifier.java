/*
 * A layout modifier that records the constraints of each measure pass in a state flow, and resolve
 * lets callers wait on that flow. The flow starts holding zeroConstraints wrapped in r2.a_2, so it
 * has a value before the first pass. Intrinsic size queries forward to u4.c_2 helpers. The
 * remaining members pass this object to the given operation, predicate or modifier combiner.
 */
package compose.layout;

import app.functions.StringHelpers;

import app.home.FlowEmitterAdapter;

import app.layout.EnvelopeConfig;

import app.size.Resolver;

import v1.h0_2;
import v1.j0_2;
import v1.k0;
import v1.r0_2;
import v1.u_2;

import app.tv.lists.x_2;

import flows.FlowUtils;

import zg.h1_2;

import app.di.ComponentCallContinuation;

public final class FlowLayoutModifier implements Resolver, u_2 {
    public final h1_2 stateFlow;

    public FlowLayoutModifier() {
        long zeroConstraints = LayoutConstants.zeroConstraints;
        this.stateFlow = FlowUtils.newStateFlow(new r2.a_2(zeroConstraints));
    }

    @Override
    public final int b(EnvelopeConfig envelopeConfig, h0_2 measurable, int i) {
        return u4.c_2.k(this, envelopeConfig, measurable, i);
    }

    @Override
    public final int c(EnvelopeConfig envelopeConfig, h0_2 measurable, int i) {
        return u4.c_2.e(this, envelopeConfig, measurable, i);
    }

    @Override
    public final Object d(Object obj, lg.f_2 operation) {
        return operation.n(obj, this);
    }

    @Override
    public final int e(EnvelopeConfig envelopeConfig, h0_2 measurable, int i) {
        return u4.c_2.h(this, envelopeConfig, measurable, i);
    }

    @Override
    public final j0_2 f(k0 measureScope, h0_2 measurable, long j) {
        r2.a_2 constraints = new r2.a_2(j);
        h1_2 stateFlow = this.stateFlow;
        // The constraints go into the flow before the child is measured, so they are recorded even
        // if measuring throws. The child's p and q then become this layout's width and height.
        stateFlow.j(null, constraints);
        r0_2 placeable = measurable.a(j);
        int width = placeable.p;
        int height = placeable.q;
        f1.i_2 placementBlock = new f1.i_2(placeable, 8);
        return measureScope.E(width, height, x_2.p, placementBlock);
    }

    @Override
    public final int g(EnvelopeConfig envelopeConfig, h0_2 measurable, int i) {
        return u4.c_2.b(this, envelopeConfig, measurable, i);
    }

    @Override
    public final boolean i(lg.d_2 predicate) {
        return (Boolean) predicate.b(this);
    }

    @Override
    public final c1.l_2 j(c1.l_2 modifier) {
        return StringHelpers.composeModifiers(this, modifier);
    }

    @Override
    public final Object resolve(ComponentCallContinuation componentCallContinuation) {
        // resolve waits on the same flow that f updates, wrapped in the adapter with argument 2.
        return FlowUtils.awaitFirst(new FlowEmitterAdapter(this.stateFlow, 2), componentCallContinuation);
    }
}
